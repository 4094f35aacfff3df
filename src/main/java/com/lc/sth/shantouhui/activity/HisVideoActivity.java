/*
 * Lists a planner's videos in a paged pull-to-refresh list, lets the user share the planner's page
 * to WeChat or QQ, and lets the user choose this planner. initData reads planner_id from the
 * intent and starts the first page request. The postPlannerVideo callback stores the returned page
 * metadata in pageData, which onLoadMore then uses to decide whether another page exists. The
 * title's right icon opens a bottom share popup whose buttons are wired in getChildView, and every
 * share builds its URL from planner_id. The choice button posts the selection and, on success,
 * moves to the adviser screen and closes the planner screens behind it.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.lc.sth.shantouhui.BaseApplication;
import com.lc.sth.shantouhui.R;
import com.lc.sth.shantouhui.adapter.PlannerVideoAdapter;
import com.lc.sth.shantouhui.conn.PostPlannerChoice;
import com.lc.sth.shantouhui.conn.PostPlannerVideo;
import com.lc.sth.shantouhui.request.PlannerChoiceBody;
import com.lc.sth.shantouhui.request.PlannerVideoBody;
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
import java.util.List;

public class HisVideoActivity extends BaseActivity implements CommonPopupWindow.ViewInterface {
    @BoundView(R.id.xRecycler)
    private XRecyclerView xRecyclerView;
    /**
     * Taken from the "planner_id" intent extra; it is -1 when the extra is absent, and then "-1"
     * is sent as the id in every request and share URL.
     */
    private int planner_id;
    private PlannerVideoAdapter adapter;
    /**
     * Metadata of the most recently loaded page (total, current page, page size and items);
     * replaced on every successful list response, refreshes included.
     */
    private PlannerVideoBody.DataBeanX pageData;
    /**
     * Decoded once in initViews and reused as the thumbnail for the WeChat timeline share.
     */
    private Bitmap bitmap;
    /**
     * Kept so that showAll can tell whether a popup is already on screen and so that each share
     * button can dismiss it.
     */
    private CommonPopupWindow popupWindow;
    @BoundView(isClick = true, value = R.id.bt_choice)
    private Button bt_choice;

    @Override
    public void initViews() {
        initContenViewAndBack(R.layout.activity_his_video, R.string.his_video);
        viewTitle.setRightImg(R.mipmap.fx);
        // Decoding here rather than on each tap means the same Bitmap object is handed to share()
        // every time.
        bitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.logo_share);
    }

    @Override
    public void initData() {
        planner_id = getIntent().getIntExtra("planner_id", -1);
        postPlannerVideo.id = planner_id + "";
        postPlannerVideo.page = "1";
        postPlannerVideo.execute();
        adapter = new PlannerVideoAdapter(this);
        xRecyclerView.setLayoutManager(adapter.verticalLayoutManager(this));
        xRecyclerView.setAdapter(adapter);
        xRecyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                // A refresh always asks for page 1 again, through the same execute() call used on
                // the first load.
                postPlannerVideo.id = planner_id + "";
                postPlannerVideo.page = "1";
                postPlannerVideo.execute();
            }

            @Override
            public void onLoadMore() {
                // pageData is only set once the first page request succeeds; until then there is
                // nothing to page.
                if (pageData != null && pageData.getData() != null && pageData.getTotal() > pageData.getCurrent_page() * pageData.getPer_page()) {
                    // Reached only when total exceeds current_page × per_page: with total 25 and
                    // per_page 10, page 2 gives 25 > 20 and page 3 is requested; on page 3, 25 >
                    // 30 fails and the else branch ends loading.
                    postPlannerVideo.id = planner_id + "";
                    postPlannerVideo.page = pageData.getCurrent_page() + 1 + "";
                    // execute(1) passes type 1, which onSuccess treats as a later page and appends
                    // with addList instead of replacing the list.
                    postPlannerVideo.execute(1);
                } else {
                    // Both indicators are cleared here because no request, and so no onEnd
                    // callback, follows to clear them.
                    xRecyclerView.loadMoreComplete();
                    xRecyclerView.refreshComplete();
                }
            }
        });
    }

    @Override
    public void initEvent() {
        viewTitle.getRightImg().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showAll();
            }
        });
        bt_choice.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The current user's id and this planner's id are posted together;
                // postPlannerChoice below handles the reply.
                postPlannerChoice.user_id = BaseApplication.BasePreferences.getUid();
                postPlannerChoice.id = planner_id + "";
                postPlannerChoice.execute();
            }
        });
    }

    public void showAll() {
        // A new popup is built only when none exists or the previous one has been dismissed, so
        // repeated taps on the share icon do not stack popups.
        if (popupWindow == null || !popupWindow.isShowing()) {
            popupWindow = new CommonPopupWindow.Builder(this)
                    .setView(R.layout.popupwindow_share)
                    .setWidthAndHeight(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                    .setBackGroundLevel(0.5f)
                    .setAnimationStyle(R.style.AnimUp)
                    .setViewOnclickListener(this)
                    .create();
            // Anchored to the activity's content root at the bottom edge, with no offset.
            popupWindow.showAtLocation(findViewById(android.R.id.content), Gravity.BOTTOM, 0, 0);
        }
    }

    /**
     * Callback from CommonPopupWindow with the inflated share layout; every handler dismisses
     * popupWindow after acting, so it relies on showAll having assigned that field first.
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
            public void onClick(View view) {
                // The chat-session share passes a null thumbnail, so share() leaves thumbData
                // unset; only the timeline share below passes bitmap.
                shareUrl("http://app.example/index.php/api/share/myPlanner?id=" + planner_id, "理财师详情的分享", null, "描述", SendMessageToWX.Req.WXSceneSession);
                popupWindow.dismiss();
            }
        });
        share_weixin_friend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Uses the same URL and text as the chat share, but adds the logo bitmap as
                // thumbnail and targets the timeline scene.
                shareUrl("http://app.example/index.php/api/share/myPlanner?id=" + planner_id, "理财师详情的分享", bitmap, "描述", SendMessageToWX.Req.WXSceneTimeline);
                popupWindow.dismiss();
            }
        });
        share_qq_friend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The QQ and Qzone shares take an image file path from Util.getFilePath() instead
                // of a Bitmap.
                shareQQ("http://app.example/index.php/api/share/myPlanner?id=" + planner_id, "理财师详情的分享", "描述");
                popupWindow.dismiss();
            }
        });
        share_qq_zone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                shareToQzone("http://app.example/index.php/api/share/myPlanner?id=" + planner_id, "理财师详情的分享", "描述");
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
     * 向微信发起分享网址的请求
     */
    public boolean shareUrl(String url, String title, Bitmap defaultImage, String description, int scene) {
        // Wraps the URL in a webpage media object; share() then adds the title, description and
        // thumbnail around it.
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = url;

        // Returns whatever sendReq reports, that is, whether the request was handed to the WeChat
        // API.
        return share(webpage, title, defaultImage, description, scene);
    }

    /**
     * 分享的核心方法
     * mediaObject 分享的媒体对象 例如：网址  视频  音乐 图片等 非实体对象
     * Title是标题
     * Thumb是缩略图
     * Description是描述
     * scene是场景    0是聊天界面    1是朋友圈
     */
    private boolean share(WXMediaMessage.IMediaObject mediaObject, String title, Bitmap thumb, String description, int scene) {

        // A null title, description or thumb leaves that field of the message untouched instead of
        // writing null into it.
        WXMediaMessage msg = new WXMediaMessage(mediaObject);
        if (title != null) {
            msg.title = title;
        }
        if (description != null) {
            msg.description = description;
        }
        if (thumb != null) {
            // The message carries the thumbnail as bytes, so the Bitmap is converted with
            // Util.bitmap2Bytes.
            msg.thumbData = Util.bitmap2Bytes(thumb, 32);
        }

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = String.valueOf(System.currentTimeMillis());//transaction是分享的标识

        req.message = msg;
        req.scene = scene;
        // Sent through the application-wide WeChat API instance held in BaseApplication.api.
        return BaseApplication.api.sendReq(req);
    }

    public void shareQQ(String url, String title, String summery) {
        Bundle bundle = new Bundle();
        // These keys are the parameter names that the QQ SDK's shareToQQ reads; imageUrl here is a
        // local file path.
        bundle.putInt("req_type", 1);
        bundle.putString("targetUrl", url);
        bundle.putString("title", title);
        bundle.putString("imageUrl", Util.getFilePath());
        bundle.putString("summary", summery);
        bundle.putInt("cflag", 2);
        BaseApplication.mTencent.shareToQQ(this, bundle, new Basesharelistener());
    }


    /**
     * 分享到qq的监听设置
     */
    public class Basesharelistener implements IUiListener {

        /**
         * All three callbacks only log the outcome; nothing on screen changes after a QQ or Qzone
         * share.
         */
        @Override
        public void onComplete(Object response) {

            Log.v("sly","完成");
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

    private void shareToQzone(String url, String title, String summary) {
        Bundle params = new Bundle();
        params.putString("title", title);//分享的标题。
        params.putString("summary", summary);//分享的消息摘要。
        params.putString("targetUrl", url);
        // Qzone takes its images as a list, so the single image path is wrapped in an ArrayList.
        ArrayList<String> imageUrls = new ArrayList<String>();
        imageUrls.add(Util.getFilePath());
        params.putStringArrayList("imageUrl", imageUrls);//分享的图片。
        BaseApplication.mTencent.shareToQzone(this, params, new Basesharelistener());
    }

    /**
     * Handles first-page, refresh and load-more responses alike; the type argument tells them
     * apart.
     */
    public PostPlannerVideo postPlannerVideo = new PostPlannerVideo(new AsyCallBack<PlannerVideoBody>() {
        @Override
        public void onSuccess(String toast, int type, PlannerVideoBody plannerVideoBody) throws Exception {
            // pageData is updated before the list so that the next onLoadMore checks against the
            // page just received.
            pageData = plannerVideoBody.getData();
            if (type == 0) {
                adapter.setList(pageData.getData());
            } else {
                adapter.addList(pageData.getData());
            }
        }

        @Override
        public void onEnd(String toast, int type, Object t) throws Exception {
            // Both indicators are stopped here, when the request ends, rather than in onSuccess.
            xRecyclerView.loadMoreComplete();
            xRecyclerView.refreshComplete();
        }
    });

    /**
     * Response to the choose-planner request; a non-null data payload is treated as success.
     */
    public PostPlannerChoice postPlannerChoice = new PostPlannerChoice(new AsyCallBack<PlannerChoiceBody>() {
        @Override
        public void onSuccess(String toast, int type, PlannerChoiceBody plannerChoiceBody) throws Exception {
            if (plannerChoiceBody.getData()!=null) {
                Intent intent=new Intent(HisVideoActivity.this,MyAdviserActivity.class);
                // The returned planner data goes to MyAdviserActivity as the "planner_info" extra.
                intent.putExtra("planner_info",plannerChoiceBody.getData());
                startActivity(intent);
                // After finishing itself, this screen asks BaseApplication to finish
                // MyPlanerActivity and PlanerDetailedActivity as well.
                finish();
                BaseApplication.INSTANCE.finishActivity(MyPlanerActivity.class);
                BaseApplication.INSTANCE.finishActivity(PlanerDetailedActivity.class);
            }else {
                // Without data, the server's message is shown and the user stays on this screen.
                UtilToast.show(toast);
            }
        }
    });

}
