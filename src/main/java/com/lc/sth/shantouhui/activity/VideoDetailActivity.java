/*
 * Shows one video's detail screen. initData reads the video id and an optional download task key
 * from the launching intent and requests the detail record. PostVideoDetail's callback then fills
 * the text views, the product card, and the collect and praise icons; it also builds the download
 * model and points the player at a finished local file or the remote URL. Taps go through onClick
 * to reusable request objects whose callbacks update shared fields such as isCollect; praise and
 * comment success reload the detail. A Handler polls the player's bottom progress bar each second
 * to post a view record and, at 100, the viewing task. The share and comment popups share one
 * popupWindow field.
 */
package com.lc.sth.shantouhui.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.jzvd.JZVideoPlayer;
import cn.jzvd.JZVideoPlayerStandard;

import com.bumptech.glide.Glide;
import com.lc.sth.shantouhui.BaseApplication;
import com.lc.sth.shantouhui.R;
import com.lc.sth.shantouhui.adapter.VideoCommentAdapter;
import com.lc.sth.shantouhui.conn.Conn;
import com.lc.sth.shantouhui.conn.PostCollectDel;
import com.lc.sth.shantouhui.conn.PostCollection;
import com.lc.sth.shantouhui.conn.PostTask;
import com.lc.sth.shantouhui.conn.PostVideoComment;
import com.lc.sth.shantouhui.conn.PostVideoDetail;
import com.lc.sth.shantouhui.conn.PostVideoPraise;
import com.lc.sth.shantouhui.conn.PostVideoRecordsAdd;
import com.lc.sth.shantouhui.dialog.PhoneDialog;
import com.lc.sth.shantouhui.manager.LogDownloadListener;
import com.lc.sth.shantouhui.model.TaskInfo;
import com.lc.sth.shantouhui.model.VideoTasksModel;
import com.lc.sth.shantouhui.request.VideoDetailBody;
import com.lc.sth.shantouhui.utils.DoubleUtil;
import com.lc.sth.shantouhui.utils.Util;
import com.lc.sth.shantouhui.view.CommonPopupWindow;
import com.lc.sth.shantouhui.view.MyXrecyclerView;
import com.lc.sth.shantouhui.view.RoundProgressBar;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.db.DownloadManager;
import com.lzy.okgo.model.Progress;
import com.lzy.okgo.request.GetRequest;
import com.lzy.okserver.OkDownload;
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

import java.io.File;
import java.math.BigDecimal;
import java.util.ArrayList;

import permissions.dispatcher.NeedsPermission;
import permissions.dispatcher.RuntimePermissions;

/**
 * The PermissionsDispatcher annotation processor generates
 * VideoDetailActivityPermissionsDispatcher from this class, which initData and
 * onRequestPermissionsResult call.
 */
@RuntimePermissions
public class VideoDetailActivity extends BaseActivity implements View.OnClickListener, CommonPopupWindow.ViewInterface {

    /**
     * Fields annotated with BoundView are looked up by view id; onClick switches on the ids of the
     * isClick ones.
     */
    @BoundView(isClick = true, value = R.id.player)
    private JZVideoPlayerStandard player;
    /**
     * Not bound from the activity layout: getChildView assigns it when the comment popup is built,
     * so it is null until the comment popup has been opened once.
     */
    private EditText et_comment;

    @BoundView(R.id.xRecycler)
    private MyXrecyclerView xRecyclerView;

    @BoundView(R.id.tv_video_title)
    private TextView tv_video_title;
    @BoundView(R.id.text_date)
    private TextView text_date;
    @BoundView(R.id.eye_text)
    private TextView eye_text;

    @BoundView(R.id.tv_info)
    private TextView tv_Video_info;
    @BoundView(R.id.collect_text)
    private TextView collectText;

    @BoundView(R.id.message_text)
    private TextView message_text;
    @BoundView(R.id.zan_img)
    ImageView zan_img;

    @BoundView(R.id.zan_text)
    private TextView zan_text;
    @BoundView(R.id.roundProgress)
    private RoundProgressBar roundProgress;
    @BoundView(R.id.tv_planner_name)
    private TextView tv_planner_name;
    @BoundView(R.id.project_item)
    private ViewGroup porject_item;
    @BoundView(isClick = true, value = R.id.iv_fullscreen)
    private ImageView iv_fullscreen;
    @BoundView(isClick = true, value = R.id.iv_left)
    private ImageView ivleft;

    @BoundView(R.id.tv_name)
    private TextView titleName;

    @BoundView(isClick = true, value = R.id.iv_right)
    private ImageView share;
    @BoundView(isClick = true, value = R.id.consult_book)
    private TextView book;

    @BoundView(isClick = true, value = R.id.my_collection)
    private ImageView collection;

