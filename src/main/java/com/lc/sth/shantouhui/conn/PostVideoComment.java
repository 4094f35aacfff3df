/*
 * Posts content as a comment on the video in id for user_id. It always returns the reply code as
 * an Integer for the caller to test, with 0 when the code is missing.
 */
package com.lc.sth.shantouhui.conn;

import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import org.json.JSONObject;

@HttpInlet("Videos/comment")
public class PostVideoComment extends BaseAsyPost {

    public String content;
    public String id;
    public String user_id;

    public PostVideoComment(AsyCallBack callBack) {
        super(callBack);
    }

    @Override
    protected Object parser(JSONObject t) {
        super.parser(t);
        return t.optInt("code");
    }
}
