/*
 * Shows one product's detail page in a WebView and lets the user add or remove it as a favourite
 * and share a link to it through WeChat or QQ. initViews reads the product id and the starting
 * favourite state from the launching Intent, and initEvent loads the page and sets the favourite
 * icon from that state. A tap on the favourite button sends an add or a delete request depending
 * on is_collect, and only the request callbacks update the icon and flip the state. A tap on the
 * share button opens a bottom popup whose buttons are wired in getChildView, and each one builds a
 * share URL from productId.
 */
package com.lc.sth.shantouhui.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lc.sth.shantouhui.BaseApplication;
import com.lc.sth.shantouhui.R;
import com.lc.sth.shantouhui.conn.PostCollectDel;
import com.lc.sth.shantouhui.conn.PostCollection;
import com.lc.sth.shantouhui.utils.Util;
import com.lc.sth.shantouhui.view.CommonPopupWindow;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;
import com.zcx.helper.bound.BoundView;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.util.UtilToast;

import java.util.ArrayList;

/**
 * Implements CommonPopupWindow.ViewInterface so the share popup calls back getChildView with its
 * inflated layout.
 */
public class CollectAccActivity extends BaseActivity implements View.OnClickListener ,CommonPopupWindow.ViewInterface {

    @BoundView(R.id.tv_name)
    private TextView TitleName;


    @BoundView(isClick = true, value = R.id.iv_left)
    private ImageView left;

    @BoundView(value = R.id.web_info)
    private WebView webView;

    private String productId;


    @BoundView(isClick = true,value = R.id.my_collection)
    private ImageView collection;

    @BoundView(isClick = true,value = R.id.my_share)
    private ImageView my_share;

    private CommonPopupWindow popupWindow;

    private Bitmap bitmap;

    /**
     * Favourite state: 1 means collected (icon sc2), 2 means not collected (icon sc1), and -1 when
     * the Intent has no "collection" extra. With any other value a tap on the favourite button
     * sends nothing.
     */
    private int is_collect;

    @Override
    public void initViews() {
        setContentView(R.layout.activity_collect_acc);
        // Decoded once per activity. It is used only as the thumbnail for the WeChat timeline
        // share; the session share passes null instead.
        bitmap = BitmapFactory.decodeResource(this.getResources(), R.mipmap.logo_share);
        left.setVisibility(View.VISIBLE);
        TitleName.setText("募集账号详情");
        Intent intent = getIntent();
        // productId is concatenated into the page URL and into every share URL below.
        productId = intent.getStringExtra("product_id");
        is_collect = intent.getIntExtra("collection",-1);
    }

    @Override
    public void initEvent() {
        webView.getSettings().setJavaScriptEnabled(true);
        // The client is installed before loadUrl, so links followed inside the page stay in this
        // WebView.
        init();
        webView.loadUrl("http://portal.example/index.php/api/Product/donation?id="+productId);

        // The icon is set from the Intent extra. For -1 or any other value the icon keeps whatever
        // the layout gives it.
        if (is_collect==1){
            collection.setBackgroundResource(R.mipmap.sc2);
        }else if (is_collect==2){
            collection.setBackgroundResource(R.mipmap.sc1);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_left:
                finish();
                break;
            case R.id.my_collection:
                // is_collect is changed only in the callbacks, so a second tap before the response
                // arrives sends the same request again.
                if (is_collect==2){
                    postCollection.status="2";
                    postCollection.user_id= BaseApplication.BasePreferences.getUid();
                    postCollection.collection_id=productId;
                    postCollection.execute();

                }else if (is_collect==1){
                    postCollectDel.status="2";
                    postCollectDel.user_id= BaseApplication.BasePreferences.getUid();
                    postCollectDel.collection_id=productId;
                    postCollectDel.execute();

                }

                break;
            case R.id.my_share:
                showAll();
                break;
        }
    }

    /**
     * Add-favourite request. On success it shows the server's message, switches to icon sc2 and
     * sets the state to 1. On failure it shows an error and leaves the state at 2.
     */
    PostCollection postCollection= new PostCollection(new AsyCallBack() {
        @Override
        public void onFail(String toast, int type) throws Exception {
            super.onFail(toast, type);
            UtilToast.show("收藏失败");
            is_collect=2;
        }

        @Override
        public void onSuccess(String toast, int type, Object o) throws Exception {
            super.onSuccess(toast, type, o);
            UtilToast.show(o.toString());
            collection.setBackgroundResource(R.mipmap.sc2);
            is_collect=1;
        }
    });

    /**
     * Remove-favourite request, the mirror of postCollection. Success switches to icon sc1 with
     * state 2, and failure keeps state 1.
     */
    PostCollectDel postCollectDel= new PostCollectDel(new AsyCallBack() {
        @Override
        public void onFail(String toast, int type) throws Exception {
            super.onFail(toast, type);
            UtilToast.show("取消收藏失败");
            is_collect=1;
        }

        @Override
        public void onSuccess(String toast, int type, Object o) throws Exception {
            super.onSuccess(toast, type, o);
            UtilToast.show(o.toString());
            collection.setBackgroundResource(R.mipmap.sc1);
            is_collect=2;
        }
    });

