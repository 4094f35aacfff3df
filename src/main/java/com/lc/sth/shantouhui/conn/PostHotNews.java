/*
 * Searches and pages the hot news list by keyword and class, for a given user. Gson maps each
 * reply, without a status check, into a HotNewsBody.
 */
package com.lc.sth.shantouhui.conn;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lc.sth.shantouhui.request.HotNewsBody;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import java.lang.reflect.Type;

import org.json.JSONObject;

/**
 * 热点资讯
 */

@HttpInlet("Hotnews/index")
public class PostHotNews extends BaseAsyPost<HotNewsBody> {

    public PostHotNews(AsyCallBack<HotNewsBody> back) {
        super(back);
    }

    public String keyword = "";//搜索关键字
    public String page = "";//*string 页码
    public String user_id = "";//*string 移动端用户ID（为空时id=0）
    /**
     * Unlike the other filters, class_id has no default, so it stays null until the caller assigns
     * it.
     */
    public String class_id;

    /**
     * There is no code check, so failure replies also yield a HotNewsBody. Gson's unchecked
     * exceptions still propagate even though no checked exception is declared.
     */
    @Override
    protected HotNewsBody parser(JSONObject jsonObject) {
        super.parser(jsonObject);
        Gson gson = new Gson();
        Type type = new TypeToken<HotNewsBody>() {
        }.getType();
        return gson.fromJson(jsonObject.toString(), type);
    }
}
