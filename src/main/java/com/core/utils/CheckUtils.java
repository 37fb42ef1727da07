/*
 * Validates a mobile number by pattern and a bank card by Luhn check digit, comparing the last
 * digit with one computed from the rest.
 */
package com.core.utils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CheckUtils
{
    /**
     * 手机号码：以 1 开头的 11 位数字
     */
    public static boolean isMobileNO(String mobileNumber)
    {
        // Matches 1 followed by exactly ten digits, such as 13812345678; spaces, dashes or a +86
        // prefix fail.
        String telRegex = "^[1]\\d{10}$";
        Pattern p = Pattern.compile(telRegex);
        Matcher m = p.matcher(mobileNumber);

        return m.matches();
    }

    /**
     * 银行卡卡号验证
     * @param bankCard 银行卡号
     */
    public static boolean checkBankCard(String bankCard)
    {
        int length = bankCard.length();
        if (length == 0)
        {
            return false;
        }
        // A one-character input leaves an empty prefix, which yields N and so false; a null card
        // throws before this.
        char bit = getBankCardCheckCode(bankCard.substring(0, length - 1));

        if (bit == 'N')
        {
            return false;
        }

        return bankCard.charAt(bankCard.length() - 1) == bit;
    }

    /**
     * 从不含校验位的银行卡卡号采用 Luhm 校验算法获得校验位
     *
     * 校验规则：
     * 1. 从银行卡一排数字从最后一位数字开始，偶数位乘以 2（例如：倒数第二位乘以 2，倒数第四位乘以 2）
     * 2. 把得到的数值进行拆分，变成单数。（例如：12=1+2，14=1+4）
     * 3. 把单数相加的和加上奇数位上的的和。
     * 4. 用 10 减去运算结果的个位数得到校验位，个位数为 0 时校验位为 0
     */
    @SuppressWarnings("all")
    public static char getBankCardCheckCode(String nonCheckCodeBankCard)
    {
        if (nonCheckCodeBankCard == null || nonCheckCodeBankCard.trim().length() == 0
                || !nonCheckCodeBankCard.matches("\\d+"))
        {
            // 如果传的不是数据返回N
            return 'N';
        }
        char[] chs = nonCheckCodeBankCard.trim().toCharArray();
        int luhmSum = 0;
        for (int i = chs.length - 1, j = 0; i >= 0; i--, j++)
        {
            int k = chs[i] - '0';
            // j counts from the rightmost digit, so the last, third-last and so on are doubled; 8
            // doubles to 16, reduced to 1+6=7.
            if (j % 2 == 0)
            {
                k *= 2;
                k = k / 10 + k % 10;
            }
            luhmSum += k;
        }
        // For prefix 12, 2 doubles to 4, plus 1 gives 5, so the check digit is 10-5=5 and 125
        // passes.
        return (luhmSum % 10 == 0) ? '0' : (char) ((10 - luhmSum % 10) + '0');
    }
}
