/*
 * Pages through collected products, with page passed as a string. On code 200 it maps the whole
 * reply with Gson into a CollectionProduct. Any other code yields null.
 */
package com.lc.sth.shantouhui.conn;

import com.google.gson.Gson;
import com.lc.sth.shantouhui.model.CollectionProduct;
import com.zcx.helper.http.AsyCallBack;
import com.zcx.helper.http.note.HttpInlet;

import org.json.JSONObject;

@HttpInlet(Conn.POST_PRODUCT_COLLECTION)
public class PostCollectionPro extends BaseAAsyPost<CollectionProduct> {

    public String user_id;
    public String page;

    public PostCollectionPro(AsyCallBack<CollectionProduct> asyCallBack) {
        super(asyCallBack);
    }

    @Override
    protected CollectionProduct parser(JSONObject object) throws Exception {
        super.parser(object);
        CollectionProduct collectionProduct;
        // The full reply, not only its data member, is mapped, so CollectionProduct's fields
        // correspond to the reply's top-level keys.
        if(object.optInt("code")== Conn.CODE_SUCCESS){

            Gson gson=new Gson();
            collectionProduct=gson.fromJson(object.toString(),CollectionProduct.class);

        }else {
            collectionProduct=null;
        }
        return collectionProduct;
    }
}
