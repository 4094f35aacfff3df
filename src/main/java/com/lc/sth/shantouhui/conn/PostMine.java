/*
 * Parses the reply to the request tagged "User/index" into a MyDataInfo for the caller's
 * AsyCallBack. parser first runs the base class's parser and then reads the integer "code". Only
 * when that code equals Conn.CODE_SUCCESS does it copy seven fields from the nested "data" object
 * into a new MyDataInfo; for any other code it returns null.
 */
package com.lc.sth.shantouhui.conn;

import com.lc.sth.shantouhui.model.MyDataInfo;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import org.json.JSONObject;

/**
 * 获取我的页面的基本信息
 */
@HttpInlet("User/index")
public class PostMine extends BaseAsyPost<MyDataInfo>{

    public PostMine(AsyCallBack<MyDataInfo> back) {
        super(back);
    }

    @Override
    protected MyDataInfo parser(JSONObject jsonObject) {
        super.parser(jsonObject);
        MyDataInfo myDataInfo = null;
        // optInt yields 0 when "code" is absent or not a number, and that 0 is then compared like
        // any other code.
        int code = jsonObject.optInt("code");
        if (code == Conn.CODE_SUCCESS) {
            myDataInfo = new MyDataInfo();
            JSONObject data = jsonObject.optJSONObject("data");
            // org.json's optString gives "" for a missing key and optInt gives 0, so absent fields
            // arrive as empty strings, or as planner_id 0, rather than as null.
            String id = data.optString("id");
            String planner_name = data.optString("planner_name");
            int planner_id = data.optInt("planner_id");
            String username = data.optString("username");
            String head_portrait_url = data.optString("head_portrait_url");
            String coin = data.optString("coin");
            String gold = data.optString("gold");
            myDataInfo.setId(id);
            myDataInfo.setPlanner_name(planner_name);
            myDataInfo.setPlanner_id(planner_id);
            myDataInfo.setUsername(username);
            myDataInfo.setHead_portrait_url(head_portrait_url);
            myDataInfo.setCoin(coin);
            myDataInfo.setGold(gold);
        }
        // A null result means the code was not CODE_SUCCESS, and no server message is passed on in
        // that case.
        return myDataInfo;
    }
}
