/*
 * Shows the user's profile header, gold and silver balances and planner name, and routes taps on
 * its menu rows to other screens. Each onResume sends PostMine with the stored uid. Its success
 * callback fills the header and balances and records planner_id, which onClick later uses to pick
 * between two planner screens. onClick first sends users without a stored uid to LoginActivity, so
 * no menu row opens anything for them. MyFragmentCallBack, registered in onActivityCreated,
 * re-fetches the data on refresh and resets the header to its logged-out look on cancellation.
 */
package com.lc.sth.shantouhui.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.lc.sth.shantouhui.BaseApplication;
import com.lc.sth.shantouhui.R;
import com.lc.sth.shantouhui.activity.AddressManagementActivity;
import com.lc.sth.shantouhui.activity.CommonProblemActivity;
import com.lc.sth.shantouhui.activity.DownLoadManagerActivity;
import com.lc.sth.shantouhui.activity.LoginActivity;
import com.lc.sth.shantouhui.activity.ModifyInfoActivity;
import com.lc.sth.shantouhui.activity.MyCollectionActivity;
import com.lc.sth.shantouhui.activity.MyGoldActivity;
import com.lc.sth.shantouhui.activity.MyOrderActivity;
import com.lc.sth.shantouhui.activity.MyPlanerActivity;
import com.lc.sth.shantouhui.activity.MyPlannerInfoActivity;
import com.lc.sth.shantouhui.activity.MyShareFriendActivity;
import com.lc.sth.shantouhui.activity.MySilverActivity;
import com.lc.sth.shantouhui.activity.OpinionFeedbackActivity;
import com.lc.sth.shantouhui.activity.RegisterActivity;
import com.lc.sth.shantouhui.activity.SettingActivity;
import com.lc.sth.shantouhui.activity.VideoRecordsActivity;
import com.lc.sth.shantouhui.conn.PostMine;
import com.lc.sth.shantouhui.dialog.PhoneDialog;
import com.lc.sth.shantouhui.model.MyDataInfo;
import com.zcx.helper.app.AppCallBack;
import com.zcx.helper.bound.BoundView;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.util.UtilApp;
import com.zcx.helper.util.UtilNetWord;
import com.zcx.helper.util.UtilToast;

import de.hdodenhof.circleimageview.CircleImageView;

/*
* 我的页面
* */
public class MyFragment extends BaseFragment implements View.OnClickListener {

    @BoundView(R.id.civ_tou)
    private CircleImageView headImg;

    @BoundView(R.id.register_text)
    private TextView registerText;


    @BoundView(R.id.login_text)
    private TextView loginText;


    @BoundView(R.id.ll_register_login)
    private LinearLayout ll_register_login;

    @BoundView(R.id.userName)
    private TextView userName;

    @BoundView(R.id.my_gold)
    private TextView myGold;

    @BoundView(R.id.my_silver)
    private TextView myCoin;

    @BoundView(R.id.my_finance)
    private TextView myFinance;

    /**
     * Views marked isClick carry the ids handled in onClick's switch; the plain bound views are
     * only filled in by the PostMine callback.
     */
    @BoundView(isClick = true, value = R.id.ll_my_gold)
    private LinearLayout ll_my_gold;

    @BoundView(isClick = true, value = R.id.ll_my_silver)
    private LinearLayout ll_my_silver;

    @BoundView(isClick = true, value = R.id.ll_planer)
    private LinearLayout ll_planer;

    @BoundView(isClick = true, value = R.id.collection)
    private LinearLayout collection;

    @BoundView(isClick = true, value = R.id.ll_download)
    private LinearLayout downloads_records;

    @BoundView(isClick = true, value = R.id.ll_address)
    private LinearLayout ll_address;

    @BoundView(isClick = true, value = R.id.ll_problem)
    private LinearLayout ll_problem;

    @BoundView(isClick = true, value = R.id.feedback)
    private LinearLayout feedback;

    @BoundView(isClick = true, value = R.id.video)
    private LinearLayout video;

    @BoundView(isClick = true, value = R.id.my_invite)
    private LinearLayout invite;

    @BoundView(isClick = true, value = R.id.kefu)
    private LinearLayout kefu;

    @BoundView(isClick = true, value = R.id.shop_order)
    private LinearLayout shoporder;

    @BoundView(isClick = true, value = R.id.settings)
    private ImageView settings;

    @BoundView(R.id.relative1)
    private RelativeLayout relative1;
    /**
     * Planner id from the last PostMine response. It stays 0 until one succeeds, and 0 sends the
     * planner row to MyPlanerActivity instead of MyPlannerInfoActivity.
     */
    private int planner_id;

    @Override
    public void onResume() {
        super.onResume();
        // The uid is read on every resume, so a login or logout made in another screen is picked
        // up. An empty uid is still sent, and the success callback then does not switch the header
        // to the logged-in look.
        postMine.user_id = BaseApplication.BasePreferences.getUid();
        postMine.execute();

    }

