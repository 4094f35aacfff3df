/*
 * Builds the home screen from one server payload and routes its taps to other screens.
 * onActivityCreated creates the adapters, and PostHome's onSuccess then fills the banner, the
 * column grid, six lists, the contact line and the floating planner card. onResume and
 * pull-to-refresh send the same request again. Banner, grid and list taps choose a target by a
 * numeric state, and most go through LoginActivity.CheckLoginStartActivity. Article taps first
 * store an id in web_id and postHotDetaile.id, then send PostHotDetaile, whose callback opens a
 * web or PDF screen. The fields banners and columnBeanList mirror the response so that tap
 * positions map to the right item, and a sticky MoreNewsEvent drives the message icon and the
 * forced-logout dialog.
 */
package com.lc.sth.shantouhui.fragment;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.hyphenate.chat.EMClient;
import com.lc.sth.shantouhui.BaseApplication;
import com.lc.sth.shantouhui.R;
import com.lc.sth.shantouhui.activity.BannerDetailActivity;
import com.lc.sth.shantouhui.activity.HotNewsActivity;
import com.lc.sth.shantouhui.activity.LoginActivity;
import com.lc.sth.shantouhui.activity.MessageCentreActivity;
import com.lc.sth.shantouhui.activity.NavigationActivity;
import com.lc.sth.shantouhui.activity.PayCentreActivity;
import com.lc.sth.shantouhui.activity.PdfActivity;
import com.lc.sth.shantouhui.activity.ProductDetailActivity;
import com.lc.sth.shantouhui.activity.SearchProductActivity;
import com.lc.sth.shantouhui.activity.ShareFriendActivity;
import com.lc.sth.shantouhui.activity.StockProjectActivity;
import com.lc.sth.shantouhui.activity.VideoPlayerActivity;
import com.lc.sth.shantouhui.activity.WebActivity;
import com.lc.sth.shantouhui.activity.YbTaskActivity;
import com.lc.sth.shantouhui.adapter.HomeEquityRecyycleAdapter;
import com.lc.sth.shantouhui.adapter.HomeGoldAdapter;
import com.lc.sth.shantouhui.adapter.HomeGvAdapter;
import com.lc.sth.shantouhui.adapter.HomeNewRecyycleAdapter;
import com.lc.sth.shantouhui.adapter.HomeRecycleHotAdapter;
import com.lc.sth.shantouhui.adapter.HomeSilverAdapter;
import com.lc.sth.shantouhui.adapter.HomeVideoAdapter;
import com.lc.sth.shantouhui.conn.PostHome;
import com.lc.sth.shantouhui.conn.PostHotDetaile;
import com.lc.sth.shantouhui.conn.PostMessageCenter;
import com.lc.sth.shantouhui.dialog.PhoneDialog;
import com.lc.sth.shantouhui.event.MoreNewsEvent;
import com.lc.sth.shantouhui.event.MoreSilverEvent;
import com.lc.sth.shantouhui.event.MoreVideosEvent;
import com.lc.sth.shantouhui.model.MessageCenter;
import com.lc.sth.shantouhui.request.HomeBody;
import com.lc.sth.shantouhui.request.HotDetaileBody;
import com.lc.sth.shantouhui.utils.DoubleUtil;
import com.lc.sth.shantouhui.utils.GlideImageLoader;
import com.lc.sth.shantouhui.utils.Util;
import com.lc.sth.shantouhui.view.CommonPopupWindow;
import com.lc.sth.shantouhui.view.MyGridView;
import com.lc.sth.shantouhui.view.VpSwipeRefreshLayout;
import com.youth.banner.Banner;
import com.youth.banner.listener.OnBannerListener;
import com.zcx.helper.bound.BoundView;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.scale.ScaleScreenHelperFactory;
import com.zcx.helper.util.UtilApp;
import com.zcx.helper.util.UtilNetWord;
import com.zcx.helper.util.UtilToast;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

/**
 * 首页
 */
public class HomeFragment extends BaseFragment implements View.OnClickListener, CommonPopupWindow.ViewInterface {

    @BoundView(R.id.ll_root)
    private LinearLayout ll_root;
    /**
     * Pull-to-refresh container. Its listener sends REFRESH_COMPLETE to mHandler, and the spinner
     * is stopped in both onSuccess and onEnd of postHome.
     */
    @BoundView(R.id.swipe)
    private VpSwipeRefreshLayout swipe;
    /**
     * A click listener is attached only when a home response has a planner whose QQ value is not
     * "0".
     */
    @BoundView(isClick = true, value = R.id.ll_callQQ)
    private LinearLayout ll_callQQ;
    /**
     * Message code that the swipe listener sends to mHandler. It is the only code handleMessage
     * acts on.
     */
    private final static int REFRESH_COMPLETE = 0X110;
    /**
     * Adapter for the column grid. It is created in onActivityCreated before initData, and each
     * home response replaces its data.
     */
    private HomeGvAdapter adapter;
    /**
     * These six list adapters are created in initData and refilled on each home response. Their
     * item listeners are set in initEvent, so initEvent must run after initData.
     */
    private HomeRecycleHotAdapter hotAdapter;
    private HomeNewRecyycleAdapter homeNewRecyycleAdapter;
    private HomeGoldAdapter goldAdapter;
    private HomeSilverAdapter homeSilverAdapter;
    private HomeEquityRecyycleAdapter homeEquityRecyycleAdapter;
    private HomeVideoAdapter homeVideoAdapter;

