/*
 * Creates an empty, uniquely named .jpg file in the shared Pictures directory, creating the
 * directory first if needed.
 */
package com.lc.sth.shantouhui.utils;

import android.os.Environment;

import java.io.File;
import java.io.IOException;

/**
 * 拍照图片文件
 */
public class PictureUtils {

    /**
     * 在公共图片目录下新建一个唯一命名的图片文件，供相机写入
     */
    public static File createPublicImageFile() throws IOException {
        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        if (!dir.exists() && !dir.mkdirs()) {
            throw new IOException("无法创建目录 " + dir);
        }
        // createTempFile adds random characters after the timestamp prefix, so two calls in the
        // same millisecond still get distinct files.
        return File.createTempFile("JPEG_" + System.currentTimeMillis() + "_", ".jpg", dir);
    }
}
