/*
 * Loads the comments for one goods item by id. Gson deserializes every reply, whatever its status,
 * into a LookEvaluationBody.
 */
package com.lc.sth.shantouhui.conn;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lc.sth.shantouhui.request.LookEvaluationBody;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import java.lang.reflect.Type;

import org.json.JSONObject;

// 查看评论
@HttpInlet("Goods/comment")
public class PostLookEvaluation extends BaseAAsyPost<LookEvaluationBody> {

    public PostLookEvaluation(AsyCallBack<LookEvaluationBody> back) {
        super(back);
    }

    public String id;

    /**
     * There is no code check, so an error reply also yields a body. Only fields whose names match
     * the JSON keys are filled, and the rest keep their defaults.
     */
    @Override
    protected LookEvaluationBody parser(JSONObject jsonObject) throws Exception {
        super.parser(jsonObject);
        Gson gson = new Gson();
        Type type = new TypeToken<LookEvaluationBody>() {
        }.getType();
        return gson.fromJson(jsonObject.toString(), type);
    }
}
