// Stand-in for the Hyphenate chat SDK: no chat server here; the call result callback.
package com.hyphenate;

public interface EMCallBack {
    void onSuccess();

    void onError(int code, String error);

    void onProgress(int progress, String status);
}
