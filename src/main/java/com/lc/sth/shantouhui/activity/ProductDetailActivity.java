/*
 * Shows one product's details, loaded in onResume by the id passed in the launching intent, and
 * lets the user favorite the product, open related screens, call a planner and share the product
 * to WeChat or QQ. onCreate reads product_id and decodes the share thumbnail. Each onResume
 * refills the reusable detail request and runs it, and its success callback fills the header,
 * status, quota, highlight list, video grid, info list and web view, and caches the response and
 * the collection flag. onClick reads those cached fields, so a tap before the first response sees
 * product_id but no details. Sharing opens a bottom popup whose buttons build a share link from
 * product_id and pass it to the WeChat or QQ SDK objects held by BaseApplication.
 */
package com.lc.sth.shantouhui.activity;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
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

import com.lc.sth.shantouhui.BaseApplication;
import com.lc.sth.shantouhui.R;
import com.lc.sth.shantouhui.adapter.ProductDetailAdapter;
import com.lc.sth.shantouhui.adapter.ProductInfoAdapter;
import com.lc.sth.shantouhui.adapter.VideoGridAdapter;
import com.lc.sth.shantouhui.conn.PostCollectDel;
import com.lc.sth.shantouhui.conn.PostCollection;
import com.lc.sth.shantouhui.conn.PostHotDetaile;
import com.lc.sth.shantouhui.conn.PostProductDetail;
import com.lc.sth.shantouhui.conn.PostTask;
import com.lc.sth.shantouhui.dialog.PhoneDialog;
import com.lc.sth.shantouhui.model.ProductDetailInfo;
import com.lc.sth.shantouhui.model.TaskInfo;
import com.lc.sth.shantouhui.request.HotDetaileBody;
import com.lc.sth.shantouhui.utils.DoubleUtil;
import com.lc.sth.shantouhui.utils.Util;
import com.lc.sth.shantouhui.view.CommonPopupWindow;
import com.lc.sth.shantouhui.view.MyRecyclerView;
import com.lc.sth.shantouhui.wxapi.WXEntryActivity;
import com.tencent.connect.share.QQShare;
import com.tencent.connect.share.QzoneShare;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;
import com.yanzhenjie.permission.AndPermission;
import com.zcx.helper.bound.BoundView;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.util.UtilApp;
import com.zcx.helper.util.UtilToast;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

/**
 * Implements CommonPopupWindow.ViewInterface so that getChildView receives the inflated share
 * popup and wires its buttons, and View.OnClickListener so that one switch in onClick handles the
 * screen's clickable views.
 */
public class ProductDetailActivity extends BaseAActivity implements View.OnClickListener, CommonPopupWindow.ViewInterface {

    /**
     * Created in showAll and replaced with a new window whenever none is showing; every share
     * button and the cancel button dismiss it.
     */
    private CommonPopupWindow popupWindow;

    /**
     * The views bound with isClick = true are the ids that the onClick switch below handles.
     */
    @BoundView(value = R.id.rl_base_info, isClick = true)
    private RelativeLayout InfoImg;

    @BoundView(value = R.id.bridgt_text)
    private TextView bridgtText;

    @BoundView(value = R.id.collect_text)
    private TextView collectText;

    @BoundView(R.id.info_recycler)
    private RecyclerView infoRecycler;


    @BoundView(isClick = true, value = R.id.my_collection)
    private ImageView collection;

    @BoundView(isClick = true, value = R.id.my_share)
    private ImageView share_img;

    @BoundView(isClick = true, value = R.id.ll_message)
    private LinearLayout llMessage;

    @BoundView(value = R.id.ll_collection, isClick = true)
    private LinearLayout ll_collection;

    @BoundView(value = R.id.rl_collection)
    private ImageView rl_collection;
    @BoundView(value = R.id.rl_my_collection, isClick = true)
    private RelativeLayout rl_my_collection;
    @BoundView(value = R.id.xrv_recode)
    private MyRecyclerView hotrecycler;
    @BoundView(value = R.id.tv_head)
    private TextView productName;

    @BoundView(value = R.id.tv_name)
    private TextView titleName;

