/*
 * Sends a praise from user_id for the video in id. The result is the success code itself, so any
 * non-null result equals Conn.CODE_SUCCESS; any other code gives null.
 */
package com.lc.sth.shantouhui.conn;

import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import org.json.JSONObject;

@HttpInlet("Videos/praise")
public class PostVideoPraise extends BaseAAsyPost {

    public String user_id,id;

    public PostVideoPraise(AsyCallBack callBack) {
        super(callBack);
    }

    @Override
    protected Object parser(JSONObject t) throws Exception {
        super.parser(t);
        if( t.optInt( "code" )==Conn.CODE_SUCCESS ){
            return t.optInt("code");
        }
        return null;
    }
}
