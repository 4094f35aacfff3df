/*
 * Runs the invite-a-friend screen. It shows the user's invitation QR image loaded by Glide from a
 * server URL built with the stored uid, opens the list of invited friends, and offers a bottom
 * popup with four share targets. WeChat chat and Moments go through shareUrl and share, which wrap
 * the invite link in a webpage message and send it through the api registered in initViews. QQ
 * friend and Qzone go through BaseApplication.mTencent, with Basesharelistener only logging the
 * outcome. Each share builds the invite link from the uid at tap time and then dismisses the
 * popup.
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
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.lc.sth.shantouhui.BaseApplication;
import com.lc.sth.shantouhui.R;
import com.lc.sth.shantouhui.utils.Util;
import com.lc.sth.shantouhui.view.AutoLinkStyleTextView;
import com.lc.sth.shantouhui.view.CommonPopupWindow;
import com.tencent.connect.share.QQShare;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;
import com.zcx.helper.bound.BoundView;

import java.util.ArrayList;

public class ShareFriendActivity extends BaseActivity implements View.OnClickListener, CommonPopupWindow.ViewInterface {

    @BoundView(isClick = true,value = R.id.bt_recommend)
    private Button bt_recommend;
    @BoundView(isClick = true,value = R.id.bt_noRecommend)
    private Button bt_share;
    @BoundView(R.id.ercode_img)
    private ImageView ercode;
    @BoundView(isClick = true,value = R.id.tv_share)
    private AutoLinkStyleTextView tv_share;
    private CommonPopupWindow popupWindow;

    /**
     * Created and registered in initViews; share sends every WeChat request through it, so
     * initViews has to run before any share tap.
     */
    IWXAPI api;
    /**
     * Decoded once in initViews and used as the thumbnail only for the Moments share; the chat
     * share passes null and sends no thumbnail.
     */
    private Bitmap bitmap;

    @Override
    public void initViews() {
        initContenViewAndBack(R.layout.activity_share_friend, -1);
        // The API is created without an app id, and registerApp supplies one on the next line.
        api = WXAPIFactory.createWXAPI(this, null);
        api.registerApp("YOUR_WX_APP_ID");
        bitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.logo_share);//这里是加载本地的图片

    }

    @Override
    public void initEvent() {
        // The uid is appended when initEvent runs, so the QR image belongs to whoever is stored at
        // that moment.
        Glide.with(this)
                .load("http://app.example/index.php/api/Invitation/ercode?user_id="+ BaseApplication.BasePreferences.getUid())
                .into(ercode);
        // Every linked span opens the rule screen; clickId is ignored.
        tv_share.setOnClickCallBack(new AutoLinkStyleTextView.ClickCallBack() {
            @Override
            public void onClick(int clickId) {

                startActivity(new Intent(ShareFriendActivity.this, RecommendRuleActivity.class));

            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_recommend:
                startActivity(new Intent(this, MyShareFriendActivity.class));
                break;
            case R.id.bt_noRecommend:
                showAll();
                break;
        }
    }

    public void showAll() {
        // A new popup is built only when none is showing, so a second tap while it is open does
        // nothing; each later opening builds a fresh instance.
        if (popupWindow == null || !popupWindow.isShowing()) {
            popupWindow = new CommonPopupWindow.Builder(this)
                    .setView(R.layout.popupwindow_share)
                    .setWidthAndHeight(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                    .setBackGroundLevel(0.5f)
                    .setAnimationStyle(R.style.AnimUp)
                    .setViewOnclickListener(this)
                    .create();
            // Anchored to the activity's content root and pinned to the bottom edge with no
            // offset.
            popupWindow.showAtLocation(findViewById(android.R.id.content), Gravity.BOTTOM, 0, 0);
        }
    }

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
                // WXSceneSession sends to a WeChat chat; the thumb argument is null, so share
                // leaves thumbData unset.
                shareUrl("http://app.example/index.php/api//Invitation/regist/invitation_id/"  + BaseApplication.BasePreferences.getUid(), "推荐好友", null, "至善赢得客户，智慧创造财富。一起加入我们吧！", SendMessageToWX.Req.WXSceneSession);
                popupWindow.dismiss();

            }
        });


        share_weixin_friend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // WXSceneTimeline posts to Moments, and this path is the only one that carries the
                // decoded logo as a thumbnail.
                shareUrl("http://app.example/index.php/api//Invitation/regist/invitation_id/"  + BaseApplication.BasePreferences.getUid(), "推荐好友", bitmap, "至善赢得客户，智慧创造财富。一起加入我们吧！", SendMessageToWX.Req.WXSceneTimeline);
                popupWindow.dismiss();

            }
        });


        share_qq_friend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                shareQQ("http://app.example/index.php/api//Invitation/regist/invitation_id/"  + BaseApplication.BasePreferences.getUid(), "推荐好友","至善赢得客户，智慧创造财富。一起加入我们吧！");
                popupWindow.dismiss();
            }
        });


        share_qq_zone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                shareToQzone("http://app.example/index.php/api//Invitation/regist/invitation_id/"  + BaseApplication.BasePreferences.getUid(), "推荐好友","至善赢得客户，智慧创造财富。一起加入我们吧！");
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

    /**
     * Returns the boolean from api.sendReq, which reports whether the request was handed to
     * WeChat, not whether the user finished sharing.
     */
    public boolean shareUrl(String url, String title, Bitmap thumb, String description, final int scene) {
        WXWebpageObject webPage = new WXWebpageObject();
        webPage.webpageUrl = url;
        return share(webPage, title, thumb, description, scene);
    }

    private boolean share(WXMediaMessage.IMediaObject mediaObject, String title, Bitmap thumb, String description, final int scene) {
        WXMediaMessage msg = new WXMediaMessage(mediaObject);

        // Null arguments leave the matching message fields at their defaults rather than setting
        // them to null.
        if (title != null) {
            msg.title = title;
        }
        if (description != null) {
            msg.description = description;
        }
        if (thumb != null) {
            // The thumbnail goes through Util.bitmap2Bytes with 32 as its second argument before
            // being attached.
            msg.thumbData = Util.bitmap2Bytes(thumb, 32);
        }
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = String.valueOf(System.currentTimeMillis()); // transaction用于唯一标识一个请求
        req.message = msg;
        req.scene = scene;
        // 调用 api 接口发送数据到微信
        return api.sendReq(req);
    }

    public void shareQQ(String url, String title, String summery) {
        Bundle bundle = new Bundle();
        // The default QQ share type is a link card that opens targetUrl.
        bundle.putInt(QQShare.SHARE_TO_QQ_KEY_TYPE, QQShare.SHARE_TO_QQ_TYPE_DEFAULT);
        //这条分享消息被好友点击后的跳转URL。
        bundle.putString("targetUrl", url);
        //分享的标题
        bundle.putString("title", title);
        //分享的图片URL
        bundle.putString("imageUrl", Util.getFilePath());
        //分享的消息摘要
        bundle.putString("summary", summery);
        // This flag hides the Qzone option inside the QQ share dialog, since Qzone has its own row
        // in the popup.
        bundle.putInt(QQShare.SHARE_TO_QQ_EXT_INT, QQShare.SHARE_TO_QQ_FLAG_QZONE_ITEM_HIDE);
        BaseApplication.mTencent.shareToQQ(this, bundle, new Basesharelistener());
    }

    /**
     * 分享到QQ空间
     */
    private void shareToQzone(String url, String title, String summery) {
        // The Qzone share takes imageUrl as a list, here holding the single path from
        // Util.getFilePath.
        final Bundle params = new Bundle();
        params.putString("summary", summery);
        params.putString("title", title);
        params.putString("targetUrl", url);
        ArrayList<String> imageUrlList = new ArrayList<>();
        imageUrlList.add(Util.getFilePath());
        params.putStringArrayList("imageUrl", imageUrlList);
        BaseApplication.mTencent.shareToQzone(this, params, new Basesharelistener());

    }

    /**
     * All three callbacks only log, so the user gets no on-screen feedback for a QQ or Qzone
     * share.
     */
    public class Basesharelistener implements IUiListener {
        @Override
        public void onComplete(Object result) {//分享成功的回调
            Log.v("sly", "完成");
        }

        @Override
        public void onError(UiError error) {//QQ 分享发生错误
            Log.v("onError:", "code:" + error.errorCode + ", msg:"
                    + error.errorMessage + ", detail:" + error.errorDetail);
        }

        @Override
        public void onCancel() {//取消分享
            Log.v("onCancel", "");
        }
    }
}
