/*
 * Shows the investment product list and lets the user sort it, filter it and search from it. Every
 * list request goes through the single postProductList object: initData sets all its query fields
 * and runs it, while refresh and load more change only its page, so the last sort and filters
 * carry over. Two tab headers open drop-down popups, and getChildView wires their contents.
 * Choices are written into tempPosition and the temp filter fields, which the next request reads.
 * The shared callback replaces or appends adapter rows and stops the refresh and load-more
 * spinners.
 */
package com.lc.sth.shantouhui.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.lc.sth.shantouhui.R;
import com.lc.sth.shantouhui.activity.FootPrintActivity;
import com.lc.sth.shantouhui.activity.LoginActivity;
import com.lc.sth.shantouhui.adapter.LevelAdapter;
import com.lc.sth.shantouhui.adapter.LevelInverAdapter;
import com.lc.sth.shantouhui.adapter.ProductListAdapter;
import com.lc.sth.shantouhui.adapter.ProductSortAdapter;
import com.lc.sth.shantouhui.conn.PostInvestment;
import com.lc.sth.shantouhui.conn.PostProductList;
import com.lc.sth.shantouhui.model.Investment;
import com.lc.sth.shantouhui.model.ProductInfo;
import com.lc.sth.shantouhui.view.CommonPopupWindow;
import com.zcx.helper.bound.BoundView;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.util.UtilNetWord;
import com.zcx.helper.util.UtilToast;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagFlowLayout;
import com.zhy.view.flowlayout.TagView;

import java.util.ArrayList;
import java.util.List;

/**
 * 投资
 */
public class ProductFragment extends BaseFragment implements View.OnClickListener, CommonPopupWindow.ViewInterface {


    @BoundView(R.id.xRecycler)
    private XRecyclerView xRecycler;
    /**
     * The rl_ and ll_ views are the two tab headers, the first for sorting and the second for
     * filtering; onClick treats a header's outer and inner view alike.
     */
    @BoundView(isClick = true, value = R.id.rl_jokeOne)
    private ViewGroup rl_jokeOne;
    @BoundView(isClick = true, value = R.id.rl_jokeTwo)
    private ViewGroup rl_jokeTwo;
    @BoundView(isClick = true, value = R.id.ll_jokeOne)
    private ViewGroup ll_jokeOne;
    @BoundView(isClick = true, value = R.id.ll_jokeTwo)
    private ViewGroup ll_jokeTwo;
    /**
     * Underlines of the two tabs; opening a tab shows its own underline and hides the other's.
     */
    @BoundView(R.id.view_one)
    private View view_one;
    @BoundView(R.id.view_two)
    private View view_two;


    /**
     * SORT_TYPE and FILTER_TYPE choose which popup showDownPop builds and stores; the other three
     * tell setOnClickChange which pending filter field a tag click writes.
     */
    public static final int SORT_TYPE = 0x01;
    public static final int FILTER_TYPE = 0x02;
    public static final int LEVEL_TYPE = 0x03;
    public static final int PRODUCT_TYPE = 0x04;
    public static final int INVEST_TYPE = 0x05;
    /**
     * Kept so the popups' own handlers can dismiss them; the sort popup is replaced on every
     * opening, the filter popup is reused once built.
     */
    private CommonPopupWindow sortPopupWindow;
    private CommonPopupWindow filterPopupWindow;
    private ProductListAdapter adapter;

    @Override
    protected int loadViewId() {
        return R.layout.fragment_product;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        //产品列表
        // The adapter is created even with no network, since a later sort or filter still sends
        // the list request; offline only a toast is shown and the loading listener stays unset.
        adapter = new ProductListAdapter(getActivity());
        xRecycler.setAdapter(adapter);
        xRecycler.setLayoutManager(adapter.verticalLayoutManager(getActivity()));
        // Offline, the search views keep their layout state and no first request is sent.
        if (!UtilNetWord.isNetworkConnected()) {
            UtilToast.show("当前网络异常");
        } else {
            iv_search.setVisibility(View.VISIBLE);
            llMessage.setVisibility(View.GONE);
            searchText.setVisibility(View.VISIBLE);
            etSearch.setHint("输入关键字");
            view_one.setVisibility(View.VISIBLE);
            viewGroupList = new ArrayList<>();
            viewGroupList.add(rl_jokeOne);
            viewGroupList.add(rl_jokeTwo);
            // First load sends empty strings for every query field and page 1.
            initData("", "", "", "", "", "1");
            xRecycler.setLoadingListener(new XRecyclerView.LoadingListener() {
                @Override
                public void onRefresh() {
                    // Only page is reset, so the sort, filters and keyword last set by initData
                    // are requested again from page 1.
                    postProductList.page = 1 + "";
                    postProductList.execute(false);
                }

                @Override
                public void onLoadMore() {
                    // Another page exists only when total exceeds current_page × per_page: with
                    // total 25 and per_page 10, page 2 gives 25 > 20 so page 3 is requested, while
                    // page 3 gives 25 > 30 false so the spinners are just stopped. productInfos is
                    // null until the first response arrives.
                    if (productInfos != null && productInfos.getData().getTotal() > productInfos.getData()
                            .getCurrent_page() * productInfos.getData().getPer_page()) {
                        postProductList.page = (productInfos.getData().getCurrent_page() + 1) + "";
                        // Unlike the other calls this one passes 1; onSuccess appends when its
                        // type is non-zero and replaces when it is 0.
                        postProductList.execute(false, 1);
                    } else {
                        xRecycler.loadMoreComplete();
                        xRecycler.refreshComplete();
                    }
                }
            });
        }


    }


