/*
 * Backs a list or grid of order-state labels, one cell per string, with at most one index shown as
 * checked. Cells are inflated once and reused through a ViewHolder kept in the view's tag. Callers
 * change the checked index through setCheckItem.
 */
package com.calvevan.module.withdraworder;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.calvevan.R;

import java.util.List;

/**
 * The order states to filter by, one cell each; the checked one is highlighted.
 */
public class StatesAdapter extends BaseAdapter {
    private Context context;
    private List<String> data;

    /**
     * Index of the checked state. The default 0 checks the first entry.
     */
    private int checkItem = 0;

    /**
     * Keeps the caller's list itself rather than a copy, so later changes to that list show after
     * the next notifyDataSetChanged.
     */
    public StatesAdapter(Context context, List<String> data) {
        this.context = context;
        this.data = data;
    }

    /**
     * Checks the state at this index and redraws the cells.
     */
    public void setCheckItem(int checkItem) {
        // No range check is made: an index outside the list, including a negative one, leaves
        // every cell unchecked.
        this.checkItem = checkItem;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so ids do not stay with an entry when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            // Inflated with a null parent, so the parent applies its default layout parameters to
            // the item root.
            convertView = View.inflate(context, R.layout.item_states, null);
            viewHolder.tv_state = convertView.findViewById(R.id.tv_state);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        viewHolder.tv_state.setText(data.get(position));
        // Both branches set the background and the text colour, because a recycled cell may still
        // show the other state.
        if (position == checkItem) {
            viewHolder.tv_state.setBackgroundResource(R.drawable.comment_bgmain5);
            viewHolder.tv_state.setTextColor(Color.WHITE);
        } else {
            viewHolder.tv_state.setBackgroundResource(R.drawable.comment_bg5);
            viewHolder.tv_state.setTextColor(Color.parseColor("#999999"));
        }
        return convertView;
    }

    class ViewHolder {
        TextView tv_state;
    }
}
