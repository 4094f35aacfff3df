/*
 * Lists a user's gold orders one page at a time, narrowed by a status value. Every reply, success
 * or not, is mapped by Gson into a GoldOrderListBody.
 */
package com.lc.sth.shantouhui.conn;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lc.sth.shantouhui.request.GoldOrderListBody;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import java.lang.reflect.Type;

import org.json.JSONObject;

// 黄金订单列表

@HttpInlet("Goodsorder/index")
public class PostGoldOrderList extends BaseAAsyPost<GoldOrderListBody> {

    public PostGoldOrderList(AsyCallBack<GoldOrderListBody> callBack) {
        super(callBack);
    }

    public String user_id;
    public String page;
    /**
     * The status filter is passed through as given; this class does not limit its values.
     */
    public String status;
    /**
     * Without a code check, a failure reply still produces a body object. Its fields stay at their
     * defaults wherever the JSON keys do not match, so the receiver must inspect the body itself.
     */
    @Override
    protected GoldOrderListBody parser(JSONObject jsonObject) throws Exception {
        super.parser(jsonObject);
        Gson gson = new Gson();
        Type type = new TypeToken<GoldOrderListBody>() {
        }.getType();
        return gson.fromJson(jsonObject.toString(), type);
    }
}
