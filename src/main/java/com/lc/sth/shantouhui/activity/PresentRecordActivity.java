/*
 * Lists the user's withdrawal records in a pull-to-refresh, load-more list. onResume reloads page
 * 1 each time, with the user id and a state chosen from the intent's type extra. The shared
 * postPresentRecords callback replaces the adapter list for the first page and appends later
 * pages. It also keeps the last response so that onLoadMore can tell whether another page exists.
 */
package com.lc.sth.shantouhui.activity;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.lc.sth.shantouhui.BaseApplication;
import com.lc.sth.shantouhui.R;
import com.lc.sth.shantouhui.adapter.GoldRecordsAdapter;
import com.lc.sth.shantouhui.conn.CoinRecords;
import com.lc.sth.shantouhui.conn.PostPresentRecords;
import com.zcx.helper.bound.BoundView;
import com.zcx.helper.http.AsyCallBack;

public class PresentRecordActivity extends BaseActivity {

    /**
     * State values sent with the request: COMMISSION_TYPE when type is 2, and GOLD_TYPE for any
     * other type.
     */
    public static final String GOLD_TYPE="1";
    public static final String COMMISSION_TYPE="2";
    private int type;

    @BoundView(R.id.recycler)
    private XRecyclerView recyclerView;
    private GoldRecordsAdapter adapter;

    @Override
    public void initViews() {
        initContenViewAndBack(R.layout.activity_present_record,R.string.present_record);

    }

    @Override
    public void initData() {
        // A missing extra gives -1, which falls into the GOLD_TYPE branch in onResume.
        type=getIntent().getIntExtra("type",-1);
        if (type==2){
            viewTitle.setTitleName("提现记录");
        }else {
            viewTitle.setTitleName("提现记录");
        }
    }

    PostPresentRecords postPresentRecords =new PostPresentRecords(new AsyCallBack<CoinRecords>() {

        @Override
        public void onFail(String toast, int type) throws Exception {
            super.onFail(toast, type);
            recyclerView.loadMoreComplete();
            recyclerView.refreshComplete();
        }

        @Override
        public void onSuccess(String toast, int type, CoinRecords coinRecords) throws Exception {
            super.onSuccess(toast, type, coinRecords);
            coinRecordss=coinRecords;
            // A type of 0 replaces the list; onLoadMore passes 1 as the second argument to
            // execute, and those pages are appended.
            if (type==0){
                adapter.setList(coinRecords.getData().getRecord().getData());
            }else {
                adapter.addList(coinRecords.getData().getRecord().getData());
            }
        }

        @Override
        public void onEnd(String toast, int type, Object o) throws Exception {
            recyclerView.loadMoreComplete();
            recyclerView.refreshComplete();
        }
    });

    /**
     * Last successful response, whose paging fields onLoadMore reads; it is null until the first
     * page arrives, and then load-more just stops the spinners.
     */
    private CoinRecords coinRecordss;
    @Override
    public void initEvent() {
        adapter=new GoldRecordsAdapter(this);
        recyclerView.setAdapter(adapter);
        recyclerView.setLayoutManager(adapter.verticalLayoutManager(this));
        recyclerView.setLoadingListener(new XRecyclerView.LoadingListener() {
            @Override
            public void onRefresh() {
                postPresentRecords.page="1";
                postPresentRecords.execute();
            }

            @Override
            public void onLoadMore() {
                // Loads more only while the total exceeds the rows already covered: a total of 25
                // at page 2 with 10 per page gives 25 > 20, so page 3 is requested; a total of 20
                // stops.
                if (coinRecordss!=null&&coinRecordss.getData().getRecord().getTotal()>coinRecordss.getData().getRecord().getCurrent_page()*coinRecordss.getData().getRecord().getPer_page()){
                    postPresentRecords.page=(coinRecordss.getData().getRecord().getCurrent_page()+1)+"";
                    postPresentRecords.execute(false,1);
                }else {
                    recyclerView.loadMoreComplete();
                    recyclerView.refreshComplete();
                }

            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        postPresentRecords.user_id= BaseApplication.BasePreferences.getUid();
        if (type==2) {
            postPresentRecords.state=COMMISSION_TYPE;
        }else {
            postPresentRecords.state=GOLD_TYPE;
        }
        // Resetting to page 1 on every resume refreshes the list after returning from another
        // screen.
        postPresentRecords.page="1";
        postPresentRecords.execute();
    }
}