    /**
     * 请求数据
     *
     * @param intelligent_order
     * @param risk
     * @param state
     * @param type
     * @param keyword
     * @param page
     */
    private void initData(String intelligent_order, String risk, String state, String type, String keyword, String page) {
        // Overwrites every query field, so an empty argument clears that condition for this
        // request and for all later refresh and load-more requests.
        postProductList.intelligent_order = intelligent_order;
        postProductList.risk = risk;
        postProductList.state = state;
        postProductList.type = type;
        postProductList.keyword = keyword;
        postProductList.page = page;
        postProductList.execute(getActivity(), true);
    }


    @Override
    public void onClick(View v) {
        // Either view of a tab header highlights that tab, resets the other tab's icon and colour,
        // moves the underline, then opens its popup; both popups are anchored under rl_jokeOne.
        switch (v.getId()) {
            case R.id.rl_jokeOne:
            case R.id.ll_jokeOne:
                checkTab(ll_jokeOne, R.mipmap.cp_s11, Color.parseColor("#0E335f"));
                checkTab(ll_jokeTwo, R.mipmap.cp_s2, Color.parseColor("#333333"));
                view_two.setVisibility(View.INVISIBLE);
                view_one.setVisibility(View.VISIBLE);
                showDownPop(rl_jokeOne, SORT_TYPE, R.layout.popwindow_prodict_sort, sortPopupWindow);
                break;
            case R.id.rl_jokeTwo:
            case R.id.ll_jokeTwo:
                checkTab(ll_jokeTwo, R.mipmap.cp_s22, Color.parseColor("#0E335f"));
                checkTab(ll_jokeOne, R.mipmap.cp_s1, Color.parseColor("#333333"));
                view_one.setVisibility(View.INVISIBLE);
                view_two.setVisibility(View.VISIBLE);
                showDownPop(rl_jokeOne, FILTER_TYPE, R.layout.popwindow_product_filter, filterPopupWindow);
                break;
            // The search is passed as a callback to LoginActivity.CheckLoginStartActivity, and its
            // login() opens FootPrintActivity with search_type 1 and the text currently in the
            // search box.
            case R.id.text_search:
                LoginActivity.CheckLoginStartActivity(getActivity(), new LoginActivity.LoginCallBack() {
                    @Override
                    public void login() {
                        Intent intent = new Intent();
                        intent.putExtra("search_type", 1);
                        intent.putExtra("search_content", etSearch.getText().toString());
                        startVerifyActivity(FootPrintActivity.class, intent);
                    }
                });
                break;
        }
    }

    /**
     * Expects vg's first child to be the tab's TextView and its second the icon ImageView; another
     * child order would throw ClassCastException.
     */
    private void checkTab(ViewGroup vg, int imgId, int colorId) {
        ((ImageView) vg.getChildAt(1)).setImageResource(imgId);
        ((TextView) vg.getChildAt(0)).setTextColor(colorId);
    }


