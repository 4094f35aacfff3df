/*
 * Shows a market highlight detail page for one product in a WebView and lets the user collect or
 * uncollect it, open related posting and market-news screens, call a planner, or share the page to
 * WeChat or QQ. initViews reads the product id, collection state and lcs_id from the launching
 * Intent, and initEvent then loads the page and paints the collect button from that state. The
 * collect button toggles through two request objects whose callbacks keep is_collect and the icon
 * in step. The title-bar share icon opens a bottom popup whose buttons, wired in getChildView,
 * call the WeChat or QQ share helpers.
 */
package com.lc.sth.shantouhui.activity;

import android.Manifest;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lc.sth.shantouhui.BaseApplication;
import com.lc.sth.shantouhui.R;
import com.lc.sth.shantouhui.conn.PostCollectDel;
import com.lc.sth.shantouhui.conn.PostCollection;
import com.lc.sth.shantouhui.dialog.PhoneDialog;
import com.lc.sth.shantouhui.utils.Util;
import com.lc.sth.shantouhui.view.CommonPopupWindow;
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

import java.util.ArrayList;

/**
 * description:市场亮点详情
 */
public class HighLightActivity extends BaseActivity implements View.OnClickListener, CommonPopupWindow.ViewInterface {
    /**
     * Product id from the Intent; it is appended to the page URL, sent as collection_id and
     * forwarded to the next screens.
     */
    private String productId;
    /**
     * Collection state: 1 means collected, 2 means not collected, and -1 (the default when the
     * extra is absent) matches neither branch, so the collect button then does nothing.
     */
    private int is_collect;
    private CommonPopupWindow popupWindow; //分享
    /**
     * Logo decoded once in initViews and used as the WeChat Moments thumbnail.
     */
    private Bitmap bitmap;
    @BoundView(value = R.id.web)
    private WebView webView;
    @BoundView(value = R.id.ic_collection)
    private ImageView ic_collection; //收藏
    @BoundView(value = R.id.collect_text)
    private TextView collectText;
    @BoundView(value = R.id.ll_issue,isClick = true)
    private LinearLayout ll_issue; //发表
    @BoundView(value = R.id.ll_message,isClick = true)
    private LinearLayout ll_message; //市场动态
    @BoundView(value = R.id.ll_collection,isClick = true)
    private LinearLayout collection; //收藏
    @BoundView(value = R.id.consult_book,isClick = true)
    private TextView book;
    /**
     * Defaults to -1 when absent, which takes the phone-dialog branch in onClick rather than the 0
     * branch.
     */
    private int lcs_id;

    @Override
    public void initViews() {
        initContenViewAndBack(R.layout.activity_high_light, R.string.highlight_details);
        bitmap = BitmapFactory.decodeResource(this.getResources(), R.mipmap.logo_share);
        viewTitle.setRightImg(R.mipmap.fx);
        Intent intent = getIntent();
        productId = intent.getStringExtra("product_id");
        // Read here so initEvent can choose the initial collect icon, because initEvent runs after
        // this method.
        is_collect = intent.getIntExtra("collection",-1);
        lcs_id = intent.getIntExtra("lcs_id",-1);

    }

