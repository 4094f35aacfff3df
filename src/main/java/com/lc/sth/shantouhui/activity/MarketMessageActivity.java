/*
 * Shows a product's marketing text in a WebView and lets the user copy or share it. The page URL
 * is built once from the fixed base and the product_id extra. The copy button fetches the same URL
 * again with Jsoup on a worker thread, puts the body text on the clipboard and reports the result
 * in a toast on the UI thread. The title's right image opens a bottom share popup whose four
 * buttons send a product link to WeChat chat, WeChat Moments, QQ or Qzone and then close it.
 * WeChat shares go through shareUrl and share to BaseApplication.api; QQ shares go through
 * BaseApplication.mTencent with Basesharelistener receiving the result.
 */
package com.lc.sth.shantouhui.activity;

import android.annotation.TargetApi;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.os.Looper;
import android.util.Log;
import android.view.ActionMode;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.ValueCallback;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lc.sth.shantouhui.BaseApplication;
import com.lc.sth.shantouhui.R;
import com.lc.sth.shantouhui.utils.Util;
import com.lc.sth.shantouhui.view.CommonPopupWindow;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;
import com.zcx.helper.bound.BoundView;
import com.zcx.helper.util.UtilToast;

import java.io.IOException;
import java.util.ArrayList;

import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.select.Elements;

public class MarketMessageActivity extends BaseActivity implements CommonPopupWindow.ViewInterface {
    @BoundView(R.id.web)
    private WebView web;
    @BoundView(R.id.ll_copy)
    private LinearLayout ll_copy;
    private String URL = "http://app-server.example/index.php/api/Product/marketingSms";
    private String product_id;
    private String url;
    private CommonPopupWindow popupWindow;
    private Bitmap bitmap;
    private ActionMode mActionMode=null;
    MenuItem.OnMenuItemClickListener handler;

