/*
 * Pages through silver exchange records filtered by type. A 200 reply is mapped whole into a
 * SilverExchangeProgress, and other codes return null.
 */
package com.lc.sth.shantouhui.conn;

import com.google.gson.Gson;
import com.lc.sth.shantouhui.model.SilverExchangeProgress;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import org.json.JSONObject;

@HttpInlet(Conn.POST_SILVER_EXCHANGE_RECORDS)
public class PostExchangeRecords extends BaseAAsyPost<SilverExchangeProgress> {

    public String user_id;
    public String page;
    public String type;

    public PostExchangeRecords(AsyCallBack<SilverExchangeProgress> asyCallBack) {
        super(asyCallBack);
    }

    @Override
    protected SilverExchangeProgress parser(JSONObject object) throws Exception {
        // Invoked for TOAST and logging only. Its parserData result, null by default, is not used.
        super.parser(object);
        SilverExchangeProgress silverExchangeProgress;
        // Mapping from the root object means SilverExchangeProgress receives code and message
        // along with data.
        if(object.optInt("code") == Conn.CODE_SUCCESS){
            Gson gson = new Gson();
            silverExchangeProgress = gson.fromJson(object.toString(),SilverExchangeProgress.class);
        }else{
            silverExchangeProgress  = null;
        }
        return silverExchangeProgress;
    }
}