    @BoundView(isClick = true, value = R.id.iv_search)
    private ImageView iv_search;
    /**
     * Tapping it checks login, then sends PostMessageCenter. The message screen opens from that
     * request's success callback.
     */
    @BoundView(isClick = true, value = R.id.ll_message)
    private LinearLayout ll_message;
    @BoundView(isClick = true, value = R.id.ll_video_more)
    private LinearLayout ll_video_more;
    /**
     * Opens the popup that switches searchType between shop goods and products. It is made visible
     * in onActivityCreated when the device is online.
     */
    @BoundView(isClick = true, value = R.id.ll_searchType)
    private LinearLayout ll_searchType;
    @BoundView(isClick = true, value = R.id.ll_search)
    private LinearLayout ll_search;
    /**
     * Bound for clicks, but onSuccess calls setOnClickListener on it, which replaces any earlier
     * listener with the phone dialog for the current planner.
     */
    @BoundView(isClick = true, value = R.id.ll_phone_number)
    private LinearLayout ll_phone_number;
    /**
     * Its background shows sy_xx1 when the response's read_state is 1 or a "message" event
     * arrives, and sy_xx otherwise.
     */
    @BoundView(value = R.id.ic_message)
    private ImageView messageIc;
    /**
     * A search runs only on the keyboard search action, handled in initEvent.
     */
    @BoundView(R.id.et_search)
    private EditText etSearch;
    /**
     * This icon and tv_searchTv below show the current searchType. Both are changed only by the
     * popup choices in getChildView.
     */
    @BoundView(R.id.iv_searchPic)
    private ImageView iv_searchPic;
    @BoundView(R.id.tv_searchTv)
    private TextView tv_searchTv;
    @BoundView(isClick = true, value = R.id.ll_gold_shop)
    private LinearLayout ll_gold_shop;
    /**
     * Planner details inside the floating card. They become visible when the expand animation ends
     * and are hidden as soon as the shrink starts.
     */
    @BoundView(R.id.linear_planner)
    private LinearLayout ll_planner;
    @BoundView(R.id.phone_number)
    private TextView phone_number;
    /**
     * Shows the image of the first friend link from the home response.
     */
    @BoundView(R.id.iv_qiye)
    private ImageView iv_qiye;
    @BoundView(isClick = true, value = R.id.ll_silver)
    private LinearLayout ll_silver;
    @BoundView(isClick = true, value = R.id.ll_news_more)
    private LinearLayout ll_news_more;
    @BoundView(isClick = true, value = R.id.ll_gq)
    private LinearLayout ll_gq;

    @BoundView(R.id.tv_hot_phone)
    private TextView tv_hot_phone;

    @BoundView(R.id.tv_work_time)
    private TextView tv_work_time;

    @BoundView(R.id.iv_callQQ)
    private ImageView iv_callQQ;

    @BoundView(R.id.planner_Name)
    private TextView planner_Name;
    @BoundView(R.id.planner_service_num)
    private TextView planner_service_num;

    /**
     * Floating planner card. Taps toggle between expanded and shrunk sizes depending on
     * animatorType, and onSuccess hides it when there is no planner.
     */
    @BoundView(isClick = true, value = R.id.rl_floating_tou)
    private RelativeLayout rl_floating_tou;
    /**
     * Planner avatar. Its size is animated together with the card.
     */
    @BoundView(R.id.civ_tou_hide)
    private CircleImageView civ_tou_hide;
    /**
     * Holds the same items, in the same order, as the images given to mBanner, so the banner click
     * position indexes the matching bean.
     */
    private List<HomeBody.DataBean.BannerBean> banners = new ArrayList<>();

    /**
     * Starts as ANIMATORA_OFF, so the first tap on the card expands it.
     */
    private int animatorType = 1;

    @BoundView(isClick = true, value = R.id.tv_hot_more)
    private TextView tv_hot_more;
    /**
     * Id of the article last requested through postHotDetaile. The PDF branch runs
     * Integer.parseInt on it, so it must hold a numeric string such as "42", which gives 42.
     */
    private String web_id;
    private int type = 1;
    /**
     * Image addresses for mBanner. A new list is built on each response.
     */
    private List<String> picUrl = null;

    /**
     * animatorType cycles OFF → ING → NO → ING → OFF. onClick acts only in OFF or NO, so taps
     * during the 500 ms animation are dropped.
     */
    private static final int ANIMATORA_OFF = 1;//关闭状态(隐藏头像)

    private static final int ANIMATORA_NO = 2;//开启状态(显示头像)

    private static final int ANIMATORA_ING = 3;//动画播放中

    private static final int SEARCH_CP = 4;//产品搜索
    private static final int SEARCH_SP = 5;//商品搜索
    /**
     * Defaults to shop search, so the search box goes to the shop tab until the popup selects
     * products.
     */
    private int searchType = SEARCH_SP;


    @BoundView(R.id.rv_home_hot)
    private RecyclerView rv_home_hot;
    @BoundView(R.id.rv_home_new)
    private RecyclerView rv_home_new;
    @BoundView(R.id.rv_home_gold)
    private RecyclerView rv_home_gold;
    @BoundView(R.id.rv_home_silver)
    private RecyclerView rv_home_silver;
    @BoundView(R.id.rv_home_equity)
    private RecyclerView rv_home_equity;
    @BoundView(R.id.rv_home_video)
    private RecyclerView rv_home_video;
    @BoundView(R.id.banner)
    private Banner mBanner;
    /**
     * Bound for clicks, but its item taps are handled by the OnItemClickListener set in initEvent.
     */
    @BoundView(isClick = true, value = R.id.gv_home)
    private MyGridView gv_home;

    /**
     * Layout that contains every id referenced by the bound fields above.
     */
    @Override
    protected int loadViewId() {
        return R.layout.fragment_home;
    }

    /**
     * Set to 1 when any message in the response has state 1, and reset to 0 before each scan. It
     * is passed to MessageCentreActivity as the "has_message" extra.
     */
    private int has_message = 0;

