/*
 * Formats money amounts given in hundredths as unit strings, dividing by 100 and handing the
 * result and pattern to DoubleUtils.
 */
package com.core.utils.num;

public class MoneyUtils {
    public static final String DEFAULT_PATTERN = "#0.00";

    // 保留俩位小数
    public static String format(String money) {
        return format(money, MoneyUtils.DEFAULT_PATTERN);
    }

    public static String format(String money, String pattern) {
        // Non-numeric text throws NumberFormatException here.
        return format(Double.valueOf(money), pattern);
    }

    public static String format(Double money) {
        return format(money, MoneyUtils.DEFAULT_PATTERN);
    }

    public static String format(Double money, String pattern) {
        // E.g. 1234 becomes 12.34 before formatting.
        Double result = money / 100;
        return DoubleUtils.formatNum(result, pattern);
    }
}
