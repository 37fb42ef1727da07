/*
 * Dialog base that applies the full-screen transparent theme by default, or a caller's theme,
 * through MDialog's themed constructor.
 */
package com.core.view.dialog.base;

import android.content.Context;

import com.core.R;

public abstract class TransparentDialog extends MDialog {

    public TransparentDialog(Context context) {
        this(context, R.style.FullScreenTransparentDialogTheme);
    }

    public TransparentDialog(Context context, int themeResId) {
        super(context, themeResId);
    }
}
