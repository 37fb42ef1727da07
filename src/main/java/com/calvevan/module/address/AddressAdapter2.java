/*
 * Binds each AddressBean to a list row of this BaseQuickAdapter, showing the receiver name, a
 * masked phone number, the joined address and a badge when defaultAddr is 1. Each row's edit icon
 * and row area get the row position as their view tag, and the two nested abstract listeners read
 * that tag back and hand it to OnClick, so the caller learns which row was tapped by subclassing
 * them. selectItem is only stored and returned by its accessors; convert does not read it.
 */
package com.calvevan.module.address;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.calvevan.R;

import java.util.List;

public class AddressAdapter2 extends BaseQuickAdapter<AddressBean, BaseViewHolder> {

    /**
     * One listener instance is shared by the ll_v view of every row; the row is told apart only by
     * the position tag set in convert.
     */
    private MyClickListener mListener;
    private MyClickListenerbianji mListenerbianji;
    /**
     * Starts at 0 and changes only through setSelectItem.
     */
    private int selectItem=0;

    /**
     * 设置点击选项的position
     */
    public void setSelectItem(int position) {
        selectItem = position;
    }

    /**
     * 获得选项的position
     */
    public int getSelectItem() {
        return selectItem;
    }

    public AddressAdapter2(int layoutResId, List<AddressBean> data, MyClickListener mListener, MyClickListenerbianji mListenerbianji) {
        super(layoutResId, data);
        this.mListener = mListener;
        this.mListenerbianji = mListenerbianji;
    }

    @Override
    protected void convert(final BaseViewHolder holder, final AddressBean addressBean) {

        holder.setText(R.id.tv_name, addressBean.getReceiverName());
        // Keeps the first three and last four characters, so 13812345678 shows as 138****5678; the
        // phone must have at least four characters for both substring calls to succeed.
        holder.setText(R.id.tv_phone,addressBean.getReceiverPhone().substring(0,3)+"****"+addressBean.getReceiverPhone().substring(addressBean.getReceiverPhone().length()-4));

        // Read at bind time and stored as a tag, because the shared listeners have no other way to
        // know which row was clicked.
        int position=holder.getLayoutPosition();
        TextView tv_moren=holder.getView(R.id.tv_moren);
        if(addressBean.getDefaultAddr()==1){
            tv_moren.setBackgroundResource(R.drawable.comment_bgmain5);
            tv_moren.setVisibility(View.VISIBLE);
        }else{
            // Rows are recycled, so a row that showed the badge must be hidden again explicitly
            // when it is rebound to a non-default address.
            tv_moren.setVisibility(View.GONE);
        }

        holder.setText(R.id.tv_address,addressBean.getReceiverProvince()+addressBean.getReceiverCity()+addressBean.getReceiverArea()+addressBean.getReceiverAddress());
        CheckBox checkBox=holder.getView(R.id.checkbox);
        // This adapter never shows the checkbox, whatever the bean holds.
        checkBox.setVisibility(View.GONE);

        // The tag must be an Integer, because MyClickListenerbianji casts it back in onClick.
        holder.setTag(R.id.iv_bianji, position);
        holder.setOnClickListener(R.id.iv_bianji, mListenerbianji);

        holder.setTag(R.id.ll_v, position);
        holder.setOnClickListener(R.id.ll_v, mListener);
    }
    public static abstract class MyClickListenerbianji implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            // Relies on convert having tagged the clicked view with an Integer position; the cast
            // and unboxing fail for any other tag.
            OnClick((Integer) v.getTag(), v);
        }

        /**
         * 抽象方法，监听器
         * @param position 第几个item
         * @param v 点击的控件
         */
        public abstract void OnClick(int position, View v);

    }
    public static abstract class MyClickListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            OnClick((Integer) v.getTag(), v);
        }

        /**
         * 抽象方法，监听器
         * @param position 第几个item
         * @param v 点击的控件
         */
        public abstract void OnClick(int position, View v);

    }
}
