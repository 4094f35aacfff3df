/*
 * Base for GET requests with the same key setup as BaseAAsyGet. On code 200 it hands the whole
 * reply object, not just data, to successParser, so subclasses read code, message and data
 * themselves. parser() here declares no checked exception.
 */
package com.lc.sth.shantouhui.conn;

import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.AsyGet;
import com.zcx.helper.http.note.HttpServer;
import com.zcx.helper.secret.SecretRSA;

import org.json.JSONObject;

@HttpServer(Conn.SERVICE)
public class BaseAsyGet<T> extends AsyGet<T> {

    public BaseAsyGet(AsyCallBack<T> asyCallBack) {
        super(asyCallBack);
        this.SECRET_REQUEST = this.SECRET_RESPONSE = new SecretRSA("rsa_public_key.pem", "pkcs8_rsa_private_key.pem");
    }

    @Override
    protected T parser(JSONObject object) {
        this.TOAST = object.optString("message");
        // Non-200 codes, including 0 for a missing code, give null, while TOAST still holds the
        // message.
        return object.optInt("code") == Conn.CODE_SUCCESS ? successParser(object) : null;
    }

    protected T successParser(JSONObject object) {
        return null;
    }

}
