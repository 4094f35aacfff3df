// Stand-in for the Hyphenate chat SDK: no chat server here; the connection listener.
package com.hyphenate;

public interface EMConnectionListener {
    void onConnected();

    void onDisconnected(int error);
}
