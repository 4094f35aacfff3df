/*
 * Submits an evaluation of order_id with status, content, number and a list of picture files. A
 * success code yields the server's message string; any other code yields null.
 */
package com.lc.sth.shantouhui.conn;

import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import java.io.File;
import java.util.List;

import org.json.JSONObject;

@HttpInlet("Goodsorder/submitEvaluate")
public class PostSubmitEvaluation extends BaseAsyPost {

    public String order_id, status, content, number;

    public List<File> picarr;

    public PostSubmitEvaluation(AsyCallBack callBack) {
        super(callBack);
        // Both inherited fields are cleared in the constructor, so they are null for this request
        // from the start.
        SECRET_REQUEST = null;
        SECRET_RESPONSE = null;
    }

    @Override
    protected Object parser(JSONObject t) {
        super.parser(t);
        if (t.optInt("code") == Conn.CODE_SUCCESS) {
            return t.optString("message");
        }
        return null;
    }

    @Override
    protected String fieldKey(String key, int idx) {
        // Indexes are shifted by one. Key "picarr" at index 0 becomes "picarr1", and index 2
        // becomes "picarr3".
        return key + (1 + idx);
    }
}
