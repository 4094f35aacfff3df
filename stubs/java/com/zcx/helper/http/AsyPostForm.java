// Replacement for the zcx helper's AsyPostForm (POST form request), written from this app's callers.
package com.zcx.helper.http;

public abstract class AsyPostForm<T> extends AsyRequest<T> {

    public AsyPostForm(AsyCallBack<T> callBack) {
        super(callBack, true);
    }
}
