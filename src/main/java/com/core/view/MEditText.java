/*
 * Single-line text field with a white background that offers text helpers: trimmed content and its
 * MD5, length and equality checks, and digit, phone-prefix and Chinese-character tests. It also
 * moves the cursor to the end whenever it gains focus. Most helpers use the trimmed content, but
 * isEmpty, isLength and isAllNum read the raw text.
 */
package com.core.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.widget.EditText;

import com.core.R;
import com.core.utils.EncryptUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class MEditText extends EditText implements View.OnFocusChangeListener {

    public MEditText(Context context) {
        this(context, null);
    }

    public MEditText(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public MEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        this.setFocusableInTouchMode(true);
        // setLines fixes the height to one line of text.
        setLines(1);
        setBackgroundColor(0xffffffff);
        setHintTextColor(context.getResources().getColor(R.color.textColorHint));
        setOnFocusChangeListener(this);
    }

    public void clear() {
        setText("");
    }

    /**
     * 判断是否为空
     *
     * @return
     */
    public boolean isEmpty() {
        // Reads the raw text, so a field holding only spaces is not empty even though getContent
        // returns an empty string.
        return TextUtils.isEmpty(getText());
    }

    /**
     * 获取内容并去掉前后空格
     *
     * @return
     */
    public String getContent() {
        return getText().toString().trim();
    }

    public String getMD5() {
        // Hashes the trimmed text, so inputs that differ only in outer spaces give the same hash.
        return EncryptUtils.getMD5(getContent());
    }

    /**
     * 获取字符长度
     *
     * @return
     */
    public int getLength() {
        return getContent().length();
    }

    /**
     * 判断字符串是否相等
     *
     * @param content
     * @return
     */
    public boolean equalsContent(String content) {
        return getContent().equals(content);
    }

    /**
     * 判断字符串是否相等
     *
     * @param editText
     * @return
     */
    public boolean equalsContent(EditText editText) {
        // The other field's text is passed untrimmed, so "ab " there does not equal "ab" here.
        return equalsContent(editText.getText().toString());
    }


    /**
     * 判断给定长度的字符串
     *
     * @param length
     * @return
     */
    public boolean isLength(int length) {
        // Counts untrimmed characters, unlike getLength.
        return getText().length() == length;
    }

    /**
     * 是否是手机号码
     *
     * @return
     */
    public boolean isPhoneNum() {
        // Only a prefix from 13 to 19 and the digit test are checked; isAllNum reads the raw text,
        // so leading spaces make this false.
        if ((getContent().startsWith("13") || getContent().startsWith("14") ||
                getContent().startsWith("15") || getContent().startsWith("16") ||
                getContent().startsWith("17") || getContent().startsWith("18") || getContent().startsWith("19")))
            return isAllNum();
        return false;
    }

    /**
     * 判断是否全部为数字
     *
     * @return
     */
    public boolean isAllNum() {
        // The star also matches an empty string, so an empty field counts as all digits.
        Pattern pattern = Pattern.compile("[0-9]*");
        Matcher matcher = pattern.matcher(getText().toString());
        return matcher.matches();
    }

    /**
     * 全部为中文
     *
     * @return
     */
    public boolean isChinese() {
        char[] ch = getContent().toCharArray();
        // An empty or all-space field returns true, since the loop never runs.
        for (int i = 0; i < getContent().length(); i++) {
            char c = ch[i];
            if (!isChinese(c)) {
                return false;
            }
        }
        return true;
    }

    // CJK ideographs plus CJK and full-width punctuation
    private boolean isChinese(char a) {
        Character.UnicodeBlock block = Character.UnicodeBlock.of(a);
        return block == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS
                || block == Character.UnicodeBlock.CJK_COMPATIBILITY_IDEOGRAPHS
                || block == Character.UnicodeBlock.CJK_UNIFIED_IDEOGRAPHS_EXTENSION_A
                || block == Character.UnicodeBlock.GENERAL_PUNCTUATION
                || block == Character.UnicodeBlock.CJK_SYMBOLS_AND_PUNCTUATION
                || block == Character.UnicodeBlock.HALFWIDTH_AND_FULLWIDTH_FORMS;
    }

    public boolean isContainChinese() {
        for (char c : getContent().toCharArray()) {
            if (isContainChinese(c))
                return true;
        }
        return false;
    }

    private boolean isContainChinese(char c) {
        // A fixed range inside the CJK Unified Ideographs block, so full-width punctuation alone
        // does not count here, unlike in isChinese.
        return (c >= 0x4e00 && c <= 0x9fa5);
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        if (hasFocus) {
            // Puts the cursor after the last character when the field gets focus.
            setSelection(getText().length());
        }
    }

    public int dp2px(Context context, float dpValue) {
        // The cast truncates toward zero; at density 2.0, 5 dp gives 10 px.
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dpValue, context.getResources().getDisplayMetrics());
    }
}
