/*
 * Shows the permission prompt: it inflates the layout, binds the title, content, table and next
 * button, and lets the caller fill them. The setters use the views bound in getView.
 * PermissionActivity sets the texts and items, then hooks the button to request the permissions.
 */
package com.core.permission;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.core.R;
import com.core.view.button.MButton;
import com.core.view.dialog.base.MDialog;
import com.core.view.table.ETableView;

import java.util.List;

/**
 * 权限提示对话框
 */
public class PermissionDialog extends MDialog {
    private TextView tvTitle;
    private TextView tvContent;
    private MButton btnNext;
    private ETableView tablePermission;

    public PermissionDialog(Context context) {
        super(context);
    }

    @Override
    protected View getView() {
        // Inflated with no parent; the dialog base takes the returned view as its content.
        View view = getLayoutInflater().inflate(R.layout.dialog_permission, null);
        tvTitle = (TextView) view.findViewById(R.id.tvTitle);
        tvContent = (TextView) view.findViewById(R.id.tvContent);
        btnNext = (MButton) view.findViewById(R.id.btnNext);
        tablePermission = (ETableView) view.findViewById(R.id.tablePermission);
        return view;
    }

    public void setTitle(String title) {
        // An empty title leaves the text the layout already has; setContent does the same.
        if (!TextUtils.isEmpty(title)) {
            tvTitle.setText(title);
        }
    }

    public void setContent(String content) {
        if (!TextUtils.isEmpty(content)) {
            tvContent.setText(content);
        }
    }

    public void setPermissionItem(List<PermissionInfo.Item> items) {
        // The column count equals the item count, e.g. three items give three columns.
        tablePermission.setColumns(items.size());
        tablePermission.setAdapter(new PermissionItemAdapter(getContext(), items));
        tablePermission.load();
    }

    public void setOnClickListener(View.OnClickListener onClickListener) {
        btnNext.setOnClickListener(onClickListener);
    }
}
