/*
 * Draws each upgrade grade as a row showing its name and price. Exactly the row at
 * selectedPosition gets the selected background and all others get the plain one. The activity
 * sets the position on each click and then forces a full rebind. An article-click listener is
 * stored with a getter and setter.
 */
package com.calvevan.module.upgrade;

import android.widget.LinearLayout;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.calvevan.R;

import java.util.List;

public class UpgradeAdapter extends BaseQuickAdapter<UpGradeBean, BaseViewHolder> {
    private OnClickListener listener;

    /**
     * Defaults to 0, so the first grade shows as selected before any click.
     */
    private int selectedPosition = 0;

    public void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

    public UpgradeAdapter(int layoutResId, List<UpGradeBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, UpGradeBean item) {
        helper.setText(R.id.tv_upgradeName, item.getGradeName());
        helper.setText(R.id.tv_upgradeAmount, item.getPrice());
        LinearLayout ll_aaa = helper.getView(R.id.ll_aaa);
        // The layout position is compared with the index the activity passes from its click
        // handler, so both must count rows the same way for the right row to be highlighted.
        int layoutPosition = helper.getLayoutPosition();
        if (selectedPosition == layoutPosition) {
            ll_aaa.setBackgroundResource(R.mipmap.iv_grade_select);
        } else {
            ll_aaa.setBackgroundResource(R.mipmap.zo);
        }
    }
    public UpgradeAdapter.OnClickListener getListener() {
        return this.listener;
    }

    public void setListener(UpgradeAdapter.OnClickListener listener) {
        this.listener = listener;
    }

    public interface OnClickListener {
        void onArticleClick(UpGradeBean bean);
    }
}
