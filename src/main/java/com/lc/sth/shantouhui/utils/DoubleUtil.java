package com.lc.sth.shantouhui.utils;

import java.math.BigDecimal;

/**
 * BigDecimal 精确运算
 */
public class DoubleUtil {

    /**
     * 保留 scale 位小数，roundingMode 为 BigDecimal 的舍入模式
     */
    public static double round(double value, int scale, int roundingMode) {
        // Going through Double.toString keeps 2.675 as 2.675, so HALF_UP at scale 2 gives 2.68.
        // Using new BigDecimal(2.675) would give 2.67.
        return new BigDecimal(Double.toString(value)).setScale(scale, roundingMode).doubleValue();
    }

    /**
     * v1 / v2，保留 scale 位小数（四舍五入）
     */
    public static double div(double v1, double v2, int scale) {
        // A v2 of 0 throws ArithmeticException. For example, div(2, 3, 2) gives 0.67.
        return new BigDecimal(Double.toString(v1))
                .divide(new BigDecimal(Double.toString(v2)), scale, BigDecimal.ROUND_HALF_UP).doubleValue();
    }
}