    /**
     * Sent only from the ll_message tap after the login check, with user_id and type set just
     * before execute.
     */
    PostMessageCenter postMessageCenter = new PostMessageCenter(new AsyCallBack<MessageCenter>() {
        @Override
        public void onFail(String toast, int type) throws Exception {
            super.onFail(toast, type);
        }

        @Override
        public void onSuccess(String toast, int type, MessageCenter messageCenter) throws Exception {
            super.onSuccess(toast, type, messageCenter);
            // The loop stops at the first message with state 1. An empty or null list means no
            // unread message.
            has_message = 0;
            if (messageCenter.getData() != null && messageCenter.getData().size() > 0) {
                for (int i = 0; i < messageCenter.getData().size(); i++) {

                    int state = messageCenter.getData().get(i).getState();
                    if (state == 1) {
                        has_message = 1;
                        break;
                    } else {
                        has_message = 0;
                    }
                }
            }

            // The message screen opens on every successful response, including an empty list, in
            // which case has_message is 0.
            Intent intent = new Intent();
            intent.putExtra("has_message", has_message);
            intent.setClass(getActivity(), MessageCentreActivity.class);
            startActivity(intent);
        }
    });

    /**
     * Loads one article. This file passes 0 to execute from the news list and 1 from banners,
     * columns and the equity list, and onSuccess branches on those same two values of type.
     */
    public PostHotDetaile postHotDetaile = new PostHotDetaile(new AsyCallBack<HotDetaileBody>() {
        @Override
        public void onSuccess(String toast, int type, HotDetaileBody postDetaileBody) throws Exception {
            if (type == 0) {
                // State 0 sends the content string as the url extra to WebActivity. Any other
                // state treats the content as a file name under the server's uploads path and
                // opens PdfActivity.
                if (postDetaileBody.getData().getState() == 0) {
                    Intent intent = new Intent(getContext(), WebActivity.class);
                    intent.putExtra("newsType", 0);
                    intent.putExtra("newsData", postDetaileBody);
                    intent.putExtra("url", postDetaileBody.getData().getContent());
                    // Reads the id set by the same tap that set web_id, so the two always describe
                    // the same article.
                    intent.putExtra("id", postHotDetaile.id);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(getActivity(), PdfActivity.class);
                    intent.putExtra("pdfData", postDetaileBody);
                    // If web_id is not numeric, parseInt throws NumberFormatException here, after
                    // the response has already arrived.
                    intent.putExtra("web_id", Integer.parseInt(web_id));
                    intent.putExtra("url", "http://app-server.example/uploads/" + postDetaileBody.getData().getContent());
                    startActivity(intent);
                }

            } else if (type == 1) {
                if (postDetaileBody.getData().getState() == 0) {
                    Intent intent = new Intent(getContext(), WebActivity.class);
                    intent.putExtra("newsType", 1);
                    intent.putExtra("newsData", postDetaileBody);
                    intent.putExtra("url", postDetaileBody.getData().getContent());
                    intent.putExtra("id", postHotDetaile.id);
                    startActivity(intent);
                } else {
                    Intent intent = new Intent(getActivity(), PdfActivity.class);
                    intent.putExtra("pdfData", postDetaileBody);
                    intent.putExtra("web_id", Integer.parseInt(web_id));
                    intent.putExtra("url", "http://app-server.example/uploads/" + postDetaileBody.getData().getContent());
                    startActivity(intent);
                }

            }

        }
    });

    private List<HomeBody.DataBean.ColumnBean> columnBeanList = new ArrayList<>();


