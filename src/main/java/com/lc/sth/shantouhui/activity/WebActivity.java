/*
 * Shows a web page in a WebView and lets the user share it to WeChat chats, WeChat Moments, QQ and
 * Qzone. initData reads the launch intent and picks the page URL. For news items it also fills the
 * header texts and the share title, description and id, and then init configures the WebView and
 * loads the page. Tapping the title bar's right image opens a bottom share popup whose buttons are
 * wired in getChildView. Each button builds a share link from id, sends it through shareUrl/share
 * or the QQ helpers, and then dismisses the popup.
 */
package com.lc.sth.shantouhui.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.DownloadListener;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lc.sth.shantouhui.BaseApplication;
import com.lc.sth.shantouhui.R;
import com.lc.sth.shantouhui.request.HotDetaileBody;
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

public class WebActivity extends BaseActivity implements View.OnClickListener, CommonPopupWindow.ViewInterface {
    @BoundView(R.id.rl_title)
    private RelativeLayout rl_title;
    @BoundView(R.id.webView)
    private WebView webView;
    @BoundView(R.id.tv_title)
    private TextView tv_title;
    @BoundView(R.id.tv_time)
    private TextView tv_time;
    @BoundView(R.id.tv_read)
    private TextView tv_read;
    /**
     * Logo decoded once in initViews and used only as the Moments share thumbnail.
     */
    private Bitmap bitmap;
    /**
     * Page address that init loads; it is the news body's content field on the newsType path, or
     * the "url" extra otherwise.
     */
    private String url;
    /**
     * Replaced by showAll whenever no popup is showing, so the dismiss calls in getChildView act
     * on the latest one.
     */
    private CommonPopupWindow popupWindow;
    /**
     * Value appended to every share link; only the newsType branch of initData sets it.
     */
    private String id;
    private String share_title;
    private String share_content;



    @Override
    public void initViews() {
        initContenViewAndBack(R.layout.activity_instructions, R.string.product_detail);
        // This right-hand title image is the share button that initEvent wires to onClick.
        viewTitle.setRightImg(R.mipmap.fx);
        bitmap = BitmapFactory.decodeResource(this.getResources(), R.mipmap.logo_share);
    }

    @Override
    public void initData() {
        Intent intent = getIntent();
        // Without a "newsType" extra (default -1) the page comes from the "url" and "title" extras
        // (a column tile). Only 0 and 1 set share_content, so any other value leaves it null and
        // the share message has no description.
        int newsType = intent.getIntExtra("newsType", -1);
        if (newsType != -1) {
            if (newsType == 0) {
                share_content="学习海量金融知识，了解最新金融资讯。";
            } else if (newsType == 1) {
                share_content="快速了解最新股权项目，足不出户获取丰厚收益";
            }
            // News items reveal the header block with title, time and read count, while the
            // plain-URL path leaves its visibility as laid out.
            rl_title.setVisibility(View.VISIBLE);
            // The "newsData" extra must be present whenever newsType is given, because its fields
            // are read directly below.
            final HotDetaileBody newsData = (HotDetaileBody) intent.getSerializableExtra("newsData");
            setTitleName(newsData.getData().getTitle());
            url = newsData.getData().getContent();
            tv_title.setText(newsData.getData().getTitle());
            share_title=newsData.getData().getTitle();
            // The create time is concatenated with an empty string so that Util.timeStamp2Date
            // receives a String.
            tv_time.setText(Util.timeStamp2Date(newsData.getData().getCreate_time()+""));
            tv_read.setText("阅读次数"+newsData.getData().getRead());
            id = intent.getStringExtra("id");
            init();
        } else {
            setTitleName(intent.getStringExtra("title"));
            url = intent.getStringExtra("url");
            init();
        }
    }

    @Override
    public void initEvent() {
        viewTitle.getRightImg().setOnClickListener(this);
    }

    /**
     * Runs in both branches of initData after url is set, and JavaScript is enabled before the
     * first load.
     */
    private void init() {
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);

