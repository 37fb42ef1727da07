/*
 * Feeds the payment-method grid: each cell shows a method's name, an icon picked from its payType
 * code, and a selected or unselected marker depending on whether its position equals selectItem.
 * The owning screen changes the selection through setSelectItem and must then notify the adapter,
 * because the marker is only redrawn when getView runs again.
 */
package com.calvevan.module.upgrade;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.calvevan.R;

import java.util.List;

public class ChoosePayAdapter extends BaseAdapter {
    private Context mContext;
    private List<SupportPayTypeBean> mList;
    /**
     * Position of the highlighted cell; it starts at 0 so the first method is marked, matching the
     * screen's default choice of the first entry.
     */
    private int selectItem = 0;

    public int getSelectItem() {
        return selectItem;
    }

    public void setSelectItem(int selectItem) {
        this.selectItem = selectItem;
    }

    public ChoosePayAdapter(Context mContext, List<SupportPayTypeBean> mList){
        this.mContext = mContext;
        this.mList = mList;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_choosepay,null);
        if(view != null){
            TextView tv_payName = (TextView)view.findViewById(R.id.tv_payName);
            ImageView iv_pay = (ImageView)view.findViewById(R.id.iv_pay);
            ImageView iv_select=view.findViewById(R.id.iv_select);
            tv_payName.setText(mList.get(position).getPayName());
            // Codes "1", "2" and "3" pick the iv_choosezfb, iv_choosewechat and iv_choose_jinbi
            // icons; any other code leaves the layout's own image.
            if ("1".equals(mList.get(position).getPayType())){
                iv_pay.setImageDrawable(mContext.getResources().getDrawable(R.mipmap.iv_choosezfb));
            }else if ("2".equals(mList.get(position).getPayType())){
                iv_pay.setImageDrawable(mContext.getResources().getDrawable(R.mipmap.iv_choosewechat));
            }else if ("3".equals(mList.get(position).getPayType())){
                iv_pay.setImageDrawable(mContext.getResources().getDrawable(R.mipmap.iv_choose_jinbi));
            }

            if (position==selectItem){
                iv_select.setImageDrawable(mContext.getResources().getDrawable(R.mipmap.iv_choose));
            }else {
                iv_select.setImageDrawable(mContext.getResources().getDrawable(R.mipmap.iv_nochoose));
            }

        }
        return view;
    }
}
