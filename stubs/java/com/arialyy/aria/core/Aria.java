// Replacement for Aria (com.arialyy.aria), written for the download screens: Aria.download(obj).load(url).setFilePath(path).start(), register()/unRegister().
package com.arialyy.aria.core;

import com.arialyy.aria.core.download.DownloadReceiver;

public class Aria {
    public static DownloadReceiver download(Object obj) {
        return new DownloadReceiver(obj);
    }
}
