/*
 * Submits user feedback and reduces the reply to its message text: parser checks the status code
 * and returns the "message" string on success, or null for any other code.
 */
package com.lc.sth.shantouhui.conn;

import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import org.json.JSONObject;

@HttpInlet("User/feekback")
public class PostFeedBack extends BaseAAsyPost {


    /**
     * Feedback text and contact number are assigned directly by the caller, because the
     * constructor takes only the callback.
     */
    public String content;
    public String mobile;

    public PostFeedBack(AsyCallBack back) {
        super(back);
    }

    @Override
    protected Object parser(JSONObject jsonObject) throws Exception {
        super.parser(jsonObject);
        String object = null;
        // optInt gives 0 when "code" is missing or not numeric, so such a reply returns null
        // unless Conn.CODE_SUCCESS is 0.
        if (jsonObject.optInt("code") == Conn.CODE_SUCCESS) {
            object = jsonObject.optString("message");

        }
        return object;

    }

}
