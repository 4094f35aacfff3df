/*
 * Withdrawal request to "Gold/withcash". The caller fills in the user id, bank title, account,
 * number, username, amount and withdrawal type. parser returns a DataBean with code and message
 * only when the reply code is CODE_SUCCESS or CODE_ERR, and null for any other code.
 */
package com.lc.sth.shantouhui.conn;

import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import org.json.JSONObject;

/**
 * 申请提现
 */
@HttpInlet("Gold/withcash")
public class PostPresentMessage extends BaseAAsyPost<PostPresentMessage.DataBean> {

    public String user_id;
    public String bank_title;
    public String bank_accounts;
    public String bank_number;
    public String username;
    /**
     * The amount is passed as a String; it is not parsed or range-checked here.
     */
    public String money;
    public String state;//提现类型
    public PostPresentMessage(AsyCallBack<DataBean> back) {
        super(back);
    }

    @Override
    protected DataBean parser(JSONObject jsonObject) throws Exception {
        super.parser(jsonObject);
        DataBean dataBean = null;
        int code = jsonObject.optInt("code");
        // Both recognised codes keep the server's message, so a refusal reason can be shown to the
        // user.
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
     * Holds the reply's code and message; as an inner class, each instance is tied to an enclosing
     * PostPresentMessage.
     */
    public class DataBean {
        public int code;
        public String message;
    }
}
