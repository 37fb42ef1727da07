/*
 * Binds each coupon row: its amount after a ￥ sign, so 10 shows as "￥10", and a type label.
 */
package com.calvevan.module.redenvelopes;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.calvevan.R;

import java.util.List;

public class XiaofeiAdapter extends BaseQuickAdapter<XiaofeiBean, BaseViewHolder> {


    public XiaofeiAdapter(int layoutResId, List<XiaofeiBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, XiaofeiBean item) {
        helper.setText(R.id.tv_amount, "￥" + item.getAmount());
        // Type 1 is labelled as usable storewide. Any other type gets a single space, which blanks
        // the label.
        if (item.getType() == 1) {
            helper.setText(R.id.tv_type, " 全场通用");
        } else {
            helper.setText(R.id.tv_type, " ");
        }
    }
}
