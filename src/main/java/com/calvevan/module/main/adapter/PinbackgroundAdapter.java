/*
 * Makes tabs from strings with item_pin_nav. Unchosen tabs show white text with no background, and
 * the chosen tab shows #C41C00 text on bg_pin_item.
 */
package com.calvevan.module.main.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.core.view.table.ETableAdapter;
import com.calvevan.R;

import java.util.List;

public class PinbackgroundAdapter extends ETableAdapter<String> {
    private static final String TAG = PinbackgroundAdapter.class.getSimpleName();

    public PinbackgroundAdapter(Context context, List<String> dataSource) {
        super(context, dataSource);
    }

    @Override
    public View getView(int position) {
        View view = getLayoutInflater().inflate(R.layout.item_pin_nav, null, false);
        TextView tvName = view.findViewById(R.id.tvName);
        tvName.setText(getData(position));
        return view;
    }

    @Override
    public void setDefaultView(View item, int position) {
        TextView tvName = item.findViewById(R.id.tvName);
        tvName.setTextColor(Color.parseColor("#ffffff"));
        // Removes the bg_pin_item background that the clicked style adds, so only the current tab
        // keeps it.
        tvName.setBackground(null);
    }

    @Override
    public void setClickedView(View item, int position) {
        TextView tvName = item.findViewById(R.id.tvName);
        tvName.setTextColor(Color.parseColor("#C41C00"));
        tvName.setBackgroundResource(R.drawable.bg_pin_item);
    }
}