    /**
     * 是否显示pop
     *
     * @param view         锚点
     * @param type         类型
     * @param layoutId     layout Id
     * @param popupWindow
     */
    public void showDownPop(final View view, final int type, int layoutId, CommonPopupWindow popupWindow) {
        // Does nothing while the given popup is already showing. Otherwise a filter popup that
        // already exists is shown again as is, keeping its tag choices and loaded invest list;
        // every other case, including each sort opening, builds a new popup.
        if (popupWindow == null || !popupWindow.isShowing()) {
            if (type == FILTER_TYPE && popupWindow != null && !popupWindow.isShowing()) {
                popupWindow.showAsDropDown(view);
            } else {
                // The fragment is passed as the view interface, so getChildView wires the new
                // popup's layout.
                final CommonPopupWindow window = new CommonPopupWindow.Builder(getActivity())
                        .setView(layoutId)
                        .setWidthAndHeight(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                        .setViewOnclickListener(this)
                        .setOutsideTouchable(true)
                        .create();
                // Stored so the dismiss handlers set up in getChildView, which read these fields
                // when clicked, close this window.
                if (type == SORT_TYPE) {
                    sortPopupWindow = window;
                } else {
                    filterPopupWindow = window;
                }

                // On dismiss the tab's icon and text return to the unselected look and its
                // underline is shown again.
                window.setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        if (type == SORT_TYPE) {
                            checkTab(ll_jokeOne, R.mipmap.cp_s1, Color.parseColor("#333333"));
                            view_one.setVisibility(View.VISIBLE);
                        } else {
                            checkTab(ll_jokeTwo, R.mipmap.cp_s2, Color.parseColor("#333333"));
                            view_two.setVisibility(View.VISIBLE);
                        }

                    }
                });
                window.showAsDropDown(view);
            }
        }
    }

    /**
     * Pending filter choices as sent to the server: tempLevel and tempProduct hold a 1-based tag
     * position, tempInvest an investment id; an empty string means nothing is chosen in that
     * group.
     */
    private String tempLevel = "";
    private String tempProduct = "";
    private String tempInvest = "";
    private String InvestName;
    /**
     * Index of the chosen sort row, 0 until one is picked; it marks the row whenever the sort
     * popup is rebuilt.
     */
    private int tempPosition;
    private String page;
    private String type;
    private String keyword;
    private String state;
    @BoundView(R.id.ls)
    private ListView ls;
    private List<Investment.DataBean> data;
    private String intelligent_order;
    private String risk;
    @BoundView(R.id.et_search)
    private EditText etSearch;
    @BoundView(R.id.iv_search)
    private ImageView iv_search;
    @BoundView(isClick = true, value = R.id.text_search)
    private TextView searchText;
    @BoundView(R.id.ll_message)
    private LinearLayout llMessage;

    /**
     * Fills in a popup's layout by its id. The sort list marks tempPosition and reloads as soon as
     * a row is picked. The filter view builds three tag groups, loads the invest types from the
     * server, and sends nothing until Confirm.
     */
    @Override
    public void getChildView(View view, int layoutResId) {
        switch (layoutResId) {
            case R.layout.popwindow_prodict_sort:
                ListView ls = (ListView) view.findViewById(R.id.ls);
                View views = view.findViewById(R.id.view_out);
                if (views != null)
                    views.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            sortPopupWindow.dismiss();
                        }
                    });
                // text supplies the five sort rows; a row's index plus one is the
                // intelligent_order sent, so the first row sends "1" and the last "5".
                final ProductSortAdapter adapter = new ProductSortAdapter(getContext(), text);
                adapter.setPosition(tempPosition);
                ls.setAdapter(adapter);
                ls.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        sortPopupWindow.dismiss();
                        adapter.setPosition(position);
                        tempPosition = position;//保存状态
                        page = 1 + "";
                        // The pending filter values go with it, so tags picked in the filter popup
                        // count here even if Confirm was not pressed; the keyword is sent empty.
                        initData(position + 1 + "", tempLevel, tempProduct, tempInvest, "", page);
                    }
                });
                break;
            case R.layout.popwindow_product_filter:
                // Tag texts; a checked level or product tag sends its position plus one, so the
                // second level tag sends "2".
                final String[] level = {"高", "中", "低"};
                final String[] product = {"募集中", "募集结束"};
                View view_disss = view.findViewById(R.id.view_dismiss);
                if (view_disss != null)
                    view_disss.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            filterPopupWindow.dismiss();
                        }
                    });
                final TagFlowLayout tf_level = (TagFlowLayout) view.findViewById(R.id.tf_level);
                final LevelAdapter filterAdapter = new LevelAdapter(getContext(), level);
                tf_level.setAdapter(filterAdapter);
                setOnClickChange(tf_level, LEVEL_TYPE);
                final TagFlowLayout tf_product = (TagFlowLayout) view.findViewById(R.id.tf_product);
                final LevelAdapter productAdapter = new LevelAdapter(getContext(), product);
                tf_product.setAdapter(productAdapter);
                setOnClickChange(tf_product, PRODUCT_TYPE);
                final TagFlowLayout tf_invest = (TagFlowLayout) view.findViewById(R.id.tf_invest);
                // The invest group comes from the server: its tags appear only after this request
                // succeeds, and list is filled in data's order so a tag's position indexes the
                // matching data entry in setOnClickChange. On failure the group stays empty.
                PostInvestment postInvestment = new PostInvestment(new AsyCallBack<Investment>() {
                    @Override
                    public void onFail(String toast, int type) throws Exception {
                        super.onFail(toast, type);
                    }

                    @Override
                    public void onSuccess(String toast, int type, Investment investment) throws Exception {
                        super.onSuccess(toast, type, investment);
                        data = investment.getData();
                        for (int i = 0; i < data.size(); i++) {
                            list.add(data.get(i).getType_title());
                        }

                        tf_invest.setAdapter(new LevelInverAdapter(getContext(), (ArrayList<String>) list));
                        setOnClickChange(tf_invest, INVEST_TYPE);

                    }
                });
                postInvestment.execute();
                Button bt_reSet = (Button) view.findViewById(R.id.bt_reSet);
                Button bt_confirm = (Button) view.findViewById(R.id.bt_confirm);
                // Reset sets each group's adapter again so its tags are redrawn, and empties the
                // pending values; no request is sent until Confirm.
                bt_reSet.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        tf_level.setAdapter(filterAdapter);
                        tf_product.setAdapter(productAdapter);
                        tf_invest.setAdapter(new LevelInverAdapter(getContext(), (ArrayList<String>) list));
                        tempLevel = "";
                        tempProduct = "";
                        tempInvest = "";
                        InvestName = "";

                    }
                });
                // Confirm restarts at page 1 with the pending filters and an empty keyword, then
                // closes the popup.
                bt_confirm.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Log.e("保存状态", "::" + tempLevel + "::" + tempProduct + "::" + tempInvest);
                        page = 1 + "";
                        // The sort order last sent is kept, so applying filters keeps the chosen
                        // sort that tempPosition highlights.
                        initData(postProductList.intelligent_order, tempLevel, tempProduct, tempInvest, "", page);
                        filterPopupWindow.dismiss();
                    }
                });

                break;
        }
    }

    /**
     * 标签点击：记录选中项并刷新文字颜色
     *
     * @param tf
     */
    private void setOnClickChange(final TagFlowLayout tf, final int type) {
        tf.setOnTagClickListener(
                new TagFlowLayout.OnTagClickListener() {
                    @Override
                    public boolean onTagClick(View view, int position, FlowLayout parent) {
                        // Recolours every tag: only the clicked one, and only if it ends up
                        // checked, turns white and is recorded. A tag that is unchecked clears its
                        // group's stored value.
                        int childCount = parent.getChildCount();
                        for (int i = 0; i < childCount; i++) {
                            TagView childAt = (TagView) parent.getChildAt(i);
                            TextView tv = (TextView) childAt.findViewById(R.id.tv);
                            if (position == i) {
                                if (childAt.isChecked()) {
                                    if (type == LEVEL_TYPE) {
                                        tempLevel = position + 1 + "";
                                    } else if (type == PRODUCT_TYPE) {
                                        tempProduct = position + 1 + "";
                                    } else if (type == INVEST_TYPE) {
                                        // position indexes data, the invest types from the last
                                        // successful PostInvestment, because list was built from
                                        // data in the same order.
                                        tempInvest = data.get(position).getId() + "";
                                        InvestName = data.get(position).getType_title();
                                    }
                                    tv.setTextColor(Color.parseColor("#ffffff"));
                                } else {
                                    if (type == LEVEL_TYPE) {
                                        tempLevel = "";
                                    } else if (type == PRODUCT_TYPE) {
                                        tempProduct = "";
                                    } else if (type == INVEST_TYPE) {
                                        tempInvest = "";
                                        InvestName = "";
                                    }
                                    tv.setTextColor(Color.parseColor("#666666"));
                                }
                            } else {
                                tv.setTextColor(Color.parseColor("#666666"));
                            }
                        }
                        return false;
                    }
                });
    }

    /**
     * Sort rows shown by ProductSortAdapter; their order fixes the intelligent_order values 1 to
     * 5.
     */
    private String[] text = {"收益基准最高", "最新上线", "打款时间最短", "订购人数最多", "剩余额度最多"};
    /**
     * Invest type titles for the invest tag group, added to on each successful PostInvestment
     * response.
     */
    private List<String> list = new ArrayList<>();

    /**
     * Last list response; onLoadMore reads its paging counts.
     */
    private ProductInfo productInfos;

    private List<ViewGroup> viewGroupList;

    /**
     * Shared by every list request, so its query fields persist between calls. It is created with
     * the fragment, and its callback relies on adapter and xRecycler being set in
     * onActivityCreated before a response arrives.
     */
    public PostProductList postProductList = new PostProductList(new AsyCallBack<ProductInfo>() {
        @Override
        public void onFail(String toast, int type) throws Exception {
            super.onFail(toast, type);
            xRecycler.loadMoreComplete();
            xRecycler.refreshComplete();
        }

        @Override
        public void onSuccess(String toast, int type, ProductInfo productInfo) throws Exception {
            super.onSuccess(toast, type, productInfo);
            productInfos = productInfo;
            // Type 0 replaces the rows with this page and any other type appends them; success and
            // failure both stop the refresh and load-more spinners.
            if (type == 0) {
                adapter.setList(productInfo.getData().getData());
            } else {
                adapter.addList(productInfo.getData().getData());
            }
            xRecycler.loadMoreComplete();
            xRecycler.refreshComplete();
        }
    });


}
