// Replacement for Aria (com.arialyy.aria), written for the download screens: one URL and the file it goes to.
package com.arialyy.aria.core.download;

import com.arialyy.aria.util.CheckUtil;

public class DownloadTarget {
    private final String url;
    private String filePath;

    DownloadTarget(String url) {
        CheckUtil.checkUrl(url);
        this.url = url;
    }

    public DownloadTarget setFilePath(String filePath) {
        this.filePath = filePath;
        return this;
    }

    public void start() {
        if (filePath == null) throw new IllegalStateException("未设置文件路径");
        DownloadTask.start(url, filePath);
    }
}
