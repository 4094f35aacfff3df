/*
 * Lists videos for a product, with optional keyword search and paging. Gson deserializes each
 * reply straight into a HotVideoBody.
 */
package com.lc.sth.shantouhui.conn;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lc.sth.shantouhui.request.HotVideoBody;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import java.lang.reflect.Type;

import org.json.JSONObject;

/**
 * 视频列表
 */

@HttpInlet("Videos/index")
public class PostHotVideos extends BaseAsyPost<HotVideoBody> {

    public PostHotVideos(AsyCallBack<HotVideoBody> back) {
        super(back);
    }

    /**
     * All three inputs default to empty strings, so unset filters are never null.
     */
    public String product_id = "";//*string 产品ID
    public String keyword = "";//搜索关键字
    public String page = "";//*string 页码

    /**
     * No status code is checked, so a failure reply also becomes a body object. Unchecked Gson
     * parse errors still escape parser.
     */
    @Override
    protected HotVideoBody parser(JSONObject jsonObject) {
        super.parser(jsonObject);
        Gson gson = new Gson();
        Type type = new TypeToken<HotVideoBody>() {
        }.getType();
        return gson.fromJson(jsonObject.toString(), type);
    }
}
