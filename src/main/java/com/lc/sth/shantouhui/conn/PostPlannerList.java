/*
 * Request for "Planner/index" with a user id, page, search keyword, service number and time. Its
 * parser always converts the full reply into a PlanerListBody with Gson.
 */
package com.lc.sth.shantouhui.conn;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lc.sth.shantouhui.request.PlanerListBody;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import java.lang.reflect.Type;

import org.json.JSONObject;

/**
 * 获取策划列表
 */
@HttpInlet("Planner/index")
public class PostPlannerList extends BaseAsyPost<PlanerListBody> {
    public String user_id;
    /**
     * page, keyword, service_num and time start as empty strings rather than null, so callers may
     * leave them unset; user_id has no default.
     */
    public String page = "";
    public String keyword = "";//搜索关键字
    public String service_num = "";
    public String time = "";

    /**
     * The constructor takes a raw AsyCallBack, so the compiler does not check the callback's type
     * against PlanerListBody.
     */
    public PostPlannerList(AsyCallBack back) {
        super(back);
    }

    @Override
    protected PlanerListBody parser(JSONObject jsonObject) {
        super.parser(jsonObject);
        Gson gson = new Gson();
        Type type = new TypeToken<PlanerListBody>() {
        }.getType();
        return gson.fromJson(jsonObject.toString(), type);
    }
}