    @Override
    public void initEvent() {
        // The right title image is registered here; its id is handled as iv_right in onClick to
        // open the share popup.
        viewTitle.getRightImg().setOnClickListener(this);
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);  //设置WebView属性，运行执行js脚本
        // The client must be set before loadUrl so that links clicked inside the first page also
        // stay in this WebView.
        init();
        webView.loadUrl("http://api.example/index.php/api/Product/highlights?id="+productId);
        //如果是收藏
        if (is_collect == 1){
            ic_collection.setBackgroundResource(R.mipmap.xq_x11);
            collectText.setTextColor(getResources().getColor(R.color.text_collect_color));
        }else if (is_collect == 2){
            ic_collection.setBackgroundResource(R.mipmap.xq_x1);
            collectText.setTextColor(getResources().getColor(R.color.colorMainTextTwo));
        }
    }

    /**
     * 初始化WebView
     */
    private void init() {
        webView.setWebViewClient(new WebViewClient() {

            //是否在 WebView 内加载页面
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // Returning true after loading the URL ourselves keeps every navigation inside
                // this WebView instead of handing it to an external browser.
                view.loadUrl(url);
                return true;
            }
        });
    }

    /**
     * Request that adds the collection; on success it switches the icon and colour to the
     * collected style and sets is_collect to 1, and on failure it keeps the state at 2 and leaves
     * the icon alone.
     */
    PostCollection postCollection = new PostCollection(new AsyCallBack() {
        @Override
        public void onFail(String toast, int type) throws Exception {
            super.onFail(toast, type);
            UtilToast.show("收藏失败");
            is_collect = 2;
        }

        @Override
        public void onSuccess(String toast, int type, Object o) throws Exception {
            super.onSuccess(toast, type, o);
            // Shows the server's success message; o is assumed non-null here.
            UtilToast.show(o.toString());
            ic_collection.setBackgroundResource(R.mipmap.xq_x11);
            collectText.setTextColor(getResources().getColor(R.color.text_collect_color));
            is_collect = 1;
        }
    });
    /**
     * Mirror of postCollection: success switches the button to the uncollected style and sets
     * is_collect to 2, failure keeps it at 1.
     */
    PostCollectDel postCollectDel = new PostCollectDel(new AsyCallBack() {
        @Override
        public void onFail(String toast, int type) throws Exception {
            super.onFail(toast, type);
            UtilToast.show("取消收藏失败");
            is_collect = 1;
        }
        @Override
        public void onSuccess(String toast, int type, Object o) throws Exception {
            super.onSuccess(toast, type, o);
            UtilToast.show(o.toString());
            ic_collection.setBackgroundResource(R.mipmap.xq_x1);
            collectText.setTextColor(getResources().getColor(R.color.colorMainTextTwo));
            is_collect = 2;
        }
    });

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.iv_right:
                showAll();
                break;
            case R.id.ll_collection: //收藏按钮
                // Chooses the request from the current state, so a tap toggles: with is_collect 1
                // it removes, with 2 it adds. Both requests send status "2" with the stored user
                // id and this product id.
                if (is_collect == 1){ //已收藏就取消收藏
                    postCollectDel.status = "2";
                    postCollectDel.user_id = BaseApplication.BasePreferences.getUid();
                    postCollectDel.collection_id = productId;
                    postCollectDel.execute();
                } else if (is_collect == 2) { //未收藏就收藏
                    postCollection.status = "2";
                    postCollection.user_id = BaseApplication.BasePreferences.getUid();
                    postCollection.collection_id = productId;
                    postCollection.execute();
                }
                break;
            case R.id.ll_issue: //发表
                // The product id is passed on so the next screen knows which product it belongs
                // to, and startVerifyActivity is the route to that screen.
                Intent Issintent = new Intent();
                Issintent.putExtra("product_id",productId);
                startVerifyActivity(IssueActivity.class,Issintent);
                break;
            case R.id.ll_message: //市场动态
                Intent messageintent = new Intent();
                messageintent.putExtra("product_id",productId);
                startVerifyActivity(MarketMessageActivity.class,messageintent);
                break;
            case R.id.consult_book:
                // With lcs_id 0 the user goes to MyPlanerActivity; any other value, including the
                // -1 default, opens a dialog offering the stored planner phone.
                if (lcs_id == 0){
                    startVerifyActivity(MyPlanerActivity.class);
                }else {
                    PhoneDialog phoneDialog = new PhoneDialog(this) {
                        @Override
                        protected void onTrue() {
                            // Confirming calls the planner phone number kept in preferences;
                            // cancelling only closes the dialog.
                            UtilApp.call(BaseApplication.BasePreferences.getPlannerPhone());
                        }

                        @Override
                        protected void onCancle() {
                            this.dismiss();
                        }
                    };
                    phoneDialog.show();
                    // The number is filled in after show(), so the dialog is already displayed
                    // when its text is set.
                    phoneDialog.setText_phone(BaseApplication.BasePreferences.getPlannerPhone());
                }
                break;
        }
    }

    /**
     * Dials right away if CALL_PHONE is already granted; otherwise it asks for the permission with
     * request code 100 and does not dial in this call.
     */
    private void checkPermission() {
        String[] strings = {Manifest.permission.CALL_PHONE};
        if (AndPermission.hasPermission(this, strings)) {
            dialPhoneNumber(BaseApplication.BasePreferences.getPlannerPhone());
        } else {
            AndPermission.with(this).requestCode(100).permission(strings).send();
        }
    }

    /**
     * 拨打电话
     * 需要已获得拨打电话权限
     *
     * @param phoneNumber 电话号码
     */
    private void dialPhoneNumber(String phoneNumber) {
        Intent intent = new Intent(Intent.ACTION_CALL);
        intent.setData(Uri.parse("tel:" + phoneNumber));
        // resolveActivity returns null when no app can handle ACTION_CALL, and in that case the
        // intent is not started, which avoids an ActivityNotFoundException.
        if (intent.resolveActivity(getPackageManager()) != null) {
            startActivity(intent);
        }
    }


    public void showAll(){
        // A new popup is built only when none exists or the old one is hidden, so tapping again
        // while it is showing neither stacks a second popup nor rebuilds it.
        if (popupWindow == null || !popupWindow.isShowing()) {
            popupWindow = new CommonPopupWindow.Builder(this)
                    .setView(R.layout.popupwindow_share)
                    .setWidthAndHeight(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT)
                    .setBackGroundLevel(0.5f)//取值范围0.0f-1.0f 值越小越暗
                    .setAnimationStyle(R.style.AnimUp)
                    .setViewOnclickListener(this)
                    .create();
            // Anchored to the activity's root content view at the bottom with no offset; with the
            // AnimUp style it slides up from the bottom.
            popupWindow.showAtLocation(findViewById(android.R.id.content), Gravity.BOTTOM, 0, 0);

        }
    }

    @Override
    public void getChildView(View view, int layoutResId) {

        final LinearLayout share_weixin_person = view.findViewById(R.id.share_weixin_person);
        final LinearLayout share_weixin_friend = view.findViewById(R.id.share_weixin_friend);
        final LinearLayout share_qq_friend = view.findViewById(R.id.share_qq_friend);
        final LinearLayout share_qq_zone = view.findViewById(R.id.share_qq_zone);
        final TextView cancelshare = view.findViewById(R.id.cancelshare);

        //微信好友
        share_weixin_person.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Chat share passes a null bitmap, so the WeChat message carries no thumbnail;
                // only the Moments option below sends the logo.
                shareUrl("http://api.example/index.php/api/share/highlights?id=" + productId, "亮点的分享", null, "基金产品丰富，涉及领域全面", SendMessageToWX.Req.WXSceneSession);
                popupWindow.dismiss();
            }
        });

        //朋友圈
        share_weixin_friend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareUrl("http://api.example/index.php/api/share/highlights?id=" + productId, "亮点的分享", bitmap, "基金产品丰富，涉及领域全面", SendMessageToWX.Req.WXSceneTimeline);
                popupWindow.dismiss();
            }
        });

        //QQ好友
        share_qq_friend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareQQ("http://api.example/index.php/api/share/highlights?id=" + productId, "亮点的分享", "基金产品丰富，涉及领域全面");
                popupWindow.dismiss();
            }
        });

        //QQ空间
        share_qq_zone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareToQzone("http://api.example/index.php/api/share/highlights?id=" + productId, "亮点的分享", "基金产品丰富，涉及领域全面");
                popupWindow.dismiss();
            }
        });
        //取消
        cancelshare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
            }
        });
    }

    /**
     * Wraps the URL in a WeChat webpage object and hands it to share; the boolean is whatever the
     * WeChat API's sendReq returned.
     */
    public boolean shareUrl(String url, String title, Bitmap bmp, String description, int flag) {
        WXWebpageObject webPage = new WXWebpageObject();
        webPage.webpageUrl = url;
        return share(webPage, title, bmp, description, flag);
    }

    /**
     * 微信分享，flag 为分享场景
     */
    private boolean share(WXMediaMessage.IMediaObject mediaObject, String title, Bitmap bmp, String description, int flag) {
        WXMediaMessage msg = new WXMediaMessage(mediaObject);
        // Null title or description is skipped, which leaves the message's own defaults in place.
        if (title != null) msg.title = title;
        if (description != null) msg.description = description;
        if (bmp != null)
            msg.thumbData = Util.bitmap2Bytes(bmp, 32);  //压缩缩略图

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The current time in milliseconds serves as the transaction string that identifies this
        // request.
        req.transaction = String.valueOf(System.currentTimeMillis());
        req.message = msg;
        // The scene constant decides the target, for example WXSceneSession for a chat or
        // WXSceneTimeline for Moments, as the popup passes.
        req.scene = flag;
        return BaseApplication.api.sendReq(req);
    }

    //QQ分享
    public void shareQQ(String url, String title, String content) {
        Bundle params = new Bundle();
        // Default share type sends a link card; the image is the local file path from
        // Util.getFilePath(), and the extra flag hides the QZone option in QQ's share sheet.
        params.putInt(QQShare.SHARE_TO_QQ_KEY_TYPE, QQShare.SHARE_TO_QQ_TYPE_DEFAULT);
        params.putString(QQShare.SHARE_TO_QQ_TARGET_URL, url);
        params.putString(QQShare.SHARE_TO_QQ_TITLE, title);
        params.putString(QQShare.SHARE_TO_QQ_IMAGE_URL, Util.getFilePath());
        params.putString(QQShare.SHARE_TO_QQ_SUMMARY, content);
        params.putInt(QQShare.SHARE_TO_QQ_EXT_INT, QQShare.SHARE_TO_QQ_FLAG_QZONE_ITEM_HIDE);
        // A fresh Basesharelistener is created for each share, and it reports the result only to
        // the log.
        BaseApplication.mTencent.shareToQQ(this, params, new Basesharelistener());
    }

    //QQ空间分享
    private void shareToQzone(String url, String title, String summery) {
        final Bundle params = new Bundle();
        params.putString(QzoneShare.SHARE_TO_QZONE_KEY_TITLE, title);//标题，在QQ空间分享界面显示
        params.putString(QzoneShare.SHARE_TO_QZONE_KEY_SUMMARY, summery);//摘要，在QQ空间分享界面显示
        params.putString(QzoneShare.SHARE_TO_QZONE_KEY_TARGET_URL, url);//内容地址，即跳转链接
        // QZone takes a list of image paths; here it holds the single file path from
        // Util.getFilePath().
        ArrayList<String> imageUrls = new ArrayList<String>();
        imageUrls.add(Util.getFilePath());
        params.putStringArrayList(QzoneShare.SHARE_TO_QZONE_KEY_IMAGE_URL, imageUrls);//图片路径列表
        BaseApplication.mTencent.shareToQzone(this, params, new Basesharelistener());
    }

    /**
     * 自定义监听器实现IUiListener接口后，需要实现的3个方法：
     * onComplete完成 onError错误 onCancel取消
     */
    public class Basesharelistener implements IUiListener {

        /**
         * Success, error and cancel are only logged; none of them changes the UI or the popup.
         */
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