    @Override
    protected int loadViewId() {
        return R.layout.fragment_my;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The refresh/cancellation callback and the avatar, name, login and register listeners are
        // installed only when a network is present at creation. Otherwise only a toast is shown,
        // and these views get no click handling.
        if (UtilNetWord.isNetworkConnected()) {

            setAppCallBack(new MyFragmentCallBack());
            // Avatar and name share the same rule: no stored uid opens login, otherwise the
            // profile editor opens.
            headImg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (TextUtils.isEmpty(BaseApplication.BasePreferences.getUid())) {
                        startVerifyActivity(LoginActivity.class);
                    }else {
                        startVerifyActivity(ModifyInfoActivity.class);
                    }
                }
            });
            userName.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (TextUtils.isEmpty(BaseApplication.BasePreferences.getUid())) {
                        startVerifyActivity(LoginActivity.class);
                    }else {
                        startVerifyActivity(ModifyInfoActivity.class);
                    }
                }
            });
            //登录
            loginText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startVerifyActivity(LoginActivity.class);
                }
            });
            //注册
            registerText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent();
                    intent.putExtra("type", 1);
                    startVerifyActivity(RegisterActivity.class, intent);
                }
            });
        } else {
            UtilToast.show("当前网络异常");
        }
    }

    @Override
    public void onClick(View v) {
        // Login gate for every menu row: with an empty uid the user goes to LoginActivity with a
        // toast and the switch never runs, and this includes the settings icon.
        if (TextUtils.isEmpty(BaseApplication.BasePreferences.getUid())) {
            startActivity(new Intent(getContext(), LoginActivity.class));
            UtilToast.show("请先登录");
            return;
        }
        switch (v.getId()) {
            case R.id.ll_download://本地下载管理
                startVerifyActivity(DownLoadManagerActivity.class);
                break;

            case R.id.settings:
                startActivity(new Intent(getActivity(), SettingActivity.class));
                break;

            case R.id.ll_my_gold://我的金币
                startActivity(new Intent(getActivity(), MyGoldActivity.class));
                break;

            case R.id.ll_my_silver://我的银币
                startActivity(new Intent(getActivity(), MySilverActivity.class));
                break;
            case R.id.ll_planer://我的理财师
                // planner_id comes from the last PostMine success; 0 means no planner id was
                // returned or no response has arrived yet.
                if (planner_id==0){
                    startActivity(new Intent(getActivity(), MyPlanerActivity.class));
                }else{
                    startActivity(new Intent(getActivity(), MyPlannerInfoActivity.class));
                }
                break;

            case R.id.collection://我的收藏
                startVerifyActivity(MyCollectionActivity.class);
                break;

            case R.id.feedback://意见反馈
                startVerifyActivity(OpinionFeedbackActivity.class);
                break;

            case R.id.my_invite://我的邀请
                startActivity(new Intent(getActivity(), MyShareFriendActivity.class));
                break;
            case R.id.kefu://客服中心
                // The dialog's confirm action dials the customer phone stored in preferences, and
                // the same number is set as its displayed text right after show. Cancel only
                // dismisses it.
                PhoneDialog phoneDialog = new PhoneDialog(getActivity()) {
                    @Override
                    protected void onTrue() {
                        UtilApp.call(BaseApplication.BasePreferences.getCustomerPhone());
                    }

                    @Override
                    protected void onCancle() {
                        dismiss();
                    }
                };
                phoneDialog.show();
                phoneDialog.setText_phone(BaseApplication.BasePreferences.getCustomerPhone());
                break;

            case R.id.shop_order://购物订单详情
                startActivity(new Intent(getActivity(), MyOrderActivity.class));
                break;

            case R.id.video://我的视频记录
                startVerifyActivity(VideoRecordsActivity.class);
                break;

            case R.id.ll_address://我的地址管理
                startActivity(new Intent(getActivity(), AddressManagementActivity.class));
                break;

            case R.id.ll_problem://常见问题
                startActivity(new Intent(getActivity(), CommonProblemActivity.class));
                break;
            default:
                break;
        }
    }

    /**
     * Registered through setAppCallBack. onRefresh repeats the onResume request with the current
     * uid. onCancellation restores the default avatar, hides the name and shows the login/register
     * row, the reverse of what a successful PostMine with a uid does.
     */
    public class MyFragmentCallBack implements AppCallBack {
        @Override
        public void onRefresh() {
            postMine.user_id = BaseApplication.BasePreferences.getUid();
            postMine.execute();
        }

        @Override
        public void onCancellation() {
            headImg.setImageResource(R.mipmap.wd_touxiang);
            userName.setVisibility(View.GONE);
            ll_register_login.setVisibility(View.VISIBLE);
        }
    }

    PostMine postMine = new PostMine(new AsyCallBack<MyDataInfo>() {
        @Override
        public void onSuccess(String toast, int type, MyDataInfo myDataInfo) throws Exception {
            super.onSuccess(toast, type, myDataInfo);
            // Checks the uid that was sent, not the response, so an empty uid keeps the logged-out
            // header even though the other fields are still filled.
            if (!TextUtils.isEmpty(postMine.user_id)) {
                ll_register_login.setVisibility(View.GONE);
                userName.setVisibility(View.VISIBLE);
            }
            // The returned portrait path is relative and is appended to a fixed server base. The
            // placeholder shows while loading, and dontAnimate sets the image without a
            // transition.
            Glide.with(getActivity()).load("http://appserver.example/"+myDataInfo.getHead_portrait_url()).dontAnimate().placeholder(R.mipmap.touzw).into(headImg);

            // An empty username leaves whatever name was shown before.
            if (!TextUtils.isEmpty(myDataInfo.getUsername())) {
                userName.setText(myDataInfo.getUsername());
            }
            // Empty balances show 0 and an empty planner name shows 无, so no header field is blank
            // after a success.
            myGold.setText(TextUtils.isEmpty(myDataInfo.getGold()) ? "0" : myDataInfo.getGold());
            myCoin.setText(TextUtils.isEmpty(myDataInfo.getCoin()) ? "0" : myDataInfo.getCoin());
            myFinance.setText(TextUtils.isEmpty(myDataInfo.getPlanner_name()) ? "无" : myDataInfo.getPlanner_name());
            planner_id = myDataInfo.getPlanner_id();

        }

        @Override
        public void onFail(String toast, int type) throws Exception {
            super.onFail(toast, type);
        }
    });
}
