/*
 * Shows the signed-in user's financial planner profile and lets the user phone, chat with or share
 * that planner. initData sends PostPlannerInfo with the stored user id. Its callback fills the
 * profile views, stores planner_id and decides whether the QQ chat button appears. The share
 * button opens a bottom popup whose four rows build a share link from planner_id and the displayed
 * name, sending it to WeChat through share() or to QQ and Qzone through the Tencent client. The
 * call row opens PhoneDialog and dials whatever number the callback placed in tv_phone.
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
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.lc.sth.shantouhui.BaseApplication;
import com.lc.sth.shantouhui.R;
import com.lc.sth.shantouhui.conn.PostPlannerInfo;
import com.lc.sth.shantouhui.dialog.PhoneDialog;
import com.lc.sth.shantouhui.request.MyPlannerInfoBody;
import com.lc.sth.shantouhui.utils.Util;
import com.lc.sth.shantouhui.view.CommonPopupWindow;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;
import com.zcx.helper.bound.BoundView;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.util.UtilApp;
import com.zcx.helper.util.UtilToast;

import java.util.ArrayList;

public class MyPlannerInfoActivity extends BaseActivity implements CommonPopupWindow.ViewInterface {


    @BoundView(R.id.iv_headPic)
    private ImageView iv_headPic;

    @BoundView(R.id.tv_planner_name)
    private TextView tv_planner_name;

    @BoundView(R.id.tv_practitioners)
    private TextView tv_practitioners;

    @BoundView(R.id.tv_planner_num)
    private TextView tv_planner_num;

    @BoundView(R.id.tv_phone)
    private TextView tv_phone;
    @BoundView(isClick = true, value = R.id.ll_callPhone)
    private LinearLayout ll_callPhone;

    @BoundView(R.id.tv_service_time)
    private TextView tv_service_time;

    @BoundView(R.id.tv_service_num)
    private TextView tv_service_num;

    @BoundView(R.id.tv_service_money_count)
    private TextView tv_service_money_count;

    @BoundView(R.id.tv_sex)
    private TextView tv_sex;

    @BoundView(R.id.tv_age)
    private TextView tv_age;

    @BoundView(R.id.tv_practitionersT)
    private TextView tv_practitionersT;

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

    @BoundView(isClick = true, value = R.id.iv_callQQ)
    private ImageView iv_callQQ;

    /**
     * The share popup built most recently; showAll checks it so a second tap while it is showing
     * does nothing, and every share row dismisses it after acting.
     */
    private CommonPopupWindow popupWindow;

    /**
     * Share logo decoded once in initViews; only the timeline share passes it as a thumbnail, and
     * the chat share sends none.
     */
    private Bitmap bitmap;

    /**
     * Filled from the loaded profile and appended to every share link; until a request succeeds it
     * keeps the int default 0.
     */
    private int planner_id;

    @BoundView(value = R.id.bt_share_friend,isClick = true)
    private Button bt_share_friend;//推荐好友


    @Override
    public void initViews() {
        initContenViewAndBack(R.layout.activity_my_planner_info, R.string.my_planner_info);
        // Decoding here lets every timeline share reuse one Bitmap instead of decoding the
        // resource on each tap.
        bitmap=BitmapFactory.decodeResource(getResources(),R.mipmap.logo_share);
    }

    @Override
    public void initData() {
        // The request reads user_id when it runs, so the uid from preferences must be assigned
        // before execute().
        postPlannerInfo.user_id = BaseApplication.BasePreferences.getUid();
        postPlannerInfo.execute();

    }

    @Override
    public void initEvent() {
        ll_callPhone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PhoneDialog dialog = new PhoneDialog(MyPlannerInfoActivity.this) {
                    @Override
                    protected void onTrue() {
                        // The number is read back from the TextView, so it is whatever onSuccess
                        // displayed, or empty text if the profile has not loaded yet.
                        UtilApp.call(Util.getTextViewString(tv_phone));//拨打
                    }

                    @Override
                    protected void onCancle() {
                        dismiss();
                    }
                };
                dialog.show();
                dialog.setText_phone(Util.getTextViewString(tv_phone));//设置电话编号
            }
        });
        bt_share_friend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showAll();
            }
        });
    }

    public void showAll() {
        // Returning early keeps repeated taps from stacking several popups over each other.
        if (popupWindow != null && popupWindow.isShowing()) return;

        // Passing this activity as the view listener is what routes the inflated share layout into
        // getChildView, where the share rows get their handlers.
        popupWindow = new CommonPopupWindow.Builder(this)
                .setView(R.layout.popupwindow_share)
                .setWidthAndHeight(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                .setBackGroundLevel(0.5f)
                .setAnimationStyle(R.style.AnimUp)
                .setViewOnclickListener(this)
                .create();
        // Anchored to the bottom of the content root at full width, with the background dimmed to
        // half by setBackGroundLevel(0.5f).
        popupWindow.showAtLocation(findViewById(android.R.id.content), Gravity.BOTTOM, 0, 0);
    }

    @Override
    public void getChildView(View view, int layoutResId) {

        // All four share rows send the same link, title and description; they differ only in the
        // target service and, for WeChat, the scene and thumbnail.
        final LinearLayout share_weixin_person = (LinearLayout) view.findViewById(R.id.share_weixin_person);
        final LinearLayout share_weixin_friend = (LinearLayout) view.findViewById(R.id.share_weixin_friend);
        final LinearLayout share_qq_friend = (LinearLayout) view.findViewById(R.id.share_qq_friend);
        final LinearLayout share_qq_zone = (LinearLayout) view.findViewById(R.id.share_qq_zone);
        TextView cancelshare= (TextView) view.findViewById(R.id.cancelshare);
        share_weixin_person.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // WXSceneSession sends to a single chat, with no thumbnail because null is passed.
                shareUrl("http://planner.example/index.php/api/share/myPlanner?id=" + planner_id,
                        "金牌理财师" + Util.getTextViewString(tv_planner_name) + "，为您的财富增值助力，保驾护航",
                        null,
                        "专业理财师，为您提供最佳的理财方案", SendMessageToWX.Req.WXSceneSession);//微信
                popupWindow.dismiss();
            }
        });
        share_weixin_friend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // WXSceneTimeline posts to the timeline, and here the preloaded logo bitmap
                // becomes the thumbnail.
                shareUrl("http://planner.example/index.php/api/share/myPlanner?id=" + planner_id,
                        "金牌理财师" + Util.getTextViewString(tv_planner_name) + "，为您的财富增值助力，保驾护航",
                        bitmap,
                        "专业理财师，为您提供最佳的理财方案", SendMessageToWX.Req.WXSceneTimeline);
                popupWindow.dismiss();
            }
        });//朋友圈
        share_qq_friend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // QQ sharing goes through shareQQ, which takes the share image from
                // Util.getFilePath() instead of a Bitmap.
                shareQQ("http://planner.example/index.php/api/share/myPlanner?id=" + planner_id,
                        "金牌理财师" + Util.getTextViewString(tv_planner_name) + "，为您的财富增值助力，保驾护航",
                        "专业理财师，为您提供最佳的理财方案");//QQ
                popupWindow.dismiss();
            }
        });//朋友
        share_qq_zone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Qzone takes its image as a list, so shareToQzone wraps the same file path in a
                // one-element list.
                shareToQzone("http://planner.example/index.php/api/share/myPlanner?id=" + planner_id,
                        "金牌理财师" + Util.getTextViewString(tv_planner_name) + "，为您的财富增值助力，保驾护航",
                        "专业理财师，为您提供最佳的理财方案");//QQ空间
                popupWindow.dismiss();
            }
        });//qq空间
        cancelshare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                popupWindow.dismiss();
            }
        });
    }



    /**
     * Wraps the link in a WXWebpageObject and hands it to share(), returning that method's result.
     */
    public  boolean shareUrl(final String url, String title, Bitmap thumb,String description, int scene) {
        WXWebpageObject webPage = new WXWebpageObject();
        //设置url
        webPage.webpageUrl = url;
        return share(webPage, title, thumb, description, scene);
    }

    /**
     * A null title, description or thumbnail leaves the matching message field unset, so callers
     * may omit any of them; the thumbnail is converted to bytes by Util.bitmap2Bytes before
     * sending.
     */
    private  boolean share(WXMediaMessage.IMediaObject mediaObject, String title, Bitmap thumb, String description, int scene) {
        WXMediaMessage msg = new WXMediaMessage(mediaObject);
        //设置标题
        if (title != null) {
            msg.title = title;
        }
        //设置描述
        if (description != null) {
            msg.description = description;
        }
        //设置缩略图
        if (thumb != null) {
            msg.thumbData = Util.bitmap2Bytes(thumb, 32);
        }
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        //设置唯一标识符
        req.transaction = String.valueOf(System.currentTimeMillis());
        req.message = msg;
        //设置分享类型
        req.scene = scene;
        // Returns whether the WeChat API accepted the request; the share rows in this class ignore
        // the value.
        return BaseApplication.api.sendReq(req);
    }

    /**
     * Builds the parameter bundle for the QQ client's shareToQQ, with the link, title, summary and
     * a local image path; Basesharelistener receives the result.
     */
    public void shareQQ(String url, String title, String summery) {
        Bundle bundle = new Bundle();
        bundle.putInt("req_type", 1);
        bundle.putString("targetUrl", url);
        bundle.putString("title", title);
        bundle.putString("imageUrl", Util.getFilePath());
        bundle.putString("summary", summery);
        bundle.putInt("cflag", 2);
        BaseApplication.mTencent.shareToQQ(this, bundle, new Basesharelistener());
    }


    /**
     * Same link, title and summary as shareQQ, but passed to shareToQzone with the image as an
     * ArrayList.
     */
    private void shareToQzone(String url, String title, String summery) {
        final Bundle params = new Bundle();
        params.putString("title", title);
        params.putString("summary", summery);
        params.putString("targetUrl", url);
        ArrayList<String> imageUrls = new ArrayList<String>();
        imageUrls.add(Util.getFilePath());
        params.putStringArrayList("imageUrl", imageUrls);
        BaseApplication.mTencent.shareToQzone(this, params, new Basesharelistener());
    }


    /**
     * Receives the result of QQ and Qzone shares and only writes it to the log, so the user sees
     * no message on success, error or cancel.
     */
    public class Basesharelistener implements IUiListener {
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


    /**
     * The request and its callback are created with the activity; initData only sets user_id and
     * runs it.
     */
    public  PostPlannerInfo
            postPlannerInfo=new PostPlannerInfo(new AsyCallBack<MyPlannerInfoBody>() {
                @Override
                public void onSuccess(String toast, int type, MyPlannerInfoBody myPlannerInfoBody) throws Exception {
                    final MyPlannerInfoBody.DataBean data = myPlannerInfoBody.getData();
                    // The picture path from the server is relative, so it is prefixed with the
                    // server host before Glide loads it into the head image.
                    Glide.with(MyPlannerInfoActivity.this).load("http://planner.example/" +data.getPicurl()).into(iv_headPic);
                    planner_id=data.getId();
                    tv_planner_name.setText(data.getUsername());
                    tv_practitioners.setText(data.getPractitioners());
                    tv_planner_num.setText(data.getPlanner_num());
                    tv_phone.setText(data.getMobile());
                    // Concatenating with "" passes a String to setText, so an int value would show
                    // as text rather than being taken as a string resource id.
                    tv_service_time.setText(""+data.getService_time());
                    tv_service_num.setText(""+data.getService_num());
                    tv_service_money_count.setText(""+data.getService_money_count());
                    // Only the value 1 shows male; any other value, including 0, shows female.
                    tv_sex.setText(data.getSex()==1?"男":"女");
                    tv_age.setText(""+data.getYears_old());
                    tv_practitionersT.setText(data.getPractitioners());
                    tv_career.setText(data.getCareer());
                    tv_good_field.setText(data.getGood_field());
                    tv_reward_honor.setText(data.getReward_honor());
                    tv_email.setText(data.getEmail());
                    tv_company_name.setText(data.getCompany_name());
                    tv_company_address.setText(data.getCompany_address());
                    // A QQ value of "0" means no contact, so the button is hidden; otherwise a
                    // click handler is attached that uses this response's number.
                    if (data.getQq().equals("0")){
                        iv_callQQ.setVisibility(View.GONE);
                    }else {
                        iv_callQQ.setVisibility(View.VISIBLE);
                        iv_callQQ.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // startActivity throws ActivityNotFoundException when no installed
                                // app handles the chat link scheme; the catch turns that into a
                                // toast instead of a crash.
                                try {
                                    String qqUrl = "mqqwpa://im/chat?chat_type=wpa&uin="+data.getQq()+"&version=1";
                                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(qqUrl)));
                                } catch (Exception e) {
                                    UtilToast.show("未安装手Q或安装的版本不支持");
                                    e.printStackTrace();
                                }
                            }

                        });
                    }

                }
            });

}
