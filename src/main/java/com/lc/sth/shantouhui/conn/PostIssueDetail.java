/*
 * Fetches the detail of one past issue by id. Gson maps the reply into an IssueDetail only when
 * the code is Conn.CODE_SUCCESS; otherwise the callback receives null.
 */
package com.lc.sth.shantouhui.conn;

import com.google.gson.Gson;
import com.lc.sth.shantouhui.model.IssueDetail;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import org.json.JSONObject;

// 往期详情


@HttpInlet("Product/pastInfo")
public class PostIssueDetail extends BaseAAsyPost<IssueDetail> {

    public PostIssueDetail(AsyCallBack<IssueDetail> back) {
        super(back);
    }

    public String id;

    /**
     * Checking the status first keeps failure replies out of Gson. The whole reply object is
     * deserialized rather than its "data" member alone.
     */
    @Override
    protected IssueDetail parser(JSONObject jsonObject) throws Exception {
        super.parser(jsonObject);
        IssueDetail issueDetail = null;
        if (jsonObject.optInt("code") == Conn.CODE_SUCCESS) {
            Gson gson = new Gson();
            issueDetail = gson.fromJson(jsonObject.toString(), IssueDetail.class);

        }

        return issueDetail;
    }
}
