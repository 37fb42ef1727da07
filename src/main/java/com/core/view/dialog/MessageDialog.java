/*
 * Message dialog with an optional title, content and up to two buttons, shared per context through
 * getInstance. Callers chain setTitle, setContent and setButton on the shared instance and then
 * show it. Because the instance is reused for the same context, any part that is not set again
 * keeps its earlier value. The setters use views assigned in getView, so getView must have run
 * before them.
 */
package com.core.view.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.core.R;
import com.core.view.dialog.base.MDialog;

public class MessageDialog extends MDialog {
    private static final String TAG = MessageDialog.class.getSimpleName();

    private TextView tvTitle; // 标题
    private TextView tvContent; // 内容
    private TextView tvCancel; // 取消
    private TextView tvConfirm; // 确定
    /**
     * Divider between the cancel and confirm buttons; visible only when both buttons are shown.
     */
    private ImageView ivLine;

    private static MessageDialog instance = null;

    private MessageDialog(Context context) {
        super(context);
    }

    /**
     * One shared dialog per screen: a call from another context builds a new one, and later calls
     * from the same context get the same dialog with whatever texts and listeners were set before.
     */
    public static MessageDialog getInstance(Context context) {
        // The check is repeated inside the lock so that two threads that both saw a mismatch do
        // not each build a dialog.
        if (null == instance || instance.getContext() != context) {
            synchronized (MessageDialog.class) {
                if (null == instance || instance.getContext() != context) {
                    instance = new MessageDialog(context);
                }
            }
        }
        return instance;
    }

    @Override
    protected View getView() {
        View view = getLayoutInflater().inflate(R.layout.dialog_message, null);
        tvTitle = (TextView) view.findViewById(R.id.tvTitle);
        tvContent = (TextView) view.findViewById(R.id.tvContent);
        tvCancel = (TextView) view.findViewById(R.id.tvCancel);
        tvConfirm = (TextView) view.findViewById(R.id.tvConfirm);

        ivLine = (ImageView) view.findViewById(R.id.ivLine);

        return view;
    }

    public MessageDialog setTitle(String text) {
        // Empty text leaves the title unchanged, which on a reused instance may be an earlier
        // title.
        if (!TextUtils.isEmpty(text)) {
            tvTitle.setText(text);
            tvTitle.setVisibility(View.VISIBLE);
        }
        return this;
    }

    public MessageDialog setContent(String text) {
        // In the same way, empty or null text keeps the previous message instead of clearing it.
        if (!TextUtils.isEmpty(text)) {
            tvContent.setText(text);
        }
        return this;
    }

    /**
     * A button is shown only when its text is non-empty, and hidden otherwise. listener may be
     * null, in which case a click only dismisses.
     */
    public MessageDialog setButton(final String cancelText, String confirmText, final OnDialogButtonClickListener listener) {
        if (!TextUtils.isEmpty(cancelText)) {
            tvCancel.setText(cancelText);
            tvCancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Dismisses first, so the dialog is already closed when onCancel runs.
                    MessageDialog.this.dismiss();
                    if (null != listener) {
                        listener.onCancel();
                    }
                }
            });
            tvCancel.setVisibility(View.VISIBLE);
        } else {
            tvCancel.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(confirmText)) {
            tvConfirm.setText(confirmText);
            tvConfirm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    MessageDialog.this.dismiss();
                    if (null != listener) {
                        listener.onConfirm();
                    }
                }
            });
            tvConfirm.setVisibility(View.VISIBLE);
        } else {
            tvConfirm.setVisibility(View.GONE);
        }

        // For example, an empty cancelText with confirmText OK shows only the confirm button and
        // hides the divider.
        if (!TextUtils.isEmpty(cancelText) && !TextUtils.isEmpty(confirmText)) {
            ivLine.setVisibility(View.VISIBLE);
        } else {
            ivLine.setVisibility(View.GONE);
        }

        return this;
    }

    public interface OnDialogButtonClickListener {
        void onCancel();

        void onConfirm();
    }
}
