/*
 * Lists SKUs by name for a spec picker. The row at selectItem gets the main background and white
 * text, and every other row gets the plain background and grey text. Rows are inflated once and
 * reused through ViewHolder tags.
 */
package com.calvevan.module.shopdetails;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calvevan.R;
import com.calvevan.module.Dialog.SkuListBean;

import java.util.ArrayList;
import java.util.List;

public class SpecificationsAdapter<T> extends BaseAdapter {
    private Context context;
    private List<SkuListBean> data = new ArrayList<>();

    /**
     * Starts at 0, so the first SKU is highlighted. An index outside the list highlights no row.
     */
    private int selectItem=0;

    public int getSelectItem() {
        return selectItem;
    }

    /**
     * Only stores the index. Rows change colour the next time getView runs, such as after
     * notifyDataSetChanged.
     */
    public void setSelectItem(int selectItem) {
        this.selectItem = selectItem;
    }

    public SpecificationsAdapter(Context context, List<SkuListBean> data) {
        this.context = context;
        // Keeps the caller's list, so the count and rows follow later changes to it.
        this.data = data;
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
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // A recycled view already carries its ViewHolder in its tag, so findViewById runs only for
        // new rows.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = View.inflate(context, R.layout.item_specifications, null);
            viewHolder.ll_bg =  convertView.findViewById(R.id.ll_bg);
            viewHolder.tv_productSpecName =  convertView.findViewById(R.id.tv_productSpecName);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        viewHolder.tv_productSpecName.setText(data.get(position).getSkuName());
        // Both branches set the background and the colour, so a reused row never keeps the
        // previous row's highlight.
        if(position ==selectItem){
            viewHolder.ll_bg.setBackgroundResource(R.drawable.comment_bgmain5);
            viewHolder.tv_productSpecName.setTextColor(Color.WHITE);

        }else {
            viewHolder.ll_bg.setBackgroundResource(R.drawable.comment_bg5);
            viewHolder.tv_productSpecName.setTextColor(Color.parseColor("#999999"));

        }
        return convertView;
    }

    class ViewHolder{
        LinearLayout ll_bg;
        TextView tv_productSpecName;

    }
}
