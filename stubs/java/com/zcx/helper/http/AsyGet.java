// Replacement for the zcx helper's AsyGet (GET request), written from this app's callers.
package com.zcx.helper.http;

public abstract class AsyGet<T> extends AsyRequest<T> {

    public AsyGet(AsyCallBack<T> callBack) {
        super(callBack, false);
    }
}
