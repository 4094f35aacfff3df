/*
 * Posts an evaluation for a user's order and maps the whole reply object, including the status
 * wrapper, into a GoEvaluationBody with Gson.
 */
package com.lc.sth.shantouhui.conn;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lc.sth.shantouhui.request.GoEvaluationBody;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import java.lang.reflect.Type;

import org.json.JSONObject;

/**
 * 评价订单
 */

@HttpInlet("Goodsorder/evaluate")
public class PostGoEvaluation extends BaseAAsyPost<GoEvaluationBody> {

    public PostGoEvaluation(AsyCallBack back) {
        super(back);
    }

    public String user_id;
    public String id;

    /**
     * There is no code check, so every reply is deserialized. A failure reply also yields a body,
     * in which Gson fills only the fields whose names match JSON keys. The TypeToken has no type
     * arguments, so it resolves to the plain GoEvaluationBody class.
     */
    @Override
    protected GoEvaluationBody parser(JSONObject jsonObject) throws Exception {
        super.parser(jsonObject);
        Gson gson = new Gson();
        Type type = new TypeToken<GoEvaluationBody>() {
        }.getType();
        return gson.fromJson(jsonObject.toString(), type);

    }
}
