/*
 * Binds a product row: its name goes into tv_name, and its picture is loaded by Picasso from
 * getPic() into the RadiuImageView.
 */
package com.calvevan.module.free;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.calvevan.R;
import com.calvevan.module.utils.RadiuImageView;

import it.sephiroth.android.library.picasso.Picasso;

import java.util.List;

public class FreeAdapter extends BaseQuickAdapter<FreeBean, BaseViewHolder> {
    public FreeAdapter(int layoutResId, List<FreeBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, FreeBean item) {
        helper.setText(R.id.tv_name, item.getProdName());
        // getView casts to the declared type, so iv_imagesUrl must be a RadiuImageView in the item
        // layout.
        RadiuImageView iv_pic = helper.getView(R.id.iv_imagesUrl);
        Picasso.with(iv_pic.getContext()).load(item.getPic()).into(iv_pic);
    }
}
