/*
 * Binds each GuanggaoBean to a row showing its reward amount, its creation time with "T" replaced
 * by a space, and a status label.
 */
package com.calvevan.module.rate;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.calvevan.R;

import java.util.List;

public class GuanggaoAdapter extends BaseQuickAdapter<GuanggaoBean, BaseViewHolder> {




    public GuanggaoAdapter(int layoutResId, List<GuanggaoBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, GuanggaoBean item) {

        helper.setText(R.id.tv_jine,"奖励金额:"+item.getAmount());

        helper.setText(R.id.tv_createTime,"创建时间："+ item.getCreateTime().replace("T", " "));

        // A state of 0 shows the pending-credit label; any other value shows the credited label.
        if(item.getState()==0){
            helper.setText(R.id.tv_sourceDesc,"待入账");
        }else{
            helper.setText(R.id.tv_sourceDesc,"已入账");
        }


    }



}
