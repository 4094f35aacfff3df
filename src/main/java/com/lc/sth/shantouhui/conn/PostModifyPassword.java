/*
 * Password-change request for "User/setPassword" that carries the user id, the old password and
 * the new password entered twice. parser maps the reply into a DataBean only when the code is
 * CODE_SUCCESS or CODE_ERR, and returns null for any other code. A caller can therefore tell a
 * rejection that comes with a message apart from a reply it does not recognise.
 */
package com.lc.sth.shantouhui.conn;

import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import org.json.JSONObject;

/**
 * 修改密码
 */
@HttpInlet("User/setPassword")
public class PostModifyPassword extends BaseAAsyPost<PostModifyPassword.DataBean> {
    public String user_id;
    public String oldpassword;
    public String newpassword;
    public String renewpassword;
    public PostModifyPassword(AsyCallBack<DataBean> back) {
        super(back);
    }

    @Override
    protected DataBean parser(JSONObject jsonObject) throws Exception {
        super.parser(jsonObject);
        DataBean dataBean = null;
        int code = jsonObject.optInt("code");
        // Both recognised branches build the same DataBean shape; only the stored code differs,
        // and the message is copied as the server sent it.
        if (code == Conn.CODE_SUCCESS) {
            dataBean = new DataBean();
            dataBean.code = Conn.CODE_SUCCESS;
            dataBean.message = jsonObject.optString("message");
        } else if (code == Conn.CODE_ERR) {
            dataBean = new DataBean();
            dataBean.code = Conn.CODE_ERR;
            dataBean.message = jsonObject.optString("message");
        }
        return dataBean;
    }

    /**
     * Holds the reply's code and message. As a non-static inner class, each instance is bound to
     * an enclosing PostModifyPassword.
     */
    public class DataBean {
        public int code;
        public String message;
    }
}
