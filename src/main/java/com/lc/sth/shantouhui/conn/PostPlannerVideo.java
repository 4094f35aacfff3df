/*
 * Paged request for "Planner/plannerVideos" by id. Its parser always maps the complete reply into
 * a PlannerVideoBody with Gson.
 */
package com.lc.sth.shantouhui.conn;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lc.sth.shantouhui.request.PlannerVideoBody;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import java.lang.reflect.Type;

import org.json.JSONObject;

@HttpInlet("Planner/plannerVideos")
public class PostPlannerVideo extends BaseAAsyPost<PlannerVideoBody> {
    public String id;
    public String page;

    public PostPlannerVideo(AsyCallBack<PlannerVideoBody> back) {
        super(back);
    }

    @Override
    protected PlannerVideoBody parser(JSONObject jsonObject) throws Exception {
        super.parser(jsonObject);
        Gson gson = new Gson();
        Type type = new TypeToken<PlannerVideoBody>() {
        }.getType();
        // Unlike the parsers that check the code, this one returns an object even for an error
        // reply.
        return gson.fromJson(jsonObject.toString(), type);
    }
}