    @Override
    public void initViews() {
        initContenViewAndBack(R.layout.activity_market_message, R.string.market_message);
        viewTitle.setRightImg(R.mipmap.fx);
        // Decoded once here; only the Moments share attaches it as the thumbnail.
        bitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.logo_share);
        product_id = getIntent().getStringExtra("product_id");
        // JavaScript is turned on before loadUrl so the page's scripts run on the first load;
        // webText also calls a function on the page.
        web.getSettings().setJavaScriptEnabled(true);
        // Example: product_id "7" gives URL followed by "?id=7"; a missing extra gives "?id=null".
        url = URL + "?id=" + product_id;
        web.loadUrl(url);
    }

    @Override
    public void initEvent() {
        viewTitle.getRightImg().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showAll();
            }
        });
        ll_copy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The fetch runs off the main thread because Android rejects network calls made on
                // the UI thread.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            Looper.prepare();
                            Document doc = Jsoup.connect(url).get();
                            // select.text() joins the visible text of the body without markup, and
                            // that text is what gets copied.
                            Elements select = doc.select("body");
                            Log.i("mytag:::", doc.toString());
                            Log.i("mytag:::", select.text());
                            ClipboardManager cm = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                            // 将文本内容放到系统剪贴板里。
                            ClipData text = ClipData.newPlainText("text", select.text());
                            cm.setPrimaryClip(text);
                            // The toast is posted back to the UI thread rather than shown from
                            // this worker.
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    UtilToast.show("复制成功");
                                }
                            });
                            // Nothing is posted to this thread's looper, so it is ended here and the
                            // thread finishes instead of waiting in Looper.loop() forever.
                            Looper.myLooper().quit();
                        } catch (IOException e) {
                            e.printStackTrace();
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    UtilToast.show("复制失败");
                                }
                            });
                        }
                    }
                }).start();
            }
        });
    }

    public void showAll() {
        // A new popup is built only when none exists or the last one is closed, so repeated taps
        // do not stack popups.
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


    @TargetApi(Build.VERSION_CODES.KITKAT)
    private void webText() {
        // evaluateJavascript needs API 19, hence the TargetApi annotation. The value arrives
        // JSON-encoded, so a returned string keeps its quotes.
        web.evaluateJavascript("getValue()", new ValueCallback<String>() {
            @Override
            public void onReceiveValue(String value) {
                Log.e(TAG, "youclickvalue=" + value);
                Toast.makeText(MarketMessageActivity.this, "你要分享的文案是：" + value, Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void getChildView(View view, int layoutResId) {
        LinearLayout share_weixin_person = (LinearLayout) view.findViewById(R.id.share_weixin_person);
        LinearLayout share_weixin_friend = (LinearLayout) view.findViewById(R.id.share_weixin_friend);
        LinearLayout share_qq_friend = (LinearLayout) view.findViewById(R.id.share_qq_friend);
        LinearLayout share_qq_zone = (LinearLayout) view.findViewById(R.id.share_qq_zone);
        TextView cancelshare = (TextView) view.findViewById(R.id.cancelshare);
        //微信好友
        share_weixin_person.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // No thumbnail is passed for chat shares, so share leaves thumbData unset.
                shareUrl("http://app-server.example/index.php/api/Share/marketingSms?id=" + product_id, "营销短信的标题", null, "描述", SendMessageToWX.Req.WXSceneSession);
                popupWindow.dismiss();
            }
        });
        //微信朋友圈
        share_weixin_friend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareUrl("http://app-server.example/index.php/api/Share/marketingSms?id=" + product_id, "营销短信的标题", bitmap, "描述", SendMessageToWX.Req.WXSceneTimeline);
                popupWindow.dismiss();
            }
        });
        //QQ
        share_qq_friend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareQQ("http://app-server.example/index.php/api/Share/marketingSms?id=" + product_id, "营销短信的标题", "描述");
                popupWindow.dismiss();
            }
        });

        //QQ空间
        share_qq_zone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                shareToQzone("http://app-server.example/index.php/api/Share/marketingSms?id=" + product_id,  "营销短信的标题", "描述");
                popupWindow.dismiss();
            }
        });

        // 取消分享
        cancelshare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();

            }
        });
    }

    /**
     * Wraps the link in a web page object and returns whether the WeChat API accepted the request,
     * not whether the user finished sharing.
     */
    public boolean shareUrl(String url, String title, Bitmap thumb, String description, int scene) {
        WXWebpageObject webPage = new WXWebpageObject();
        webPage.webpageUrl = url;
        return share(webPage, title, thumb, description, scene);
    }

    private boolean share(WXMediaMessage.IMediaObject mediaObject, String title, Bitmap thumb, String description,
                          int scene) {
        WXMediaMessage msg = new WXMediaMessage(mediaObject);
        // A null title, description or thumb leaves the message's own default for that field in
        // place.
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
        // The current time in milliseconds serves as this request's transaction id.
        req.transaction = String.valueOf(System.currentTimeMillis());
        req.message = msg;
        req.scene = scene;
        return BaseApplication.api.sendReq(req);
    }

    public void shareQQ(String url, String title, String summery) {
        Bundle bundle = new Bundle();
        bundle.putInt("req_type", 1);// 类型是图文
        bundle.putString("targetUrl", url);
        bundle.putString("title", title);
        // The image comes from Util.getFilePath(); the Qzone share uses the same value.
        bundle.putString("imageUrl", Util.getFilePath());
        bundle.putString("summary", summery);
        bundle.putInt("cflag", 2);
        BaseApplication.mTencent.shareToQQ(this, bundle, new Basesharelistener());
    }

    private void shareToQzone(String url, String title, String summery) {
        Bundle params = new Bundle();
        params.putString("title", title);
        params.putString("summary", summery);
        params.putString("targetUrl", url);
        ArrayList<String> list = new ArrayList<String>();
        list.add(Util.getFilePath());
        // Qzone takes its images as a list under the same key, here with one entry.
        params.putStringArrayList("imageUrl", list);
        BaseApplication.mTencent.shareToQzone(this, params, new Basesharelistener());
    }

    /**
     * Only logs the outcome of QQ and Qzone shares; nothing is shown to the user.
     */
    public class Basesharelistener implements IUiListener {
        @Override
        public void onComplete(Object o) {
            // 在这处理分享成功的回调
            Log.v("sly", "完成");
        }

        @Override
        public void onError(UiError e) {
            // 在这处理分享错误的回调
            Log.v("onError:", "code:" + e.errorCode + ", msg:"
                    + e.errorMessage + ", detail:" + e.errorDetail);
        }

        @Override
        public void onCancel() {
            // 在这处理取消的回调
            Log.v("onCancel", "");
        }

    }

}
