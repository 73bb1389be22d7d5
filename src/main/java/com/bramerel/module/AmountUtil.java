/*
 * Decimal helpers that pass doubles through their string form into BigDecimal, avoiding binary
 * rounding noise.
 */
package com.bramerel.module;

import java.math.BigDecimal;
import java.math.RoundingMode;

public class AmountUtil {
    /**
     * 将普通小数比例转为百分比格式
     *
     * @param precent 小数比例
     * @return String 保留小数点后两位（截断）
     */
    public static String formatPrecent(double precent) {
        BigDecimal bigDecimal = new BigDecimal("" + precent).multiply(new BigDecimal(100));
        // DOWN truncates toward zero: 0.12345 becomes 12.345, then 12.34%; 0.5 gives 50.00%.
        bigDecimal = bigDecimal.setScale(2, RoundingMode.DOWN);
        return bigDecimal + "%";
    }

    public static double minus(double priceX, double priceY) {
        BigDecimal x1 = new BigDecimal("" + priceX);
        BigDecimal x2 = new BigDecimal("" + priceY);
        // Through strings, 0.3 minus 0.1 yields 0.2 rather than 0.19999999999999998.
        return x1.subtract(x2).doubleValue();
    }
}
