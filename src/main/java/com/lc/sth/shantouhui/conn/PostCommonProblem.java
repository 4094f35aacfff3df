/*
 * Fetches common problems with no request fields beyond those inherited. A 200 reply is mapped
 * whole into CommonPro, and other codes return null.
 */
package com.lc.sth.shantouhui.conn;

import com.google.gson.Gson;
import com.lc.sth.shantouhui.model.CommonPro;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import org.json.JSONObject;

@HttpInlet(Conn.COMMON_PROBLEM)
public class PostCommonProblem extends BaseAAsyPost<CommonPro> {

    public PostCommonProblem(AsyCallBack<CommonPro> asyCallBack) {
        super(asyCallBack);
    }

    @Override
    protected CommonPro parser(JSONObject object) throws Exception {

        super.parser(object);
        CommonPro commonPro;
        // The base result is discarded, and this check repeats its 200 test before mapping.
        if(object.optInt("code")== Conn.CODE_SUCCESS){

            Gson gson=new Gson();
            commonPro=gson.fromJson(object.toString(),CommonPro.class);

        }else {
            commonPro=null;
        }
        return commonPro;
    }
}
