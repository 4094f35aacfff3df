// Replacement for Luban (top.zibin.luban), written from this app's callers: compresses an image to a JPEG in the target dir off the main thread.
package top.zibin.luban;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class Luban {
    private static final int MAX_SIDE = 1280;
    private static final int QUALITY = 60;

    public static Builder with(Context context) {
        return new Builder();
    }

    public static class Builder {
        private File file;
        private int ignoreKb = 100;
        private String targetDir;
        private OnCompressListener listener;

        public Builder load(File file) {
            this.file = file;
            return this;
        }

        public Builder ignoreBy(int kb) {
            this.ignoreKb = kb;
            return this;
        }

        public Builder setTargetDir(String dir) {
            this.targetDir = dir;
            return this;
        }

        public Builder setCompressListener(OnCompressListener listener) {
            this.listener = listener;
            return this;
        }

        public void launch() {
            final Handler main = new Handler(Looper.getMainLooper());
            main.post(new Runnable() {
                @Override
                public void run() {
                    if (listener != null) listener.onStart();
                }
            });
            new Thread(new Runnable() {
                @Override
                public void run() {
                    try {
                        final File out = compress();
                        main.post(new Runnable() {
                            @Override
                            public void run() {
                                if (listener != null) listener.onSuccess(out);
                            }
                        });
                    } catch (final Throwable e) {
                        main.post(new Runnable() {
                            @Override
                            public void run() {
                                if (listener != null) listener.onError(e);
                            }
                        });
                    }
                }
            }, "luban").start();
        }

        private Bitmap decode(BitmapFactory.Options opts) throws IOException {
            try (InputStream in = new FileInputStream(file)) {
                return BitmapFactory.decodeStream(in, null, opts);
            }
        }

        private File compress() throws IOException {
            if (file == null || !file.isFile()) throw new IOException("图片不存在: " + file);
            // Files at or under the ignoreBy size are handed back untouched.
            if (file.length() <= ignoreKb * 1024L) return file;
            BitmapFactory.Options opts = new BitmapFactory.Options();
            opts.inJustDecodeBounds = true;
            decode(opts);
            int sample = 1;
            while (Math.max(opts.outWidth, opts.outHeight) / sample > MAX_SIDE) sample *= 2;
            opts = new BitmapFactory.Options();
            opts.inSampleSize = sample;
            Bitmap bitmap = decode(opts);
            if (bitmap == null) throw new IOException("无法解码图片: " + file);
            // With no target dir the result goes beside the source, whereas the library uses a
            // folder in the app cache.
            File dir = targetDir != null ? new File(targetDir) : file.getParentFile();
            if (!dir.isDirectory() && !dir.mkdirs()) throw new IOException("无法创建目录: " + dir);
            File out = new File(dir, System.currentTimeMillis() + ".jpg");
            try (OutputStream os = new FileOutputStream(out)) {
                // Unlike the library, JPEG sources are not turned by their EXIF orientation.
                bitmap.compress(Bitmap.CompressFormat.JPEG, QUALITY, os);
            } finally {
                bitmap.recycle();
            }
            return out;
        }
    }
}
