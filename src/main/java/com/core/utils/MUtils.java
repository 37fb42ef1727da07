/*
 * Static helpers for screens: hand-built JSON text, URL and email checks, 0–99 as Chinese
 * numerals, a price EditText filter, passing one string through a Handler Message, and masking
 * phone, ID, card and name strings for display. No method reads or writes shared state; each works
 * on its arguments alone. Most masking helpers cut fixed positions with substring, so inputs
 * shorter than those positions throw StringIndexOutOfBoundsException.
 */
package com.core.utils;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.util.Base64;
import android.util.Patterns;
import android.view.View;
import android.widget.EditText;

import java.io.ByteArrayOutputStream;
import java.util.Iterator;
import java.util.Random;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

public class MUtils {

    private static final String TAG = "MUtils";

    private static long lastClickTime;

    /**
     * Every value is cast to String. One starting with '{' is copied in raw as nested JSON, and
     * the others are quoted without escaping, so values "1" and {"c":2} under keys a and b give
     * {"a":"1","b":{"c":2}}. A non-String value throws ClassCastException and an empty one throws
     * StringIndexOutOfBoundsException; only JSONException is caught.
     */
    public static String jsonToString(JSONObject json) {
        Iterator<String> iterator = json.keys();
        StringBuffer stringBuffer = new StringBuffer();
        String key = null;
        String value = null;
        boolean hasKey = false;
        stringBuffer.append("{");
        while (iterator.hasNext()) {
            try {
                key = iterator.next();
                // hasKey records that the first pair is written, so each later key gets a leading
                // comma.
                if (hasKey) {
                    stringBuffer.append(",\"" + key + "\"");
                } else {
                    stringBuffer.append("\"" + key + "\"");
                    hasKey = true;
                }
                stringBuffer.append(":");
                value = (String) json.get(key);
                if (value.substring(0, 1).equals("{")) {
                    stringBuffer.append(value);
                } else {
                    stringBuffer.append("\"" + value + "\"");
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        stringBuffer.append("}");
        return stringBuffer.toString();
    }

    /**
     * Full match against Android's WEB_URL pattern; a null url throws.
     */
    public static Boolean isAvailableUrl(String url) {
        return (Patterns.WEB_URL.matcher(url)
                .matches());
    }

    /**
     * Covers 0 to 99: 7 gives 七, 13 gives 十三 and 25 gives 二十五, while 10 gives 十 because slot 0 of
     * the table is empty. 0 and any number of three or more characters give an empty string.
     */
    public static String numToText(int index) {
        String[] NUMERALS = new String[]{"", "一", "二", "三", "四", "五", "六", "七", "八", "九"};
        String result = "";
        String indexStr = index + "";
        switch (indexStr.length()) {
            case 1:
                result += NUMERALS[index];
                break;
            case 2:
                if (index <= 19) {
                    result = "十" + NUMERALS[Integer.parseInt("" + indexStr.charAt(1))];
                } else {
                    result = NUMERALS[Integer.parseInt("" + indexStr.charAt(0))] + "十"
                            + NUMERALS[Integer.parseInt("" + indexStr.charAt(1))];
                }
                break;
            default:
                break;
        }
        return result;
    }

    /**
     * @param editText
     * @Description:设置价格显示装换
     */
    public static void setPricePoint(final EditText editText) {
        // The text is rewritten as it changes. More than two decimals are cut (12.345 becomes
        // 12.34), a lone '.' becomes 0., and a leading 0 not followed by '.' collapses to 0 (05
        // becomes 0). Each setText re-enters this listener, but the rewritten text passes every
        // check unchanged, so the recursion stops.
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {

                if (s.toString().contains(".")) {
                    // Counts the characters after the dot; more than two cuts the text at dot
                    // index + 3.
                    if (s.length() - 1 - s.toString().indexOf(".") > 2) {
                        s = s.toString().subSequence(0,
                                s.toString().indexOf(".") + 3);
                        editText.setText(s);
                        editText.setSelection(s.length());
                    }
                }
                if (s.toString().trim().equals(".")) {
                    s = "0" + s;
                    editText.setText(s);
                    // Places the caret after 0., which is two characters long.
                    editText.setSelection(2);
                }

                if (s.toString().startsWith("0")
                        && s.toString().trim().length() > 1) {
                    if (!s.toString().substring(1, 2).equals(".")) {
                        editText.setText(s.subSequence(0, 1));
                        editText.setSelection(1);
                        return;
                    }
                }

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }

    //使控件获取焦点
    public static void getFocus(View view) {
        view.setFocusable(true);
        view.setFocusableInTouchMode(true);
        view.requestFocus();
    }

    /**
     * Pairs with getMsg: the single value travels in the message Bundle under key, and msgType
     * goes into what.
     */
    public static void sendMsg(Handler handler, int msgType, String key, String value) {
        Message msg = new Message();
        msg.what = msgType;
        Bundle data = new Bundle();
        data.putString(key, value);
        msg.setData(data);
        handler.sendMessage(msg);
    }

    public static String getMsg(Message msg, String key) {
        Bundle data = msg.getData();
        return data.getString(key);
    }

    public static boolean isEmail(String strEmail) {
        String strPattern = "^([a-zA-Z0-9_\\-\\.]+)@((\\[[0-9]{1,3}\\.[0-9]{1,3}\\.[0-9]{1,3}\\.)|(([a-zA-Z0-9\\-]+\\.)+))([a-zA-Z]{2,4}|[0-9]{1,3})(\\]?)$";
        Pattern p = Pattern.compile(strPattern);
        Matcher m = p.matcher(strEmail);
        return m.matches();
    }

    /**
     * color goes into the font tag unquoted, so it should be a single token such as #FF0000.
     */
    public static CharSequence setSingleFontColor(String firstStr, String secondStr, String color) {
        return Html.fromHtml(firstStr + "<font color=" + color + ">" + secondStr + "</font>");
    }

    /**
     * 48–57 are the codes for '0'–'9'. Only leading digits are kept and the scan stops at the
     * first other character, so 123abc45 gives 123, and null or a non-digit start gives an empty
     * string.
     */
    public static String getNumbers(String content) {
        String result = "";
        if (null == content) {
            return result;
        }
        for (int i = 0; i < content.length(); i++) {
            char c = content.charAt(i);
            if (c >= 48 && c <= 57) {
                result += c;
            } else {
                break;
            }
        }

        return result;
    }

    /**
     * PNG is lossless, so quality 100 has no effect; Base64.DEFAULT wraps the output with line
     * breaks.
     */
    public static String convertIconToString(Bitmap bitmap) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);// 参数100表示不压缩
        byte[] appIcon = baos.toByteArray();// 转为byte数组
        return Base64.encodeToString(appIcon, Base64.DEFAULT);
    }

    /**
     * Builds six independent digits 0–9 as a string, so leading zeros survive, as in 042917.
     */
    public static String getRandomNum() {
        Random randomNum = new Random();
        String result = "";
        for (int i = 0; i < 6; i++) {
            result += randomNum.nextInt(10);
        }
        return result;
    }

    /**
     * Values below 10 get a leading zero: 7 gives 07 and 12 stays 12.
     */
    public static String buWei(int count) {
        if (count < 10) {
            return "0" + count;
        } else {
            return count + "";
        }
    }

    /**
     * Gives the same output as hidePartNums: fixed stars plus the last four characters. Fewer than
     * four characters throws.
     */
    public static String invisibleIdentity(String identity) {
        return "**** **** **** " + identity.substring(identity.length() - 4);
    }

    /**
     * Keeps the first six and last four characters with eight stars between them, so at least six
     * characters are needed.
     */
    public static String starIdNum(String idnum) {
        return idnum.substring(0, 6) + "********" + idnum.substring(idnum.length() - 4);
    }

    public static String starPhoneNum(String phoneNum) {
        return phoneNum.substring(0, 3) + " **** " + phoneNum.substring(phoneNum.length() - 4);
    }

    /**
     * Only 11-character input is masked: 12345678901 gives ******* 8901. Any other length comes
     * back unchanged.
     */
    public static String starPhoneNumKeepTail(String phoneNum) {
        if (phoneNum.length() == 11) {
            return "******* " + phoneNum.substring(phoneNum.length() - 4);
        } else {
            return phoneNum;
        }

    }

    /**
     * ABC gives A*C and AB gives A*; a single character or an empty name gives an empty string.
     */
    public static String hideName(String realName) {
        StringBuffer sb = new StringBuffer();
        if (realName.length() == 2) {
            sb.append(realName.substring(0, 1) + "*");
        } else if (realName.length() > 2) {
            sb.append(realName.substring(0, 1) + "*" + realName.substring(realName.length() - 1));
        }
        return sb.toString();
    }

    /**
     * Stars every character but the last: ABC gives **C, and empty input gives an empty string.
     */
    public static String starName(String realName) {
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < realName.length(); i++) {
            if (i == realName.length() - 1) {
                sb.append(realName.substring(realName.length() - 1));
            } else {
                sb.append("*");
            }
        }
        return sb.toString();
    }

    public static String hidePartIdNo(String idNo) {
        return idNo.substring(0, 6) + " ******** " + idNo.substring(idNo.length() - 4);
    }

    public static String hidePartNums(String cardNum) {
        return "**** **** **** " + cardNum.substring(cardNum.length() - 4);
    }

    /**
     * Stars all but the last four characters and puts a space before each index that is a multiple
     * of four, so 1234567812345678 gives **** **** **** 5678. Four characters or fewer come back
     * unchanged.
     */
    public static String hideCardNums(String cardNum) {
        if (cardNum.length() > 4) {
            StringBuffer cardBuffer = new StringBuffer();
            cardBuffer.append("");
            for (int i = 0; i < cardNum.length(); i++) {
                if (i < cardNum.length() - 4) {
                    if (i % 4 == 0 && i != 0) {
                        cardBuffer.append(" *");
                    } else {
                        cardBuffer.append("*");
                    }
                } else {
                    if (i % 4 == 0 && i != 0) {
                        cardBuffer.append(" " + cardNum.charAt(i));
                    } else {
                        cardBuffer.append(cardNum.charAt(i));
                    }
                }
            }
            cardNum = cardBuffer.toString();
        }
        return cardNum;
    }

    /**
     * Keeps only the last three characters in a fixed layout: 12345678901 gives *** **** *901.
     * Three characters or fewer come back unchanged.
     */
    public static String hidePhoneNums(String mobiles) {
        if (mobiles.length() > 3) {
            StringBuffer mobileBuffer = new StringBuffer();
            mobileBuffer.append("*** **** *" + mobiles.substring(mobiles.length() - 3));
            return mobileBuffer.toString();
        }
        return mobiles;
    }

    /**
     * Splits the number into 3, 4 and the rest, so 12345678901 gives 123-4567-8901. At least seven
     * characters are needed.
     */
    public static String showPhoneNo(String phoneNo) {
        String head = phoneNo.substring(0, 3);
        String mid = phoneNo.substring(3, 7);
        String tail = phoneNo.substring(7);
        return head + "-" + mid + "-" + tail;
    }

    /**
     * Both branches mask. true keeps the first three and last four characters (123 **** 8901), and
     * false defers to the one-argument form (*** **** *901).
     */
    public static String hidePhoneNums(String phoneNum, boolean isHide) {
        if (isHide) {
            StringBuffer cardBuffer = new StringBuffer();
            cardBuffer.append(phoneNum.substring(0, 3) + " **** " + phoneNum.substring(phoneNum.length() - 4));
            phoneNum = cardBuffer.toString();
        } else {
            return hidePhoneNums(phoneNum);
        }
        return phoneNum;
    }

}
