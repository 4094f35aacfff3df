/*
 * Request for "Planner/myPlanner" keyed by user_id. Its parser converts the whole JSON reply into
 * a MyPlannerInfoBody with Gson, with no code check.
 */
package com.lc.sth.shantouhui.conn;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lc.sth.shantouhui.request.MyPlannerInfoBody;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import java.lang.reflect.Type;

import org.json.JSONObject;

@HttpInlet("Planner/myPlanner")
public class PostPlannerInfo extends BaseAAsyPost<MyPlannerInfoBody> {
    public String user_id;

    public PostPlannerInfo(AsyCallBack<MyPlannerInfoBody> back) {
        super(back);
    }

    @Override
    protected MyPlannerInfoBody parser(JSONObject jsonObject) throws Exception {
        super.parser(jsonObject);
        Gson gson = new Gson();
        Type type = new TypeToken<MyPlannerInfoBody>() {
        }.getType();
        // Any top-level code or message in the reply is mapped only if MyPlannerInfoBody declares
        // matching fields.
        return gson.fromJson(jsonObject.toString(), type);
    }
}
