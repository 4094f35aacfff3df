/*
 * Searches videos by product_id and keyword, one page at a time. A success reply is mapped into a
 * SearchVideo; any other code gives null.
 */
package com.lc.sth.shantouhui.conn;

import com.google.gson.Gson;
import com.lc.sth.shantouhui.model.SearchVideo;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import org.json.JSONObject;

@HttpInlet("Videos/index")
public class PostVideoSearch extends BaseAAsyPost<SearchVideo> {

    public String product_id,keyword,page;

    public PostVideoSearch(AsyCallBack<SearchVideo> callBack) {
        super(callBack);
    }

    @Override
    protected SearchVideo parser(JSONObject t) throws Exception {
        super.parser(t);
        Gson gson = new Gson();
        if (t.optInt("code") == Conn.CODE_SUCCESS) {
            // The whole reply goes to Gson, so SearchVideo has to match the top-level keys.
            return gson.fromJson(t.toString(), SearchVideo.class);
        }
        return null;
    }
}
