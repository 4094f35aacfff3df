/*
 * Base for form POST requests. Its request classes pass only the data member of a 200 reply to
 * parserData. operation() fills session_num and user_id from the application's stored preferences.
 * parser() always stores the reply message in TOAST first, then turns the reply code into a
 * parserData result or null.
 */
package com.lc.sth.shantouhui.conn;

import android.util.Log;

import com.lc.sth.shantouhui.BaseApplication;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.AsyPostForm;
import com.zcx.helper.http.note.HttpSecret;
import com.zcx.helper.http.note.HttpServer;
import com.zcx.helper.secret.SecretRSA;

import org.json.JSONObject;

@HttpSecret(key = "param")
@HttpServer(Conn.SERVICE)
public class BaseAAsyPost<T> extends AsyPostForm<T> {

    public String session_num;
    public String user_id;

    @Override
    public void operation() {
        // Reads the stored jpusValue, giving an empty string when nothing was ever saved under
        // that key.
        session_num = BaseApplication.sp.getString("jpusValue", "");
        user_id = BaseApplication.BasePreferences.getUid();

    }

   

    public BaseAAsyPost(AsyCallBack<T> asyCallBack) {
        super(asyCallBack);
        this.SECRET_REQUEST = this.SECRET_RESPONSE = new SecretRSA("rsa_public_key.pem", "pkcs8_rsa_private_key.pem");
    }


    @Override
    protected T parser(JSONObject object) throws Exception {
        this.TOAST = object.optString("message");
        // Codes 500, 300 and 400 each return null here, after TOAST is already set, so callers
        // still get the message. Only 200 reaches parserData, and any other code, such as 0 for a
        // missing field, falls through to null at the final line.
        if(object.optInt("code") == 500){
            return null;
        }
        if(object.optInt("code") == 300){
            return null;
        }
        if(object.optInt("code") == Conn.CODE_ERR){
            Log.v("sly","400000");
            return null;
        }
        if(object.optInt("code") == Conn.CODE_SUCCESS){
            Log.v("sly","200000");
        }
        // The data member is read with optJSONObject, so parserData receives null when data is
        // absent or is not an object.
        return object.optInt("code") == Conn.CODE_SUCCESS ? parserData(object.optJSONObject("data")) : null;
    }

    protected T parserData(JSONObject object) {
        return null;
    }

    protected T dealLogOut() {
        return null;
    }
}