    @BoundView(value = R.id.iv_left, isClick = true)
    private ImageView ivleft;

    private ProductDetailAdapter productDetailAdapter;

    @BoundView(R.id.bt_state)
    private Button states;

    @BoundView(R.id.cumulative)
    private TextView cumulative;

    @BoundView(R.id.deadline)
    private TextView deadline;

    @BoundView(R.id.remained)
    private TextView remained;

    @BoundView(R.id.end_pay)
    private TextView endPay;

    @BoundView(value = R.id.consult_book, isClick = true)
    private TextView consult_book;

    @BoundView(value = R.id.re_collect_acc, isClick = true)
    private RelativeLayout rlcollect;

    @BoundView(value = R.id.ll_issue, isClick = true)
    private LinearLayout llIssue;

    @BoundView(value = R.id.rl_high_light, isClick = true)
    private RelativeLayout rlHigh;


    /**
     * Stays null until the first detail response arrives; the consult and highlight click cases
     * check it before reading the planner id.
     */
    private ProductDetailInfo productDetailInfos;


    @BoundView(value = R.id.iv_cpxq_y, isClick = true)
    private ImageView videoMoreIm;

    @BoundView(value = R.id.text_cpxq_y, isClick = true)
    private TextView videoMoreTe;

    @BoundView(value = R.id.gv_video)
    private RecyclerView gvVideo;

    @BoundView(R.id.web_base_info)
    private WebView webInfo;

    @BoundView(R.id.ll_video)
    private LinearLayout ll_video;

    private VideoGridAdapter videoGridAdapter;
    private ProductInfoAdapter productInfoAdapter;
    private String product_id;
    /**
     * Holds 1 when the product is in the user's collection and 2 when it is not. It comes from the
     * response's collection field and is updated by the add and delete callbacks. It starts at 0,
     * and while it is neither 1 nor 2 the collection taps send nothing.
     */
    private int isCollect;
    /**
     * Set from the response title and null before it; share() leaves the WeChat message title
     * unset when it is null.
     */
    private String share_title;

    /**
     * The same description is sent with all four share targets.
     */
    private String share_content = "随时查看最新基金产品，多种基金产品任君选择";

