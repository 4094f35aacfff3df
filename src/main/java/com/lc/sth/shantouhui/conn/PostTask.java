/*
 * Sends user_id, id and task_id to the Task/task route. A success reply becomes a TaskInfo; any
 * other code gives null.
 */
package com.lc.sth.shantouhui.conn;

import com.google.gson.Gson;
import com.lc.sth.shantouhui.model.TaskInfo;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import org.json.JSONObject;

@HttpInlet("Task/task")
public class PostTask extends BaseAAsyPost<TaskInfo> {

    public String user_id;

    public String id,task_id;

    public PostTask(AsyCallBack<TaskInfo> callBack) {
        super(callBack);
    }

    @Override
    protected TaskInfo parser(JSONObject t) throws Exception {
        super.parser(t);
        Gson gson = new Gson();
        // A missing code reads as 0 through optInt and is compared like any other value.
        if (t.optInt("code") == Conn.CODE_SUCCESS) {
            return gson.fromJson(t.toString(), TaskInfo.class);
        }
        return null;
    }
}
