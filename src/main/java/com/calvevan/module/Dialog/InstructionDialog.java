/*
 * Centered dialog that shows instruction text saved in SPUtils under "shuoming", with one close
 * control. The text is read once while the dialog is built, so a later change to the stored value
 * shows only the next time the dialog opens.
 */
package com.calvevan.module.Dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.core.utils.SPUtils;
import com.calvevan.R;

public class InstructionDialog extends DialogFragment {
    private LinearLayout ll_guanbi;
    TextView tv_shuoming;
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(getActivity(), R.style.BottomDialog);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.fragment_dialog_ininstruction);
        dialog.setCanceledOnTouchOutside(true);
        Window window = dialog.getWindow();
        window.setWindowAnimations(R.style.AnimBottom);
        // Unlike the other dialogs here it is centered, though it still uses the bottom slide
        // animation.
        window.setGravity(Gravity.CENTER);
        WindowManager.LayoutParams wlp = window.getAttributes();
        wlp.x = 0;
        wlp.y = 0;
        wlp.alpha = 9f;//  这句就是设置dialog透明度的
        window.setAttributes(wlp);
        initView(dialog);
        return dialog;
    }

    private void initView( Dialog dialog) {
        ll_guanbi = dialog.findViewById(R.id.ll_guanbi);
        tv_shuoming = dialog.findViewById(R.id.tv_shuoming);
        String shuoming = SPUtils.init(getActivity()).getString("shuoming");
        tv_shuoming.setText(shuoming);

        ll_guanbi.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Dismisses through getDialog(), the dialog object created in onCreateDialog.
                getDialog().dismiss();
            }
        });
    }

}