    @BoundView(isClick = true, value = R.id.my_share)
    private ImageView share_img;
    @BoundView(R.id.rl_collection)
    private ImageView rl_collection;

    @BoundView(R.id.rl_bottom_view)
    private RelativeLayout rl_bottom_view;

    @BoundView(R.id.rl_send_view)
    private RelativeLayout rl_send_view;
    @BoundView(R.id.ll_root)
    private LinearLayout ll_root;

    @BoundView(isClick = true, value = R.id.tv_sendComment)
    private TextView tv_sendComment;

    @BoundView(R.id.scrollView)
    private ScrollView scrollView;

    @BoundView(R.id.rl_sendComment)
    private RelativeLayout rl_sendComment;
    @BoundView(isClick = true, value = R.id.ll_issue)
    private LinearLayout ll_issue;

    @BoundView(isClick = true, value = R.id.ll_message)
    private LinearLayout ll_message;

    @BoundView(isClick = true, value = R.id.ll_collection)
    private LinearLayout ll_collection;
    @BoundView(isClick = true, value = R.id.ll_pj)
    private LinearLayout ll_pj;
    @BoundView(isClick = true, value = R.id.ll_zan)
    private LinearLayout ll_zan;
    @BoundView(isClick = true, value = R.id.ll_download)
    private LinearLayout ll_download;

    @BoundView(R.id.tv_accumulated_net)
    private TextView tv_accumulated_net;

    @BoundView(R.id.tv_surplus_quota)
    private TextView tv_surplus_quota;

    @BoundView(R.id.tv_typeName)
    private TextView tv_typeName;

    @BoundView(R.id.tv_timeLimit)
    private TextView tv_timeLimit;

    @BoundView(R.id.tv_maxAndMin)
    private TextView tv_maxAndMin;
    @BoundView(R.id.tv_below_left)
    private TextView tv_below_left;

