/*
 * Confirms a silver exchange with an address. It builds a Confirm by hand so that callers can tell
 * success from a 400 error and read the message either way.
 */
package com.lc.sth.shantouhui.conn;

import com.lc.sth.shantouhui.model.Confirm;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import org.json.JSONObject;

@HttpInlet(Conn.POST_SILVER_EXCHANGE_CONFIRM)
public class PostConfirmExch extends BaseAAsyPost<Confirm> {

    public String user_id;
    public String id;
    public String name;
    public String phone;
    public String prov;
    public String address;

    public PostConfirmExch(AsyCallBack<Confirm> asyCallBack) {
        super(asyCallBack);
    }

    @Override
    protected Confirm parser(JSONObject object) throws Exception {
        super.parser(object);
        Confirm confirm;
        // On 200, data is read with optString, so a missing data member becomes an empty string
        // and an object becomes its JSON text.
        if(object.optInt("code") == Conn.CODE_SUCCESS){
            confirm = new Confirm();
            confirm.setCode(Conn.CODE_SUCCESS);
            confirm.setMessage(object.optString("message"));
            confirm.setData(  object.optString("data"));
        }else if(object.optInt("code")==Conn.CODE_ERR){
            confirm = new Confirm();
            confirm.setCode(Conn.CODE_ERR);
            confirm.setData("");
            confirm.setMessage(object.optString("message"));
        }else{
            confirm = null;
        }

        return confirm;
    }
}
