// Stand-in for the Alipay SDK: no billing here; payV2 answers unpaid (resultStatus 6001, user cancelled) unless a test marked the next payment paid.
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {
    private static volatile boolean nextPaid;

    public PayTask(Activity activity) {
    }

    public Map<String, String> payV2(String orderInfo, boolean showPayLoading) {
        boolean paid = nextPaid;
        nextPaid = false;
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", paid ? "9000" : "6001");
        result.put("memo", paid ? "" : "用户取消");
        result.put("result", paid ? orderInfo : "");
        return result;
    }

    /** Test hook only: the next payV2 call answers paid (resultStatus 9000). */
    public static void markNextPaidForTest() {
        nextPaid = true;
    }
}
