/*
 * Shows a pushed message in a WebView and lets the user share its link to WeChat chat, WeChat
 * Moments, QQ or Qzone from a bottom popup. initViews takes the id from the news_id or foreign_id
 * extra, builds the page address with the current user id, loads it and decodes the share
 * thumbnail. The title bar's right image opens the popup. getChildView wires each share button,
 * choosing wording by messageType, then dismisses the popup. WeChat shares go through shareUrl and
 * share to BaseApplication.api; QQ and Qzone shares go through BaseApplication.mTencent with
 * Basesharelistener.
 */
package com.lc.sth.shantouhui.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lc.sth.shantouhui.BaseApplication;
import com.lc.sth.shantouhui.R;
import com.lc.sth.shantouhui.utils.Util;
import com.lc.sth.shantouhui.view.CommonPopupWindow;
import com.tencent.connect.share.QQShare;
import com.tencent.connect.share.QzoneShare;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;
import com.zcx.helper.bound.BoundView;

import java.util.ArrayList;

/**
 * The popup builder calls back getChildView with the inflated share layout because this class is
 * passed as its listener.
 */
public class NewsDetailActivity extends BaseActivity implements CommonPopupWindow.ViewInterface {

    @BoundView(R.id.web)
    private WebView webView;
    private CommonPopupWindow popupWindow;
    /**
     * Page address loaded into the WebView, built from the message id and the user id.
     */
    String URL;
    /**
     * Thumbnail sent only with WeChat Moments shares; WeChat chat shares pass null.
     */
    private Bitmap bitmap;
    String news_id;