        webView.setWebViewClient(new WebViewClient() {
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // 防止加载网页时调起系统浏览器
                view.loadUrl(url);
                // Returning true marks the navigation as handled here, because the same URL was
                // just loaded into this view.
                return true;
            }
        });

        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public void onReceivedTitle(WebView view, String title) {
                // The page's HTML title goes to Activity.setTitle, not to tv_title or to the title
                // bar name set by setTitleName.
                WebActivity.this.setTitle(title);
                super.onReceivedTitle(view, title);
            }
        });
        webView.setDownloadListener(new MyDownloadStart());
        webView.loadUrl(url);
    }

    /**
     * The WebView does not save downloads itself; the download URL is handed to whichever app can
     * open it through ACTION_VIEW.
     */
    class MyDownloadStart implements DownloadListener {

        @Override
        public void onDownloadStart(String url, String userAgent,
                                    String contentDisposition, String mimetype,
                                    long contentLength) {
            Uri uri = Uri.parse(url);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            startActivity(intent);
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_right:
                showAll();
                break;
        }
    }
    public void showAll() {
        // A popup is built only when none exists or the last one is no longer showing, so taps
        // while it is open do nothing.
        if (popupWindow == null || !popupWindow.isShowing()) {
            popupWindow = new CommonPopupWindow.Builder(this)
                    .setView(R.layout.popupwindow_share)
                    //设置PopupWindow布局
                    .setWidthAndHeight(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                    //设置宽高
                    .setBackGroundLevel(0.5f)
                    //设置背景透明度
                    .setAnimationStyle(R.style.AnimUp)
                    //设置动画
                    .setViewOnclickListener(this)
                    //设置监听
                    .create();
            //设置PopupWindow
            popupWindow.showAtLocation(findViewById(android.R.id.content), Gravity.BOTTOM, 0, 0);
            //对弹出PopupWindow的View进行其他操作可在ViewInterface的getChildView回调方法里实现
        }
    }

    /**
     * Called back through the ViewInterface that showAll registers with
     * setViewOnclickListener(this), and it wires the four share targets and cancel on the inflated
     * share layout.
     */
    @Override
    public void getChildView(View view, int layoutResId) {
        LinearLayout share_weixin_person=view.findViewById(R.id.share_weixin_person);
        LinearLayout share_weixin_friend=view.findViewById(R.id.share_weixin_friend);
        LinearLayout share_qq_friend=view.findViewById(R.id.share_qq_friend);
        LinearLayout share_qq_zone=view.findViewById(R.id.share_qq_zone);
        TextView cancelshare=view.findViewById(R.id.cancelshare);
        // The chat share passes no thumbnail, while the Moments share below passes the logo
        // bitmap.
        share_weixin_person.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                shareUrl("http://app-host.example/index.php/api/share/hotnews?id="+id,share_title, null,share_content,
                        SendMessageToWX.Req.WXSceneSession);
                popupWindow.dismiss();
            }
        });
        share_weixin_friend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                shareUrl("http://app-host.example/index.php/api/share/hotnews?id="+id,share_title, bitmap,share_content,
                        SendMessageToWX.Req.WXSceneTimeline);
                popupWindow.dismiss();
            }
        });
        share_qq_friend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                shareQQ("http://app-host.example/index.php/api/share/hotnews?id="+id,share_title,share_content);
                popupWindow.dismiss();
            }
        });
        share_qq_zone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                shareToQzone("http://app-host.example/index.php/api/share/hotnews?id="+id,share_title,share_content);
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
     * Wraps the link in a WeChat webpage object and returns sendReq's result, which the click
     * handlers ignore.
     */
    public boolean shareUrl(String url, String title, Bitmap jpgBitmap, String content,
                            int scene) {
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = url;
        return share(webpage,title, jpgBitmap,content, scene);
    }
    /**
     * Title, description and thumbnail are each optional, and a null leaves that message field
     * unset.
     */
    private boolean share(WXMediaMessage.IMediaObject mediaObject,String title, Bitmap jpgBitmap,String content,
                          int scene) {
        WXMediaMessage msg = new WXMediaMessage(mediaObject);
        if(title!=null){
            msg.title = title;
        }
        if (content != null) { // 分享出去是文章摘要
            msg.description = content;
        }
        if (jpgBitmap != null) { // 分享出去的缩略图
            // The thumbnail bytes come from Util.bitmap2Bytes, called with the argument 32.
            msg.thumbData = Util.bitmap2Bytes(jpgBitmap, 32);
        }
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = String.valueOf(System.currentTimeMillis());// transaction字段用于唯一标识一个请求，不一样的
        req.message = msg;
        // scene selects the target; the callers pass WXSceneSession for a chat and WXSceneTimeline
        // for Moments.
        req.scene = scene;
        return BaseApplication.api.sendReq(req);
    }

    /**
     * Default link-type QQ share whose image is the path from Util.getFilePath, and the ext flag
     * hides the Qzone item in QQ's share sheet.
     */
    public void shareQQ(String targetUrl,String title,String summery){
        Bundle bundle = new Bundle();
        bundle.putInt(QQShare.SHARE_TO_QQ_KEY_TYPE, QQShare.SHARE_TO_QQ_TYPE_DEFAULT);
        bundle.putString(QQShare.SHARE_TO_QQ_TARGET_URL,targetUrl);
        bundle.putString(QQShare.SHARE_TO_QQ_TITLE, title);
        bundle.putString(QQShare.SHARE_TO_QQ_IMAGE_URL,Util.getFilePath());
        bundle.putString(QQShare.SHARE_TO_QQ_SUMMARY, summery);
        bundle.putInt(QQShare.SHARE_TO_QQ_EXT_INT, QQShare.SHARE_TO_QQ_FLAG_QZONE_ITEM_HIDE);
        BaseApplication.mTencent.shareToQQ(this, bundle, new Basesharelistener());
    }

    /**
     * Qzone expects a list of image URLs, so the single file path is wrapped in a one-element
     * list.
     */
    private void shareToQzone(String targetUrl,String title,String summery) {
        Bundle params = new Bundle();

        params.putString(QzoneShare.SHARE_TO_QQ_TITLE, title);//必填
        params.putString(QzoneShare.SHARE_TO_QQ_SUMMARY,summery);//选填
        params.putString(QzoneShare.SHARE_TO_QQ_TARGET_URL,targetUrl);//必填
        ArrayList<String> list= new ArrayList<>();
        list .add(Util.getFilePath());
        params.putStringArrayList(QzoneShare.SHARE_TO_QQ_IMAGE_URL,list);
        BaseApplication.mTencent.shareToQzone(this,params,new Basesharelistener());
    }

    /**
     * Logs the QQ and Qzone share outcome only; the user sees no feedback from these callbacks.
     */
    public class Basesharelistener implements IUiListener {
        @Override
        public void onComplete(Object o) {
            Log.v("sly","完成");
        }

        @Override
        public void onError(UiError e) {
            Log.v("onError:","code:" + e.errorCode + ", msg:"
                    + e.errorMessage + ", detail:" + e.errorDetail);
        }

        @Override
        public void onCancel() {
            Log.v("onCancel", "");
        }
    }

}