    private void init() {
        // Returning true after loading the URL into the same view stops the system from handing
        // the link to another app.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // keep navigation inside this WebView
                view.loadUrl(url);

                return true;
            }
        });
    }


    public void showAll() {

        // Keeps a second popup from stacking on a visible one. Otherwise a new popup is built on
        // every tap.
        if (popupWindow != null && popupWindow.isShowing()) return;
        popupWindow = new CommonPopupWindow.Builder(this)
                .setView(R.layout.popupwindow_share)
                .setWidthAndHeight(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                .setBackGroundLevel(0.5f)
                .setAnimationStyle(R.style.AnimUp)
                .setViewOnclickListener(this)
                .create();
        // Anchored to the activity's content root, at the bottom with no offset.
        popupWindow.showAtLocation(findViewById(android.R.id.content), Gravity.BOTTOM, 0, 0);
    }

    @Override
    public void getChildView(View view, int layoutResId) {

        LinearLayout share_weixin_person = view.findViewById(R.id.share_weixin_person);
        LinearLayout share_weixin_friend = view.findViewById(R.id.share_weixin_friend);
        LinearLayout share_qq_friend = view.findViewById(R.id.share_qq_friend);
        LinearLayout share_qq_zone = view.findViewById(R.id.share_qq_zone);

        TextView tv_cancel = view.findViewById(R.id.cancelshare);

        share_weixin_person.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Friend-chat share with a null thumbnail, so share() leaves thumbData unset. The
                // timeline share below differs only in passing the decoded logo and the timeline
                // scene.
                shareUrl("http://portal.example/index.php/api/share/donation?id="+productId, "募集账号的分享", null, "链接财富第一步", SendMessageToWX.Req.WXSceneSession);
                popupWindow.dismiss();
            }
        });

        share_weixin_friend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                shareUrl("http://portal.example/index.php/api/share/donation?id="+productId, "募集账号的分享", bitmap, "链接财富第一步", SendMessageToWX.Req.WXSceneTimeline);
                popupWindow.dismiss();
            }
        });

        share_qq_friend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The QQ friend share and the Qzone share below take no bitmap. Both send the
                // image path from Util.getFilePath.
                shareQQ("http://portal.example/index.php/api/share/donation?id="+productId, "募集账号的分享", "链接财富第一步");
                popupWindow.dismiss();
            }
        });

        share_qq_zone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                shareToQzone("http://portal.example/index.php/api/share/donation?id="+productId, "募集账号的分享", "链接财富第一步");
                popupWindow.dismiss();
            }
        });

        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow.dismiss();
            }
        });


    }


    /**
     * 微信端分享
     *
     * @param url         链接地址
     * @param title       标题
     * @param thumb       小图
     * @param description 描述
     * @param scene       0表示朋友，1表示朋友圈
     */
    public boolean shareUrl(String url, String title, Bitmap thumb, String description, int scene) {
        // Wraps the URL in a web-page object and hands it to share() with the remaining fields.
        WXWebpageObject webPage = new WXWebpageObject();
        webPage.webpageUrl = url;

        return share(webPage, title, thumb, description, scene);
    }

    private boolean share(WXMediaMessage.IMediaObject mediaObject, String title,
                          Bitmap thumb, String description, int scene) {
        // Null title, description or thumbnail are skipped, so those message fields keep their
        // defaults.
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
        // The current time in milliseconds gives each request its own transaction string, unless
        // two are sent within the same millisecond.
        req.transaction = String.valueOf(System.currentTimeMillis());
        req.message = msg;
        req.scene = scene;

        // Returns whether the WeChat API accepted the request. The click handlers in this class
        // ignore the result.
        return BaseApplication.api.sendReq(req);
    }


    /**
     * QQ端分享
     *
     * @param url     分享的url地址
     * @param title   标题
     * @param summery 摘要
     */
    public void shareQQ(String url, String title, String summery) {
        Bundle params = new Bundle();
        params.putInt("req_type", 1);
        params.putString("targetUrl", url);
        params.putString("title", title);
        params.putString("imageUrl",Util.getFilePath());
        params.putString("summary", summery);
        params.putInt("cflag", 2);

        // Each share gets a fresh Basesharelistener.
        BaseApplication.mTencent.shareToQQ(this, params, new Basesharelistener());

    }


    private void shareToQzone(String url, String title, String summery) {
        final Bundle params = new Bundle();
        params.putString("title", title);//标题
        params.putString("summary", summery);//摘要
        params.putString("targetUrl", url);//内容地址
        // Qzone takes the image as a list, which here holds the single path from Util.getFilePath.
        ArrayList<String> list = new ArrayList<>();
        list.add(Util.getFilePath());
        params.putStringArrayList("imageUrl", list);
        BaseApplication.mTencent.shareToQzone(this,params,new CollectAccActivity.Basesharelistener());

    }

    /**
     * Result listener for both QQ shares. It only logs completion, error details or cancellation
     * and shows nothing to the user.
     */
    public class Basesharelistener implements IUiListener {

        @Override
        public void onComplete(Object o) {
            Log.v("sly", "完成");

        }

        @Override
        public void onError(UiError e) {
            Log.v("onError:", "code:" + e.errorCode + ", msg:"
                    + e.errorMessage + ", detail:" + e.errorDetail);
        }

        @Override
        public void onCancel() {
            Log.v("onCancel", "");
        }
    }

}
