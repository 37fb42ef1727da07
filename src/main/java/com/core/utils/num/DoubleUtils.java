/*
 * Number formatting helper; each call builds a new DecimalFormat, and an invalid pattern throws
 * IllegalArgumentException.
 */
package com.core.utils.num;

import java.text.DecimalFormat;

public class DoubleUtils {

    /**
     * 按 DecimalFormat 格式输出，如 formatNum(123.456, "#0.00") 为 "123.46"
     */
    public static String formatNum(Double num, String pattern) {
        return new DecimalFormat(pattern).format(num);
    }
}
