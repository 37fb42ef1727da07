package com.calvevan.module.withdraworder;

import android.text.TextUtils;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.calvevan.R;

import java.util.List;

/**
 * Binds each withdrawal order to one row, showing the amount with two decimals, the description
 * and a readable status. Fallback text is used when the description or the status is missing.
 */
public class WithdrawOrderAdapter extends BaseQuickAdapter<WithdrawOrderBean, BaseViewHolder> {

    public WithdrawOrderAdapter(int layoutId, List<WithdrawOrderBean> data) {
        super(layoutId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, WithdrawOrderBean item) {

        helper.setText(R.id.tv_amount, Util_Format.decimalMoneyFormat.format(item.getAmount()));

        // The status is a code string: "1" means pending, "2" complete, "3" failed.
        String orderStatus=item.getOrderStatus();
        if (!TextUtils.isEmpty(item.getOrderDesc())){
            helper.setText(R.id.tv_orderDesc, item.getOrderDesc());
        }else {
            // An empty or null description shows "暂无描述" instead of a blank field.
            helper.setText(R.id.tv_orderDesc, "暂无描述");
        }
        if (!TextUtils.isEmpty(orderStatus)){
            if (orderStatus.equals("1")){//代表待完成
                helper.setText(R.id.tv_orderStatus, "待完成");
            }else  if (orderStatus.equals("2")){//代表完成
                helper.setText(R.id.tv_orderStatus, "完成");
            }else  if (orderStatus.equals("3")){//代表失败
                helper.setText(R.id.tv_orderStatus, "失败");
            }else {
                // Any other code, and an empty status below, shows "订单状态异常".
                helper.setText(R.id.tv_orderStatus, "订单状态异常");
            }
        }else {
            helper.setText(R.id.tv_orderStatus, "订单状态异常");
        }
    }

}
