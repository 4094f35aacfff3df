// Replacement for zhuiji7 FileDownloader (com.zhuiji7.filedownloader): the app only declares a field of this type and calls nothing on it.
package com.zhuiji7.filedownloader.download;

public class DownLoadManager {
}
