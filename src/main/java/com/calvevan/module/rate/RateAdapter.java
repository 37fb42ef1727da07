/*
 * Binds one RateBean to each list row: its description, its creation time with the "T" separator
 * turned into a space, and its change amount signed by operation type.
 */
package com.calvevan.module.rate;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.calvevan.R;

import java.util.List;

public class RateAdapter extends BaseQuickAdapter<RateBean, BaseViewHolder> {

    public RateAdapter(int layoutResId, List<RateBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, RateBean item) {
        helper.setText(R.id.tv_sourceDesc, item.getSourceDesc());
        // The create time must be non-null, because replace is called on it directly.
        helper.setText(R.id.tv_createTime, "时间：" + item.getCreateTime().replace("T", " "));
        // Type 0 shows the amount as a credit, so 5 becomes "+ 5". Every other type shows it as a
        // debit, "- 5".
        if (item.getOperationType() == 0) {
            helper.setText(R.id.tv_jine, "+ " + item.getChangeVal());
        } else {
            helper.setText(R.id.tv_jine, "- " + item.getChangeVal());
        }
    }
}
