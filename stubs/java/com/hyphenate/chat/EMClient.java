// Stand-in for the Hyphenate chat SDK: no chat server here; login answers onSuccess on a worker thread (as the SDK's own thread would), then onConnected.
package com.hyphenate.chat;

import android.content.Context;

import com.hyphenate.EMCallBack;
import com.hyphenate.EMConnectionListener;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class EMClient {
    private static final EMClient INSTANCE = new EMClient();
    private final List<EMConnectionListener> connectionListeners = new CopyOnWriteArrayList<>();
    private final EMGroupManager groupManager = new EMGroupManager();
    private final EMChatManager chatManager = new EMChatManager();

    public static EMClient getInstance() {
        return INSTANCE;
    }

    public void init(Context context, EMOptions options) {
    }

    public void setDebugMode(boolean debug) {
    }

    public void addConnectionListener(EMConnectionListener listener) {
        if (!connectionListeners.contains(listener)) connectionListeners.add(listener);
    }

    /**
     * User and password are ignored and login always succeeds here; the real SDK reports failures
     * through onError.
     */
    public void login(String user, String pwd, final EMCallBack callBack) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                callBack.onSuccess();
                for (EMConnectionListener l : connectionListeners) l.onConnected();
            }
        }, "em-login").start();
    }

    public int logout(boolean unbindToken) {
        return 0;
    }

    public EMGroupManager groupManager() {
        return groupManager;
    }

    public EMChatManager chatManager() {
        return chatManager;
    }

    /** Test hook only: tells the connection listeners the connection dropped (206 = signed in on another device). */
    public void disconnectForTest(int error) {
        for (EMConnectionListener l : connectionListeners) l.onDisconnected(error);
    }
}
