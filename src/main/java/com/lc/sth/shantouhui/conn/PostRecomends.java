/*
 * Paged request for "Invitation/index" by user_id. When the reply code equals CODE_SUCCESS, Gson
 * deserialises the full reply into a RecomendsFriend; otherwise parser returns null.
 */
package com.lc.sth.shantouhui.conn;

import com.google.gson.Gson;
import com.lc.sth.shantouhui.model.RecomendsFriend;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import org.json.JSONObject;

/**
 * 推荐好友
 */
@HttpInlet("Invitation/index")
public class PostRecomends extends BaseAAsyPost<RecomendsFriend> {
    public String page;//页数
    public String user_id;

    public PostRecomends(AsyCallBack<RecomendsFriend> back) {
        super(back);
    }

    @Override
    protected RecomendsFriend parser(JSONObject jsonObject) throws Exception {
        super.parser(jsonObject);
        RecomendsFriend recomendsFriend = null;
        int code = jsonObject.optInt("code");
        if (code == Conn.CODE_SUCCESS) {
            Gson gson = new Gson();
            // Because the full reply is mapped, RecomendsFriend must mirror its top-level layout
            // for the list to be filled.
            recomendsFriend = gson.fromJson(jsonObject.toString(), RecomendsFriend.class);
        }
        return recomendsFriend;
    }
}
