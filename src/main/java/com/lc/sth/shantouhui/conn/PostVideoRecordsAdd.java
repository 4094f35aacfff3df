/*
 * Reports that user_id watched video_id. It returns the server's message on a success code,
 * otherwise null.
 */
package com.lc.sth.shantouhui.conn;

import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import org.json.JSONObject;

@HttpInlet("Videos/wacthDeposit")
public class PostVideoRecordsAdd extends BaseAAsyPost {

    public String user_id,video_id;

    public PostVideoRecordsAdd(AsyCallBack callBack) {
        super(callBack);
    }

    @Override
    protected Object parser(JSONObject t) throws Exception {
        super.parser(t);
        if( t.optInt( "code" )==Conn.CODE_SUCCESS ){
            // optString yields an empty string when message is absent, so success can return "".
            return t.optString( "message" );
        }
        return null;
    }
}
