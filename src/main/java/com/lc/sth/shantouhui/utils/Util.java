/*
 * Groups unrelated static helpers: reading text views, compressing and saving bitmaps, validating
 * card numbers, names and mobile numbers, converting dp, filtering spaces, showing toasts and
 * formatting second timestamps. getFilePath and saveBitmap share one fixed file, so each save
 * replaces the previous image at that path.
 */
package com.lc.sth.shantouhui.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.InputFilter;
import android.text.Spanned;
import android.util.Log;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.lc.sth.shantouhui.BaseApplication;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class Util {

    /**
     * 输入框内容（去掉首尾空格）
     */
    public static String getStringText(TextView view) {
        // Trimmed, unlike getTextViewString, which returns the text unchanged.
        return view.getText().toString().trim();
    }

    public static String getTextViewString(TextView view) {
        return view.getText().toString();
    }

    /**
     * 压缩成不超过 maxSizeKb 的 JPEG（微信缩略图限制 32K），必要时缩小尺寸
     */
    public static byte[] bitmap2Bytes(Bitmap bitmap, int maxSizeKb) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int quality = 90;
        while (true) {
            out.reset();
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
            // Stops at the size limit or once the bitmap is 1x1, so the loop ends even when
            // maxSizeKb is 0 or negative.
            if (out.size() <= maxSizeKb * 1024 || (bitmap.getWidth() <= 1 && bitmap.getHeight() <= 1)) {
                return out.toByteArray();
            }
            // Quality steps down 90, 70, 50, 30. After that, each pass halves both sides at
            // quality 30, for example 800x600 to 400x300 to 200x150.
            if (quality > 30) {
                quality -= 20;
            } else {
                bitmap = Bitmap.createScaledBitmap(bitmap, Math.max(1, bitmap.getWidth() / 2),
                        Math.max(1, bitmap.getHeight() / 2), true);
            }
        }
    }

    /**
     * 本地分享图片的路径（由 saveBitmap 写入）
     */
    public static String getFilePath() {
        File dir = BaseApplication.instance.getExternalFilesDir(null);
        if (dir == null) {
            // getExternalFilesDir returns null when shared storage is unavailable, so internal
            // storage is the fallback.
            dir = BaseApplication.instance.getFilesDir();
        }
        return new File(dir, "share_logo.png").getAbsolutePath();
    }

    public static void saveBitmap(Bitmap bitmap) {
        if (bitmap == null) {
            return;
        }
        try (FileOutputStream out = new FileOutputStream(getFilePath())) {
            // PNG is lossless, so the quality 100 is ignored. Failures are only logged, and the
            // caller gets no signal.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        } catch (IOException e) {
            Log.e("Util", "saveBitmap", e);
        }
    }

    /**
     * 银行卡号校验（15-19 位数字，Luhn 算法）
     */
    public static boolean checkBankCard(String cardNumber) {
        if (cardNumber == null || !cardNumber.matches("\\d{15,19}")) {
            return false;
        }
        int sum = 0;
        // Luhn check: k counts digits from the right starting at 0, and each odd k digit is
        // doubled, minus 9 when above 9. Example: 0000000000000018 gives 8 + 2 = 10, which is
        // valid; ending in 17 gives 9, which is invalid.
        for (int i = cardNumber.length() - 1, k = 0; i >= 0; i--, k++) {
            int d = cardNumber.charAt(i) - '0';
            if (k % 2 == 1) {
                d *= 2;
                if (d > 9) {
                    d -= 9;
                }
            }
            sum += d;
        }
        return sum % 10 == 0;
    }

    /**
     * 中文姓名（可含间隔号·）
     */
    public static boolean isLegalName(String name) {
        // The middle dot may join name parts but cannot start, end or repeat; a leading · or ·· in
        // the middle fails.
        return name != null && name.matches("[\\u4e00-\\u9fa5]+(·[\\u4e00-\\u9fa5]+)*");
    }

    public static boolean isMobile(String phone) {
        return phone != null && phone.matches("1[3-9]\\d{9}");
    }

    public static int dpToPixel(Context context, float dp) {
        // Adding 0.5 before truncating rounds to nearest for positive values. Example: 10 dp at
        // density 2.75 gives 27.5 + 0.5, so 28.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    /**
     * 禁止输入空格
     */
    public static void setEditTextInhibitInputSpace(EditText editText) {
        InputFilter filter = new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                String text = source.subSequence(start, end).toString();
                return text.contains(" ") ? text.replace(" ", "") : null;
            }
        };
        // setFilters replaces the whole filter array, so any filter set earlier, such as a
        // CashierInputFilter, is dropped.
        editText.setFilters(new InputFilter[]{filter});
    }

    public static void showToast(Context context, String text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }

    /**
     * 秒级时间戳转 yyyy-MM-dd HH:mm
     */
    public static String timeStamp2Date(String seconds) {
        return format(seconds, "yyyy-MM-dd HH:mm");
    }

    /**
     * 秒级时间戳转 yyyy-MM-dd
     */
    public static String timeStamp2DateTwo(String seconds) {
        return format(seconds, "yyyy-MM-dd");
    }

    private static String format(String seconds, String pattern) {
        try {
            // A new SimpleDateFormat is made per call because that class is not thread-safe, and
            // the device's default time zone applies. Null or non-numeric input throws inside the
            // try and yields an empty string.
            return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(Long.parseLong(seconds.trim()) * 1000));
        } catch (RuntimeException e) {
            return "";
        }
    }
}
