/*
 * Builds one table cell per permission item: the name, plus the item's icon tinted with its color,
 * or, when the icon is -1, no icon and a 17sp name instead.
 */
package com.core.permission;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.core.R;
import com.core.view.table.MTableAdapter;

import java.util.List;

public class PermissionItemAdapter extends MTableAdapter<PermissionInfo.Item> {
    public PermissionItemAdapter(Context context, List<PermissionInfo.Item> items) {
        super(context, items);
    }

    @Override
    public View getView(int position) {
        View view = getLayoutInflater().inflate(R.layout.item_permission_info, null);
        TextView tvName = (TextView) view.findViewById(R.id.tvName);
        tvName.setText(getData(position).getName());
        ImageView ivIcon = (ImageView) view.findViewById(R.id.ivIcon);
        // -1 marks an item without an icon; the ImageView is removed from layout and the larger
        // text stands alone.
        if (getData(position).getIcon() == -1) {
            ivIcon.setVisibility(View.GONE);
            tvName.setTextSize(17);
        } else {
            // getColorFilter comes from MTableAdapter and turns the item's color into the tint.
            ivIcon.setColorFilter(getColorFilter(getData(position).getFilterColor()));
            ivIcon.setImageResource(getData(position).getIcon());
        }
        return view;
    }
}