    /**
     * Home payload request. It is sent from onActivityCreated (online only), from every onResume
     * and from the refresh handler, so the first display sends it twice.
     */
    public PostHome postHome = new PostHome(new AsyCallBack<HomeBody>() {

        @Override
        public void onSuccess(String toast, int type, HomeBody homeBody) throws Exception {

            // A read_state of 1 selects the same icon that a "message" event sets.
            if (homeBody.getData().getRead_state() == 1) {
                messageIc.setBackgroundResource(R.mipmap.sy_xx1);
            } else {
                messageIc.setBackgroundResource(R.mipmap.sy_xx);
            }

            List<HomeBody.DataBean.BannerBean> banner = homeBody.getData().getBanner();

            // Clearing before addAll keeps banners the same length and order as picUrl, which is
            // built from the same list below.
            if (banners != null && banners.size() > 0) {
                banners.clear();
            }
            banners.addAll(banner);

            // Each picurl is appended to the server base path. For example, a picurl of "a.jpg"
            // becomes the base path followed by "a.jpg".
            picUrl = new ArrayList<String>();
            for (HomeBody.DataBean.BannerBean bean : banner) {
                picUrl.add("http://app-server.example/" + bean.getPicurl());
            }

            // Restarts the banner with the new images on every response, including refreshes.
            mBanner.setImageLoader(new GlideImageLoader()).setImages(picUrl).start();


            List<HomeBody.DataBean.ColumnBean> column = homeBody.getData().getColumn();

            // Keeps columnBeanList aligned with the grid adapter's data, so the item index i in
            // initEvent's grid listener reads the tapped column.
            if (columnBeanList != null && columnBeanList.size() > 0) {
                columnBeanList.clear();
            }
            columnBeanList.addAll(column);
            adapter.setData(column);
            // Each list is replaced wholesale from the response, not appended to.
            hotAdapter.setList(homeBody.getData().getProduct());
            homeNewRecyycleAdapter.setList(homeBody.getData().getHotnews());
            goldAdapter.setList(homeBody.getData().getGold_goods());
            homeSilverAdapter.setList(homeBody.getData().getSilver_goods());
            homeEquityRecyycleAdapter.setList(homeBody.getData().getHotnews_shares());
            homeVideoAdapter.setList(homeBody.getData().getVideos());


            tv_hot_phone.setText(homeBody.getData().getContact_phone());
            // The saved phone is cleared again in the forced-logout handler.
            BaseApplication.BasePreferences.saveCustomerPhone(homeBody.getData().getContact_phone());
            tv_work_time.setText("(服务时间 : " + homeBody.getData().getContact_time() + ")");

            // The card is shown only when planner_id is non-empty. Otherwise it is hidden, even
            // though onActivityCreated made it visible.
            final HomeBody.DataBean.PlannerBean planner = homeBody.getData().getPlanner();
            if (!TextUtils.isEmpty(planner.getPlanner_id())) {
                rl_floating_tou.setVisibility(View.VISIBLE);
                // Stores the planner's mobile number. The forced-logout handler resets it to an
                // empty string.
                BaseApplication.BasePreferences.savePlanner(planner.getMobile());
                Glide.with(getActivity()).load("http://app-server.example/" + planner.getPicurl()).dontAnimate().placeholder(R.mipmap.wd_touxiang).into(civ_tou_hide);
                planner_Name.setText(planner.getUsername());
                planner_service_num.setText("服务号 : " + planner.getPlanner_num());

                phone_number.setText(planner.getMobile());
                // The dialog captures this response's planner, so confirming dials the number that
                // was current when the listener was set.
                ll_phone_number.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        PhoneDialog phoneDialog = new PhoneDialog(getActivity()) {
                            @Override
                            protected void onTrue() {
                                // Confirming in the dialog dials the planner's mobile number
                                // through UtilApp.call.
                                UtilApp.call(planner.getMobile());
                            }

                            @Override
                            protected void onCancle() {
                                dismiss();
                            }
                        };
                        phoneDialog.show();
                        phoneDialog.setText_phone(planner.getMobile());
                    }
                });

                // A QQ value of "0" means there is no QQ contact, so the icon is hidden.
                if (planner.getQq().equals("0")) {
                    iv_callQQ.setVisibility(View.GONE);
                } else {
                    iv_callQQ.setVisibility(View.VISIBLE);
                    ll_callQQ.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Opens the mqqwpa chat scheme. If no installed app handles it,
                            // startActivity throws, and the catch shows a toast saying QQ is
                            // missing or unsupported.
                            try {
                                Log.v("sly", "首页弹窗QQ" + planner.getQq());
                                String qqUrl = "mqqwpa://im/chat?chat_type=wpa&uin=" + planner.getQq() + "&version=1";
                                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(qqUrl)));
                            } catch (Exception e) {
                                UtilToast.show("未安装手Q或安装的版本不支持");
                                e.printStackTrace();
                            }
                        }
                    });
                }


            } else {
                rl_floating_tou.setVisibility(View.GONE);
            }
            // Ends the refresh spinner once all views are filled. onEnd clears it as well.
            swipe.setRefreshing(false);


            // Only the first friend link's image is used.
            List<HomeBody.DataBean.FriendLinkBean> friend_link = homeBody.getData().getFriend_link();
            Glide.with(getActivity()).load("http://app-server.example/" + friend_link.get(0).getPicurl()).placeholder(R.mipmap.zw1).into(iv_qiye);

        }

        @Override
        public void onEnd(String toast, int type) throws Exception {
            swipe.setRefreshing(false);
        }
    });

    @SuppressLint("HandlerLeak")
    public Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == REFRESH_COMPLETE) {
                postHome.user_id = BaseApplication.BasePreferences.getUid();
                // The refresh path calls execute(false), while onActivityCreated and onResume call
                // execute() with no argument.
                postHome.execute(false);
            }
        }
    };

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The grid adapter is created here rather than in initData, and both must exist before the
        // postHome callback runs, because onSuccess writes into every adapter. They are set up
        // even offline, since onResume still sends the home request.
        adapter = new HomeGvAdapter(getContext());
        gv_home.setAdapter(adapter);
        initData();
        // When offline, everything below is skipped. List listeners, the banner click handler and
        // the EventBus registration are not set up in that case.
        if (!UtilNetWord.isNetworkConnected()) {
            UtilToast.show("当前网络异常");
            return;
        }


        // Forces the search chooser and the floating card visible. onSuccess may hide the card
        // again when the response has no planner.
        ll_searchType.setVisibility(View.VISIBLE);
        rl_floating_tou.setVisibility(View.VISIBLE);

        postHome.user_id = BaseApplication.BasePreferences.getUid();
        postHome.execute();

        // Must follow initData, because initEvent attaches listeners to the adapters created
        // there.
        initEvent();
        // Registering starts delivery of any sticky MoreNewsEvent already posted, so onMoreNews
        // can run right away.
        EventBus.getDefault().register(this);


        // Chooses a target from the banner's state and content. 0 opens banner detail, 1 opens
        // video or detail, and 2 with "0" or "1" opens the stock project screen or the product
        // tab. 3 loads an article, 4 opens product detail, and 5 with "1" to "4" opens news, task,
        // share or pay screens. Any other combination does nothing.
        mBanner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(final int position) {
                // position indexes banners, which onSuccess keeps in the same order as the images
                // shown.
                if (banners.get(position).getState() == 0) {
                    Intent intent = new Intent();
                    intent.putExtra("banner_id", banners.get(position).getId() + "");
                    intent.putExtra("title", banners.get(position).getTitle());

                    startVerifyActivity(BannerDetailActivity.class, intent);

                } else if (banners.get(position).getState() == 2 && banners.get(position).getContent().equals("0")) {
                    LoginActivity.CheckLoginStartActivity(getActivity(), new LoginActivity.LoginCallBack() {
                        @Override
                        public void login() {
                            startActivity(new Intent(getActivity(), StockProjectActivity.class));
                        }
                    });
                } else if (banners.get(position).getState() == 2 && banners.get(position).getContent().equals("1")) {
                    LoginActivity.CheckLoginStartActivity(getActivity(), new LoginActivity.LoginCallBack() {
                        @Override
                        public void login() {
                            try {
                                ((NavigationActivity.NavigationCallBack) getAppCallBack(NavigationActivity.class)).onProduct();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
                } else if (banners.get(position).getState() == 3) {
                    LoginActivity.CheckLoginStartActivity(getActivity(), new LoginActivity.LoginCallBack() {
                        @Override
                        public void login() {
                            // web_id and postHotDetaile.id are set before execute because
                            // postHotDetaile's onSuccess reads both.
                            web_id = banners.get(position).getContent();
                            postHotDetaile.id = banners.get(position).getContent();
                            postHotDetaile.user_id = BaseApplication.BasePreferences.getUid();
                            postHotDetaile.execute(1);
                        }
                    });

                } else if (banners.get(position).getState() == 1) {
                    Intent intents = new Intent();
                    intents.putExtra("state", 1);
                    intents.putExtra("content", banners.get(position).getContent());
                    intents.putExtra("title", banners.get(position).getTitle());

                    // Checks the last three characters. For example, "clip.mp4" has length 8 and
                    // ends in "mp4", so it opens the video player, while a content of exactly
                    // "mp4" fails the length check and opens banner detail.
                    if (banners.get(position).getContent().length() > 3 && banners.get(position).getContent().substring(banners.get(position).getContent().length() - 3, banners.get(position).getContent().length()).equals("mp4")) {
                        startVerifyActivity(VideoPlayerActivity.class, intents);
                    } else {
                        startVerifyActivity(BannerDetailActivity.class, intents);
                    }

                } else if (banners.get(position).getState() == 4) {
                    LoginActivity.CheckLoginStartActivity(getActivity(), new LoginActivity.LoginCallBack() {
                        @Override
                        public void login() {
                            Intent intent = new Intent();
                            intent.putExtra("product_id", "" + banners.get(position).getContent());
                            intent.setClass(getActivity(), ProductDetailActivity.class);
                            getActivity().startActivity(intent);
                        }
                    });
                } else if (banners.get(position).getState() == 5 && banners.get(position).getContent().equals("1")) {
                    LoginActivity.CheckLoginStartActivity(getActivity(), new LoginActivity.LoginCallBack() {
                        @Override
                        public void login() {
                            startActivity(new Intent(getActivity(), HotNewsActivity.class));
                        }
                    });
                } else if (banners.get(position).getState() == 5 && banners.get(position).getContent().equals("2")) {
                    LoginActivity.CheckLoginStartActivity(getActivity(), new LoginActivity.LoginCallBack() {
                        @Override
                        public void login() {
                            startActivity(new Intent(getActivity(), YbTaskActivity.class));
                        }
                    });
                } else if (banners.get(position).getState() == 5 && banners.get(position).getContent().equals("3")) {
                    LoginActivity.CheckLoginStartActivity(getActivity(), new LoginActivity.LoginCallBack() {
                        @Override
                        public void login() {
                            startActivity(new Intent(getActivity(), ShareFriendActivity.class));
                        }
                    });
                } else if (banners.get(position).getState() == 5 && banners.get(position).getContent().equals("4")) {
                    LoginActivity.CheckLoginStartActivity(getActivity(), new LoginActivity.LoginCallBack() {
                        @Override
                        public void login() {
                            startActivity(new Intent(getActivity(), PayCentreActivity.class));
                        }
                    });
                }

            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        postHome.user_id = BaseApplication.BasePreferences.getUid();
        postHome.execute();

    }

    /**
     * Creates the six list adapters and binds each to its RecyclerView, then sets up
     * pull-to-refresh. It runs before the online check, so postHome's onSuccess always finds these
     * adapters.
     */
    private void initData() {
        hotAdapter = new HomeRecycleHotAdapter(this);
        // Hot products, news and equity lists are vertical. Gold, silver and video use two-column
        // grids.
        rv_home_hot.setLayoutManager(hotAdapter.verticalLayoutManager(getContext()));
        rv_home_hot.setAdapter(hotAdapter);
        homeNewRecyycleAdapter = new HomeNewRecyycleAdapter(this);
        rv_home_new.setLayoutManager(homeNewRecyycleAdapter.verticalLayoutManager(getContext()));
        rv_home_new.setAdapter(homeNewRecyycleAdapter);
        goldAdapter = new HomeGoldAdapter(this);
        rv_home_gold.setLayoutManager(goldAdapter.gridLayoutManager(getContext(), 2));
        rv_home_gold.setAdapter(goldAdapter);
        homeSilverAdapter = new HomeSilverAdapter(this);
        rv_home_silver.setLayoutManager(homeSilverAdapter.gridLayoutManager(getContext(), 2));
        rv_home_silver.setAdapter(homeSilverAdapter);
        homeEquityRecyycleAdapter = new HomeEquityRecyycleAdapter(this);
        rv_home_equity.setLayoutManager(homeEquityRecyycleAdapter.verticalLayoutManager(getContext()));
        rv_home_equity.setAdapter(homeEquityRecyycleAdapter);
        homeVideoAdapter = new HomeVideoAdapter(this);
        rv_home_video.setLayoutManager(homeVideoAdapter.gridLayoutManager(getContext(), 2));
        rv_home_video.setAdapter(homeVideoAdapter);

        swipe.setColorSchemeResources(R.color.colorPrimary);
        swipe.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Refresh goes through mHandler instead of calling postHome directly, so the
                // request is always sent from handleMessage on the main thread.
                mHandler.sendEmptyMessage(REFRESH_COMPLETE);
            }
        });
    }

    @Subscribe(sticky = true)
    public void onMoreNews(MoreNewsEvent moreNewsEvent) {

        Log.e("更多消息", "：：" + moreNewsEvent.getMessage());
        if (moreNewsEvent.getMessage().equals("message")) {
            messageIc.setBackgroundResource(R.mipmap.sy_xx1);
        } else if (moreNewsEvent.getMessage().equals("login")) {
            Log.v("sly", "弹出强制下线弹出框");
            // Shows the dialog on the application's current top activity rather than on this
            // fragment's activity. If no activity is current, nothing happens.
            final Activity topActivity = BaseApplication.INSTANCE.currentActivity();
            if (topActivity != null) {
                // Posted to the main looper so the dialog is built on the UI thread whatever
                // thread delivered the event.
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        AlertDialog.Builder builder = new AlertDialog.Builder(topActivity);
                        builder.setTitle("警告");
                        builder.setMessage("您被强制下线, 请您重新登录!");
                        // Not cancelable, so the user can leave only through the confirm button.
                        builder.setCancelable(false);
                        builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                // Removes the sticky event before logging out, so a HomeFragment
                                // that registers later does not replay the dialog.
                                MoreNewsEvent moreNewsEvent = EventBus.getDefault().getStickyEvent(MoreNewsEvent.class);
                                if(moreNewsEvent != null) {
                                    EventBus.getDefault().removeStickyEvent(moreNewsEvent);
                                }
                                // Clears the stored uid, phone and planner, finishes all tracked
                                // activities and logs out of the chat SDK. It then starts
                                // LoginActivity from the captured top activity and finishes that
                                // activity.
                                BaseApplication.BasePreferences.saveUid("");
                                BaseApplication.BasePreferences.saveCustomerPhone("");
                                BaseApplication.BasePreferences.savePlanner("");
                                BaseApplication.INSTANCE.finishAllActivity();
                                // 调用sdk登出方法
                                EMClient.getInstance().logout(true);
                                Intent intent = new Intent(topActivity, LoginActivity.class);
                                topActivity.startActivity(intent);
                                topActivity.finish();
                            }
                        });
                        builder.show();
                    }
                });
            }
        }
    }

    @TargetApi(19)
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ll_message:
                // The message list is requested only after the login check succeeds, with the
                // current uid and type "2".
                LoginActivity.CheckLoginStartActivity(getContext(), new LoginActivity.LoginCallBack() {
                    @Override
                    public void login() {
                        postMessageCenter.user_id = BaseApplication.BasePreferences.getUid();
                        postMessageCenter.type = "2";
                        postMessageCenter.execute();
                    }
                });
                break;
            case R.id.tv_hot_more:
                try {
                    ((NavigationActivity.NavigationCallBack) getAppCallBack(NavigationActivity.class)).onProduct();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.ll_video_more:
                // Posted as sticky, so a subscriber that registers after HotNewsActivity starts
                // still receives the video event.
                EventBus.getDefault().postSticky(new MoreVideosEvent("video"));
                startActivity(new Intent(getActivity(), HotNewsActivity.class));
                break;
            case R.id.ll_gold_shop:
                // The sticky post goes before the tab switch, but because it is sticky the shop
                // screen receives it even if it registers later. "gold" is sent with 1 and
                // "silver" with 2.
                EventBus.getDefault().postSticky(new MoreSilverEvent("gold", 1));
                try {
                    ((NavigationActivity.NavigationCallBack) getAppCallBack(NavigationActivity.class)).onShop();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.ll_silver:
                EventBus.getDefault().postSticky(new MoreSilverEvent("silver", 2));
                try {
                    ((NavigationActivity.NavigationCallBack) getAppCallBack(NavigationActivity.class)).onShop();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.ll_gq:
                startActivity(new Intent(getActivity(), StockProjectActivity.class));
                break;
            case R.id.ll_news_more:
                startActivity(new Intent(getActivity(), HotNewsActivity.class));
                break;
            case R.id.rl_floating_tou:
                // Taps while an animation runs (ANIMATORA_ING) match neither branch and are
                // ignored.
                if (animatorType == ANIMATORA_OFF) {
                    rotateyAnimRun(rl_floating_tou);
                } else if (animatorType == ANIMATORA_NO) {
                    narrowAnimRun(rl_floating_tou);
                }
                break;
            case R.id.ll_searchType:
                // The popup is anchored below the search bar, not below the chooser that was
                // tapped.
                showDownPop(ll_search);
                break;

        }
    }

    /**
     * 头像放大动画
     */
    public void rotateyAnimRun(final View view) {

        // Marks the card as animating, so further taps are ignored until the animation ends.
        animatorType = ANIMATORA_ING;
        view.setBackgroundResource(R.mipmap.sy_zkbj);

        // Design sizes are converted to screen pixels by the scale helper. The same helper
        // converts the shrink targets.
        final int height = ScaleScreenHelperFactory.getInstance().getWidthHeight(201);
        final int width = ScaleScreenHelperFactory.getInstance().getWidthHeight(464);
        final int headWidth = ScaleScreenHelperFactory.getInstance().getWidthHeight(150);


        final ValueAnimator anim = ValueAnimator.ofInt(view.getLayoutParams().width, width);

        anim.setDuration(500);
        anim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int currentValue = (int) animation.getAnimatedValue();

                // chaZhi is this frame's step and moveSize is the distance left, both measured
                // from the width before this frame is written. For example, with width 116, target
                // 464 and value 290, div = 174 / 348 = 0.5, so a height of 113 moves halfway
                // toward 201, to 157.
                double chaZhi = currentValue - view.getLayoutParams().width;
                double moveSize = width - view.getLayoutParams().width;
                double div = DoubleUtil.div(chaZhi, moveSize, 3);
                view.getLayoutParams().height = (int) (view.getLayoutParams().height + (height - view.getLayoutParams().height) * div);
                // The width is written after div is computed. On the last frame the value equals
                // the target, div becomes 1, and height and avatar reach their targets exactly.
                view.getLayoutParams().width = currentValue;
                //头像动画
                civ_tou_hide.getLayoutParams().height = (int) (civ_tou_hide.getLayoutParams().height + (headWidth - civ_tou_hide.getLayoutParams().height) * div);
                civ_tou_hide.getLayoutParams().width = (int) (civ_tou_hide.getLayoutParams().width + (headWidth - civ_tou_hide.getLayoutParams().width) * div);
                civ_tou_hide.requestLayout();
                view.requestLayout();
            }
        });
        anim.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // Planner details appear only after the card has reached full size.
                animatorType = ANIMATORA_NO;
                ll_planner.setVisibility(View.VISIBLE);
            }
        });
        anim.start();
    }

    /**
     * 头像缩小动画
     */
    public void narrowAnimRun(final View view) {

        animatorType = ANIMATORA_ING;
        final int height = ScaleScreenHelperFactory.getInstance().getWidthHeight(113);
        final int width = ScaleScreenHelperFactory.getInstance().getWidthHeight(116);
        final int headWidth = ScaleScreenHelperFactory.getInstance().getWidthHeight(100);

        ValueAnimator anim = ValueAnimator.ofInt(view.getLayoutParams().width, width);
        anim.setDuration(500);

        anim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int currentValue = (int) animation.getAnimatedValue();
                // Measured from the width before this frame's update. For example, with width 464,
                // value 290 and target 116, div = 174 / 348 = 0.5.
                double chazhi = view.getLayoutParams().width - currentValue;
                double daxiao = view.getLayoutParams().width - width;
                double div = DoubleUtil.div(chazhi, daxiao, 3);
                ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
                layoutParams.height = (int) (view.getLayoutParams().height - (view.getLayoutParams().height - height) * div);
                layoutParams.width = currentValue;

                //头像动画
                civ_tou_hide.getLayoutParams().height = (int) (civ_tou_hide.getLayoutParams().height - (civ_tou_hide.getLayoutParams().height - headWidth) * div);
                civ_tou_hide.getLayoutParams().width = (int) (civ_tou_hide.getLayoutParams().width - (civ_tou_hide.getLayoutParams().width - headWidth) * div);
                civ_tou_hide.requestLayout();
                // Reapplying the params triggers a layout pass, just as requestLayout does in the
                // expand animation.
                view.setLayoutParams(layoutParams);
            }
        });
        anim.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                // The collapsed background is restored only at the end, and the card becomes
                // tappable again in the OFF state.
                view.setBackgroundResource(R.mipmap.sy_zk);
                animatorType = ANIMATORA_OFF;
            }
        });
        // Details are hidden before the shrink starts, so they never show inside a shrinking card.
        ll_planner.setVisibility(View.GONE);
        anim.start();


    }

    /**
     * Attaches the grid, news list, equity list and search box listeners. It must run after
     * initData has created the adapters.
     */
    private void initEvent() {
        gv_home.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Grid columns use the same codes as banners, except that state 0 opens a web page
                // for the column id and state 1 always opens banner detail, with no video check.
                switch (columnBeanList.get(i).getState()) {
                    case 1:
                        Intent intents = new Intent();
                        intents.putExtra("state", 1);
                        intents.putExtra("content", columnBeanList.get(i).getContent());
                        intents.putExtra("title", columnBeanList.get(i).getTitle());
                        startVerifyActivity(BannerDetailActivity.class, intents);
                        break;
                    case 0:
                        Intent intent = new Intent();
                        intent.putExtra("url", "http://app-server.example/index.php/api/index/column?id=" + columnBeanList.get(i).getId());
                        intent.putExtra("title", columnBeanList.get(i).getTitle());

                        startVerifyActivity(WebActivity.class, intent);
                        break;
                    case 2:
                        if (columnBeanList.get(i).getContent().equals("0")) {
                            LoginActivity.CheckLoginStartActivity(getActivity(), new LoginActivity.LoginCallBack() {
                                @Override
                                public void login() {
                                    startActivity(new Intent(getActivity(), StockProjectActivity.class));
                                }
                            });
                        } else if (columnBeanList.get(i).getContent().equals("1")) {
                            LoginActivity.CheckLoginStartActivity(getActivity(), new LoginActivity.LoginCallBack() {
                                @Override
                                public void login() {
                                    try {
                                        ((NavigationActivity.NavigationCallBack) getAppCallBack(NavigationActivity.class)).onProduct();
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            });
                        }
                        break;
                    case 3:
                        LoginActivity.CheckLoginStartActivity(getActivity(), new LoginActivity.LoginCallBack() {
                            @Override
                            public void login() {
                                // Same article flow as banner state 3. web_id and the request id
                                // come from the column content before execute.
                                web_id = columnBeanList.get(i).getContent();
                                postHotDetaile.id = columnBeanList.get(i).getContent();
                                postHotDetaile.user_id = BaseApplication.BasePreferences.getUid();
                                postHotDetaile.execute(1);
                            }
                        });
                        break;
                    case 4:
                        LoginActivity.CheckLoginStartActivity(getActivity(), new LoginActivity.LoginCallBack() {
                            @Override
                            public void login() {
                                Intent prointent = new Intent();
                                prointent.putExtra("product_id", "" + columnBeanList.get(i).getContent());
                                prointent.setClass(getActivity(), ProductDetailActivity.class);
                                getActivity().startActivity(prointent);
                            }
                        });
                        break;
                    case 5:
                        if (columnBeanList.get(i).getContent().equals("1")) {
                            LoginActivity.CheckLoginStartActivity(getActivity(), new LoginActivity.LoginCallBack() {
                                @Override
                                public void login() {
                                    startActivity(new Intent(getActivity(), HotNewsActivity.class));
                                }
                            });
                        } else if (columnBeanList.get(i).getContent().equals("2")) {
                            LoginActivity.CheckLoginStartActivity(getActivity(), new LoginActivity.LoginCallBack() {
                                @Override
                                public void login() {
                                    startActivity(new Intent(getActivity(), YbTaskActivity.class));
                                }
                            });
                        } else if (columnBeanList.get(i).getContent().equals("3")) {
                            LoginActivity.CheckLoginStartActivity(getActivity(), new LoginActivity.LoginCallBack() {
                                @Override
                                public void login() {
                                    startActivity(new Intent(getActivity(), ShareFriendActivity.class));
                                }
                            });
                        } else if (columnBeanList.get(i).getContent().equals("4")) {
                            LoginActivity.CheckLoginStartActivity(getActivity(), new LoginActivity.LoginCallBack() {
                                @Override
                                public void login() {
                                    startActivity(new Intent(getActivity(), PayCentreActivity.class));
                                }
                            });
                        }
                        break;
                }
            }
        });
        homeNewRecyycleAdapter.setOnItemClickListener(new HomeNewRecyycleAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(final int id) {
                // News items request with execute(0), so a WebActivity result carries newsType 0.
                // Equity items below use execute(1).
                LoginActivity.CheckLoginStartActivity(getActivity(), new LoginActivity.LoginCallBack() {
                    @Override
                    public void login() {
                        // Converts the int id to a string for web_id and the request. For example,
                        // 42 becomes "42", which parseInt later reads back as 42.
                        web_id = id + "";
                        postHotDetaile.id = id + "";
                        postHotDetaile.user_id = BaseApplication.BasePreferences.getUid();
                        postHotDetaile.execute(0);

                    }
                });
            }
        });
        homeEquityRecyycleAdapter.setOnItemClickListener(new HomeEquityRecyycleAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(final int id) {
                LoginActivity.CheckLoginStartActivity(getActivity(), new LoginActivity.LoginCallBack() {
                    @Override
                    public void login() {
                        web_id = id + "";
                        postHotDetaile.id = id + "";
                        postHotDetaile.user_id = BaseApplication.BasePreferences.getUid();
                        postHotDetaile.execute(1);
                    }
                });
            }
        });

        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // Returns true only for empty input, which consumes the action after the toast.
                // All other paths return false.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    if (searchType == SEARCH_SP) {
                        if(TextUtils.isEmpty(etSearch.getText().toString())){
                            UtilToast.show("请输入商品名称");
                            return true;
                        }
                        // Switches to the shop tab, then posts the trimmed text with code 3 as a
                        // sticky event, so the shop screen receives it even if it registers after
                        // the switch.
                        try {
                            ((NavigationActivity.NavigationCallBack) getAppCallBack(NavigationActivity.class)).onShop();
                            EventBus.getDefault().postSticky(new MoreSilverEvent(etSearch.getText().toString().trim(), 3));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    } else if (searchType == SEARCH_CP) {
                        if(TextUtils.isEmpty(Util.getStringText(etSearch))){
                            UtilToast.show("请输入产品名称");
                            return true;
                        }
                        // Product search opens SearchProductActivity with the box text as
                        // search_content.
                        Intent intent = new Intent();
                        intent.putExtra("search_content", Util.getStringText(etSearch));
                        startVerifyActivity(SearchProductActivity.class, intent);
                    }

                }

                return false;
            }
        });
    }

    /**
     * Created again on each showDownPop call that is not blocked by a visible window.
     */
    private CommonPopupWindow popupWindow;

    /**
     * Builds and shows a new popup only when none is showing, so a tap while it is open does
     * nothing. This fragment is passed as the ViewInterface, so getChildView wires the popup's
     * rows.
     */
    public void showDownPop(final View view) {
        if (popupWindow == null || !popupWindow.isShowing()) {
            popupWindow = new CommonPopupWindow.Builder(getContext())
                    .setView(R.layout.popwidow_home)
                    .setWidthAndHeight(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                    .setAnimationStyle(R.style.AnimDown)
                    .setViewOnclickListener(this)
                    .setOutsideTouchable(true)
                    .create();
            popupWindow.showAsDropDown(view);
        }
    }

    @Override
    public void getChildView(View view, int layoutResId) {
        switch (layoutResId) {
            case R.layout.popwidow_home:
                LinearLayout ll_goods = (LinearLayout) view.findViewById(R.id.ll_goods);
                LinearLayout ll_product = (LinearLayout) view.findViewById(R.id.ll_product);
                ll_goods.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        searchType = SEARCH_SP;
                        iv_searchPic.setImageResource(R.mipmap.sy_sp);
                        tv_searchTv.setText("商品");
                        popupWindow.dismiss();
                    }
                });
                ll_product.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        searchType = SEARCH_CP;
                        iv_searchPic.setImageResource(R.mipmap.sy_cp);
                        tv_searchTv.setText("产品");
                        popupWindow.dismiss();

                    }
                });
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        MoreNewsEvent moreNewsEvent=EventBus.getDefault().getStickyEvent(MoreNewsEvent.class);
        if(moreNewsEvent!=null){
            EventBus.getDefault().removeStickyEvent(moreNewsEvent);
        }
        EventBus.getDefault().unregister(this);
    }



}
