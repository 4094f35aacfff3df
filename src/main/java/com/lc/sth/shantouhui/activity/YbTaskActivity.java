/*
 * Shows the user's task list and a banner carousel, and reloads both from PostMyTask on every
 * onResume. The response fills the adapter and rebuilds two parallel lists, the image URLs for the
 * banner view and the banner beans, at matching indexes. A banner click looks up the bean at its
 * position and dispatches on its state (and for states 2 and 5 also on its content) to another
 * screen, mostly behind a login check. State 3 first fetches a hot-news detail with
 * PostHotDetaile, and that callback opens WebActivity or PdfActivity depending on the detail's own
 * state.
 */
package com.lc.sth.shantouhui.activity;

import android.content.Intent;

import com.lc.sth.shantouhui.BaseApplication;
import com.lc.sth.shantouhui.R;
import com.lc.sth.shantouhui.adapter.MyTaskAdapter;
import com.lc.sth.shantouhui.conn.PostHotDetaile;
import com.lc.sth.shantouhui.conn.PostMyTask;
import com.lc.sth.shantouhui.model.MyTask;
import com.lc.sth.shantouhui.request.HotDetaileBody;
import com.lc.sth.shantouhui.utils.GlideImageLoader;
import com.lc.sth.shantouhui.view.MyRecyclerView;
import com.youth.banner.Banner;
import com.youth.banner.BannerConfig;
import com.youth.banner.Transformer;
import com.youth.banner.listener.OnBannerListener;
import com.zcx.helper.bound.BoundView;
import com.zcx.helper.http.AsyCallBack;

import java.util.ArrayList;
import java.util.List;

public class YbTaskActivity extends BaseActivity{

    @BoundView(R.id.xRecycler)
    private MyRecyclerView recyclerView;
    private MyTaskAdapter adapter;
    /**
     * Banner image URLs, rebuilt on each task response in the same order as banners.
     */
    private List<String> adList=new ArrayList<>();
    @BoundView(R.id.banner)
    private Banner banner;
    /**
     * Banner beans, kept index-aligned with adList so that a click position selects its bean.
     */
    private List<MyTask.DataBean.BannerBean> banners=new ArrayList<>();
    /**
     * Taken from a state-3 banner's content before the detail request and later passed on to
     * PdfActivity.
     */
    private int web_id;

    @Override
    public void initViews() {
        initContenViewAndBack(R.layout.activity_yb_task,R.string.yb_task);
    }

