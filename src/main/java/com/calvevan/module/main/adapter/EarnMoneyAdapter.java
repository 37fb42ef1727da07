/*
 * Builds the tab views of an ETableAdapter from a list of strings and restyles a tab for its
 * chosen and unchosen states. The default style hides the ivIcon view and greys the name. The
 * clicked style shows ivIcon and colours the name with colorPrimary.
 */
package com.calvevan.module.main.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import com.core.view.table.ETableAdapter;
import com.calvevan.R;

import java.util.List;

public class EarnMoneyAdapter extends ETableAdapter<String>  {

    private static final String TAG = EarnMoneyAdapter.class.getSimpleName();

    public EarnMoneyAdapter(Context context, List<String> dataSource) {
        super(context, dataSource);
    }

    @Override
    public View getView(int position) {
        // Inflated with a null parent, so the layout parameters of the root in item_earn_nav are
        // not applied here.
        View view = getLayoutInflater().inflate(R.layout.item_earn_nav, null, false);
        TextView tvName = view.findViewById(R.id.tvName);
        tvName.setText(getData(position));
        return view;
    }

    @Override
    public void setDefaultView(View item, int position) {
        TextView tvIcon = item.findViewById(R.id.ivIcon);
        tvIcon.setVisibility(View.INVISIBLE);
        TextView tvName = item.findViewById(R.id.tvName);
        tvName.setTextSize(16f);
        tvName.setTextColor(Color.parseColor("#666666"));
    }

    @Override
    public void setClickedView(View item, int position) {
        TextView tvIcon = item.findViewById(R.id.ivIcon);
        tvIcon.setVisibility(View.VISIBLE);
        TextView tvName = item.findViewById(R.id.tvName);
        tvName.setTextSize(16f);
        tvName.setTextColor(tvName.getContext().getResources().getColor(R.color.colorPrimary));
    }
}
