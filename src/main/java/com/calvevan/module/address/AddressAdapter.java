/*
 * Binds each AddressBean to a row that shows the name, a masked phone, a default badge, the joined
 * address and a checkbox. Taps on the row and on the edit icon go to two listeners supplied by the
 * activity. Each clickable view carries its layout position as a tag, which the two abstract
 * listener classes read back and pass to OnClick.
 */
package com.calvevan.module.address;

import android.view.View;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.calvevan.R;

import java.util.List;

public class AddressAdapter extends BaseQuickAdapter<AddressBean, BaseViewHolder> {

    /**
     * The layout position whose checkbox is shown checked. It starts at 0, so the first row is
     * checked. setSelectItem only stores the value and does not redraw rows by itself.
     */
    private int selectItem = 0;
    private MyClickListener mListener;
    private MyClickListenerbianji mListenerbianji;

    public int getSelectItem() {
        return selectItem;
    }

    public void setSelectItem(int selectItem) {
        this.selectItem = selectItem;
    }

    public AddressAdapter(int layoutResId, List<AddressBean> data, MyClickListener myClickListener, MyClickListenerbianji myClickListenerbianji) {
        super(layoutResId, data);
        this.mListener = myClickListener;
        this.mListenerbianji = myClickListenerbianji;
    }

    @Override
    protected void convert(BaseViewHolder helper, AddressBean bean) {
        int position = helper.getLayoutPosition();
        helper.setText(R.id.tv_name, bean.getReceiverName());
        // Keeps the first three and last four digits, so "13812345678" becomes "138****5678".
        helper.setText(R.id.tv_phone, bean.getReceiverPhone().substring(0, 3) + "****" + bean.getReceiverPhone().substring(bean.getReceiverPhone().length() - 4));
        TextView textView = helper.getView(R.id.tv_moren);
        // The badge shows only when the flag equals 1 and is removed from layout otherwise.
        if (bean.getDefaultAddr() == 1) {
            textView.setBackgroundResource(R.drawable.comment_bgmain5);
            textView.setVisibility(View.VISIBLE);
        } else {
            textView.setVisibility(View.GONE);
        }
        helper.setText(R.id.tv_address, bean.getReceiverProvince() + bean.getReceiverCity() + bean.getReceiverArea() + bean.getReceiverAddress());
        if (position == selectItem) {
            helper.setChecked(R.id.checkbox, true);
        } else {
            helper.setChecked(R.id.checkbox, false);
        }
        // The position is stored on both views so the shared listener instances can tell which row
        // was tapped.
        helper.setTag(R.id.iv_bianji, position);
        helper.setOnClickListener(R.id.iv_bianji, mListenerbianji);
        helper.setTag(R.id.ll_v, position);
        helper.setOnClickListener(R.id.ll_v, mListener);
    }

    public static abstract class MyClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            // The view must carry an Integer tag, as convert sets, because the tag is cast and
            // unboxed to an int.
            Integer position = (Integer) v.getTag();
            OnClick(position, v);
        }

        public abstract void OnClick(int position, View v);

    }

    public static abstract class MyClickListenerbianji implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            Integer position = (Integer) v.getTag();
            OnClick(position, v);
        }

        public abstract void OnClick(int position, View v);

    }
}
