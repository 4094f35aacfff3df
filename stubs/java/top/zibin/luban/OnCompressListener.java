// Replacement for Luban (top.zibin.luban), written from this app's callers: the compress callbacks.
package top.zibin.luban;

import java.io.File;

public interface OnCompressListener {
    void onStart();

    void onSuccess(File file);

    void onError(Throwable e);
}
