/*
 * Request for "Planner/plannerChoose" holding a user_id and an id. The parser maps the reply into
 * a PlannerChoiceBody with Gson only when the code is CODE_SUCCESS. Every other code gives null,
 * so a caller must handle null as failure.
 */
package com.lc.sth.shantouhui.conn;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lc.sth.shantouhui.request.PlannerChoiceBody;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import java.lang.reflect.Type;

import org.json.JSONObject;

@HttpInlet("Planner/plannerChoose")
public class PostPlannerChoice extends BaseAAsyPost<PlannerChoiceBody> {
    public String user_id;
    public String id;

    public PostPlannerChoice(AsyCallBack<PlannerChoiceBody> back) {
        super(back);
    }

    @Override
    protected PlannerChoiceBody parser(JSONObject jsonObject) throws Exception {
        super.parser(jsonObject);
        PlannerChoiceBody plannerChoiceBody = null;
        int code = jsonObject.optInt("code");
        if (code == Conn.CODE_SUCCESS) {
            Gson gson = new Gson();
            // The Type comes from an anonymous TypeToken subclass; for a non-generic class this
            // gives the same result as passing PlannerChoiceBody.class.
            Type type = new TypeToken<PlannerChoiceBody>() {
            }.getType();
            plannerChoiceBody = gson.fromJson(jsonObject.toString(), type);
        }
        return plannerChoiceBody;
    }
}
