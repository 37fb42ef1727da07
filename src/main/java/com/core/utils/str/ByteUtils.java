/*
 * Parses digit strings in a given radix into bytes, singly or as fixed-width chunks filling an
 * array. Each value is parsed as an int and narrowed to a byte, so values above 127 wrap around,
 * and invalid digits or values outside int range throw NumberFormatException.
 */
package com.core.utils.str;

import android.text.TextUtils;
import android.util.Log;

/**
 * 按照不同的进制将字符串转换为字节
 */
public class ByteUtils {
    private static final String TAG = "ByteUtils";

    public static final int BIN = 2;
    public static final int OCT = 8;
    public static final int DEC = 10;
    public static final int HEX = 16;

    /*异进制转字节*/
    public static Byte toByte(String str, int radix) {
        Log.d(TAG, "toByte: str = " + str);
        // The cast keeps the low 8 bits: hex "ff" (255) gives -1 and hex "100" (256) gives 0.
        // Every call logs its input at debug level.
        return (byte) Integer.valueOf(str, radix).intValue();
    }

    /*十进制直接转字节*/
    public static Byte toDecByte(String str) {
        return toByte(str, DEC);
    }

    /*十六进制直接转字节*/
    public static Byte toHexByte(String str) {
        return toByte(str, HEX);
    }

    /*八进制直接转字节*/
    public static Byte toOctByte(String str) {
        return toByte(str, OCT);
    }

    /*二进制直接转字节*/
    public static Byte toBinByte(String str) {
        return toByte(str, BIN);
    }


    /*异进制字符串转字节数组*/
    public static byte[] toBytes(String str, int radix, int step) {
        if (TextUtils.isEmpty(str))
            return new byte[]{};
        // A zero or negative step is treated as 1, one character per byte.
        if (step <= 0) step = 1;
        // Length is rounded down, so characters that do not fill a whole chunk are ignored: hex
        // "0a1b2" with step 2 parses "0a" and "1b" into {10, 27} and drops the trailing "2".
        byte[] bytes = new byte[str.length() / step];
        for (int i = 0; i < bytes.length; i++) {
            String subStr = str.substring(i * step, i * step + step);
            bytes[i] = toByte(subStr, radix);
        }
        return bytes;
    }

    /*十进制转字节数组*/
    public static byte[] toDecBytes(String str, int step) {
        return toBytes(str, DEC, step);
    }

    /*十六进制转字节数组*/
    public static byte[] toHexBytes(String str, int step) {
        return toBytes(str, HEX, step);
    }

    /*八进制转字节数组*/
    public static byte[] toOctBytes(String str, int step) {
        return toBytes(str, OCT, step);
    }

    /*二进制转字节数组*/
    public static byte[] toBinBytes(String str, int step) {
        return toBytes(str, BIN, step);
    }
}
