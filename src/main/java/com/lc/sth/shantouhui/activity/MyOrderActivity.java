/*
 * Shows the signed-in user's orders in a pull-to-refresh, load-more list filtered by a status tab,
 * and lets the user delete an order or confirm receipt from a row. Every list load goes through
 * the shared postGoldOrderList request object. Its user_id, status and page fields are set before
 * each execute, and its callback replaces the adapter list for first-page loads and appends for
 * later ones. Delete and receipt requests reload page one when they succeed. A sticky
 * MoreGoodsEvent switches the screen to the status-1 tab, and that event is removed when the
 * activity is destroyed.
 */
package com.lc.sth.shantouhui.activity;

import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.lc.sth.shantouhui.BaseApplication;
import com.lc.sth.shantouhui.R;
import com.lc.sth.shantouhui.adapter.GoldOrderListAdapter;
import com.lc.sth.shantouhui.conn.PostDeleteOrder;
import com.lc.sth.shantouhui.conn.PostGoldOrderList;
import com.lc.sth.shantouhui.conn.PostGoodsReceipt;
import com.lc.sth.shantouhui.event.MoreGoodsEvent;
import com.lc.sth.shantouhui.request.GoldOrderListBody;
import com.zcx.helper.bound.BoundView;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.util.UtilToast;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class MyOrderActivity extends BaseActivity implements View.OnClickListener {


    @BoundView(isClick = true, value = R.id.rl_wait_pay)
    private ViewGroup rl_wait_pay;
    @BoundView(isClick = true, value = R.id.rl_wait_goods)
    private ViewGroup rl_wait_goods;
    @BoundView(isClick = true, value = R.id.rl_wait_goods_receipt)
    private ViewGroup rl_wait_goods_receipt;
    @BoundView(isClick = true, value = R.id.rl_wait_evaluate)
    private ViewGroup rl_wait_evaluate;
    @BoundView(isClick = true, value = R.id.rl_all)
    private ViewGroup rl_all;

    @BoundView(value = R.id.xRecycler)
    private XRecyclerView xRecycler;

    private GoldOrderListAdapter adapter;
    /**
     * Paging info from the latest list response. onLoadMore reads total, current_page and per_page
     * from it, and it stays null until the first response arrives.
     */
    private GoldOrderListBody.DataBeanX data;

    /**
     * Holds the five tab views so changeState can mark the chosen one against the rest. It is
     * built in initViews and dropped in onDestroy.
     */
    private List<ViewGroup> viewGroupList;

    /*0全部，1待发货，2待收货，3.待评价*/
    private int orderType;

    @Override
    public void initViews() {
        initContenViewAndBack(R.layout.activity_my_order, R.string.my_order);
        viewGroupList = new ArrayList<>();
        viewGroupList.add(rl_wait_pay);
        viewGroupList.add(rl_wait_goods);
        viewGroupList.add(rl_wait_goods_receipt);
        viewGroupList.add(rl_wait_evaluate);
        viewGroupList.add(rl_all);

        // Registering subscribes onMoreGoods. Because that handler is sticky, a MoreGoodsEvent
        // posted earlier is delivered during this call.
        EventBus.getDefault().register(this);
    }

    @Override
    public void initData() {
        loadShopList(orderType);
        adapter = new GoldOrderListAdapter(this);
        xRecycler.setLayoutManager(adapter.verticalLayoutManager(this));
        xRecycler.setAdapter(adapter);
        xRecycler.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                loadShopList(orderType);
            }

            @Override
            public void onLoadMore() {
                // Fetches another page only while rows remain. With total 25, current_page 2 and
                // per_page 10, 25 > 20, so page 3 is requested; with total 20 the spinners are
                // stopped instead. Status is set again because the shared request may have been
                // changed since the last load.
                if (data != null && data.getTotal() > data.getCurrent_page() * data.getPer_page()) {
                    postGoldOrderList.status = orderType + "";
                    postGoldOrderList.page = (data.getCurrent_page() + 1) + "";
                    // onSuccess appends when type is not 0, so passing 1 adds this page below the
                    // rows already shown.
                    postGoldOrderList.execute(1);
                } else {
                    xRecycler.refreshComplete();
                    xRecycler.loadMoreComplete();
                }
            }
        });
    }



    /**
     * Always restarts at page one. The parameter shadows the field, and every caller passes the
     * field.
     */
    private void loadShopList(int orderType) {
        postGoldOrderList.user_id = BaseApplication.BasePreferences.getUid();
        postGoldOrderList.status = orderType + "";
        postGoldOrderList.page = "1";
        postGoldOrderList.execute();
    }


    @Override
    public void initEvent() {
        // Uses adapter, which initData creates, so this must run after initData.
        adapter.setOnDeleteOnClickListener(new GoldOrderListAdapter.OnDeleteOnClickListener() {
            @Override
            public void onDeleteClick(int goodsId) {
                postDeleteOrder.id = goodsId + "";
                postDeleteOrder.user_id = BaseApplication.BasePreferences.getUid();
                postDeleteOrder.execute();
            }

            @Override
            public void OnGoodsReceipt(int id, int status) {
                // The row's status picks the request: 1 confirms receipt, 5 deletes the order, and
                // any other value sends nothing.
                if (status == 1) {
                    postGoodsReceipt.id = id + "";
                    postGoodsReceipt.user_id = BaseApplication.BasePreferences.getUid();
                    postGoodsReceipt.execute();
                } else if (status == 5) {
                    postDeleteOrder.id = id + "";
                    postDeleteOrder.user_id = BaseApplication.BasePreferences.getUid();
                    postDeleteOrder.execute();
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Each branch except rl_wait_pay stores a status code before highlighting its tab through
        // changeState and reloading page one.
        switch (v.getId()) {
            case R.id.rl_all:
                orderType = 0;
                changeState(rl_all, viewGroupList);
                loadShopList(orderType);
                break;
            case R.id.rl_wait_pay:
                changeState(rl_wait_pay, viewGroupList);
                loadShopList(orderType);
                break;
            case R.id.rl_wait_goods:
                orderType = 1;
                changeState(rl_wait_goods, viewGroupList);
                loadShopList(orderType);
                break;
            case R.id.rl_wait_goods_receipt:
                orderType = 2;
                changeState(rl_wait_goods_receipt, viewGroupList);
                loadShopList(orderType);
                break;
            case R.id.rl_wait_evaluate:
                orderType = 3;
                changeState(rl_wait_evaluate, viewGroupList);
                loadShopList(orderType);
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads page one each time the screen returns to the foreground, so changes made on
        // other screens show up.
        loadShopList(orderType);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (viewGroupList != null) {
            viewGroupList.clear();
            viewGroupList = null;
        }

        // Removing the sticky event stops it from being delivered again on the next registration,
        // which would switch tabs again.
        MoreGoodsEvent stickyEvent = EventBus.getDefault().getStickyEvent(MoreGoodsEvent.class);
        // Better check that an event was actually posted before
        if (stickyEvent != null) {
            // "Consume" the sticky event
            EventBus.getDefault().removeStickyEvent(stickyEvent);
        }
        EventBus.getDefault().unregister(this);
    }



    @Subscribe(sticky = true)
    public void onMoreGoods(MoreGoodsEvent event) {
        Log.e("待收货","：："+event.getmMsg());
        // Reuses the tab click path, so the status-1 tab is highlighted and its first page is
        // loaded.
        onClick(rl_wait_goods);
    }

    public PostGoodsReceipt postGoodsReceipt = new PostGoodsReceipt(new AsyCallBack() {

        @Override
        public void onSuccess(String toast, int type, Object o) throws Exception {
            UtilToast.show("确认收货成功");
            // Reloads page one with the current status so the confirmed order shows its new state.
            loadShopList(orderType);
        }

        @Override
        public void onFail(String toast, int type) throws Exception {
            UtilToast.show("确认收货失败");
        }
    });

    public PostDeleteOrder postDeleteOrder = new PostDeleteOrder(new AsyCallBack() {

        @Override
        public void onSuccess(String toast, int type, Object o) throws Exception {
            UtilToast.show("删除订单成功");
            // Reloads page one with the current status so the deleted order leaves the list.
            loadShopList(orderType);
        }

        @Override
        public void onFail(String toast, int type) throws Exception {
            UtilToast.show("删除订单失败");

        }
    });

    public PostGoldOrderList postGoldOrderList = new PostGoldOrderList(new AsyCallBack<GoldOrderListBody>() {

        @Override
        public void onSuccess(String toast, int type, GoldOrderListBody goldOrderListBody) throws Exception {
            // Saved before the adapter update so onLoadMore computes the next page from the latest
            // response.
            data = goldOrderListBody.getData();
            if (type == 0) {
                adapter.setList(data.getData());
            } else {
                adapter.addList(data.getData());
            }
        }

        @Override
        public void onEnd(String toast, int type) throws Exception {
            // Stops both the refresh and the load-more indicators, whichever of them started the
            // request.
            xRecycler.loadMoreComplete();
            xRecycler.refreshComplete();
        }
    });
}
