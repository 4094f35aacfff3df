/*
 * Shows one planner's profile and lets the user choose that planner, open the planner's videos, or
 * share the profile to WeChat or QQ. initData reads the planner id from the intent and fires
 * postPlannerDetail, whose callback fills the views and stores the video record that later clicks
 * rely on. Choosing posts postPlannerChoice; on success the planner's mobile is saved,
 * MyAdviserActivity opens, and both this screen and MyPlanerActivity close. The title bar's right
 * image opens a bottom popup whose buttons call shareUrl and share for WeChat, and shareQQ or
 * shareToQzone for QQ.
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
import com.lc.sth.shantouhui.conn.PostPlannerChoice;
import com.lc.sth.shantouhui.conn.PostPlannerDetail;
import com.lc.sth.shantouhui.request.PlannerChoiceBody;
import com.lc.sth.shantouhui.request.PlannerDetailBody;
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
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.util.UtilToast;

import java.util.ArrayList;

public class PlanerDetailedActivity extends BaseActivity implements View.OnClickListener, CommonPopupWindow.ViewInterface {

    @BoundView(isClick = true, value = R.id.ll_more)
    private LinearLayout ll_more;
    @BoundView(isClick = true, value = R.id.bt_selected)
    private Button bt_selected;
    @BoundView(R.id.user_iv)
    private ImageView iv_user;
    @BoundView(R.id.video_ic)
    private ImageView iv_video;

    @BoundView(isClick = true, value = R.id.ll_video)
    private LinearLayout ll_video;

    @BoundView(R.id.tv_title)
    private TextView tv_title;
    /**
     * Video record from the last detail response; it is null when the planner has none, and the
     * ll_video click checks for that.
     */
    private PlannerDetailBody.DataBean.VideosBean videos;
    /**
     * Stays 0 until a detail response carries a video, and a 0 here keeps the video screen from
     * opening.
     */
    private int video_id;
    /**
     * Planner id from the intent, -1 when the extra is missing; it is reused for the detail
     * request, the choice request, the video list and every share link.
     */
    private int id;



    @BoundView(R.id.tv_userName)
    private TextView tv_userName;
    @BoundView(R.id.tv_address)
    private TextView tv_address;
    @BoundView(R.id.tv_code)
    private TextView tv_code;
    @BoundView(R.id.tv_sex)
    private TextView tv_sex;
    @BoundView(R.id.tv_age)
    private TextView tv_age;
    @BoundView(R.id.tv_year)
    private TextView tv_year;
    @BoundView(R.id.tv_management_assets)
    private TextView tv_management_assets;
    @BoundView(R.id.tv_service_num)
    private TextView tv_service_num;
    @BoundView(R.id.tv_career)
    private TextView tv_career;
    @BoundView(R.id.tv_good_field)
    private TextView tv_good_field;
    @BoundView(R.id.tv_reward_honor)
    private TextView tv_reward_honor;
    @BoundView(R.id.tv_email)
    private TextView tv_email;
    @BoundView(R.id.tv_company_name)
    private TextView tv_company_name;
    @BoundView(R.id.tv_company_address)
    private TextView tv_company_address;
    private CommonPopupWindow popupWindow;
    /**
     * Logo decoded once in initViews; only the WeChat timeline share attaches it as a thumbnail.
     */
    private Bitmap bitmap;

    /**
     * Fills every profile field from the detail response; the avatar and the video cover are
     * loaded with Glide from paths relative to the media host.
     */
    public PostPlannerDetail postPlannerDetail = new PostPlannerDetail(new AsyCallBack<PlannerDetailBody>() {
        @Override
        public void onSuccess(String toast, int type, PlannerDetailBody plannerDetailBody) throws Exception {
            tv_userName.setText(plannerDetailBody.getData().getUsername());
            tv_address.setText(plannerDetailBody.getData().getAddress());
            tv_code.setText(plannerDetailBody.getData().getPlanner_num());
            // A sex of 1 shows 男, and any other value, 0 included, shows 女.
            tv_sex.setText(plannerDetailBody.getData().getSex() == 1 ? "男" : "女");
            // Appending "" turns the number into a String, so setText does not treat it as a
            // resource id; service_num below is handled the same way.
            tv_age.setText(plannerDetailBody.getData().getYears_old() + "");
            tv_year.setText(plannerDetailBody.getData().getPractitioners());
            tv_management_assets.setText(plannerDetailBody.getData().getManagement_assets());
            tv_service_num.setText(plannerDetailBody.getData().getService_num() + "");
            tv_career.setText(plannerDetailBody.getData().getCareer());
            tv_good_field.setText(plannerDetailBody.getData().getGood_field());
            tv_reward_honor.setText(plannerDetailBody.getData().getReward_honor());
            tv_email.setText(plannerDetailBody.getData().getEmail());
            tv_company_name.setText(plannerDetailBody.getData().getCompany_name());
            tv_company_address.setText(plannerDetailBody.getData().getCompany_address());
            Glide.with(PlanerDetailedActivity.this).load("http://planner-media.example/" + plannerDetailBody.getData().getPicurl()).into(iv_user);
            // A planner with no video has no video card to fill.
            if (plannerDetailBody.getData().getVideos() != null) {
                Glide.with(PlanerDetailedActivity.this).load("http://planner-media.example/" + plannerDetailBody.getData().getVideos().getPicurl()).dontAnimate().placeholder(R.mipmap.zw2).into(iv_video);
                tv_title.setText(plannerDetailBody.getData().getVideos().getTitle());
            }
            // video_id is copied only when a video exists, so a planner without one leaves
            // video_id at its earlier value, which is 0 on a fresh screen.
            videos = plannerDetailBody.getData().getVideos();
            if (videos != null) {
                video_id = plannerDetailBody.getData().getVideos().getId();
            }
        }

    });
    /**
     * Nothing happens when the response has no data; otherwise the planner's mobile is saved as
     * the user's planner before the adviser screen opens.
     */
    public PostPlannerChoice postPlannerChoice = new PostPlannerChoice(new AsyCallBack<PlannerChoiceBody>() {
        @Override
        public void onSuccess(String toast, int type, PlannerChoiceBody plannerChoiceBody) throws Exception {
            if (plannerChoiceBody.getData() != null) {
                BaseApplication.BasePreferences.savePlanner(plannerChoiceBody.getData().getMobile());
                Intent  intent=new Intent(PlanerDetailedActivity.this,MyAdviserActivity.class);
                // The whole data object travels as an extra, so its type must be Serializable or
                // Parcelable.
                intent.putExtra("planner_info",plannerChoiceBody.getData());
                startActivity(intent);
                // Closes the planner list as well, so that going back from MyAdviserActivity does
                // not return to the list or to this screen.
                BaseApplication.INSTANCE.finishActivity(MyPlanerActivity.class);
                finish();
            }
        }

        @Override
        public void onFail(String toast, int type) throws Exception {
            UtilToast.show(toast);
        }
    });

    @Override
    public void initViews() {
        initContenViewAndBack(R.layout.activity_detailed_nformation, R.string.planer_detiled);
        viewTitle.setRightImg(R.mipmap.fx);
         // Decoded up front so that the timeline share can build its thumbnail without touching
         // resources at click time.
         bitmap= BitmapFactory.decodeResource(getResources(), R.mipmap.logo_share);
    }

    @Override
    public void initData() {
        // The id is sent as a string, so a missing extra requests the detail for "-1".
        id = getIntent().getIntExtra("planner_id", -1);
        postPlannerDetail.id = id + "";
        postPlannerDetail.execute();
    }

    @Override
    public void initEvent() {
        // Routes the title bar's share icon to onClick, where it is handled as the iv_right case.
        viewTitle.getRightImg().setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_more:
                Intent intent = new Intent(PlanerDetailedActivity.this, HisVideoActivity.class);
                // Forwards the same planner id so the video list is scoped to this planner.
                intent.putExtra("planner_id", id);
                startActivity(intent);
                break;
            case R.id.ll_video:
                // The toast only informs the user; the launch below is still guarded by video_id,
                // so with no video nothing opens.
                if (videos==null){
                    UtilToast.show("该理财师尚未上传视频");
                }
                Intent data = new Intent(PlanerDetailedActivity.this, VideoDetailActivity.class);
                if (video_id != 0) {
                    data.putExtra("video_id", video_id);
                    startActivity(data);
                    // This profile screen closes once the video screen is launched.
                    finish();
                }
                break;
            case R.id.bt_selected:
                // The choice request needs both the logged-in user id and the planner id as a
                // string.
                postPlannerChoice.user_id = BaseApplication.BasePreferences.getUid();
                postPlannerChoice.id = id + "";
                postPlannerChoice.execute();
                break;
            case R.id.iv_right:
                showAll();
                break;
        }

    }

    /*
     * 弹出分享控件
     * */

    public void showAll() {
        // A new popup is built only when none exists or the last one is closed, so repeated taps
        // never stack two popups.
        if (popupWindow == null || (!popupWindow.isShowing())) {
            // This activity is passed to the builder, and getChildView below is the ViewInterface
            // callback that wires the popup's buttons.
            popupWindow = new CommonPopupWindow.Builder(this)
                    .setView(R.layout.popupwindow_share)
                    //设置宽高
                    .setWidthAndHeight(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                    //设置背景透明度
                    .setBackGroundLevel(0.5f)
                    //设置动画
                    .setAnimationStyle(R.style.AnimUp)
                    //设置touch事件
                    .setViewOnclickListener(this)
                    .create();
            // Anchored to the activity's content root and pinned to the bottom, full width.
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
        // Each share builds its link from the planner id and its title from the name in
        // tv_userName at click time, then dismisses the popup. The WeChat chat share passes a null
        // bitmap, so it sends no thumbnail.
        share_weixin_person.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                //分享到微信朋友
                shareUrl("http://planner-media.example/index.php/api/share/myPlanner?id=" + id, "金牌理财师" + Util.getTextViewString(tv_userName) +"，为您的财富增值助力，保驾护航",null,"专业理财师，为您提供最佳的理财方案",SendMessageToWX.Req.WXSceneSession);
                popupWindow.dismiss();
            }
        });
        // The timeline share differs from the chat share only by the logo thumbnail and the
        // WXSceneTimeline scene.
        share_weixin_friend.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                //分享到朋友圈
                shareUrl("http://planner-media.example/index.php/api/share/myPlanner?id=" + id, "金牌理财师" + Util.getTextViewString(tv_userName)+"，为您的财富增值助力，保驾护航",bitmap,"专业理财师，为您提供最佳的理财方案",SendMessageToWX.Req.WXSceneTimeline);
                popupWindow.dismiss();
            }
        });
        share_qq_friend.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                //分享到QQ
                shareQQ("http://planner-media.example/index.php/api/share/myPlanner?id=" + id, "金牌理财师" + Util.getTextViewString(tv_userName)+"，为您的财富增值助力，保驾护航","专业理财师，为您提供最佳的理财方案");
                popupWindow.dismiss();
            }
        });
        share_qq_zone.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                //分享到QQ空间
               shareToQzone("http://planner-media.example/index.php/api/share/myPlanner?id=" + id, "金牌理财师" + Util.getTextViewString(tv_userName)+"，为您的财富增值助力，保驾护航","专业理财师，为您提供最佳的理财方案");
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
     * Wraps the link in a WeChat webpage object; the returned boolean is whatever sendReq reports.
     */
    public boolean shareUrl(String webUrl, String title, Bitmap bitmap, String description, int flag) {
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = webUrl;
        return share(webpage, title, bitmap, description, flag);
    }
    /**
     * Builds and sends one WeChat message; a null title, description or bitmap leaves that field
     * unset, not blank.
     */
    private boolean share(WXMediaMessage.IMediaObject mediaObject, String title, Bitmap bitmap, String description,
                          int flag) {
        WXMediaMessage msg = new WXMediaMessage(mediaObject);
        if (title != null) {
            msg.title = title;
        }
        if (description != null) {
            msg.description = description;
        }
        if (bitmap != null) {
            // The thumbnail is compressed through Util.bitmap2Bytes before it is attached.
            msg.thumbData = Util.bitmap2Bytes(bitmap, 32);
        }
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // The current time in milliseconds gives each request its own transaction id.
        req.transaction = String.valueOf(System.currentTimeMillis());
        req.message = msg;
        // flag picks the WeChat scene, either the chat session or the timeline, as passed by the
        // popup buttons.
        req.scene = flag;
        return BaseApplication.api.sendReq(req);
    }
    /**
     * Shares a link card to QQ; its image comes from the path that Util.getFilePath returns.
     */
    public void shareQQ(String targeturl, String title, String summery) {
        final Bundle params = new Bundle();
        params.putInt(QQShare.SHARE_TO_QQ_KEY_TYPE, QQShare.SHARE_TO_QQ_TYPE_DEFAULT);
        params.putString(QQShare.SHARE_TO_QQ_TARGET_URL, targeturl);
        params.putString(QQShare.SHARE_TO_QQ_TITLE, title);
        params.putString(QQShare.SHARE_TO_QQ_IMAGE_URL, Util.getFilePath());
        params.putString(QQShare.SHARE_TO_QQ_SUMMARY, summery);
        // The extra flag hides the Qzone entry inside the QQ share dialog.
        params.putInt(QQShare.SHARE_TO_QQ_EXT_INT, QQShare.SHARE_TO_QQ_FLAG_QZONE_ITEM_HIDE);// 其它附加功能
        BaseApplication.mTencent.shareToQQ(this, params, new Basesharelistener());
    }
    /**
     * Receives the QQ and Qzone share results and only logs them; the screen does not react to
     * success, error or cancel.
     */
    public class Basesharelistener implements IUiListener {

        @Override
        public void onComplete(Object o) {
            Log.v("sly", "完成");
        }

        @Override
        public void onError(UiError uiError) {
            Log.v("onError:",
                    "code:" + uiError.errorCode + ", msg:"
                            + uiError.errorMessage + ", detail:"
                            + uiError.errorDetail);
        }

        @Override
        public void onCancel() {
            Log.v("onCancel", "");
        }
    }
    /**
     * Qzone takes its images as a list, so the single file path is wrapped in a one-element
     * ArrayList.
     */
    private void shareToQzone(String targeturl, String title, String summery) {
        final Bundle params = new Bundle();
        params.putString(QzoneShare.SHARE_TO_QZONE_TITLE, title);// 标题
        params.putString(QzoneShare.SHARE_TO_QZONE_SUMMARY, summery);// 摘要
        params.putString(QzoneShare.SHARE_TO_QZONE_TARGET_URL, targeturl);// 内容地址
        ArrayList<String> imgs = new ArrayList<String>();
        imgs.add(Util.getFilePath());
        params.putStringArrayList(QzoneShare.SHARE_TO_QZONE_IMAGE_URL, imgs);
        BaseApplication.mTencent.shareToQzone(this, params, new Basesharelistener());
    }
}
