/*
 * Reformats its own text after every edit: afterTextChanged strips the separators, reinserts a
 * space before character index 3 and 7, writes the result back and restores the cursor by
 * character count. The formatting flag guards the reentrant callback that the write-back triggers.
 * The length filter caps the raw text at 13 characters.
 */
package com.core.view;

import android.content.Context;
import android.support.v7.widget.AppCompatEditText;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;

/**
 * 手机号输入框：按 3-4-4 以空格分隔显示，如 "138 1234 5678"，getCode 返回去掉空格的号码
 */
public class SeparatorPhoneEditView extends AppCompatEditText implements TextWatcher {

    private static final char SEPARATOR = ' ';
    private static final int MAX_DIGITS = 11;

    /**
     * True only while the reformatted text is being written back, so the nested afterTextChanged
     * call returns at once.
     */
    private boolean formatting;

    public SeparatorPhoneEditView(Context context) {
        this(context, null);
    }

    public SeparatorPhoneEditView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.editTextStyle);
    }

    public SeparatorPhoneEditView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setInputType(InputType.TYPE_CLASS_PHONE);
        // 11 位数字加 2 个分隔符
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(MAX_DIGITS + 2)});
        addTextChangedListener(this);
    }

    /**
     * 去掉分隔符后的号码
     */
    public String getCode() {
        return getText() == null ? "" : getText().toString().replace(String.valueOf(SEPARATOR), "");
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        if (formatting) {
            return;
        }
        String digits = s.toString().replace(String.valueOf(SEPARATOR), "");
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < digits.length(); i++) {
            if (i == 3 || i == 7) {
                builder.append(SEPARATOR);
            }
            builder.append(digits.charAt(i));
        }
        String formatted = builder.toString();
        if (!formatted.equals(s.toString())) {
            // 光标留在与格式化前同样多的数字之后
            int selection = getSelectionEnd();
            int digitsBefore = 0;
            for (int i = 0; i < selection && i < s.length(); i++) {
                if (s.charAt(i) != SEPARATOR) {
                    digitsBefore++;
                }
            }
            formatting = true;
            s.replace(0, s.length(), formatted);
            formatting = false;
            int cursor = 0;
            int counted = 0;
            // Typing 5 after "138 1234" gives "138 12345" with cursor 9 and 8 characters before
            // it, and the formatted "138 1234 5" puts the cursor at 10. Deleting a separator
            // leaves the same characters, so the space returns and the cursor lands just before
            // it.
            while (cursor < formatted.length() && counted < digitsBefore) {
                if (formatted.charAt(cursor) != SEPARATOR) {
                    counted++;
                }
                cursor++;
            }
            setSelection(cursor);
        }
    }
}
