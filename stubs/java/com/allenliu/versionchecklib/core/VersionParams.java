// Replacement for CheckVersionLib (com.allenliu.versionchecklib), written from this app's callers: the update dialog's settings.
package com.allenliu.versionchecklib.core;

public class VersionParams {
    String title;
    String updateMsg;

    public static class Builder {
        private final VersionParams params = new VersionParams();

        /** The APK download is a host action the stand-in does not run, so mode, path and URL are not kept. */
        public Builder setOnlyDownload(boolean onlyDownload) {
            return this;
        }

        public Builder setDownloadAPKPath(String path) {
            return this;
        }

        public Builder setDownloadUrl(String url) {
            return this;
        }

        public Builder setTitle(String title) {
            params.title = title;
            return this;
        }

        public Builder setUpdateMsg(String updateMsg) {
            params.updateMsg = updateMsg;
            return this;
        }

        public VersionParams build() {
            return params;
        }
    }
}
