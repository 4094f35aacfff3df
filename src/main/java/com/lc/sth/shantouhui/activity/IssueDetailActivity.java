/*
 * Past-issue document screen that reuses PdfActivity's download view, with the title taken from
 * the "title" extra. initData replaces the parent's "url" extra lookup with a server request for
 * the issue's document address, using "issue_id". When the address arrives, loadPdf starts the
 * download; a failed request only shows the server message.
 */
package com.lc.sth.shantouhui.activity;

import com.lc.sth.shantouhui.R;
import com.lc.sth.shantouhui.conn.PostIssueDetail;
import com.lc.sth.shantouhui.model.IssueDetail;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.util.UtilToast;

/**
 * 往期详情：取得往期文档地址后按 PdfActivity 下载并查看
 */
public class IssueDetailActivity extends PdfActivity {

    @Override
    public void initViews() {
        initContenViewAndBack(R.layout.activity_pdf, R.string.issue_detail);
        setTitleName(getIntent().getStringExtra("title"));
    }

    @Override
    public void initData() {
        postIssueDetail.id = getIntent().getStringExtra("issue_id");
        postIssueDetail.execute();
    }

    PostIssueDetail postIssueDetail = new PostIssueDetail(new AsyCallBack<IssueDetail>() {
        @Override
        public void onFail(String toast, int type) throws Exception {
            super.onFail(toast, type);
            UtilToast.show(toast);
        }

        @Override
        public void onSuccess(String toast, int type, IssueDetail issueDetail) throws Exception {
            super.onSuccess(toast, type, issueDetail);
            loadPdf(issueDetail.getData().getUrl());
        }
    });
}