    @Override
    public void initEvent() {
        adapter = new MyTaskAdapter(this);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(adapter.verticalLayoutManager(this));

        //设置图片加载器
        banner.setImageLoader(new GlideImageLoader());
        //设置指示器位置（当banner模式中有指示器时）
        banner.setIndicatorGravity(BannerConfig.CENTER);
        //设置banner样式
        banner.setBannerStyle(BannerConfig.CIRCLE_INDICATOR);
        //设置轮播时间
        banner.setDelayTime(3000);
        //设置banner动画效果
        banner.setBannerAnimation(Transformer.Default);
        //banner设置方法全部调用完毕时最后调用
        banner.start();
        // The carousel was started with no images and gets them later from banner.update. State
        // and content pairs not matched below do nothing.
        banner.setOnBannerListener(new OnBannerListener() {
            @Override
            public void OnBannerClick(int position) {
                // State 0 opens BannerDetailActivity by banner id, while state 1 below opens the
                // same screen with the content and state 1 instead.
                if (banners.get(position).getState()==0){
                    Intent intent=new Intent();
                    intent.putExtra("banner_id",""+banners.get(position).getId());
                    intent.putExtra("title",banners.get(position).getTitle());
                    startVerifyActivity(BannerDetailActivity.class,intent);
                }else if (banners.get(position).getState()==2&&banners.get(position).getContent().equals("0")){
                    LoginActivity.CheckLoginStartActivity(YbTaskActivity.this, new LoginActivity.LoginCallBack() {
                        @Override
                        public void login() {
                            startActivity(new Intent(YbTaskActivity.this, StockProjectActivity.class));
                        }
                    });
                }else if (banners.get(position).getState()==2&&banners.get(position).getContent().equals("1")){
                    LoginActivity.CheckLoginStartActivity(YbTaskActivity.this, new LoginActivity.LoginCallBack() {
                        @Override
                        public void login() {
                            try {
                                NavigationActivity.NavigationCallBack navigationCallBack = getAppCallBack(NavigationActivity.class);
                                navigationCallBack.onProduct();
                                finish();
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                        }
                    });
                }else if (banners.get(position).getState()==3){
                    // parseInt throws on non-numeric content, and the same content string is also
                    // sent as the detail request id.
                    web_id=Integer.parseInt(banners.get(position).getContent());
                    LoginActivity.CheckLoginStartActivity(YbTaskActivity.this, new LoginActivity.LoginCallBack() {
                        @Override
                        public void login() {
                            postHotDetaile.id=banners.get(position).getContent();
                            postHotDetaile.user_id=BaseApplication.BasePreferences.getUid();
                            // execute(1) passes type 1, which is the only type postHotDetaile's
                            // onSuccess acts on.
                            postHotDetaile.execute(1);
                        }
                    });
                }else if (banners.get(position).getState()==1){
                    Intent intents=new Intent();
                    intents.putExtra("state",1);
                    intents.putExtra("content",banners.get(position).getContent());
                    intents.putExtra("title",banners.get(position).getTitle());
                    startVerifyActivity(BannerDetailActivity.class,intents);
                }else if (banners.get(position).getState()==4){
                    Intent intent=new Intent();
                    intent.putExtra("product_id",""+banners.get(position).getContent());
                    intent.setClass(YbTaskActivity.this,ProductDetailActivity.class);
                    startActivity(intent);
                }else if (banners.get(position).getState()==5&&banners.get(position).getContent().equals("1")){
                    LoginActivity.CheckLoginStartActivity(YbTaskActivity.this, new LoginActivity.LoginCallBack() {
                        @Override
                        public void login() {
                            startActivity(new Intent(YbTaskActivity.this, HotNewsActivity.class));
                        }
                    });
                }else if (banners.get(position).getState()==5&&banners.get(position).getContent().equals("2")){
                }else if (banners.get(position).getState()==5&&banners.get(position).getContent().equals("3")){
                    // State 5 with content "2" hits the empty branch above and does nothing, while
                    // "3" opens the share-friend screen after login.
                    LoginActivity.CheckLoginStartActivity(YbTaskActivity.this, new LoginActivity.LoginCallBack() {
                        @Override
                        public void login() {
                            startActivity(new Intent(YbTaskActivity.this, ShareFriendActivity.class));
                        }
                    });
                }else if (banners.get(position).getState()==5&&banners.get(position).getContent().equals("4")){
                    LoginActivity.CheckLoginStartActivity(YbTaskActivity.this, new LoginActivity.LoginCallBack() {
                        @Override
                        public void login() {
                            startActivity(new Intent(YbTaskActivity.this, PayCentreActivity.class));
                        }
                    });
                }

            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, so returning from another screen reloads the tasks and banners for
        // the stored user id.
        postMyTask.user_id=BaseApplication.BasePreferences.getUid();
        postMyTask.execute();
    }

    PostMyTask postMyTask =new PostMyTask(new AsyCallBack<MyTask>() {
        @Override
        public void onFail(String toast, int type) throws Exception {
            super.onFail(toast, type);
        }

        @Override
        public void onSuccess(String toast, int type, MyTask myTask) throws Exception {
            super.onSuccess(toast, type, myTask);
            // The adapter gets the task list before the banner lists are rebuilt.
            adapter.setList(myTask.getData().getTask());
            List<MyTask.DataBean.BannerBean> bannerBeanList=myTask.getData().getBanner();
            //设置图片集合
            if (adList != null && adList.size() > 0) {
                adList.clear();
            }
            for (int i = 0; i < bannerBeanList.size(); i++) {
                // picurl is a relative path, so it is prefixed with the server root.
                String url = "http://app-host.example/"+bannerBeanList.get(i).getPicurl();
                adList.add(url);
            }
            banner.update(adList);

            if (banners != null && banners.size() > 0) {
                banners.clear();
            }
            banners.addAll(bannerBeanList);
        }
    });

    /**
     * Handles the state-3 banner detail. Detail state 0 opens WebActivity on its newsType 1 path
     * with the body and request id, and any other state opens PdfActivity with the content
     * resolved under the uploads path.
     */
    public PostHotDetaile postHotDetaile = new PostHotDetaile(new AsyCallBack<HotDetaileBody>() {
        @Override
        public void onSuccess(String toast, int type, HotDetaileBody hotDetaileBody) throws Exception {
            if (type==1){
                if (hotDetaileBody.getData().getState()==0){
                    Intent intent=new Intent(YbTaskActivity.this,WebActivity.class);
                    intent.putExtra("newsType",1);
                    intent.putExtra("newsData",hotDetaileBody);
                    intent.putExtra("url",hotDetaileBody.getData().getContent());
                    // The request id becomes WebActivity's "id" extra, which it appends to its
                    // share links.
                    intent.putExtra("id",postHotDetaile.id);
                    startActivity(intent);
                }else {
                    Intent intent=new Intent(YbTaskActivity.this,PdfActivity.class);
                    intent.putExtra("newsType",1);
                    intent.putExtra("pdfData",hotDetaileBody);
                    intent.putExtra("web_id",web_id);
                    intent.putExtra("url","http://app-host.example/uploads/"+hotDetaileBody.getData().getContent());
                    startActivity(intent);
                }

            }
        }
    });

}
