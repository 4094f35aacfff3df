// Replacement for Aria (com.arialyy.aria), written from this app's callers: an upload's URL and file; the key is the file path.
package com.arialyy.aria.core.upload;

public class UploadEntity {
    private String url;
    private String filePath;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getFilePath() {
        return filePath;
    }

    public String getKey() {
        return filePath;
    }

    /** Entities live in memory only, so there is nothing to write back. */
    public void update() {
    }
}