    /**
     * Taken from the intent, with -1 when the extra is missing, and sent as a string in every
     * request this screen makes.
     */
    private int video_id;
    private CommonPopupWindow popupWindow;
    private VideoCommentAdapter adapter;
    /**
     * Key of a saved download task handed over by the caller; when that task has finished,
     * initData plays its local file before the detail response arrives.
     */
    private String video_task;
    /**
     * Set only when the detail response lists a product; while it is null or empty, the issue and
     * message taps show a toast and return.
     */
    private String product_id;
    /**
     * Gate for the view-record request: true until one succeeds, and set back to true on failure
     * so the next poll tick retries.
     */
    private boolean isFirst = true;
    /**
     * Filled from the detail title, so a share made before the response arrives sends an empty
     * title.
     */
    private String share_title = "";
    private String share_url = "";
    /**
     * OkDownload singleton set in initDownloadManager; tasks in it are looked up by the video URL
     * or by video_task.
     */
    private OkDownload instance;
    /**
     * Built only in the detail callback, so it stays null until the first successful detail
     * response; the download tap checks for that.
     */
    private VideoTasksModel model;
    /**
     * 1 means collected and 2 means not collected, as the icon branches show; with any other value
     * both collect buttons do nothing.
     */
    private int isCollect;
    /**
     * Decoded once in initViews and used only as the thumbnail for the moments share; the chat
     * share passes null.
     */
    private Bitmap bitmap;
    /**
     * 0 (also the default before the detail arrives) sends the consult tap to MyPlanerActivity;
     * any other value opens the phone dialog instead.
     */
    private int planner_id;
    /**
     * Scrolls the page so the top of the comment-send row sits at the top of the scroll view; the
     * ll_pj tap posts it with a 200 ms delay.
     */
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            scrollView.scrollTo(0, rl_sendComment.getTop());
        }
    };

    @Override
    public void initViews() {
        setContentView(R.layout.activity_video_detail);
        // Decoded once here so the share handlers don't decode the logo on every tap.
        bitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.logo_share);
        ivleft.setVisibility(View.VISIBLE);
        titleName.setText("视频详情");
        // Hides the player's top container; setUp, onPause and back press all hide it again so the
        // player title stays out of view.
        player.topContainer.setVisibility(View.INVISIBLE);
    }

    @Override
    public void initData() {
        Intent intent = getIntent();
        // -1 marks a missing extra; the detail request is still sent with that id.
        video_id = intent.getIntExtra("video_id", -1);
        video_task = intent.getStringExtra("video_task");

        loadDetailNet();
        initDownloadManager();
        // Only a finished task gives a local file; its name and icon come from the VideoTasksModel
        // stored as extra1 when the download was queued in onClick.
        if (!TextUtils.isEmpty(video_task) && instance.getTask(video_task).progress.status == Progress.FINISH) {
            player.setUp(instance.getTask(video_task).progress.filePath, JZVideoPlayer.SCREEN_WINDOW_NORMAL, ((VideoTasksModel) instance.getTask(video_task).progress.extra1).name);
            // iconUrl is a relative path, so it is appended to the media host before Glide loads
            // it into the player's thumbnail.
            Glide.with(this).load("http://media.example/" + ((VideoTasksModel) instance.getTask(video_task).progress.extra1).iconUrl).into(player.thumbImageView);
        }
        adapter = new VideoCommentAdapter(this);
        Log.v("sly", "" + player.bottomProgressBar.getProgress());
        // Pull-refresh and load-more are turned off because the full comment list arrives with the
        // detail response and is set through adapter.setList.
        xRecyclerView.setLayoutManager(adapter.verticalLayoutManager(this));
        xRecyclerView.setAdapter(adapter);
        xRecyclerView.setPullRefreshEnabled(false);
        xRecyclerView.setLoadingMoreEnabled(false);

        // Starts the once-per-second progress poll; each later tick is scheduled by the handler
        // itself.
        mHandler.sendMessage(mHandler.obtainMessage(MSG_CHECK_PROGRESS, ""));
        // The generated dispatcher checks external-storage write access, which the download folder
        // on external storage needs, and runs initPermissions once it is granted.
        VideoDetailActivityPermissionsDispatcher.initPermissionsWithCheck(VideoDetailActivity.this);
    }

    private void loadDetailNet() {
        // The same request object is reused, so its fields are overwritten on each call; praise
        // and comment success call this again to refresh every counter.
        postVideoDetail.id = video_id + "";
        postVideoDetail.user_id = BaseApplication.BasePreferences.getUid();
        postVideoDetail.execute();
    }

    @Override
    public void initEvent() {
    }


    /**
     * Dials the planner's stored phone number when CALL_PHONE is already granted, otherwise asks
     * for it with request code 100.
     */
    private void checkPermission() {
        String[] permission = {Manifest.permission.CALL_PHONE};
        if (AndPermission.hasPermission(this, permission)) {
            dialPhoneNumber(BaseApplication.BasePreferences.getPlannerPhone());
        } else {
            AndPermission.with(this).requestCode(100)
                    .permission(permission).send();
        }
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {

            case R.id.iv_left://左上角返回
                finish();
                break;
            case R.id.ll_collection:
                // The state changes only in the request callbacks, so a second tap before the
                // reply arrives sends the same request again.
                if (isCollect == 2) {
                    postCollection.status = "1";
                    postCollection.user_id = BaseApplication.BasePreferences.getUid();
                    //课程id
                    postCollection.collection_id = video_id + "";
                    postCollection.execute();
                } else if (isCollect == 1) {
                    postCollectDel.status = "1";
                    postCollectDel.user_id = BaseApplication.BasePreferences.getUid();
                    //课程id
                    postCollectDel.collection_id = video_id + "";
                    postCollectDel.execute();
                }
                break;
            case R.id.ll_issue:
                // product_id comes from the first product in the detail response, so a video
                // without products refuses this tap.
                if (TextUtils.isEmpty(product_id)) {
                    UtilToast.show("暂无产品往期数据");
                    return;
                }
                Intent Issintent = new Intent();
                Issintent.putExtra("product_id", product_id);

                startVerifyActivity(IssueActivity.class, Issintent);
                break;
            case R.id.ll_message:
                if (TextUtils.isEmpty(product_id)) {
                    UtilToast.show("暂无营销短信数据");
                    return;
                }
                Intent messageintent = new Intent();
                messageintent.putExtra("product_id", product_id);
                startVerifyActivity(MarketMessageActivity.class, messageintent);
                break;

                //  咨询主讲人
            case R.id.consult_book:

                // A planner id of 0 means no presenter, so the tap opens the planner screen;
                // otherwise the phone dialog offers a call.
                if (planner_id == 0) {//咨询秘书
                    startVerifyActivity(MyPlanerActivity.class);
                } else {//咨询主讲人
                    PhoneDialog phoneDialog = new PhoneDialog(this) {
                        @Override
                        protected void onTrue() {
                            UtilApp.call(BaseApplication.BasePreferences.getPlannerPhone());
                        }

                        @Override
                        protected void onCancle() {
                            this.dismiss();
                        }
                    };
                    phoneDialog.show();
                    phoneDialog.setText_phone(BaseApplication.BasePreferences.getPlannerPhone());
                }
                break;
            case R.id.iv_fullscreen:
                // player.urlMap stays null until setUp has given the player a source, so
                // fullscreen is refused before the detail or a local file has loaded.
                if (player.urlMap == null) {
                    UtilToast.show("播放地址无效");
                    return;
                } else {
                    player.onEvent(7);
                    player.startVideo();
                    // The player switches to its fullscreen window first, then the activity is
                    // forced to landscape to match.
                    player.startWindowFullscreen();
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                }
                break;

            case R.id.ll_pj:

                // A Handler created here on the main thread runs the scroll after 200 ms.
                new Handler().postDelayed(runnable, 200);
                break;
            case R.id.ll_zan:
                // On a success code the callback shows the liked icon and reloads the detail for
                // the new count; any failure is reported as already liked.
                postVideoPraise.user_id = BaseApplication.BasePreferences.getUid();
                postVideoPraise.id = video_id + "";
                postVideoPraise.execute();
                break;
            case R.id.ll_download:
                // The video URL is the download task key, so a second tap on the same video is
                // refused while a task with that key exists. model is built only in the detail
                // response, so a tap before it has arrived (or after it failed) is refused.
                if (model == null) {
                    UtilToast.show("播放地址无效");
                    return;
                }
                if (instance.getTask(model.url) != null) {
                    UtilToast.show("已在下载队列");
                    return;
                }
                UtilToast.show("开始下载");
                GetRequest<File> request = OkGo.get(model.url);
                // The task is stored with the model as extra1 and saved to the download database,
                // so initData and the detail callback can find it by key on later visits.
                OkDownload.request(model.url, request)
                        .priority(model.priority)
                        .extra1(model)
                        .save()
                        .register(new LogDownloadListener())
                        .start();
                break;
            //发送评论
            case R.id.tv_sendComment:
                // This tap only opens the comment popup and hides the bottom bar; sending happens
                // through the popup's own button.
                showAll(null);
                closeKey();
                break;
            //收藏
            case R.id.my_collection:
                if (isCollect == 2) {
                    postCollection.status = "1";
                    postCollection.user_id = BaseApplication.BasePreferences.getUid();
                    //课程id
                    postCollection.collection_id = video_id + "";
                    postCollection.execute();
                } else if (isCollect == 1) {
                    postCollectDel.status = "1";
                    postCollectDel.user_id = BaseApplication.BasePreferences.getUid();
                    //课程id
                    postCollectDel.collection_id = video_id + "";
                    postCollectDel.execute();
                }
                break;
            //分享
            case R.id.my_share:
                // Opens the share sheet; if the comment or share popup is already showing, the tap
                // does nothing.
                showAll();
                break;
        }
    }


    private void dialPhoneNumber(String phoneNumber) {
        UtilApp.call(phoneNumber);
    }

    private void initDownloadManager() {
        // Downloads go to a sthVideo folder on external storage, with at most three running at
        // once.
        instance = OkDownload.getInstance();
        //设置下载文件夹
        instance.setFolder(Environment.getExternalStorageDirectory().getAbsolutePath() + "/sthVideo/");
        //设置下载线程数
        instance.getThreadPool().setCorePoolSize(3);
        // restore rebuilds tasks from the download database, so getTask also finds downloads from
        // earlier sessions.
        OkDownload.restore(DownloadManager.getInstance().getAll());

    }


    @Override
    public void onBackPressed() {
        if (player.urlMap != null) {
            // backPress returns true when the player took the back press itself, such as leaving
            // fullscreen, so the activity stays open.
            if (player.urlMap != null && JZVideoPlayer.backPress()) {
                return;
            }
        }
        player.topContainer.setVisibility(View.INVISIBLE);
        super.onBackPressed();


    }

    @Override
    protected void onPause() {
        super.onPause();
        // Stops playback when the screen leaves the foreground; the progress poll keeps running,
        // as noted in onDestroy.
        JZVideoPlayer.releaseAllVideos();
        player.topContainer.setVisibility(View.INVISIBLE);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Ends the once-per-second progress poll, which otherwise outlives the screen.
        mHandler.removeMessages(MSG_CHECK_PROGRESS);
    }

    private void closeKey() {
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        // toggleSoftInput flips the keyboard state rather than forcing it hidden; it runs after
        // the comment popup opens and again when the popup is dismissed.
        imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
    }

    /**
     * Share popup: getChildView receives the share layout and wires its four targets and the
     * cancel button.
     */
    public void showAll() {
        if (popupWindow == null || !popupWindow.isShowing()) {
            popupWindow = new CommonPopupWindow.Builder(this)
                    .setView(R.layout.popupwindow_share)
                    .setWidthAndHeight(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
// 设置背景透明度
                    .setBackGroundLevel(0.5f)
// 设置进出动画
                    .setAnimationStyle(R.style.AnimUp)
                    .setViewOnclickListener(this)
                    .create();
            popupWindow.showAtLocation(findViewById(android.R.id.content), Gravity.BOTTOM, 0, 0);
        }

    }

    /**
     * Comment popup; the bottom bar is hidden while it shows, and the dismiss listener brings the
     * bar back and toggles the keyboard.
     */
    public void showAll(View v) {
        rl_bottom_view.setVisibility(View.GONE);
        if (popupWindow == null || !popupWindow.isShowing()) {
            popupWindow = new CommonPopupWindow.Builder(this)
                    .setView(R.layout.popupwindow_comment)
                    .setWidthAndHeight(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                    .setViewOnclickListener(this)
                    .create();
            popupWindow.showAtLocation(findViewById(android.R.id.content), Gravity.BOTTOM, 0, 0);
            popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    rl_bottom_view.setVisibility(View.VISIBLE);
                    closeKey();
                }
            });
        }

    }

    @Override
    public void getChildView(View view, int layoutResId) {
        switch (layoutResId) {
            case R.layout.popupwindow_comment:
                Button bt_send = view.findViewById(R.id.bt_send);
                // Assigned here so the send handler and postVideoComment's success callback can
                // read and clear the same field.
                et_comment = view.findViewById(R.id.et_comment);
                bt_send.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Blank input gives a toast and sends nothing.
                        if (TextUtils.isEmpty(Util.getStringText(et_comment))) {
                            UtilToast.show("发送内容不能为空");
                        } else {
                            postVideoComment.user_id = BaseApplication.BasePreferences.getUid();
                            postVideoComment.id = video_id + "";
                            postVideoComment.content = Util.getStringText(et_comment);
                            // On success the callback clears the box, reloads the detail so the
                            // new comment appears, and dismisses the popup.
                            postVideoComment.execute();
                        }
                    }
                });
                break;
            case R.layout.popupwindow_share:
                LinearLayout share_weixin_person = view.findViewById(R.id.share_weixin_person);
                LinearLayout share_weixin_friend = view.findViewById(R.id.share_weixin_friend);
                LinearLayout share_qq_friend = view.findViewById(R.id.share_qq_friend);
                LinearLayout share_qq_zone = view.findViewById(R.id.share_qq_zone);
                TextView cancelshare = view.findViewById(R.id.cancelshare);
                share_weixin_person.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // WeChat chat share of the share page for this video_id, with no
                        // thumbnail.
                        shareUrl("http://media.example/index.php/api/share/video?id=" + video_id, share_title, null, "学习海量金融知识，了解最新金融资讯。", SendMessageToWX.Req.WXSceneSession);
                        popupWindow.dismiss();
                    }
                });
                share_weixin_friend.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // WeChat moments share; it is the only target given the logo bitmap as a
                        // thumbnail.
                        shareUrl("http://media.example/index.php/api/share/video?id=" + video_id, share_title, bitmap, "学习海量金融知识，了解最新金融资讯。", SendMessageToWX.Req.WXSceneTimeline);
                        popupWindow.dismiss();
                    }
                });

                share_qq_friend.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // QQ friend share of the same page; its image comes from Util.getFilePath
                        // rather than the bitmap.
                        shareQQ("http://media.example/index.php/api/share/video?id=" + video_id, share_title, "学习海量金融知识，了解最新金融资讯。");
                        popupWindow.dismiss();
                    }
                });
                share_qq_zone.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Qzone share of the same page; after any share target is tapped, the
                        // popup is dismissed.
                        shareToQzone("http://media.example/index.php/api/share/video?id=" + video_id, share_title, "学习海量金融知识，了解最新金融资讯。");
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
        }

    }

    /**
     * Left empty: the generated dispatcher calls it only once write access is granted, and the
     * screen needs nothing more here.
     */
    @NeedsPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
    public void initPermissions() {

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Hands the result to the generated dispatcher so initPermissions runs after the user
        // grants access.
        VideoDetailActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    /**
     * Wraps the link in a WeChat webpage object and returns whether the SDK accepted the request.
     */
    public boolean shareUrl(String url, String title, Bitmap thumb, String description, int scene) {
        WXWebpageObject webPage = new WXWebpageObject();
        webPage.webpageUrl = url;
        return share(webPage, title, thumb, description, scene);
    }

    /**
     * Null title, description or thumbnail are left unset. The thumbnail is turned into bytes
     * through Util.bitmap2Bytes. The current time in milliseconds serves as the transaction id,
     * which ties the SDK's reply to this request.
     */
    private boolean share(WXMediaMessage.IMediaObject mediaObject, String title, Bitmap thumb, String description, int scene) {
        WXMediaMessage msg = new WXMediaMessage(mediaObject);
        if (title != null)
            msg.title = title;
        if (description != null)
            msg.description = description;
        if (thumb != null)
            msg.thumbData = Util.bitmap2Bytes(thumb, 32);
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = String.valueOf(System.currentTimeMillis());
        req.message = msg;
        req.scene = scene;
        return BaseApplication.api.sendReq(req);
    }

    public void shareQQ(String url, String title, String summery) {

        final Bundle bundle = new Bundle();
        // Default QQ share type: a link card with title, summary and image.
        bundle.putInt(QQShare.SHARE_TO_QQ_KEY_TYPE, QQShare.SHARE_TO_QQ_TYPE_DEFAULT);
        bundle.putString(QQShare.SHARE_TO_QQ_TARGET_URL, url);
        bundle.putString(QQShare.SHARE_TO_QQ_TITLE, title);
        bundle.putString(QQShare.SHARE_TO_QQ_IMAGE_URL, Util.getFilePath());
        bundle.putString(QQShare.SHARE_TO_QQ_SUMMARY, summery);
        // Hides the Qzone option inside QQ's share dialog, because the share sheet offers Qzone as
        // its own target.
        bundle.putInt(QQShare.SHARE_TO_QQ_EXT_INT, QQShare.SHARE_TO_QQ_FLAG_QZONE_ITEM_HIDE);
        BaseApplication.mTencent.shareToQQ(this, bundle, new VideoDetailActivity.Basesharelistener());
    }

    /**
     * @param titleUrl 被分享的url。
     */
    private void shareToQzone(String titleUrl, String title, String summery) {
        final Bundle params = new Bundle();
        params.putString(QzoneShare.SHARE_TO_QQ_TITLE, title);
        params.putString(QzoneShare.SHARE_TO_QQ_SUMMARY, summery);
        params.putString(QzoneShare.SHARE_TO_QQ_TARGET_URL, titleUrl);
        // Qzone takes a list of image paths, here holding the single file from Util.getFilePath.
        ArrayList<String> list = new ArrayList();
        list.add(Util.getFilePath());
        params.putStringArrayList(QzoneShare.SHARE_TO_QQ_IMAGE_URL, list);//图片地址列表
        BaseApplication.mTencent.shareToQzone(this, params, new VideoDetailActivity.Basesharelistener());
    }

    /**
     * Used by both QQ and Qzone shares; it only logs completion, errors and cancel.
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

    /**
     * Success sets isFirst false, which stops further sends from the poll. While a request is in
     * flight isFirst is still true, so each tick before the reply sends again.
     */
    PostVideoRecordsAdd postVideoRecordsAdd = new PostVideoRecordsAdd(new AsyCallBack() {
        @Override
        public void onFail(String toast, int type) throws Exception {
            super.onFail(toast, type);
            isFirst = true;
        }

        @Override
        public void onSuccess(String toast, int type, Object o) throws Exception {
            super.onSuccess(toast, type, o);
            isFirst = false;
        }
    });

    /**
     * Sent once progress reaches 100; a task status of 2 means completed, and only then is the
     * coin reward shown.
     */
    PostTask postTask = new PostTask(new AsyCallBack<TaskInfo>() {
        @Override
        public void onFail(String toast, int type) throws Exception {
            super.onFail(toast, type);
        }

        @Override
        public void onSuccess(String toast, int type, TaskInfo taskInfo) throws Exception {
            super.onSuccess(toast, type, taskInfo);
            //1-未完成 2-已完成
            if (taskInfo.getData().getTask_status() == 2) {
                UtilToast.show("观看完整视频奖励" + taskInfo.getData().getCoin() + "银币");
            }
        }
    });


    /**
     * Message code of the progress poll; onDestroy removes pending messages with this code.
     */
    private static final int MSG_CHECK_PROGRESS = 1001;

    /**
     * The no-argument Handler binds to the looper of the thread that builds the activity, the main
     * thread, so the ticks can touch views.
     */
    private final Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            switch (msg.what) {

                case MSG_CHECK_PROGRESS://每秒检查一次播放进度
                    // Without a player or progress bar the tick neither checks nor reschedules,
                    // and polling stops.
                    if (player != null && player.bottomProgressBar != null) {
                        int progress = player.bottomProgressBar.getProgress();
                        Log.v("sly", "" + player.bottomProgressBar.getProgress());
                        // Example: at progress 0 nothing is sent; from 1 to 99 the view record is
                        // sent each second until one succeeds; at 100 the task is posted and no
                        // further tick is scheduled.
                        if (progress != 0 && isFirst) {
                            postVideoRecordsAdd.video_id = video_id + "";
                            postVideoRecordsAdd.user_id = BaseApplication.BasePreferences.getUid();
                            postVideoRecordsAdd.execute(false);
                        }
                        // Reaching 100 ends the polling loop; if the progress never reaches 100
                        // the handler keeps rescheduling, including after onPause, until
                        // onDestroy removes the pending message.
                        if (progress == 100) {
                            postTask.user_id = BaseApplication.BasePreferences.getUid();
                            postTask.id = video_id + "";
                            postTask.task_id = "3";
                            postTask.execute();
                        } else {
                            // Any progress below 100 schedules the next check one second later.
                            mHandler.sendMessageDelayed(mHandler.obtainMessage(MSG_CHECK_PROGRESS, ""), 1000);
                        }
                    }
                    break;
                default:
                    Log.i("sly", "Unhandled msg - " + msg.what);

            }
        }
    };


    /**
     * Add-to-collection callbacks: success shows the server message, switches both icons and the
     * text color to collected, and sets isCollect to 1; failure sets it to 2.
     */
    PostCollection postCollection = new PostCollection(new AsyCallBack() {
        @Override
        public void onFail(String toast, int type) throws Exception {
            super.onFail(toast, type);
            UtilToast.show("收藏失败");
            isCollect = 2;
        }

        @Override
        public void onSuccess(String toast, int type, Object o) throws Exception {
            super.onSuccess(toast, type, o);
            UtilToast.show(o.toString());
            collection.setBackgroundResource(R.mipmap.sc2);
            rl_collection.setBackgroundResource(R.mipmap.xq_x11);
            collectText.setTextColor(getResources().getColor(R.color.text_collect_color));
            isCollect = 1;
        }
    });


    /**
     * Remove-from-collection callbacks mirror the add ones: success restores the plain icons and
     * sets isCollect to 2; failure keeps it at 1.
     */
    PostCollectDel postCollectDel = new PostCollectDel(new AsyCallBack() {
        @Override
        public void onFail(String toast, int type) throws Exception {
            super.onFail(toast, type);
            UtilToast.show("取消收藏失败");
            isCollect = 1;
        }

        @Override
        public void onSuccess(String toast, int type, Object o) throws Exception {
            super.onSuccess(toast, type, o);
            UtilToast.show(o.toString());
            collection.setBackgroundResource(R.mipmap.sc1);
            rl_collection.setBackgroundResource(R.mipmap.xq_x1);
            collectText.setTextColor(getResources().getColor(R.color.colorMainTextTwo));
            isCollect = 2;
        }
    });


    public PostVideoDetail postVideoDetail = new PostVideoDetail(new AsyCallBack<VideoDetailBody>() {

        @Override
        public void onSuccess(String toast, int type, VideoDetailBody videoDetailBody) throws Exception {

            VideoDetailBody.DataBean data = videoDetailBody.getData();

            // Only the first product is shown; without one the card is hidden and product_id keeps
            // its earlier value.
            if (data.getProduct() == null || data.getProduct().size() == 0) {
                porject_item.setVisibility(View.GONE);
            } else {
                porject_item.setVisibility(View.VISIBLE);
                product_id = data.getProduct().get(0).getId() + "";
                tv_below_left.setText(data.getProduct().get(0).getTitle());
                // Shows the benchmark range as "min%-max%" from the raw strings.
                tv_maxAndMin.setText(data.getProduct().get(0).getBenchmark_min() + "%-" + data.getProduct().get(0).getBenchmark_max() + "%");
                tv_typeName.setText(data.getProduct().get(0).getType_title());
                tv_timeLimit.setText(data.getProduct().get(0).getTime_limit());
                tv_accumulated_net.setText(data.getProduct().get(0).getAccumulated_net() + "元");
                if (!TextUtils.isEmpty(data.getProduct().get(0).getSurplus_quota())) {
                    Float aFloat = Float.valueOf(Float.parseFloat(data.getProduct().get(0).getSurplus_quota()));
                    // The quota is rounded half-up to a whole number and shown in units of ten
                    // thousand without decimals; 125000 becomes 12.5 and prints as 13, and 123456
                    // prints as 12.
                    double round = DoubleUtil.round(Double.parseDouble(data.getProduct().get(0).getSurplus_quota()), 0, BigDecimal.ROUND_HALF_UP);
                    tv_surplus_quota.setText(String.format("%.0f", round / 10000) + "万元");
                } else {
                    tv_surplus_quota.setText("0万元");

                }
                // The ring starts at the minimum and spans max minus min; with min "4.5" and max
                // "6" it starts at 4.5 and covers 1.5. Float.parseFloat throws on text that isn't
                // a number.
                roundProgress.setStartProgress(Float.parseFloat(data.getProduct().get(0).getBenchmark_min()));
                roundProgress.setProgress(Float.parseFloat(data.getProduct().get(0).getBenchmark_max()) - Float.parseFloat(data.getProduct().get(0).getBenchmark_min()));
            }

            tv_video_title.setText(data.getTitle());
            share_title = data.getTitle();
            // create_time is a timestamp, formatted into a date string by Util.timeStamp2Date.
            text_date.setText(Util.timeStamp2Date("" + data.getCreate_time()));
            eye_text.setText(data.getRead_num() + "");
            message_text.setText(data.getComment_count() + "");
            zan_text.setText(data.getPraise_num() + "");
            tv_Video_info.setText(data.getInfo());
            tv_planner_name.setText("主讲人 : " + (TextUtils.isEmpty(data.getPlanner_name()) ? "" : data.getPlanner_name()));

            // Replaces the whole comment list on each load, so reloads after praise or commenting
            // show the current list.
            adapter.setList(data.getComment());

            // With a collection value other than 1 or 2, the collect icons keep their current
            // look.
            isCollect = data.getCollection();
            planner_id = data.getPlanner_id();
            if (isCollect == 1) {
                collection.setBackgroundResource(R.mipmap.sc2);
                rl_collection.setBackgroundResource(R.mipmap.xq_x11);
                collectText.setTextColor(getResources().getColor(R.color.text_collect_color));
            } else if (isCollect == 2) {
                collection.setBackgroundResource(R.mipmap.sc1);
                rl_collection.setBackgroundResource(R.mipmap.xq_x1);
                collectText.setTextColor(getResources().getColor(R.color.colorMainTextTwo));
            }
            // A praise value of 1 shows the filled like icon; any other value shows the plain one.
            if (data.getPraise() == 1) {
                zan_img.setImageResource(R.mipmap.xq_b33);
            } else {
                zan_img.setImageResource(R.mipmap.xq_b3);

            }

            share_url = "http://media.example/" + data.getPicurl();


            // Rebuilt on every detail load, so the download tap always uses the latest URL and
            // title.
            model = new VideoTasksModel();
            model.url = data.getUrl();
            model.name = data.getTitle();
            model.iconUrl = data.getPicurl();
            model.videoId = video_id;
            // A finished download of this URL plays from its local file; otherwise the remote URL
            // is used. Every branch sets the thumbnail and hides the top container again, and this
            // replaces whatever initData set up from video_task.
            if (instance.getTask(model.url) != null) {
                if (instance.getTask(model.url).progress.status == Progress.FINISH) {
                    player.setUp(instance.getTask(model.url).progress.filePath, JZVideoPlayer.SCREEN_WINDOW_NORMAL, model.name);
                    Glide.with(VideoDetailActivity.this).load("http://media.example/" + videoDetailBody.getData().getPicurl()).into(player.thumbImageView);
                    //隐藏顶栏
                    player.topContainer.setVisibility(View.INVISIBLE);
                } else {
                    player.setUp(videoDetailBody.getData().getUrl(), JZVideoPlayer.SCREEN_WINDOW_NORMAL, videoDetailBody.getData().getTitle());
                    Glide.with(VideoDetailActivity.this).load("http://media.example/" + videoDetailBody.getData().getPicurl()).into(player.thumbImageView);
                    //隐藏顶栏
                    player.topContainer.setVisibility(View.INVISIBLE);
                }


            } else {
                player.setUp(videoDetailBody.getData().getUrl(), JZVideoPlayer.SCREEN_WINDOW_NORMAL, videoDetailBody.getData().getTitle());
                Glide.with(VideoDetailActivity.this).load("http://media.example/" + videoDetailBody.getData().getPicurl()).into(player.thumbImageView);
                //隐藏顶栏
                player.topContainer.setVisibility(View.INVISIBLE);
            }
        }
    });

    /**
     * Praise callbacks: only a CODE_SUCCESS result switches the icon and reloads; a different code
     * does nothing.
     */
    public PostVideoPraise postVideoPraise = new PostVideoPraise(new AsyCallBack() {
        @Override
        public void onSuccess(String toast, int type, Object o) throws Exception {
            if ((Integer) o == Conn.CODE_SUCCESS) {
                UtilToast.show("点赞成功");
                zan_img.setImageResource(R.mipmap.xq_b33);
                loadDetailNet();
            }

        }

        @Override
        public void onFail(String toast, int type) throws Exception {
            UtilToast.show("你已经赞过了");
        }
    });

    /**
     * Only a CODE_SUCCESS result clears the box, reloads the detail and closes the popup; there is
     * no failure handling here, so the popup stays open.
     */
    public PostVideoComment postVideoComment = new PostVideoComment(new AsyCallBack() {
        @Override
        public void onSuccess(String toast, int type, Object o) throws Exception {
            if ((Integer) o == Conn.CODE_SUCCESS) {
                UtilToast.show("评论成功");
                et_comment.setText("");
                loadDetailNet();
                popupWindow.dismiss();
            }
        }
    });


}
