/*
 * Runs a shop screen with a gold tab and a silver tab that share one XRecyclerView. Switching tabs
 * swaps the adapter and layout manager and reloads that tab's list. The two list request objects
 * keep their filter fields (category, keyword, page, sort) between calls. Each action overwrites
 * only the fields it changes, so later pages and re-sorts inherit the rest. The category popup is
 * filled from the last type list fetched and applies the chosen category when it closes. A sticky
 * MoreSilverEvent can pick a tab or start a search. Both list callbacks replace rows on type 0,
 * append otherwise, and stop the indicators in onEnd.
 */
package com.lc.sth.shantouhui.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.lc.sth.shantouhui.R;
import com.lc.sth.shantouhui.adapter.GoldShopAdapter;
import com.lc.sth.shantouhui.adapter.ShopTypeAdapter;
import com.lc.sth.shantouhui.adapter.SilverShopAdapter;
import com.lc.sth.shantouhui.conn.PostGoldShopList;
import com.lc.sth.shantouhui.conn.PostShopType;
import com.lc.sth.shantouhui.conn.PostSilverShopList;
import com.lc.sth.shantouhui.conn.PostSilverType;
import com.lc.sth.shantouhui.event.MoreSilverEvent;
import com.lc.sth.shantouhui.request.GoldShopListBody;
import com.lc.sth.shantouhui.request.GoodTypeBody;
import com.lc.sth.shantouhui.request.SilverShopListBody;
import com.lc.sth.shantouhui.view.CommonPopupWindow;
import com.zcx.helper.bound.BoundView;
import com.zcx.helper.http.AsyCallBack;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class ShopFragment extends BaseFragment implements View.OnClickListener, CommonPopupWindow.ViewInterface {
    public static final int GOLD_SHOP = 1;
    public static final int SILVER_SHOP = 2;

    @BoundView(isClick = true, value = R.id.rl_jokeOne)
    private ViewGroup rl_jokeOne;
    @BoundView(isClick = true, value = R.id.rl_jokeTwo)
    private ViewGroup rl_jokeTwo;
    @BoundView(isClick = true, value = R.id.rl_shopClass)
    private RelativeLayout rl_shopClass;
    @BoundView(isClick = true, value = R.id.rl_shop_sales)
    private RelativeLayout rl_shop_sales;
    @BoundView(R.id.tv_shopClass)
    private TextView tv_shopClass;
    @BoundView(R.id.tv_shop_sales)
    private TextView tv_shop_sales;
    @BoundView(R.id.iv_top)
    private ImageView iv_top;
    @BoundView(R.id.iv_blow)
    private ImageView iv_blow;
    @BoundView(R.id.evaluate_text)
    private TextView evaluate_text;
    @BoundView(R.id.xRecycler)
    private XRecyclerView xRecycler;
    @BoundView(R.id.ll_tab)
    private LinearLayout ll_tab;
    @BoundView(isClick = true, value = R.id.rl_evaluate)
    private RelativeLayout rl_evaluate;
    /**
     * Category list for the popup, shared by both tabs. It holds whichever of the gold or silver
     * type requests answered last.
     */
    private List<GoodTypeBody.DataBean> data;
    private CommonPopupWindow popupWindow;

    private List<ViewGroup> viewGroupList;
    private int shopType;

    /**
     * -1 means no gold category has been picked yet, and onDismiss then sends no filtered request.
     */
    private int tempGoldPosition = -1;//之前选择的位置
    /**
     * Category id sent as typeid once a gold category is picked.
     */
    private int tempGoldGoodsId = 1;

    private int tempSliverPosition = -1;//之前选择的位置
    private int tempSliverGoodId = 1;

    /**
     * Its parity picks the sales sort direction. Odd sends "2" and even sends "1", so repeated
     * taps alternate.
     */
    private int salesClickNum = 1;//销量点击的次数
    private int salesEvaluateClickNum = 1;//评论点击的次数

    private GoldShopAdapter goldShopAdapter;
    private SilverShopAdapter silverShopAdapter;

    private GoldShopListBody.DataBeanX goldData;
    private SilverShopListBody.DataBeanX silverData;

    /**
     * Set by a search event and cleared the first time switchAdapter loads the silver tab with a
     * non-empty SEARCH_TEXT.
     */
    private boolean isSearch = false;//是否是搜索

    @Override
    protected int loadViewId() {
        return R.layout.fragment_shop;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Tab views passed to changeState with the tapped tab, so the selection can be shown
        // across both.
        viewGroupList = new ArrayList<>();
        viewGroupList.add(rl_jokeOne);
        viewGroupList.add(rl_jokeTwo);

        // Starts on the gold tab. onResume runs after this and calls switchAdapter for the current
        // tab, which loads the list again with all filters cleared.
        shopType = GOLD_SHOP;
        postShopType.execute();

        goldShopAdapter = new GoldShopAdapter(this);
        silverShopAdapter = new SilverShopAdapter(this);

        xRecycler.setLayoutManager(goldShopAdapter.gridLayoutManager(getContext(), 2));
        xRecycler.setAdapter(goldShopAdapter);
        postGoldShopList.execute();

        xRecycler.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                if (shopType == GOLD_SHOP) {
                    // Pull-to-refresh drops category, keyword, sort and page for the gold tab and
                    // resets the sales arrows. The silver branch only reloads.
                    loadAllGoldShop(false);

                    iv_top.setImageResource(R.mipmap.sc_xl11);
                    iv_blow.setImageResource(R.mipmap.sc_xl22);
                } else {
                    loadAllSilverShop(false);
                }
            }

            @Override
            public void onLoadMore() {
                if (shopType == GOLD_SHOP) {
                    // Same paging test as below: total 45, page 2, 20 per page gives 45 > 40, so
                    // page 3 is fetched and appended.
                    if (goldData != null && goldData.getTotal() > goldData.getCurrent_page() * goldData.getPer_page()) {
                        // Category, sort and keyword stay as last sent, so the extra pages follow
                        // the same filter and sort.
                        postGoldShopList.page = "" + (goldData.getCurrent_page() + 1);
                        postGoldShopList.execute(1);
                    } else {
                        xRecycler.refreshComplete();
                        xRecycler.loadMoreComplete();
                    }
                } else {
                    if (silverData != null && silverData.getTotal() > silverData.getCurrent_page() * silverData.getPer_page()) {
                        postSilverShopList.page = "" + (silverData.getCurrent_page() + 1);
                        postSilverShopList.execute(1);
                    } else {
                        xRecycler.refreshComplete();
                        xRecycler.loadMoreComplete();
                    }
                }
            }
        });
        EventBus.getDefault().register(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_jokeOne:
                shopType = GOLD_SHOP;
                // Selecting gold refetches the categories, reloads the full list and resets both
                // sort counters and arrows. tempGoldPosition is kept, so the popup still
                // highlights the last picked category.
                changeState(rl_jokeOne, viewGroupList);
                postShopType.execute();
                switchAdapter(GOLD_SHOP);

                tv_shopClass.setTextColor(Color.parseColor("#666666"));
                tv_shop_sales.setTextColor(Color.parseColor("#666666"));
                iv_top.setImageResource(R.mipmap.sc_xl11);
                iv_blow.setImageResource(R.mipmap.sc_xl22);
                salesEvaluateClickNum = 1;
                salesClickNum = 1;
                rl_evaluate.setVisibility(View.VISIBLE);

                break;
            case R.id.rl_jokeTwo:
                shopType = SILVER_SHOP;
                changeState(rl_jokeTwo, viewGroupList);
                postSilverType.execute();
                switchAdapter(SILVER_SHOP);

                tv_shopClass.setTextColor(Color.parseColor("#666666"));
                tv_shop_sales.setTextColor(Color.parseColor("#666666"));
                iv_top.setImageResource(R.mipmap.sc_xl11);
                iv_blow.setImageResource(R.mipmap.sc_xl22);
                salesClickNum = 1;
                // The comment sort only applies to the gold list, so its button is hidden for
                // silver.
                rl_evaluate.setVisibility(View.GONE);
                break;
            //***********************点击后的文字颜色由#666666 变为 #0E335F ***********************************
            case R.id.rl_shopClass:
                // The popup is anchored under the tab bar. Its dismiss listener, not this click,
                // sends the category filter.
                showDownPop(ll_tab);
                tv_shopClass.setTextColor(Color.parseColor("#0E335F"));
                tv_shop_sales.setTextColor(Color.parseColor("#666666"));
                evaluate_text.setTextColor(Color.parseColor("#666666"));
                break;
            case R.id.rl_shop_sales:
                tv_shopClass.setTextColor(Color.parseColor("#666666"));
                tv_shop_sales.setTextColor(Color.parseColor("#0E335F"));
                evaluate_text.setTextColor(Color.parseColor("#666666"));

                // Arrows show the direction about to be sent: odd count highlights sc_xl1, even
                // highlights sc_x2.
                if (salesClickNum % 2 == 1) {
                    iv_top.setImageResource(R.mipmap.sc_xl1);
                    iv_blow.setImageResource(R.mipmap.sc_xl22);
                } else {
                    iv_top.setImageResource(R.mipmap.sc_xl11);
                    iv_blow.setImageResource(R.mipmap.sc_x2);
                }
                if (shopType == GOLD_SHOP) {
                    // A null typeid becomes "", so the request sends an empty category rather than
                    // none.
                    if (TextUtils.isEmpty(postGoldShopList.typeid)) {
                        postGoldShopList.typeid = "";
                    }
                    postGoldShopList.page = "1";
                    // First tap: salesClickNum 1 → 1 % 2 + 1 = 2 → hits "2". Second tap: 2 → 0 + 1
                    // → "1".
                    postGoldShopList.hits = "" + (salesClickNum % 2 + 1);
                    postGoldShopList.execute();
                } else {
                    postSilverShopList.page = "1";
                    if (TextUtils.isEmpty(postSilverShopList.typeid)) {
                        postSilverShopList.typeid = "";
                    }
                    postSilverShopList.sales_volume = "" + (salesClickNum % 2 + 1);
                    postSilverShopList.execute();
                }
                // Incremented only after the request is built, so the next tap flips direction.
                salesClickNum++;
                break;
            case R.id.rl_evaluate:
                tv_shopClass.setTextColor(Color.parseColor("#666666"));
                tv_shop_sales.setTextColor(Color.parseColor("#666666"));
                evaluate_text.setTextColor(Color.parseColor("#0E335F"));

                if (shopType == GOLD_SHOP) {
                    postGoldShopList.page = "1";
                    if (TextUtils.isEmpty(postGoldShopList.typeid)) {
                        postGoldShopList.typeid = "";
                    }
                    // Same alternation as the sales sort, using its own counter, starting at "2".
                    postGoldShopList.comment = "" + (salesEvaluateClickNum % 2 + 1);
                    postGoldShopList.execute();
                    salesEvaluateClickNum++;
                }
                break;
        }
    }


    /**
     * 获取所有的商品
     */
    private void loadAllGoldShop(boolean isShow) {
        // Clears every filter. page is sent as "" rather than "1", and isShow is passed straight
        // to execute.
        postGoldShopList.typeid = "";
        postGoldShopList.keyword = "";
        postGoldShopList.page = "";
        postGoldShopList.hits = "";
        postGoldShopList.comment = "";
        postGoldShopList.execute(isShow);
    }

    /**
     * 获取所有的商品
     */
    private void loadAllSilverShop(boolean isShow) {
        // Silver version of the full reload. It has no comment sort, so only sales_volume is
        // cleared.
        postSilverShopList.typeid = "";
        postSilverShopList.page = "";
        postSilverShopList.keyword = "";
        postSilverShopList.sales_volume = "";
        postSilverShopList.execute(isShow);
    }

    /**
     * 按关键字搜索商品
     */
    private void loadSearchSilverShop(String searchText) {
        // Category and sort are cleared so the keyword search covers all silver goods.
        postSilverShopList.typeid = "";
        postSilverShopList.page = "";
        postSilverShopList.keyword = searchText;
        postSilverShopList.sales_volume = "";
        postSilverShopList.execute();
    }

    /**
     * Starts the reload for the chosen tab before attaching that tab's adapter. Each branch calls
     * removeObserver before setAdapter.
     */
    public void switchAdapter(int shopType) {
        if (shopType == GOLD_SHOP) {
            loadAllGoldShop(true);
            xRecycler.removeObserver();
            xRecycler.setLayoutManager(goldShopAdapter.gridLayoutManager(getContext(), 2));
            xRecycler.setAdapter(goldShopAdapter);
        } else {
            // A pending search keyword is used once, then isSearch is cleared so later silver
            // loads show everything.
            if (!TextUtils.isEmpty(SEARCH_TEXT) && isSearch) {
                loadSearchSilverShop(SEARCH_TEXT);
                isSearch = false;
            } else {
                loadAllSilverShop(true);
            }
            xRecycler.removeObserver();
            xRecycler.setLayoutManager(silverShopAdapter.gridLayoutManager(getContext(), 2));
            xRecycler.setAdapter(silverShopAdapter);
        }
    }

    /**
     * Acts as a toggle: a visible popup is closed, otherwise a new one is built each time. This
     * fragment is passed as the ViewInterface whose getChildView fills the layout.
     */
    public void showDownPop(View view) {
        // 一个自定义的布局，作为显示的内容
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
        } else {
            popupWindow = new CommonPopupWindow.Builder(getActivity())
                    .setView(R.layout.popwindow_prodict_sort)
                    .setWidthAndHeight(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                    .setViewOnclickListener(this)
                    .setOutsideTouchable(true)
                    .create();
            popupWindow.showAsDropDown(view);

            // Runs on every dismiss: item tap, outside tap or the view_out tap. So closing without
            // a new pick still resends the previously picked category, if one exists.
            popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    tv_shopClass.setTextColor(Color.parseColor("#666666"));
                    if (shopType == GOLD_SHOP) {
                        if (tempGoldPosition != -1) {
                            // typeid changes and the list starts again at page 1; sort and keyword
                            // keep whatever values the request object last held.
                            postGoldShopList.typeid = "" + tempGoldGoodsId;
                            postGoldShopList.page = "1";
                            postGoldShopList.execute();
                        }
                    } else {
                        if (tempSliverPosition != -1) {
                            postSilverShopList.typeid = "" + tempSliverGoodId;
                            postSilverShopList.page = "1";
                            postSilverShopList.execute();
                        }
                    }
                }
            });
        }
    }

    /**
     * Gold categories land in the shared data field used by the popup.
     */
    public PostShopType postShopType = new PostShopType(new AsyCallBack<GoodTypeBody>() {
        @Override
        public void onSuccess(String toast, int type, GoodTypeBody goodTypeBody) throws Exception {
            data = goodTypeBody.getData();
        }
    });

    /**
     * Silver categories overwrite the same data field.
     */
    public PostSilverType postSilverType = new PostSilverType(new AsyCallBack<GoodTypeBody>() {
        @Override
        public void onSuccess(String toast, int type, GoodTypeBody goodTypeBody) throws Exception {
            data = goodTypeBody.getData();
        }
    });

    /**
     * Returning to the fragment reloads the current tab with filters cleared, except for a pending
     * silver search.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (shopType == GOLD_SHOP) {
            switchAdapter(GOLD_SHOP);
        } else {
            switchAdapter(SILVER_SHOP);
        }
    }

    @Override
    public void getChildView(View view, int layoutResId) {
        switch (layoutResId) {
            case R.layout.popwindow_prodict_sort:
                ListView ls = view.findViewById(R.id.ls);
                View view_out = view.findViewById(R.id.view_out);
                // Built from the current data list. setPosition restores the highlight for the tab
                // being shown, or -1 when nothing is picked.
                final ShopTypeAdapter adapter = new ShopTypeAdapter(getContext(), data);
                adapter.setPosition(shopType == GOLD_SHOP ? tempGoldPosition : tempSliverPosition);
                ls.setAdapter(adapter);
                ls.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                        adapter.setPosition(i);
                        if (GOLD_SHOP == shopType) {
                            // Only the id and index for the active tab are stored here. The
                            // dismiss below triggers onDismiss, which sends the filtered page-1
                            // request.
                            tempGoldGoodsId = data.get(i).getId();
                            tempGoldPosition = i;
                        } else {
                            tempSliverGoodId = data.get(i).getId();
                            tempSliverPosition = i;
                        }
                        popupWindow.dismiss();

                    }
                });

                view_out.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        popupWindow.dismiss();
                    }
                });
                break;
        }
    }

    public PostGoldShopList postGoldShopList = new PostGoldShopList(new AsyCallBack<GoldShopListBody>() {
        @Override
        public void onSuccess(String toast, int type, GoldShopListBody goldShopListBody) throws Exception {
            goldData = goldShopListBody.getData();
            // A response with no rows clears the adapter through setList(null), whatever type the
            // request used.
            if (goldData.getData().size() != 0) {
                if (type == 0) {
                    goldShopAdapter.setList(goldData.getData());
                } else {
                    goldShopAdapter.addList(goldData.getData());
                }
            } else {
                goldShopAdapter.setList(null);
            }
        }

        @Override
        public void onEnd(String toast, int type, Object o) throws Exception {
            xRecycler.refreshComplete();
            xRecycler.loadMoreComplete();
        }
    });

    public PostSilverShopList postSilverShopList = new PostSilverShopList(new AsyCallBack<SilverShopListBody>() {
        @Override
        public void onSuccess(String toast, int type, SilverShopListBody silverShopListBody) throws Exception {
            silverData = silverShopListBody.getData();
            // Same handling as the gold list: replace on type 0, append otherwise, clear when the
            // page is empty.
            if (silverData.getData().size() != 0) {
                if (type == 0) {
                    silverShopAdapter.setList(silverData.getData());
                } else {
                    silverShopAdapter.addList(silverData.getData());
                }
            } else {
                silverShopAdapter.setList(null);
            }
        }

        @Override
        public void onEnd(String toast, int type, Object o) throws Exception {
            xRecycler.refreshComplete();
            xRecycler.loadMoreComplete();
        }
    });

    /**
     * Last keyword from a search event, kept for the silver tab through switchAdapter.
     */
    private String SEARCH_TEXT;

    /**
     * Being sticky, an event posted before register() in onActivityCreated is still delivered on
     * registration. Types 1 and 2 pick a tab. Type 3 switches to gold, which clears all filters,
     * then sends a second gold request with the keyword. That request keeps page "" from
     * loadAllGoldShop.
     */
    @Subscribe(sticky = true)
    public void onMoreShop(MoreSilverEvent event) {
        if (event.getType() == 2) {
            onClick(rl_jokeTwo);
        } else if (event.getType() == 1) {
            onClick(rl_jokeOne);
        } else if (event.getType() == 3) {
            //搜索
            SEARCH_TEXT = event.getmMsg();
            isSearch = true;
            onClick(rl_jokeOne);
            postGoldShopList.typeid = "";
            postGoldShopList.keyword = SEARCH_TEXT;
            postGoldShopList.execute();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The sticky event is removed so a recreated fragment does not replay the same tab switch
        // or search.
        MoreSilverEvent stickyEvent = EventBus.getDefault().getStickyEvent(MoreSilverEvent.class);
        if (stickyEvent != null) {
            EventBus.getDefault().removeStickyEvent(stickyEvent);
        }
        EventBus.getDefault().unregister(this);
    }
}
