/*
 * Lists news items of class "2" in a pull-to-refresh list that loads more pages on demand. Every
 * page request goes through postHotNews: refresh and the first load ask for page 1 and replace the
 * list, while load-more asks for the next page and appends. Tapping an item requires login, then
 * fetches its detail and opens WebActivity or PdfActivity depending on the detail's state. The
 * title's right icon opens FootPrintActivity with search_type 4.
 */
package com.lc.sth.shantouhui.activity;

import android.content.Intent;
import android.view.View;

import com.jcodecraeer.xrecyclerview.XRecyclerView;
import com.lc.sth.shantouhui.BaseApplication;
import com.lc.sth.shantouhui.R;
import com.lc.sth.shantouhui.adapter.HotNewsAdapter;
import com.lc.sth.shantouhui.conn.PostHotDetaile;
import com.lc.sth.shantouhui.conn.PostHotNews;
import com.lc.sth.shantouhui.request.HotDetaileBody;
import com.lc.sth.shantouhui.request.HotNewsBody;
import com.zcx.helper.bound.BoundView;
import com.zcx.helper.http.AsyCallBack;

public class StockProjectActivity extends BaseActivity implements View.OnClickListener{

	@BoundView(R.id.xRecycler)
	private XRecyclerView xRecycler;
	private HotNewsAdapter hotNewsAdapter;
	/**
	 * Paging info from the last successful response, read by onLoadMore; null before the first
	 * response, in which case load-more just stops the indicators.
	 */
	private HotNewsBody.DataBeanX data;
	private int web_id;

	@Override
	public void initViews() {
		initContenViewAndBack(R.layout.activity_stock_project, R.string.stock_project);
		viewTitle.setRightImg(R.mipmap.ss_2);
		viewTitle.getRightImg().setOnClickListener(this);
	}

	@Override
	public void initData() {
		hotNewsAdapter = new HotNewsAdapter(StockProjectActivity.this);
		xRecycler.setLayoutManager(hotNewsAdapter.verticalLayoutManager(StockProjectActivity.this));
		xRecycler.setAdapter(hotNewsAdapter);
		xRecycler.setLoadingListener(new XRecyclerView.LoadingListener() {
			@Override
			public void onRefresh() {
				postHotNews.class_id = "2";
				postHotNews.keyword = "";
				postHotNews.page = "1";
				postHotNews.execute();
			}

			@Override
			public void onLoadMore() {
				if (data != null) {
					// More pages remain while total exceeds current_page × per_page; e.g. total
					// 25, page 2 of 10 gives 25 > 20 so page 3 is requested, and at page 3, 25 >
					// 30 fails and loading stops.
					if (data.getTotal() > data.getCurrent_page() * data.getPer_page()) {
						postHotNews.page = "" + (data.getCurrent_page() + 1);
						// Type 1 makes onSuccess append to the list rather than replace it.
						postHotNews.execute(1);
					} else {
						xRecycler.loadMoreComplete();
						xRecycler.refreshComplete();
					}
				} else {
					xRecycler.loadMoreComplete();
					xRecycler.refreshComplete();
				}
			}
		});
		postHotNews.class_id = "2";
		postHotNews.keyword = "";
		postHotNews.page = "1";
		postHotNews.execute();
	}

	@Override
	public void initEvent() {
		hotNewsAdapter.setOnItemClickListener(new HotNewsAdapter.OnItemClickListener() {
			@Override
			public void onItemClick(final int id) {
				// Saved so the PDF branch can pass the tapped id on; the request itself sends the
				// id as text.
				web_id = id;
				LoginActivity.CheckLoginStartActivity(StockProjectActivity.this, new LoginActivity.LoginCallBack() {
					@Override
					public void login() {
						postHotDetaile.id = id + "";
						postHotDetaile.user_id = BaseApplication.BasePreferences.getUid();
						postHotDetaile.execute();
					}
				});
			}
		});
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		intent.putExtra("search_type",4);
		startVerifyActivity(FootPrintActivity.class,intent);
	}

	public PostHotNews postHotNews = new PostHotNews(new AsyCallBack<HotNewsBody>() {
		@Override
		public void onSuccess(String toast, int type, HotNewsBody hotNewsBody) throws Exception {
			if (hotNewsBody != null) {
				data = hotNewsBody.getData();
				if (type == 0){
					hotNewsAdapter.setList(data.getData());
				}else {
					hotNewsAdapter.addList(data.getData());
				}
			}
		}

		@Override
		public void onEnd(String toast, int type) throws Exception {
			xRecycler.loadMoreComplete();
			xRecycler.refreshComplete();
		}
	});

	public PostHotDetaile postHotDetaile = new PostHotDetaile(new AsyCallBack<HotDetaileBody>() {
		@Override
		public void onSuccess(String toast, int type, HotDetaileBody hotDetaileBody) throws Exception {
			// State 0 treats the content as a page URL for WebActivity; any other state treats it
			// as a file path under the backend's uploads folder and opens PdfActivity.
			if (hotDetaileBody.getData().getState() == 0) {
				Intent intent = new Intent(StockProjectActivity.this, WebActivity.class);
				intent.putExtra("newsType", 1);
				intent.putExtra("newsData", hotDetaileBody);
				intent.putExtra("url", hotDetaileBody.getData().getContent());
				intent.putExtra("id", postHotDetaile.id);
				startActivity(intent);
			}else {
				Intent intent = new Intent(StockProjectActivity.this, PdfActivity.class);
				intent.putExtra("newsType",1);
				intent.putExtra("pdfData",hotDetaileBody);
				intent.putExtra("web_id",web_id);
				intent.putExtra("url","http://backend.example/uploads/"+hotDetaileBody.getData().getContent());
				startActivity(intent);
			}
		}
	});
}
