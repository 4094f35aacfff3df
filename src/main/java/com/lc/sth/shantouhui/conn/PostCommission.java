/*
 * Pages through gold commission records. A 200 reply is converted whole into a GoldCommission with
 * Gson, and every other code gives null.
 */
package com.lc.sth.shantouhui.conn;

import com.google.gson.Gson;
import com.lc.sth.shantouhui.model.GoldCommission;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import org.json.JSONObject;

@HttpInlet(Conn.GOLD_COMMISSION)
public class PostCommission extends BaseAAsyPost<GoldCommission>{
   public String user_id;
   public String page;

    public PostCommission(AsyCallBack<GoldCommission> asyCallBack) {
        super(asyCallBack);
    }

    @Override
    protected GoldCommission parser(JSONObject object) throws Exception {
        super.parser(object);
        GoldCommission goldCommission;
        // Uses the top-level reply, so GoldCommission's fields line up with code, message and data
        // at the root.
        if(object.optInt("code")== Conn.CODE_SUCCESS){
            Gson gson=new Gson();
            goldCommission=gson.fromJson(object.toString(),GoldCommission.class);
        }else {
            goldCommission=null;
        }
        return goldCommission;
    }
}
