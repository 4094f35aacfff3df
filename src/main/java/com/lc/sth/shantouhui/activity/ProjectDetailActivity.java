/*
 * Shows one product's basic-information page in a WebView and lets the user add or remove it as a
 * favourite and share its link. initViews reads the product id and starting favourite state from
 * the launching Intent and loads the share thumbnail, and initEvent then sets the star icon and
 * loads the page, so those fields must be filled first. The click handler and both request
 * callbacks share is_collect, which the callbacks flip between 1 and 2 while swapping the icon
 * between sc2 and sc1. The share button opens a bottom popup whose four entries send the same
 * share URL through the WeChat or QQ SDK objects held by BaseApplication.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lc.sth.shantouhui.BaseApplication;
import com.lc.sth.shantouhui.R;
import com.lc.sth.shantouhui.conn.PostCollectDel;
import com.lc.sth.shantouhui.conn.PostCollection;
import com.lc.sth.shantouhui.utils.Util;
import com.lc.sth.shantouhui.view.CommonPopupWindow;
import com.tencent.connect.share.QQShare;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;
import com.zcx.helper.bound.BoundView;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.util.UtilToast;

import java.util.ArrayList;

public class ProjectDetailActivity extends BaseActivity implements View.OnClickListener, CommonPopupWindow.ViewInterface {
    @BoundView(isClick = true, value = R.id.iv_left)
    private ImageView left;
    @BoundView(isClick = true, value = R.id.my_share)
    private ImageView my_share;
    @BoundView(isClick = true, value = R.id.my_collection)
    private ImageView myCollection;
    /**
     * Built anew by showAll each time the share sheet opens; the buttons wired in getChildView
     * dismiss whichever instance is current.
     */
    private CommonPopupWindow popupWindow;
    @BoundView(R.id.tv_name)
    private TextView titleName;
    @BoundView(R.id.web_info)
    private WebView webView;
    /**
     * Comes from the Intent extra "product_id" and is used in the page URL, the share URL and as
     * collection_id of both favourite requests; if the extra is absent it is null and concatenates
     * as the text "null".
     */
    private String product_id;
    /**
     * Decoded once from the logo resource; only the WeChat Timeline entry attaches it, while the
     * chat entry passes null.
     */
    private Bitmap bitmap;
    //1:已收藏 2:未收藏
    private int is_collect;

    @Override
    public void initViews() {
        setContentView(R.layout.activity_project_detail);
        left.setVisibility(View.VISIBLE);
        titleName.setText("基本信息");
        Intent intent = getIntent();
        product_id = intent.getStringExtra("product_id");
        // Defaults to -1 when the extra is missing; then initEvent sets no icon and onClick
        // ignores the favourite button, since only 1 and 2 are acted on.
        is_collect = intent.getIntExtra("collection", -1);
        bitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.logo_share);
    }

    /**
     * 基本信息Web地址
     */
    @Override
    public void initEvent() {
        // 2 means not favourited and shows sc1, 1 means favourited and shows sc2; any other value
        // keeps the layout's own background.
        if (is_collect == 2) {
            myCollection.setBackgroundResource(R.mipmap.sc1);
        } else if (is_collect == 1) {
            myCollection.setBackgroundResource(R.mipmap.sc2);
        }
        // The id is appended as the query value, e.g. product 15 loads .../Product/basic?id=15.
        webView.loadUrl("http://api-host.example/index.php/api/Product/basic?id=" + product_id);
    }

    /**
     * 收藏方法的PostCollection数据请求类
     */
    PostCollection postCollection = new PostCollection(new AsyCallBack() {
        // Failure restores state 2 so the next tap retries adding; the icon is left alone and
        // still shows sc1 from before the request.
        @Override
        public void onFail(String toast, int type) throws Exception {
            super.onFail(toast, type);
            UtilToast.show("收藏失败");
            is_collect = 2;
        }

        // Success shows the server's message and moves to the favourited icon and state 1, so the
        // next tap sends a removal.
        @Override
        public void onSuccess(String toast, int type, Object o) throws Exception {
            super.onSuccess(toast, type, o);
            UtilToast.show(o.toString());
            myCollection.setBackgroundResource(R.mipmap.sc2);
            is_collect = 1;
        }
    });

    /**
     * 取消收藏的PostCollectDel,数据请求类
     */
    PostCollectDel postCollectDel = new PostCollectDel(new AsyCallBack() {
        // Failure restores state 1 so the next tap retries the removal; the favourited icon stays
        // as it was.
        @Override
        public void onFail(String toast, int type) throws Exception {
            super.onFail(toast, type);
            UtilToast.show("取消收藏失败");
            is_collect = 1;
        }

        // Success moves to the not-favourited icon and state 2, so the next tap sends an add
        // request again.
        @Override
        public void onSuccess(String toast, int type, Object o) throws Exception {
            super.onSuccess(toast, type, o);
            UtilToast.show(o.toString());
            myCollection.setBackgroundResource(R.mipmap.sc1);
            is_collect = 2;
        }
    });

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_left:
                finish();
                break;
            case R.id.my_share:
                showAll();
                break;
            case R.id.my_collection:
                // The request chosen here depends on is_collect, which is set to 0 while a
                // request is on its way and back to 1 or 2 in the callbacks, so taps made before
                // a reply arrives do nothing.
                if (is_collect == 2) {
                    // Both the add and the remove request are sent with status "2", the current
                    // user's id from preferences and this product as collection_id.
                    postCollection.status = "2";
                    postCollection.user_id = BaseApplication.BasePreferences.getUid();
                    postCollection.collection_id = product_id;
                    is_collect = 0;
                    postCollection.execute();
                } else if (is_collect == 1) {
                    postCollectDel.status = "2";
                    postCollectDel.user_id = BaseApplication.BasePreferences.getUid();
                    postCollectDel.collection_id = product_id;
                    is_collect = 0;
                    postCollectDel.execute();
                }
                break;
        }
    }

    /**
     * Returns early while a sheet is already showing, so repeated taps on the share icon do not
     * stack popups. Otherwise it builds a full-width, content-height sheet from popupwindow_share,
     * dims the background to level 0.5 and anchors it to the bottom of the content view, with this
     * activity registered as the sheet's view listener.
     */
    public void showAll() {
        if (popupWindow != null && popupWindow.isShowing()) {
            return;
        }
        popupWindow = new CommonPopupWindow.Builder(ProjectDetailActivity.this)
                .setView(R.layout.popupwindow_share)
                .setWidthAndHeight(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                .setBackGroundLevel(0.5f)
                .setAnimationStyle(R.style.AnimUp)
                .setViewOnclickListener(this)
                .create();
        popupWindow.showAtLocation(this.findViewById(android.R.id.content), Gravity.BOTTOM, 0, 0);
    }

    /**
     * Each of the four targets shares the product's share/basic URL with the same title and
     * description and then dismisses the popup. The two WeChat entries differ only in scene (chat
     * session or Timeline) and in whether the thumbnail is attached.
     */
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
                shareUrl("http://api-host.example/index.php/api/share/basic?id=" + product_id, "产品基本信息详情的分享", null, "低成本，低收益；高风险，高回报", SendMessageToWX.Req.WXSceneSession);
                popupWindow.dismiss();
            }
        });
        share_weixin_friend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareUrl("http://api-host.example/index.php/api/share/basic?id=" + product_id, "产品基本信息详情的分享", bitmap, "低成本，低收益；高风险，高回报", SendMessageToWX.Req.WXSceneTimeline);
                popupWindow.dismiss();
            }
        });
        share_qq_friend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // QQ and Qzone take their image from the path returned by Util.getFilePath()
                // rather than from the decoded bitmap.
                shareQQ("http://api-host.example/index.php/api/share/basic?id=" + product_id, "产品基本信息详情的分享", "低成本，低收益；高风险，高回报");
                popupWindow.dismiss();
            }
        });
        share_qq_zone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareToQzone("http://api-host.example/index.php/api/share/basic?id=" + product_id, "产品基本信息详情的分享", "低成本，低收益；高风险，高回报");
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
     * 分享链接
     *
     * @param url  分享链接
     * @param flag 朋友圈还是好友
     */
    public boolean shareUrl(String url, String title, Bitmap bitmap, String description, int flag) {
        // Wraps the URL in a WeChat webpage object and returns whatever share reports from
        // sendReq.
        WXWebpageObject webpageObject = new WXWebpageObject();
        webpageObject.webpageUrl = url;
        return share(webpageObject, title, bitmap, description, flag);
    }

    /**
     * Sets title, description and thumbnail only when they are non-null, so missing ones keep the
     * message's defaults, then sends the request to the scene given by flag. The transaction is
     * the current time in milliseconds, giving each request a distinct id unless two are built
     * within the same millisecond.
     */
    private boolean share(WXMediaMessage.IMediaObject object, String mTitle, Bitmap bitmap, String discription, int flag) {
        WXMediaMessage mediaMessage = new WXMediaMessage(object);
        if (mTitle != null) {
            mediaMessage.title = mTitle;
        }
        if (discription != null) {
            mediaMessage.description = discription;
        }
        if (bitmap != null) {
            // The bitmap is turned into a byte array here for the message's preview image.
            mediaMessage.thumbData = Util.bitmap2Bytes(bitmap, 32);

        }
        SendMessageToWX.Req request = new SendMessageToWX.Req();
        request.transaction = String.valueOf(System.currentTimeMillis());
        request.message = mediaMessage;
        request.scene = flag;
        return BaseApplication.api.sendReq(request);
    }

    /**
     * 分享qq好友
     *
     * @param url  链接
     */
    public void shareQQ(String url, String title, String summery) {

        // Uses the default share type and packs the target URL, title, summary and a local image
        // path into the Bundle under the keys the QQ SDK reads; the result goes to a new
        // Basesharelistener.
        final Bundle params = new Bundle();
        params.putInt(QQShare.SHARE_TO_QQ_KEY_TYPE, QQShare.SHARE_TO_QQ_TYPE_DEFAULT);
        params.putString("targetUrl", url);
        params.putString("title", title);
        params.putString("imageUrl", Util.getFilePath()); //本地图片路径
        params.putString("summary", summery);
        params.putInt(QQShare.SHARE_TO_QQ_EXT_INT, QQShare.SHARE_TO_QQ_FLAG_QZONE_ITEM_HIDE);
        BaseApplication.mTencent.shareToQQ(ProjectDetailActivity.this, params, new Basesharelistener());

    }

    /**
     * 分享到qq空间
     *
     * @param url
     * @param title
     * @param summery 内容
     */
    private void shareToQzone(String url, String title, String summery) {
        // Takes the same URL, title and summary as shareQQ, but Qzone takes its images as a list
        // of strings, here holding only the single local file path.
        Bundle params = new Bundle();
        params.putString("title", title);//标题
        params.putString("summary", summery);//摘要
        params.putString("targetUrl", url);
        ArrayList<String> list = new ArrayList<>();
        //图片/视频地址(本地的图片地址)
        list.add(Util.getFilePath());
        params.putStringArrayList("imageUrl", list);
        BaseApplication.mTencent.shareToQzone(ProjectDetailActivity.this, params, new Basesharelistener());
    }

    /**
     * 分享qq
     */
    public class Basesharelistener implements IUiListener {
        /**
         * The listener only logs; the screen does not change on completion, error or cancel of a
         * QQ or Qzone share.
         */
        @Override
        public void onComplete(Object o) {
            Log.v("sly", "完成");
        }

        @Override
        public void onError(UiError uiError) {
            Log.v("onError:", "code:" + uiError.errorCode + ", msg:"
                    + uiError.errorMessage + ", detail:" + uiError.errorDetail);
        }

        @Override
        public void onCancel() {
            Log.v("onCancel", "");
        }
    }
}
