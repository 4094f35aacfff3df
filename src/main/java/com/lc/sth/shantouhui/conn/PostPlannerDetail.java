/*
 * Request for "Planner/info" by id. Its parser always maps the entire reply into a
 * PlannerDetailBody through Gson.
 */
package com.lc.sth.shantouhui.conn;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lc.sth.shantouhui.request.PlannerDetailBody;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import java.lang.reflect.Type;

import org.json.JSONObject;

@HttpInlet("Planner/info")
public class PostPlannerDetail extends BaseAAsyPost<PlannerDetailBody> {
    public String id;

    public PostPlannerDetail(AsyCallBack<PlannerDetailBody> back) {
        super(back);
    }

    @Override
    protected PlannerDetailBody parser(JSONObject jsonObject) throws Exception {
        super.parser(jsonObject);
        Gson gson = new Gson();
        Type type = new TypeToken<PlannerDetailBody>() {
        }.getType();
        // The reply code is not inspected here, so the body is built for failed replies too, and
        // the caller must check its contents.
        return gson.fromJson(jsonObject.toString(), type);
    }
}
