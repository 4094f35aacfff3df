/*
 * Request for "Address/SetUpDefault" with an address id and user_id. Its parser returns the
 * server's message string on CODE_SUCCESS and null for any other code.
 */
package com.lc.sth.shantouhui.conn;

import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import org.json.JSONObject;

/**
 * 设置默认地址
 */
@HttpInlet("Address/SetUpDefault")
public class PostSetDefaultAddress extends BaseAAsyPost {
    public String id;
    public String user_id;

    public PostSetDefaultAddress(AsyCallBack back) {
        super(back);
    }

    @Override
    protected Object parser(JSONObject jsonObject) throws Exception {
        super.parser(jsonObject);
        String message = null;
        int code = jsonObject.optInt("code");
        if (code == Conn.CODE_SUCCESS) {
            message = jsonObject.optString("message");
        }
        // A caller can treat a non-null result as success, since the message is read only on that
        // branch.
        return message;
    }
}
