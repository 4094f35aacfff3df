/*
 * Shows one group-buy product, lets the user collect it, share it, and pick attributes and a
 * quantity before confirming an order. A detail request keyed by shop_id and the stored user id is
 * sent from initData and again on every resume, and its callback fills the banner, the member row,
 * the prices, the counts, the web content and the collect icon. The collect icon sends a collect
 * request whose failure falls through to a delete request, so one icon both adds and removes. The
 * add button first fetches the attribute data into parameter and list, and only then opens the
 * attribute popup, whose handlers read both fields. The share and attribute popups share one
 * popupWindow field and are wired in getChildView.
 */
package com.lc.sth.shantouhui.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.lc.sth.shantouhui.BaseApplication;
import com.lc.sth.shantouhui.R;
import com.lc.sth.shantouhui.adapter.ShopDelegationAdapter;
import com.lc.sth.shantouhui.adapter.TakeParameterAdapter;
import com.lc.sth.shantouhui.conn.PostCollectDel;
import com.lc.sth.shantouhui.conn.PostCollection;
import com.lc.sth.shantouhui.conn.PostConfirmOrder;
import com.lc.sth.shantouhui.conn.PostGoldShopDetail;
import com.lc.sth.shantouhui.conn.PostTakeGroup;
import com.lc.sth.shantouhui.request.ConFirmOrderBody;
import com.lc.sth.shantouhui.request.GoldShopDetailBody;
import com.lc.sth.shantouhui.request.TakeGroupBody;
import com.lc.sth.shantouhui.utils.GlideImageLoader;
import com.lc.sth.shantouhui.utils.Util;
import com.lc.sth.shantouhui.view.CommonPopupWindow;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;
import com.youth.banner.Banner;
import com.zcx.helper.bound.BoundView;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.util.UtilToast;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements CommonPopupWindow.ViewInterface so that each popup built here hands its inflated view
 * back through getChildView for wiring.
 */
public class CommodityDetailActivity extends BaseActivity implements View.OnClickListener, CommonPopupWindow.ViewInterface {

    /**
     * Clickable collect icon; its background switches between the sc1 and sc2 mipmaps to show
     * whether the product is collected.
     */
    @BoundView(isClick = true, value = R.id.iv_right_collection)
    private ImageView collection;
    @BoundView(isClick = true, value = R.id.iv_right)
    private ImageView share;
    @BoundView(R.id.webView)
    private WebView webView;
    @BoundView(R.id.rv_delegation)
    private RecyclerView rv_delegation;
    @BoundView(isClick = true, value = R.id.linear1)
    private LinearLayout linear1;
    @BoundView(isClick = true, value = R.id.tv_addShop)
    private TextView tv_addShop;
    @BoundView(R.id.gold_money)
    private TextView gold_money;
    @BoundView(R.id.text_num)
    private TextView text_num;
    @BoundView(isClick = true, value = R.id.tv_comment)
    private TextView tv_comment;
    @BoundView(R.id.text_title)
    private TextView text_title;
    @BoundView(R.id.tv_hits)
    private TextView tv_hits;
    @BoundView(R.id.tuxedo)
    private TextView tuxedo;
    @BoundView(isClick = true, value = R.id.iv_left)
    private ImageView ivleft;

    /**
     * Image carousel, refilled from picUrl on every detail response.
     */
    @BoundView(isClick = true, value = R.id.banner)
    private Banner mBanner;

    private ShopDelegationAdapter adapter;
    /**
     * Attribute data from the take-group response; it is null until that response arrives, and the
     * attribute popup dereferences it.
     */
    private TakeGroupBody parameter;
    /**
     * Product id from the launching intent, or -1 when the extra is missing; it is sent with every
     * request and appended to the share link.
     */
    private int shop_id;
    /**
     * Caller code from the intent; onClick on linear1 acts only for 1, 2 or 3, and -1 or any other
     * value makes that click do nothing.
     */
    private int type;
    /**
     * One slot per attribute row, where a single space marks a row with no choice yet; indices
     * follow the order of getAttr().
     */
    private List<String> list;
    /**
     * share_title stays null until the first detail response; share() then leaves the WeChat title
     * unset.
     */
    private String share_title, share_content = "金币拼团，赢取超级大奖";
    private ArrayList<String> picUrl;

