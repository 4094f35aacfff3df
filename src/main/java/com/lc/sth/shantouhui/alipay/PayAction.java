/*
 * Starts an Alipay payment on a background thread named alipay, because PayTask.payV2 is a
 * blocking call. The outcome is then reported on the UI thread through one of two abstract
 * callbacks that subclasses implement.
 */
package com.lc.sth.shantouhui.alipay;

import android.app.Activity;

import com.alipay.sdk.app.PayTask;

import java.util.Map;

/**
 * 支付宝支付：在子线程调起支付，结果回到主线程
 */
public abstract class PayAction {

    private final Activity activity;

    public PayAction(Activity activity) {
        this.activity = activity;
    }

    /**
     * @param money   金额
     * @param type    支付类型
     * @param subject 商品名称
     * @param orderNo 服务端订单号
     */
    public void pay(String money, String type, String subject, String orderNo) {
        // Example: orderNo A1, money 10.00, subject Tea and type 2 give
        // out_trade_no=A1&total_amount=10.00&subject=Tea&passback_params=2, with each value joined
        // as given.
        final String orderInfo = "out_trade_no=" + orderNo + "&total_amount=" + money
                + "&subject=" + subject + "&passback_params=" + type;
        new Thread(new Runnable() {
            @Override
            public void run() {
                Map<String, String> result = new PayTask(activity).payV2(orderInfo, true);
                // Only a resultStatus of exactly "9000" counts as paid; any other value, or no
                // value at all, leads to onEnd.
                final boolean paid = "9000".equals(result.get("resultStatus"));
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if (paid) {
                            onSuccess();
                        } else {
                            onEnd();
                        }
                    }
                });
            }
        }, "alipay").start();
    }

    protected abstract void onSuccess();

    protected abstract void onEnd();
}
