/*
 * Fetches the address list and maps the whole reply, including code and message, into an
 * AddressListBody with Gson.
 */
package com.lc.sth.shantouhui.conn;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.lc.sth.shantouhui.request.AddressListBody;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import java.lang.reflect.Type;

import org.json.JSONObject;

@HttpInlet(Conn.POST_ADDRESS_LIST)
public class PostAddressList extends BaseAAsyPost<AddressListBody> {
    public String user_id;

    public PostAddressList(AsyCallBack<AddressListBody> asyCallBack) {
        super(asyCallBack);
    }

    @Override
    protected AddressListBody parser(JSONObject object) throws Exception {
        // The base result is dropped. The Gson step below runs for every code, so a non-200 reply
        // still produces an AddressListBody rather than null.
        super.parser(object);
        Gson gson =new Gson();
        // A TypeToken of a non-generic class yields the same Type as AddressListBody.class.
        Type type = new TypeToken<AddressListBody>() {
        }.getType();
        return gson.fromJson(object.toString(),type);
    }
}
