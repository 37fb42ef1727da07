/*
 * Dialog with an optional title, a phone-number edit view and a confirm button. The setters fill
 * views assigned in getView. show(callback) binds the confirm click to report this dialog and the
 * edit view's getCode value, then shows the dialog. Confirm does not dismiss it, and callers can
 * reach the edit view and button directly through the getters.
 */
package com.core.view.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.core.R;
import com.core.view.SeparatorPhoneEditView;
import com.core.view.dialog.base.MDialog;

/**
 * 输入内容的对话框
 */
public class InputDialog extends MDialog {
    private TextView tvTitle;
    private SeparatorPhoneEditView etContent;
    private Button confirm;

    public InputDialog(Context context) {
        super(context);
    }

    public InputDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    protected View getView() {
        View view = getLayoutInflater().inflate(R.layout.dialog_input, null);
        tvTitle = (TextView) view.findViewById(R.id.tvTitle);
        etContent = (SeparatorPhoneEditView) view.findViewById(R.id.etContent);
        confirm = (Button) view.findViewById(R.id.confirm);

        return view;
    }

    public InputDialog setTitle(String title) {
        // The title view is made visible only for non-empty text; empty input leaves it as the
        // layout set it.
        if (!TextUtils.isEmpty(title)) {
            tvTitle.setText(title);
            tvTitle.setVisibility(View.VISIBLE);
        }
        return this;
    }

    public InputDialog setHint(CharSequence hint) {
        etContent.setHint(hint);
        return this;
    }

    public SeparatorPhoneEditView getEditText() {
        return etContent;
    }

    public Button getButton() {
        return confirm;
    }

    public void show(final InputDialogCallback callback) {
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Passes the dialog itself so the callback can dismiss it or keep it open after
                // checking the content.
                callback.onConfirm(InputDialog.this, etContent.getCode());
            }
        });
        show();
    }

    public InputDialog setCancelableDialog(boolean isFlag) {
        setCancelable(isFlag);
        return this;
    }

    public interface InputDialogCallback {
        void onConfirm(InputDialog dialog, String content);
    }
}
