/*
 * Loads a user's push messages of one type for the message center. Only a Conn.CODE_SUCCESS reply
 * is mapped by Gson into a MessageCenter; other codes return null.
 */
package com.lc.sth.shantouhui.conn;

import com.google.gson.Gson;
import com.lc.sth.shantouhui.model.MessageCenter;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import org.json.JSONObject;

//消息中心
@HttpInlet("Pushmessage/index")
public class PostMessageCenter extends BaseAAsyPost<MessageCenter> {

    public PostMessageCenter(AsyCallBack<MessageCenter> back) {
        super(back);
    }

    public String type;//1-开团 2-拼团成功 3-拼团失败 4-分享成功 5-买手分享成功 6-个人中心代收货款 7-进度跟新消息
    /**
     * The user id is set directly by the caller; the constructor takes only the callback.
     */
    public String user_id;

    @Override
    protected MessageCenter parser(JSONObject jsonObject) throws Exception {
        super.parser(jsonObject);
        MessageCenter messageCenter = null;
        // The status is checked first, so failure replies skip Gson. The full reply object,
        // wrapper keys included, is what Gson maps into MessageCenter.
        if (jsonObject.optInt("code") == Conn.CODE_SUCCESS) {
            Gson gson = new Gson();
            messageCenter = gson.fromJson(jsonObject.toString(), MessageCenter.class);
        }
        return messageCenter;
    }
}