    /**
     * Id of the last highlight item tapped; it is passed to PdfActivity when that item opens as a
     * PDF.
     */
    private int web_id;
    /**
     * Decoded once in onCreate and reused; only the WeChat Timeline share passes it as a
     * thumbnail.
     */
    private Bitmap bitmap;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_product_detail);
        bitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.logo_share);
        // Used as-is in every request, extra and share link; no check is made that the extra was
        // present.
        product_id = getIntent().getStringExtra("product_id");
        ivleft.setVisibility(View.VISIBLE);
        titleName.setText("产品详情");

        ivleft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // onResume runs on the first start and on every return to this screen, so the page and the
        // collection flag are reloaded each time. The same request object is reused, with its
        // fields overwritten before each execute.
        postProductDetail.id = product_id;
        postProductDetail.user_id = BaseApplication.BasePreferences.getUid();
        postProductDetail.execute(this, true);
    }

    /**
     * Handles a tapped highlight item. State 0 opens WebActivity with the content used directly as
     * the URL. Any other state opens PdfActivity with the content appended to the fixed uploads
     * base path; for example, content "a.pdf" becomes that base followed by "a.pdf".
     */
    public PostHotDetaile postHotDetaile = new PostHotDetaile(new AsyCallBack<HotDetaileBody>() {
        @Override
        public void onSuccess(String toast, int type, HotDetaileBody bean) throws Exception {
            if (bean.getData().getState() == 0) {
                Intent intent = new Intent(ProductDetailActivity.this, WebActivity.class);
                intent.putExtra("url", bean.getData().getContent());
                intent.putExtra("newsType", 0);
                intent.putExtra("newsData", bean);
                // The web viewer gets the request's string id, while the PDF viewer gets the int
                // web_id; both hold the same tapped item id.
                intent.putExtra("id", postHotDetaile.id);
                startActivity(intent);
            } else {
                Intent intent = new Intent(ProductDetailActivity.this, PdfActivity.class);
                intent.putExtra("newsType", 0);
                intent.putExtra("pdfData", bean);
                intent.putExtra("web_id", web_id);
                intent.putExtra("url", "http://portal.example/uploads/" + bean.getData().getContent());
                startActivity(intent);
            }

        }
    });

    /**
     * Fills the whole page from one detail response. The steps run in order, so an exception in a
     * step stops the steps after it.
     */
    PostProductDetail postProductDetail = new PostProductDetail(new AsyCallBack<ProductDetailInfo>() {
        @Override
        public void onFail(String toast, int type) throws Exception {
            super.onFail(toast, type);

        }

        @Override
        public void onSuccess(String toast, int type, ProductDetailInfo bean) throws Exception {
            super.onSuccess(toast, type, bean);

            // Cached for onClick, which needs the planner id.
            productDetailInfos = bean;
            //设置产品名称
            String title = bean.getData().getTitle();
            share_title = title;
            if (!TextUtils.isEmpty(title)) {
                // Titles longer than 14 characters are cut. A 20-character title shows its first
                // 14 characters plus "...", and a title of exactly 14 shows whole. An empty or
                // null title leaves the header unchanged, although share_title is still set.
                if (title.length() > 14) {
                    productName.setText(title.substring(0, 14) + "...");
                } else {
                    productName.setText(title);
                }
            }


            //任务
            if (bean.getData().getTask().getTask_status() != 1
                    && bean.getData().getTask().getTask_status() == 2) {
                // The toast shows only when the task status is 2, and reports the coin count from
                // the same task.
                UtilToast.show("查看产品奖励" + bean.getData().getTask().getCoin() + "个银币");
            }

            //设置募集状态
            if (bean.getData().getState() == 1) {
                // State 1 shows the raising label and state 2 the ended label; any other state
                // leaves the button text unchanged.
                states.setText("募集中");
            } else if (bean.getData().getState() == 2) {
                states.setText("已结束");
            }

            // An end_pay of 0 forces the ended label, whatever the state was, because this check
            // runs after the state check.
            if (bean.getData().getEnd_pay() == 0) {
                states.setText("已结束");
            }

            cumulative.setText(bean.getData().getAccumulated_net());
            deadline.setText(bean.getData().getTime_limit());

            Float surplus_quota = Float.parseFloat(bean.getData().getSurplus_quota());

            // The remaining quota is rounded half-up to a whole number, divided by 10000 and
            // printed with no decimals in units of ten thousand yuan. For example, "1234567.8"
            // rounds to 1234568, divides to 123.4568 and shows "123万元"; "155000" gives 15.5 and
            // shows "16万元". A non-numeric or null string makes the parse throw, so the views after
            // this point are not filled.
            double roundedQuota = DoubleUtil.round(Double.parseDouble(bean.getData().getSurplus_quota()), 0, BigDecimal.ROUND_HALF_UP);
            remained.setText(String.format("%.0f", roundedQuota / 10000) + "万元");
            // end_pay is shown as a count of days.
            endPay.setText(bean.getData().getEnd_pay() + "天");

            //设置亮点
            bridgtText.setText("亮点");

            List<ProductDetailInfo.DataBean.HotBean> hotList = bean.getData().getHot();
            // A new adapter is built for each response, so each reload replaces the highlight list
            // instead of appending to it.
            productDetailAdapter = new ProductDetailAdapter(ProductDetailActivity.this);
            hotrecycler.setAdapter(productDetailAdapter);
            hotrecycler.setLayoutManager(productDetailAdapter.verticalLayoutManager(ProductDetailActivity.this));
            productDetailAdapter.setList(hotList);
            productDetailAdapter.setOnItemClickListener(new ProductDetailAdapter.OnItemClickListener() {
                @Override
                public void onItemClick(int id) {

                    // Stores the tapped id for the PDF path, then fills and runs the highlight
                    // request, whose callback chooses the viewer.
                    web_id = id;
                    postHotDetaile.id = id + "";
                    postHotDetaile.user_id = BaseApplication.BasePreferences.getUid();
                    postHotDetaile.execute();

                }
            });

            //设置视频
            List videos = bean.getData().getVideos();
            // A null or empty video list hides the whole video section; otherwise the videos fill
            // a two-column grid.
            if (videos == null || videos.size() <= 0) {
                ll_video.setVisibility(View.GONE);
            } else {
                videoGridAdapter = new VideoGridAdapter(ProductDetailActivity.this);
                gvVideo.setAdapter(videoGridAdapter);
                gvVideo.setLayoutManager(videoGridAdapter.gridLayoutManager(ProductDetailActivity.this, 2));
                videoGridAdapter.setList(videos);
            }

            //设置产品展示
            List<ProductDetailInfo.DataBean.WebBean> info = bean.getData().getWeb();
            productInfoAdapter = new ProductInfoAdapter(ProductDetailActivity.this);
            infoRecycler.setAdapter(productInfoAdapter);
            infoRecycler.setLayoutManager(productInfoAdapter.verticalLayoutManager(ProductDetailActivity.this));
            productInfoAdapter.setList(info);
            // The web view loads the product's basic information page by product_id, separately
            // from the data in this response.
            webInfo.loadUrl("http://portal.example/index.php/api/Product/basic?id=" + product_id);

            // The collection value drives both the toggle logic in onClick and the icons. Value 1
            // paints the collected icons and highlight color, and value 2 paints the uncollected
            // ones; any other value leaves the views as they are.
            isCollect = bean.getData().getCollection();
            // 设置收藏
            if (bean.getData().getCollection() == 1) { //收藏
                collection.setBackgroundResource(R.mipmap.sc2);
                rl_collection.setBackgroundResource(R.mipmap.xq_x11);
                collectText.setTextColor(getResources().getColor(R.color.text_collect_color));
            } else if (bean.getData().getCollection() == 2) {  //取消收藏
                collection.setBackgroundResource(R.mipmap.sc1);
                rl_collection.setBackgroundResource(R.mipmap.xq_x1);
                collectText.setTextColor(getResources().getColor(R.color.colorMainTextTwo));
            }
        }
    });

    PostTask postTask = new PostTask(new AsyCallBack<TaskInfo>() {
        @Override
        public void onFail(String toast, int type) throws Exception {
            super.onFail(toast, type);
        }

        @Override
        public void onSuccess(String toast, int type, TaskInfo bean) throws Exception {
            super.onSuccess(toast, type, bean);

            if (bean.getData().getTask_status() == 1 || bean.getData().getTask_status() != 2) {
            }


        }
    });


    /**
     * A successful add shows the server's message, switches the three collection views to the
     * collected look and sets isCollect to 1, so the next tap sends a delete.
     */
    PostCollection postCollection = new PostCollection(new AsyCallBack() {
        @Override
        public void onFail(String toast, int type) throws Exception {
            super.onFail(toast, type);
            UtilToast.show("收藏失败");
            isCollect = 1;
        }

        @Override
        public void onSuccess(String toast, int type, Object bean) throws Exception {
            super.onSuccess(toast, type, bean);
            UtilToast.show(bean.toString());
            collection.setBackgroundResource(R.mipmap.sc2);
            rl_collection.setBackgroundResource(R.mipmap.xq_x11);
            collectText.setTextColor(getResources().getColor(R.color.text_collect_color));
            isCollect = 1;
        }
    });


    /**
     * A successful delete shows the server's message, restores the uncollected look and sets
     * isCollect to 2, so the next tap sends an add.
     */
    PostCollectDel postCollectDel = new PostCollectDel(new AsyCallBack() {
        @Override
        public void onFail(String toast, int type) throws Exception {
            super.onFail(toast, type);
            UtilToast.show("取消收藏失败");
            isCollect = 2;
        }

        @Override
        public void onSuccess(String toast, int type, Object bean) throws Exception {
            super.onSuccess(toast, type, bean);
            UtilToast.show(bean.toString());
            collection.setBackgroundResource(R.mipmap.sc1);
            rl_collection.setBackgroundResource(R.mipmap.xq_x1);
            collectText.setTextColor(getResources().getColor(R.color.colorMainTextTwo));
            isCollect = 2;

        }
    });


    //获取权限
    private void checkPermission() {
        //设置权限
        final String[] permission = new String[]{
                Manifest.permission.CALL_PHONE
        };
        // Dials at once when CALL_PHONE is already granted; otherwise it only sends the permission
        // request with code 100.
        if (AndPermission.hasPermission(this, permission)) {
            dialPhoneNumber(BaseApplication.BasePreferences.getPlannerPhone());
        } else {
            AndPermission.with(this)
                    .requestCode(100)
                    .permission(permission)
                    .send();
        }

    }

    private void dialPhoneNumber(String phoneNumber) {
        Intent intent = new Intent(Intent.ACTION_CALL);
        intent.setData(Uri.parse("tel:" + phoneNumber));
        // startActivity runs only when some app resolves ACTION_CALL, so a device with nothing to
        // handle it does not throw ActivityNotFoundException.
        if (intent.resolveActivity(getPackageManager()) != null){
            startActivity(intent);
        }
    }



    @Override
    public void onClick(View view) {
        // Most cases open another screen through startVerifyActivity and pass product_id, and some
        // also pass the current collection flag.
        switch (view.getId()) {

            //消息
            case R.id.ll_message:
                Intent messageintent = new Intent();
                messageintent.putExtra("product_id", product_id);
                startVerifyActivity(MarketMessageActivity.class, messageintent);
                break;

            case R.id.ll_issue:
                Intent Issintent = new Intent();
                Issintent.putExtra("product_id", product_id);
                startVerifyActivity(IssueActivity.class, Issintent);
                break;

            //基础信息
            case R.id.rl_base_info:
                Intent intent1 = new Intent();
                intent1.putExtra("product_id", product_id);
                // isCollect is passed as it stands, so a tap before the detail response sends 0.
                intent1.putExtra("collection", isCollect);

                startVerifyActivity(ProjectDetailActivity.class, intent1);

                break;

            case R.id.my_collection:
            case R.id.rl_my_collection:
                // Value 2 sends an add and value 1 sends a delete, both with status "2". isCollect
                // changes only in the callbacks, so a second tap before a reply arrives sends the
                // same request again.
                if (isCollect == 2) {
                    postCollection.status = "2";
                    postCollection.user_id = BaseApplication.BasePreferences.getUid();
                    postCollection.collection_id = product_id;
                    postCollection.execute();
                } else if (isCollect == 1) {
                    postCollectDel.status = "2";
                    postCollectDel.user_id = BaseApplication.BasePreferences.getUid();
                    postCollectDel.collection_id = product_id;
                    postCollectDel.execute();
                }
                break;
            // Does the same toggle as the icon and layout cases above.
            case R.id.ll_collection:
                if (isCollect == 2) {
                    postCollection.status = "2";
                    postCollection.user_id = BaseApplication.BasePreferences.getUid();
                    postCollection.collection_id = product_id;
                    postCollection.execute();
                } else if (isCollect == 1) {
                    postCollectDel.status = "2";
                    postCollectDel.user_id = BaseApplication.BasePreferences.getUid();
                    postCollectDel.collection_id = product_id;

                    postCollectDel.execute();
                }
                break;
            case R.id.re_collect_acc:
                Intent cllintent = new Intent();
                cllintent.putExtra("product_id", product_id);

                // Passes the same collection flag as the base info case, including 0 before the
                // detail response.
                cllintent.putExtra("collection", isCollect);

                startVerifyActivity(CollectAccActivity.class, cllintent);
                break;

            // Opens the share popup; the sharing itself happens in the buttons wired by
            // getChildView.
            case R.id.my_share:   //分享
                showAll();
                break;

            case R.id.consult_book:
                // productDetailInfos stays null until the first detail response arrives, and a tap
                // before that does nothing. A planner id of 0 sends the user to choose a planner
                // instead of dialing.
                if (productDetailInfos == null) {
                    break;
                }
                if (productDetailInfos.getData().getPlanner_id() == 0) {   //跳转到我的理财师
                    startVerifyActivity(MyPlanerActivity.class);
                } else {
                    // Confirming calls the planner phone stored in preferences, not a number from
                    // this response; cancelling only dismisses the dialog.
                    PhoneDialog dialog = new PhoneDialog(ProductDetailActivity.this) {
                        @Override
                        protected void onTrue() {
                            UtilApp.call(BaseApplication.BasePreferences.getPlannerPhone());
                    }

                        @Override
                        protected void onCancle() {
                            dismiss();
                        }
                    };
                    dialog.show();
                    // The number shown in the dialog is the same preference value that onTrue
                    // calls.
                    dialog.setText_phone(BaseApplication.BasePreferences.getPlannerPhone());
                }
                break;


            case R.id.rl_high_light:
                // The planner id comes with the detail response, so a tap before it does nothing.
                if (productDetailInfos == null) {
                    break;
                }
                Intent highintent = new Intent();
                highintent.putExtra("product_id", product_id);
                highintent.putExtra("collection", isCollect);
                // The planner id from the cached response is sent under the key lcs_id.
                highintent.putExtra("lcs_id", productDetailInfos.getData().getPlanner_id());
                startVerifyActivity(HighLightActivity.class, highintent);
                break;


            // The text and the icon beside it open the same video search screen with the product
            // id.
            case R.id.text_cpxq_y:
                Intent prosintent = new Intent();
                prosintent.putExtra("product_id", product_id);

                startVerifyActivity(SearchVideoActivity.class, prosintent);
                break;
            case R.id.iv_cpxq_y:
                Intent prointent = new Intent();
                prointent.putExtra("product_id", product_id);

                startVerifyActivity(SearchVideoActivity.class, prointent);
                break;


        }
    }

    public void showAll() {
        // Builds a new popup only when none exists or the last one is hidden, so a second tap
        // while it is open does nothing. The background is dimmed to half, and the window is full
        // width and sized to its content.
        if (popupWindow == null || !popupWindow.isShowing()) {
            popupWindow = new CommonPopupWindow.Builder(ProductDetailActivity.this)
                    .setView(R.layout.popupwindow_share)
                    .setWidthAndHeight(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                    .setBackGroundLevel(0.5f)
                    .setAnimationStyle(R.style.AnimUp)
                    .setViewOnclickListener(this)
                    .create();
            // Anchored to the activity's content root at the bottom edge with no offset.
            popupWindow.showAtLocation(findViewById(android.R.id.content), Gravity.BOTTOM, 0, 0);
        }
    }

    @Override
    public void getChildView(View view, int layoutResId) {
        // Called with the popup's inflated layout. Each share button builds the product's share
        // link from product_id, shares it, then dismisses the popup.
        LinearLayout share_weixin_person = view.findViewById(R.id.share_weixin_person);
        LinearLayout share_weixin_friend = view.findViewById(R.id.share_weixin_friend);
        LinearLayout share_qq_friend = view.findViewById(R.id.share_qq_friend);
        LinearLayout share_qq_zone = view.findViewById(R.id.share_qq_zone);
        TextView cancelshare = view.findViewById(R.id.cancelshare);


        share_weixin_person.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Shares to a WeChat chat with no thumbnail, while the Timeline button below
                // passes the logo bitmap.
                shareUrl("http://portal.example/index.php/api/share/product?id=" + product_id, share_title, null, share_content, SendMessageToWX.Req.WXSceneSession);
                popupWindow.dismiss();
            }
        });

        share_weixin_friend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                shareUrl("http://portal.example/index.php/api/share/product?id=" + product_id, share_title, bitmap, share_content, SendMessageToWX.Req.WXSceneTimeline);
                popupWindow.dismiss();
            }
        });

        share_qq_friend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // QQ friend share; the image comes from the local file path given by
                // Util.getFilePath.
                shareQQ("http://portal.example/index.php/api/share/product?id=" + product_id, share_title, share_content);
                popupWindow.dismiss();
            }
        });

        share_qq_zone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Qzone share, with the same link, title and description as the QQ friend share.
                shareToQzone("http://portal.example/index.php/api/share/product?id=" + product_id, share_title, share_content);
                popupWindow.dismiss();
            }
        });

        cancelshare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow.dismiss();
            }
        });
    }


    /**
     * 通过连接方式分享
     */
    public boolean shareUrl(String url, String title, Bitmap thumb, String description, int scene) {
        // Wraps the link in a WeChat web page object and hands it to share, returning whatever
        // sendReq returns.
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = url;
        return share(webpage, title, thumb, description, scene);
    }


    /**
     * 分享的实现方式
     */
    private boolean share(WXMediaMessage.IMediaObject mediaObject, String title,
                          Bitmap thumb, String description, int scene) {
        // Null title, description or thumbnail leaves that message field unset, so callers may
        // pass null for any of them.
        WXMediaMessage msg = new WXMediaMessage(mediaObject);
        if (title != null) {
            msg.title = title;
        }
        if (description != null) {
            msg.description = description;
        }
        if (thumb != null) {
            msg.thumbData = Util.bitmap2Bytes(thumb, 32);
        }

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // transaction用于唯一标识一个请求
        req.transaction = String.valueOf(System.currentTimeMillis());
        req.message = msg;
        // 分享到哪里：对话或者朋友圈
        req.scene = scene;

        // These static fields on WXEntryActivity record the share type and product before sendReq.
        // Because they are static, a later share from any screen overwrites them.
        WXEntryActivity.TYPE = 1;
        WXEntryActivity.PRODUCT_ID = product_id;

        // 调用api接口，发送数据到微信
        return BaseApplication.api.sendReq(req);
    }

    /**
     * QQ分享
     */
    public void shareQQ(String url, String title, String summery) {

        //分享类型
        Bundle bundle = new Bundle();
        // Uses the default link-and-text QQ share. The extra flag hides the Qzone option in the QQ
        // share sheet.
        bundle.putInt(QQShare.SHARE_TO_QQ_KEY_TYPE, QQShare.SHARE_TO_QQ_TYPE_DEFAULT);
        bundle.putString(QQShare.SHARE_TO_QQ_TARGET_URL, url);
        bundle.putString(QQShare.SHARE_TO_QQ_TITLE, title);

        bundle.putString(QQShare.SHARE_TO_QQ_IMAGE_URL, Util.getFilePath());

        bundle.putString(QQShare.SHARE_TO_QQ_SUMMARY, summery);
        bundle.putInt(QQShare.SHARE_TO_QQ_EXT_INT, QQShare.SHARE_TO_QQ_FLAG_QZONE_ITEM_HIDE);
        // The result goes to Basesharelistener. onActivityResult must pass the returned data to
        // the Tencent SDK for that listener to be called.
        BaseApplication.mTencent.shareToQQ(ProductDetailActivity.this, bundle, new Basesharelistener());

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Every activity result is forwarded to the Tencent SDK when it exists, so QQ and Qzone
        // share results reach their listeners.
        if (BaseApplication.mTencent != null) {
            BaseApplication.mTencent.onActivityResult(requestCode, resultCode, data);
        }
    }


    /**
     * Only logs completion, errors and cancellation; none of these outcomes change any state on
     * the screen.
     */
    public class Basesharelistener implements IUiListener {

        @Override
        public void onComplete(Object o) {
            Log.v("sly", "完成");
        }

        @Override
        public void onError(UiError uiError) {
            // The error code, message and detail are logged together on one line.
            Log.v("onError:", "code:" + uiError.errorCode + ", msg:"
                    + uiError.errorMessage + ", detail:" + uiError.errorDetail);
        }

        @Override
        public void onCancel() {
            Log.v("onCancel", "");
        }
    }

    private void shareToQzone(String url, String title, String summery) {

        // Qzone takes its image as a list, so the single local image path is wrapped in an
        // ArrayList.
        Bundle params = new Bundle();
        params.putString(QzoneShare.SHARE_TO_QQ_TITLE, title);
        params.putString(QzoneShare.SHARE_TO_QQ_SUMMARY, summery);
        params.putString(QzoneShare.SHARE_TO_QQ_TARGET_URL, url);
        ArrayList<String> imageUrls = new ArrayList<>();
        imageUrls.add(Util.getFilePath());
        params.putStringArrayList(QzoneShare.SHARE_TO_QQ_IMAGE_URL, imageUrls);
        BaseApplication.mTencent.shareToQzone(this, params, new Basesharelistener());
    }


}
