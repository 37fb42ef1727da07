/*
 * Transparent floating loading dialog kept as a single shared instance. getInstance creates it on
 * first use with double-checked locking. Dismissing it clears the instance, so the next
 * getInstance builds a new dialog with the caller's context.
 */
package com.core.view.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;

import com.core.R;
import com.core.view.dialog.base.TransparentDialog;

/**
 * 加载进度对话框
 */
public class EProgressDialog extends TransparentDialog {
    private static final String TAG = EProgressDialog.class.getSimpleName();

    private static EProgressDialog instance = null;

    private TextView tvContent;

    public EProgressDialog(Context context) {
        super(context, R.style.FloatingTransparentDialogTheme);
        setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                // Clearing the instance here lets a later getInstance use a fresh context instead
                // of the one held by the dismissed dialog.
                instance = null;
            }
        });
    }

    public static EProgressDialog getInstance(Context context) {
        if (null == instance) {
            synchronized (EProgressDialog.class) {
                if (null == instance) {
                    instance = new EProgressDialog(context);
                }
            }
        }

        return instance;
    }

    @Override
    public View getView() {
        View view = getLayoutInflater().inflate(R.layout.dialog_progress, null);

        tvContent = (TextView) view.findViewById(R.id.tvContent);

        return view;
    }

    /**
     * Relies on getView having assigned tvContent before this is called.
     */
    public void setContent(String hint) {
        tvContent.setText(hint);
    }
}
