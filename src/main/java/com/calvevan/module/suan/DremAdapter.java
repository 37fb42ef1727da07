/*
 * Binds each DremBean to a list row, putting its name in tv_title and its content in tv_time,
 * using the layout passed to the constructor.
 */
package com.calvevan.module.suan;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.calvevan.R;

import java.util.List;

public class DremAdapter extends BaseQuickAdapter<DremBean, BaseViewHolder> {

    public DremAdapter(int layoutResId, List<DremBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, DremBean item) {
        helper.setText(R.id.tv_title, item.getName());
        helper.setText(R.id.tv_time, item.getContent());
    }
}