    @Override
    public void initViews() {
        initContenViewAndBack(R.layout.activity_news_detail, R.string.news_detail);
        viewTitle.setRightImg(R.mipmap.fx);
        Intent intent = getIntent();
        // The message type decides which title and description the share buttons use.
        messageType = intent.getStringExtra("messageType");
        // news_id wins when both extras are present; foreign_id is the fallback. Both build the
        // same address pattern.
        if (intent != null && !TextUtils.isEmpty(intent.getStringExtra("news_id"))) {
            news_id = intent.getStringExtra("news_id");
            URL = "http://app.example/index.php/api/Pushmessage/info?id=" + news_id + "&user_id=" + BaseApplication.BasePreferences.getUid();
        } else if (intent != null && !TextUtils.isEmpty(intent.getStringExtra("foreign_id"))) {
            news_id = intent.getStringExtra("foreign_id");
            Log.v("sly",news_id+"______");
            URL = "http://app.example/index.php/api/Pushmessage/info?id=" + news_id + "&user_id=" + BaseApplication.BasePreferences.getUid();
        }
        webView.loadUrl(URL);
        // Decoded once here and reused for every Moments share.
        bitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.logo_share);


    }

    @Override
    public void initEvent() {

        viewTitle.getRightImg().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                showAll();
            }
        });
    }

    public void showAll() {
        // A new popup is built only when none is showing, so repeated taps do not stack popups.
        if (popupWindow == null || !popupWindow.isShowing()) {
            popupWindow = new CommonPopupWindow.Builder(NewsDetailActivity.this)
                    .setView(R.layout.popupwindow_share)
                    .setWidthAndHeight(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                    .setBackGroundLevel(0.5f)
                    .setAnimationStyle(R.style.AnimUp)
                    .setViewOnclickListener(this)
                    .create();
            //popupWindow在android哪个控件上显示
            popupWindow.showAtLocation(findViewById(android.R.id.content), Gravity.BOTTOM, 0, 0);
        }
    }

    //分享弹窗的按钮
    @Override
    public void getChildView(View view, int layoutResId) {
        LinearLayout share_weixin_person = view.findViewById(R.id.share_weixin_person);
        LinearLayout share_weixin_friend = view.findViewById(R.id.share_weixin_friend);
        LinearLayout share_qq_friend = view.findViewById(R.id.share_qq_friend);
        LinearLayout share_qq_zone = view.findViewById(R.id.share_qq_zone);
        TextView cancelshare = view.findViewById(R.id.cancelshare);
        share_weixin_person.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // "1" selects the announcement wording, and any other value the generic message
                // wording. All four targets share the same link built from news_id.
                if (messageType.equals("1")) {
                    Log.v("sly", news_id + "分享时______");

                    shareUrl("http://app.example/index.php/api/share/message?id=" + news_id, "公告信息", null, "即时信息，时刻掌握最新动态", SendMessageToWX.Req.WXSceneSession);
                } else {
                    shareUrl("http://app.example/index.php/api/share/message?id=" + news_id, "消息详情", null, "一条来自善投慧的信息", SendMessageToWX.Req.WXSceneSession);
                }

                // The popup closes as soon as the share request is handed off, whatever its
                // outcome.
                popupWindow.dismiss();
            }
        });
        share_weixin_friend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (messageType.equals("1")) {
                    shareUrl("http://app.example/index.php/api/share/message?id=" + news_id, "公告信息", bitmap, "即时信息，时刻掌握最新动态", SendMessageToWX.Req.WXSceneTimeline);
                } else {
                    shareUrl("http://app.example/index.php/api/share/message?id=" + news_id, "消息详情", bitmap, "一条来自善投慧的信息", SendMessageToWX.Req.WXSceneTimeline);
                }
                popupWindow.dismiss();
            }
        });
        share_qq_friend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (messageType.equals("1")) {
                    shareQQ("http://app.example/index.php/api/share/message?id=" + news_id, "公告信息", "即时信息，时刻掌握最新动态");
                } else {
                    shareQQ("http://app.example/index.php/api/share/message?id=" + news_id, "消息详情", "一条来自善投慧的信息");
                }
                popupWindow.dismiss();
            }
        });
        share_qq_zone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (messageType.equals("1")) {
                    shareToQzone("http://app.example/index.php/api/share/message?id=" + news_id, "公告信息", "即时信息，时刻掌握最新动态");
                } else {
                    shareToQzone("http://app.example/index.php/api/share/message?id=" + news_id, "消息详情", "一条来自善投慧的信息");
                }
                popupWindow.dismiss();
            }
        });
        cancelshare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                popupWindow.dismiss();

            }
        });
    }

    private String messageType;

    /**
     * 分享连接
     */
    public boolean shareUrl(String url, String title, Bitmap thumb, String description, int scene) {
        // Wraps the link as a webpage object, the media type share sends to WeChat.
        WXWebpageObject webPage = new WXWebpageObject();
        webPage.webpageUrl = url;

        return share(webPage, title, thumb, description, scene);
    }

    //分享
    private boolean share(WXMediaMessage.IMediaObject mediaObject, String title, Bitmap thumb, String description, int scene) {

        // A null title, description or thumb leaves that field of the message unset. The thumbnail
        // is converted to bytes by Util.bitmap2Bytes.
        WXMediaMessage msg = new WXMediaMessage(mediaObject);

        if (title != null)
        {
            msg.title = title;
        }

        if (description != null)
        {
            msg.description = description;
        }

        if (thumb != null)
        {
            msg.thumbData = Util.bitmap2Bytes(thumb, 32);
        }

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The current time in milliseconds gives each request its own transaction tag.
        req.transaction = String.valueOf(System.currentTimeMillis());
        req.message = msg;
        req.scene = scene;
        // Returns whatever sendReq reports; callers here ignore it.
        return BaseApplication.api.sendReq(req);
    }

    public void shareQQ(String url, String title, String summery) {
        Bundle bundle = new Bundle();
        // Default type shares a link with title, summary and an image taken from Util.getFilePath.
        // The hide flag removes the Qzone option from the QQ share dialog.
        bundle.putInt(QQShare.SHARE_TO_QQ_KEY_TYPE, QQShare.SHARE_TO_QQ_TYPE_DEFAULT);
        bundle.putString(QQShare.SHARE_TO_QQ_TARGET_URL, url);
        bundle.putString(QQShare.SHARE_TO_QQ_TITLE, title);
        bundle.putString(QQShare.SHARE_TO_QQ_IMAGE_URL, Util.getFilePath());
        bundle.putString(QQShare.SHARE_TO_QQ_SUMMARY, summery);
        bundle.putInt(QQShare.SHARE_TO_QQ_EXT_INT, QQShare.SHARE_TO_QQ_FLAG_QZONE_ITEM_HIDE);
        BaseApplication.mTencent.shareToQQ(NewsDetailActivity.this, bundle, new Basesharelistener());
    }

    private void shareToQzone(String url, String title, String summery) {
        final Bundle params = new Bundle();
        params.putString(QzoneShare.SHARE_TO_QQ_TITLE, title);//必填
        params.putString(QzoneShare.SHARE_TO_QQ_SUMMARY, summery);//选填
        params.putString(QzoneShare.SHARE_TO_QQ_TARGET_URL, url);//必填
        ArrayList<String> list = new ArrayList<>();
        list.add(Util.getFilePath());
        // The Qzone API takes images as a list, so the single image path is wrapped in one.
        params.putStringArrayList(QzoneShare.SHARE_TO_QQ_IMAGE_URL, list);
        BaseApplication.mTencent.shareToQzone(NewsDetailActivity.this, params, new Basesharelistener());
    }

    /**
     * Only logs completion, error details or cancellation; the user sees no feedback.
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
