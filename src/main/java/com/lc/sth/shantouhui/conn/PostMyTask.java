/*
 * Request for "Task/index" by user_id. When the reply code is CODE_SUCCESS, Gson turns the entire
 * reply into a MyTask; for any other code the callback gets null.
 */
package com.lc.sth.shantouhui.conn;

import com.google.gson.Gson;
import com.lc.sth.shantouhui.model.MyTask;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import org.json.JSONObject;

@HttpInlet("Task/index")
public class PostMyTask extends BaseAAsyPost<MyTask> {
    public String user_id;

    public PostMyTask(AsyCallBack<MyTask> back) {
        super(back);
    }

    @Override
    protected MyTask parser(JSONObject jsonObject) throws Exception {
        super.parser(jsonObject);
        MyTask myTask = null;
        int code = jsonObject.optInt("code");
        if (code == Conn.CODE_SUCCESS) {
            Gson gson = new Gson();
            // The full JSON object is re-serialised to a string because Gson works from text, not
            // from org.json objects.
            myTask = gson.fromJson(jsonObject.toString(), MyTask.class);
        }
        return myTask;
    }
}
