/*
 * Pages through past issues of a product identified by id. A Conn.CODE_SUCCESS reply is converted
 * into an IssueInfo with Gson, and any other code returns null.
 */
package com.lc.sth.shantouhui.conn;

import com.google.gson.Gson;
import com.lc.sth.shantouhui.model.IssueInfo;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import org.json.JSONObject;

/**
 * 往期发行
 */
@HttpInlet("Product/past")

public class PostIssue extends BaseAAsyPost<IssueInfo> {

    public PostIssue(AsyCallBack<IssueInfo> back) {
        super(back);
    }


    /**
     * The product id and page number are caller-set Strings; neither is checked here.
     */
    public String id;
    public String page;

    @Override
    protected IssueInfo parser(JSONObject jsonObject) throws Exception {
        super.parser(jsonObject);
        IssueInfo issueInfo = null;
        // Gson maps the top-level reply, so IssueInfo receives the wrapper keys alongside any
        // nested data whose names match.
        if (jsonObject.optInt("code") == Conn.CODE_SUCCESS) {
            Gson gson = new Gson();
            issueInfo = gson.fromJson(jsonObject.toString(), IssueInfo.class);
        }
        return issueInfo;

    }


}
