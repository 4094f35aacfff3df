/*
 * Deletes the watch records named in ids. It returns the server message on a success code, or null
 * otherwise.
 */
package com.lc.sth.shantouhui.conn;

import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import org.json.JSONObject;

@HttpInlet("videos/WatchRecordDel")
public class PostVideoRecordDelete extends BaseAAsyPost {

    public String  ids;

    /**
     * ids is fixed at construction, so one instance targets one set of records unless the public
     * field is reassigned.
     */
    public PostVideoRecordDelete(String ids,AsyCallBack callBack) {
        super(callBack);
        this.ids = ids;
    }

    @Override
    protected Object parser(JSONObject t) throws Exception {
        super.parser(t);
        if( t.optInt( "code" )==Conn.CODE_SUCCESS ){
            return t.optString("message");
        }
        return null;
    }
}
