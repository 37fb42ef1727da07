/*
 * Dialog for entering a watch count and a cycle count. setPlayMax and setCycleMax prefill the
 * fields, which requires getView to have assigned them. On each confirm click, show(callback)
 * checks in order that both fields are non-empty and that both numbers are above zero. The first
 * failed check sends one toast message through the callback. Only when every check passes does
 * onConfirm receive the two raw strings, and the dialog is not dismissed.
 */
package com.core.view.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.core.R;
import com.core.view.dialog.base.MDialog;

/**
 * 设置观看次数和循环次数的对话框
 */
public class SetDialog extends MDialog {
    private EditText etWatchTimes;
    private EditText etCycleTimes;
    private Button confirm;

    public SetDialog(Context context) {
        super(context);
    }

    public void setPlayMax(String text) {
        etWatchTimes.setText(text);
        // Places the cursor after the last character; text must be non-null because its length is
        // read.
        etWatchTimes.setSelection(text.length());
    }

    public void setCycleMax(String text) {
        etCycleTimes.setText(text);
        etCycleTimes.setSelection(text.length());
    }

    @Override
    protected View getView() {
        View view = getLayoutInflater().inflate(R.layout.dialog_set, null);
        etWatchTimes = (EditText) view.findViewById(R.id.et_watch_times);
        etCycleTimes = (EditText) view.findViewById(R.id.et_cycle_times);
        confirm = (Button) view.findViewById(R.id.confirm);
        return view;
    }

    public void show(final InputDialogCallback callback) {
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (TextUtils.isEmpty(etWatchTimes.getText().toString())) {
                    callback.toast("请输入观看次数");
                } else if (TextUtils.isEmpty(etCycleTimes.getText().toString())) {
                    callback.toast("请输入循环次数");
                } else if (Integer.parseInt(etWatchTimes.getText().toString()) <= 0) {
                    callback.toast("观看次数不能小于0");
                } else if (Integer.parseInt(etCycleTimes.getText().toString()) <= 0) {
                    callback.toast("循环次数不能小于0");
                } else {
                    callback.onConfirm(SetDialog.this, etWatchTimes.getText().toString(), etCycleTimes.getText().toString());
                }

            }
        });
        show();
    }

    public interface InputDialogCallback {

        void onConfirm(SetDialog dialog, String content, String cycleContent);

        void toast(String toast);
    }
}
