/*
 * Sends version and status to the Index/version route. On a success code it returns the integer
 * found under data, boxed as an Integer; otherwise it returns null.
 */
package com.lc.sth.shantouhui.conn;

import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import org.json.JSONObject;

@HttpInlet("Index/version")
public class PostUpVersion  extends BaseAAsyPost {

    public String version,status;

    public PostUpVersion(AsyCallBack callBack) {
        super(callBack);
    }

    @Override
    protected Object parser(JSONObject t) throws Exception {
        super.parser(t);
        if( t.optInt( "code" )==Conn.CODE_SUCCESS ){
            // optInt gives 0 when data is absent or not numeric, so a 0 result can mean either.
            return t.optInt("data");
        }
        return null;
    }
}