    @Override
    protected void onResume() {
        super.onResume();
        postGoldShopDetail.id = "" + shop_id;
        postGoldShopDetail.user_id = BaseApplication.BasePreferences.getUid();
        postGoldShopDetail.execute();
    }


    @Override
    public void initViews() {
        initContenView(R.layout.activity_commodity_detail, R.string.commey_details);
        ivleft.setVisibility(View.VISIBLE);
        share.setVisibility(View.VISIBLE);
        // Decoded once and reused as the thumbnail for timeline shares only; session shares pass
        // null instead.
        bitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.logo_share);
    }

    private Bitmap bitmap;

    @Override
    public void initData() {
        Intent intent = getIntent();
        // Both extras default to -1 when absent.
        shop_id = intent.getIntExtra("shop_id", -1);
        type = intent.getIntExtra("type", -1);
        adapter = new ShopDelegationAdapter(this);
        // Group members are shown in a horizontal list that the detail callback fills.
        rv_delegation.setLayoutManager(adapter.horizontalLayoutManager(this));
        rv_delegation.setAdapter(adapter);
        postGoldShopDetail.id = "" + shop_id;
        postGoldShopDetail.user_id = BaseApplication.BasePreferences.getUid();
        postGoldShopDetail.execute();
    }

    @Override
    public void initEvent() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_left:
                finish();
                break;
            case R.id.iv_right_collection:
                // Status "3" is also sent by the delete request, so collect and delete address the
                // same kind of item; the outcome is decided in postCollection's callbacks.
                postCollection.status = "3";
                postCollection.collection_id = "" + shop_id;
                postCollection.user_id = BaseApplication.BasePreferences.getUid();
                postCollection.execute();
                break;
            case R.id.iv_right:
                showAll();
                break;
            case R.id.tv_comment:
                Intent intent = new Intent(this, LookEvaluationActivity.class);
                intent.putExtra("goodsId", shop_id);
                startActivity(intent);
                break;
            case R.id.linear1:
                // Type 2 switches the navigation screen to its shop tab and also closes the
                // collection screen, type 3 only switches the tab, and type 1 just closes this
                // screen. If the callback lookup or cast throws, the stack trace is printed and
                // this screen stays open.
                if (type == 2) {
                    try {
                        ((NavigationActivity.NavigationCallBack) getAppCallBack(NavigationActivity.class)).onShop();
                        BaseApplication.INSTANCE.finishActivity(MyCollectionActivity.class);
                        finish();
                    } catch (Exception e) {

                        e.printStackTrace();
                    }
                } else if (type == 1) {
                    finish();
                } else if (type == 3) {
                    try {
                        ((NavigationActivity.NavigationCallBack) getAppCallBack(NavigationActivity.class)).onShop();
                        finish();
                    } catch (Exception e) {

                        e.printStackTrace();
                    }
                }
                break;

            // The attribute popup is not opened here; postTakeGroup's success handler opens it
            // once parameter and list are filled.
            case R.id.tv_addShop:
                postTakeGroup.id = "" + shop_id;
                postTakeGroup.execute();
                break;

        }
    }


    /**
     * Holds whichever popup was built last, so each dismiss call in the handlers closes the popup
     * currently assigned here.
     */
    private CommonPopupWindow popupWindow;

    public void showAll() {
        // Builds a new popup only when none is showing, so repeated taps do not stack windows.
        if (popupWindow == null || !popupWindow.isShowing()) {
            popupWindow = new CommonPopupWindow.Builder(this)
                    .setView(R.layout.popupwindow_share)
                    .setWidthAndHeight(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                    .setBackGroundLevel(0.5f)
                    .setAnimationStyle(R.style.AnimUp)
                    .setViewOnclickListener(this)
                    .create();
            popupWindow.showAtLocation(findViewById(android.R.id.content), Gravity.BOTTOM, 0, 0);
        }
    }

    /**
     * Same builder as the share popup but with the attribute layout; postTakeGroup calls it with
     * null.
     */
    public void showAll(View view) {
        if (popupWindow == null || !popupWindow.isShowing()) {
            popupWindow = new CommonPopupWindow.Builder(this)
                    .setView(R.layout.popwindow_shop_parameter)
                    .setWidthAndHeight(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                    .setBackGroundLevel(0.5f)
                    .setAnimationStyle(R.style.AnimUp)
                    .setViewOnclickListener(this)
                    .create();
            popupWindow.showAtLocation(findViewById(android.R.id.content), Gravity.BOTTOM, 0, 0);
        }
    }

    @Override
    public void getChildView(View view, int layoutResId) {
        switch (layoutResId) {
            case R.layout.popupwindow_share:
                LinearLayout share_weixin_person = (LinearLayout) view.findViewById(R.id.share_weixin_person);
                LinearLayout share_weixin_friend = (LinearLayout) view.findViewById(R.id.share_weixin_friend);
                LinearLayout share_qq_friend = (LinearLayout) view.findViewById(R.id.share_qq_friend);
                LinearLayout share_qq_zone = (LinearLayout) view.findViewById(R.id.share_qq_zone);
                TextView cancelshare = (TextView) view.findViewById(R.id.cancelshare);
                // WeChat session share sends no thumbnail, while the timeline share below passes
                // the decoded logo bitmap.
                share_weixin_person.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        shareUrl("http://goods-portal.example/index.php/api/share/gold?id=" + shop_id, share_title, null, share_content, SendMessageToWX.Req.WXSceneSession);
                        popupWindow.dismiss();
                    }
                });

                share_weixin_friend.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        shareUrl("http://goods-portal.example/index.php/api/share/gold?id=" + shop_id, share_title, bitmap, share_content, SendMessageToWX.Req.WXSceneTimeline);
                        popupWindow.dismiss();
                    }
                });

                // Both QQ targets take the image from Util.getFilePath() rather than from the
                // bitmap.
                share_qq_friend.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        shareQQ("http://goods-portal.example/index.php/api/share/gold?id=" + shop_id, share_title, share_content);
                        popupWindow.dismiss();
                    }
                });

                share_qq_zone.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        shareToQzone("http://goods-portal.example/index.php/api/share/gold?id=" + shop_id, share_title, share_content);
                        popupWindow.dismiss();
                    }
                });

                cancelshare.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        popupWindow.dismiss();
                    }
                });
                break;
            case R.layout.popwindow_shop_parameter:
                RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.recycler);
                ImageView iv_add = (ImageView) view.findViewById(R.id.iv_add);
                ImageView iv_minus = (ImageView) view.findViewById(R.id.iv_minus);
                Button bt_confirm = (Button) view.findViewById(R.id.bt_confirm);
                final TextView tv_shopNum = (TextView) view.findViewById(R.id.tv_shopNum);
                final TextView tv_shopTitle = (TextView) view.findViewById(R.id.tv_shopTitle);
                final TextView tv_shopMoney = (TextView) view.findViewById(R.id.tv_shopMoney);
                final ImageView iv_shopPic = (ImageView) view.findViewById(R.id.iv_shopPic);
                RelativeLayout rl_delete = (RelativeLayout) view.findViewById(R.id.rl_delete);
                // Relies on postTakeGroup having stored parameter; the title, sale price and
                // picture start from that response.
                tv_shopTitle.setText(parameter.getData().getTitle());
                tv_shopMoney.setText("" + parameter.getData().getSaleprice());
                Glide.with(this).load("http://goods-portal.example/" + parameter.getData().getPicurl()).into(iv_shopPic);
                // The starting quantity comes from the layout's text, and parseInt throws if that
                // text is not an integer.
                String shopNum = Util.getTextViewString(tv_shopNum);
                intShopNum = Integer.parseInt(shopNum);
                iv_add.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        intShopNum++;
                        tv_shopNum.setText("" + intShopNum);
                    }
                });
                iv_minus.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Going below 1 resets to 1 and shows a toast without touching the text;
                        // for example, from 1 a tap gives 0, which is clamped back to 1.
                        intShopNum--;
                        if (intShopNum < 1) {
                            intShopNum = 1;
                            UtilToast.show("商品个数不能小于1");
                        } else {
                            tv_shopNum.setText("" + intShopNum);
                        }

                    }
                });

                // This local adapter shadows the member-list field of the same name and lives only
                // with the popup.
                TakeParameterAdapter adapter = new TakeParameterAdapter(this);
                recyclerView.setLayoutManager(adapter.verticalLayoutManager(this));
                recyclerView.setAdapter(adapter);
                adapter.setList(parameter.getData().getAttr());
                adapter.setOnItemClickListener(new TakeParameterAdapter.OnChildClickListener() {
                    @Override
                    public void onChildClick(String name, int itemPosition) {
                        // Records the choice for that row; once no slot holds a space, the choices
                        // are joined with "_" to form the goodsattr key. For example, ["red","L"]
                        // gives "red_L", and a single row ["red"] gives "red". If the key has no
                        // price entry, the shown price is left as it was.
                        list.set(itemPosition, name);
                        String key = "";
                        if (!list.contains(" ")) {
                            if (list.size() == 1) {
                                key = list.get(0);

                            } else {
                                for (int i = 0; i < list.size(); i++) {
                                    if (i == list.size() - 1) {
                                        key += list.get(i);
                                    } else {
                                        key += list.get(i) + "_";
                                    }
                                }
                            }
                            TakeGroupBody.DataBean.PriceBean priceBean = parameter.getData().getGoodsattr().get(key);
                            if (priceBean != null) {
                                tv_shopMoney.setText(priceBean.getPrice());
                            }
                        }

                        Log.e("返回的数据", "::" + list.size() + "::" + String.valueOf(list));
                    }
                });

                bt_confirm.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Refuses to order while any row is unchosen; otherwise it joins the
                        // choices with commas, so ["red","L"] becomes "red,L".
                        StringBuffer sb = new StringBuffer();
                        if (list.contains(" ")) {
                            UtilToast.show("请选择商品的属性");
                            return;
                        } else {
                            for (int i = 0; i < list.size(); i++) {
                                if (i == 0) {
                                    sb.append(list.get(i));
                                } else if (i < list.size()) {
                                    sb.append(","+list.get(i));
                                }
                            }
                            // The price sent is whatever tv_shopMoney shows: the sale price, or
                            // the last matched attribute price.
                            postConfirmOrder.user_id = BaseApplication.BasePreferences.getUid();
                            postConfirmOrder.id = "" + shop_id;
                            postConfirmOrder.num = "" + intShopNum;
                            postConfirmOrder.attr = sb.toString();
                            postConfirmOrder.price = Util.getTextViewString(tv_shopMoney);
                            postConfirmOrder.execute();
                        }
                    }
                });

                rl_delete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        popupWindow.dismiss();
                    }
                });
                break;
        }
    }

    /**
     * Shared by the plus, minus and confirm handlers, and re-read from the quantity text each time
     * the attribute popup is built.
     */
    private int intShopNum;

    /**
     * Wraps the link in a WeChat webpage object and returns whatever share() reports.
     */
    public boolean shareUrl(String sharelink, @Nullable String title, @Nullable Bitmap Resbitmap, @Nullable String description, int scene ) {
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = sharelink;
        return share(webpage, title, Resbitmap, description, scene);
    }

    /**
     * Null title, description or bitmap leave the matching message field unset. The transaction id
     * is the current time in milliseconds, and the result is the boolean from the app-wide WeChat
     * API's sendReq.
     */
    private boolean share(WXMediaMessage.IMediaObject mediaObject, @Nullable String title, @Nullable Bitmap Resbitmap, @Nullable String description, int scene ) {
        WXMediaMessage msg = new WXMediaMessage(mediaObject);
        if (title != null) {
            msg.title = title;
        }
        if (description != null) {
            msg.description = description;
        }
        if (Resbitmap != null) {
            msg.thumbData = Util.bitmap2Bytes(Resbitmap, 32);
        }

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = String.valueOf(System.currentTimeMillis());
        req.message = msg;
        req.scene = scene;

        return BaseApplication.api.sendReq(req);
    }


    public PostGoldShopDetail postGoldShopDetail = new PostGoldShopDetail(new AsyCallBack<GoldShopDetailBody>() {


        @Override
        public void onSuccess(String toast, int type, GoldShopDetailBody o) throws Exception {
            // Picture paths from the response are relative, so each one gets the host prefix
            // before the banner loads it.
            List<GoldShopDetailBody.DataBean.PicarrBean> picarr = o.getData().getPicarr();
            picUrl = new ArrayList<>();
            for (GoldShopDetailBody.DataBean.PicarrBean bean : picarr) {
                picUrl.add("http://goods-portal.example/" + bean.getImg());
            }

            mBanner.setImageLoader(new GlideImageLoader())
                    .setImages(picUrl)
                    .start();
            List<GoldShopDetailBody.DataBean.UserBean> user = o.getData().getUser();
            // Pad the member list with empty slots up to the group size
            for (int i = 0; i < Integer.parseInt(o.getData().getIntro()); i++) {
                // If intro is "5" and two members came back, indices 2 to 4 are filled with
                // placeholders whose ids are -1, giving five slots. A list already at or past
                // intro is left unchanged, and an intro that is not an integer makes parseInt
                // throw.
                if (i >= user.size()) {
                    GoldShopDetailBody.DataBean.UserBean bean = new GoldShopDetailBody.DataBean.UserBean();
                    bean.setHead_portrait_url("");
                    bean.setId(-1);
                    bean.setUser_id(-1);
                    user.add(i, bean);
                }
            }
            adapter.setList(user);
            gold_money.setText(o.getData().getSaleprice());
            // The market price is reformatted to two decimals and struck through; for example, 12
            // becomes "12.00".
            text_num.setText(String.format("%.2f", Double.parseDouble("" + o.getData().getMarketprice())));
            text_num.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
            tv_hits.setText("销量 : " + o.getData().getHits());
            tv_comment.setText("评价 : " + o.getData().getComment());
            text_title.setText(o.getData().getTitle());
            share_title = o.getData().getTitle();
            // Shown as joined count over group size, the same intro value used for padding above.
            tuxedo.setText("拼团人数:" + o.getData().getBuy_count() + "/" + o.getData().getIntro());
            // The content field is loaded as a URL, not as inline HTML.
            webView.loadUrl(o.getData().getContent());

            // A collection value of 1 shows the collected icon, and any other value shows the
            // uncollected one.
            if (o.getData().getCollection() == 1) {
                collection.setBackgroundResource(R.mipmap.sc2);
            } else {
                collection.setBackgroundResource(R.mipmap.sc1);
            }
        }
    });


    public PostCollection postCollection = new PostCollection(new AsyCallBack() {
        @Override
        public void onSuccess(String toast, int type, Object o) throws Exception {
            // A successful collect always sets the collected icon, whatever state it showed
            // before.
            UtilToast.show("收藏成功");
            collection.setBackgroundResource(R.mipmap.sc2);
        }

        // A failed collect is treated as already collected, so the click falls through to deleting
        // the collection, giving the icon toggle behaviour. The collect sent again after a failed
        // delete (type 1) stops here, so two failing requests do not call each other endlessly.
        @Override
        public void onFail(String toast, int type) throws Exception {
            if (type == 1) {
                return;
            }
            postCollectDel.status = "3";
            postCollectDel.collection_id = "" + shop_id;
            postCollectDel.user_id = BaseApplication.BasePreferences.getUid();
            postCollectDel.execute();
        }
    });

    /**
     * Its failure resends the collect request tagged 1, and postCollection.onFail returns early
     * for that tag, which ends the back-and-forth after one retry.
     */
    PostCollectDel postCollectDel = new PostCollectDel(new AsyCallBack() {
        @Override
        public void onFail(String toast, int type) throws Exception {
            postCollection.status = "3";
            postCollection.collection_id = "" + shop_id;
            postCollection.user_id = BaseApplication.BasePreferences.getUid();
            postCollection.execute(1);
        }

        @Override
        public void onSuccess(String toast, int type, Object o) throws Exception {
            // The toast shows the response object's text, and the icon returns to uncollected.
            UtilToast.show(o.toString());
            collection.setBackgroundResource(R.mipmap.sc1);

        }
    });

    public PostConfirmOrder postConfirmOrder = new PostConfirmOrder(new AsyCallBack<ConFirmOrderBody>() {
        @Override
        public void onSuccess(String toast, int type, ConFirmOrderBody conFirmOrderBody) throws Exception {
            // The whole response body travels to the confirm screen as the "shopInfo" extra, and
            // the attribute popup is closed after that screen starts.
            Intent confimOrderIntent = new Intent(CommodityDetailActivity.this, GoldConfirmOrderActivity.class);
            confimOrderIntent.putExtra("shopInfo", conFirmOrderBody);
            startActivity(confimOrderIntent);
            popupWindow.dismiss();
        }
    });

    /**
     * Sends the link, title and summary through the app-wide Tencent instance, with the image
     * taken from the local path given by Util.getFilePath().
     */
    public void shareQQ(String url, String title, String summery) {
        Bundle params = new Bundle();
        params.putInt("req_type", 1);
        params.putString("targetUrl", url);
        params.putString("title", title);
        params.putString("imageUrl", Util.getFilePath());
        params.putString("summary", summery);
        params.putInt("cflag", 2);
        BaseApplication.mTencent.shareToQQ(this, params, new Basesharelistener());
    }

    /**
     * Qzone takes its images as a list, here holding only that single local path.
     */
    private void shareToQzone(String url, String title, String summery) {
        final Bundle params = new Bundle();
        params.putString("title", title);
        params.putString("summary", summery);
        params.putString("targetUrl", url);
        ArrayList<String> list = new ArrayList<String>();
        list.add(Util.getFilePath());
        params.putStringArrayList("imageUrl", list);
        BaseApplication.mTencent.shareToQzone(this, params, new Basesharelistener());
    }

    /**
     * Only logs the share outcome; nothing on screen changes on success, error or cancel.
     */
    public class Basesharelistener implements IUiListener {

        @Override
        public void onComplete(Object response) {
            Log.v("sly", "完成");
        }

        @Override
        public void onError(UiError error) {
            Log.v("onError:", "code:" + error.errorCode + ", msg:"
                    + error.errorMessage + ", detail:" + error.errorDetail);

        }

        @Override
        public void onCancel() {
            Log.v("onCancel", "");
        }

    }

    public PostTakeGroup postTakeGroup = new PostTakeGroup(new AsyCallBack<TakeGroupBody>() {
        @Override
        public void onSuccess(String toast, int type, TakeGroupBody takeGroupBody) throws Exception {
            // The order matters: parameter and list must be filled before showAll(null), because
            // building the popup runs getChildView, which reads both. The list starts as one space
            // per attribute row, so confirm is refused until every row has a choice.
            parameter = takeGroupBody;
            list = new ArrayList<>();
            for (int i = 0; i < parameter.getData().getAttr().size(); i++) {
                list.add(" ");
            }
            showAll(null);
        }
    });


}
