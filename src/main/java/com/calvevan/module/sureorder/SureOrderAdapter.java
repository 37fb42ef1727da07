/*
 * Binds each confirmed-order item to a row in the item_sureorder layout. BaseQuickAdapter calls
 * convert once for each visible item.
 */
package com.calvevan.module.sureorder;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.calvevan.R;

import it.sephiroth.android.library.picasso.Picasso;

import java.util.List;

public class SureOrderAdapter extends BaseQuickAdapter<ShopCartItemVosBean,BaseViewHolder> {

    public SureOrderAdapter(int layoutResId, List<ShopCartItemVosBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ShopCartItemVosBean item) {
        helper.setText(R.id.tv_productName,item.getProdName());
        helper.setText(R.id.tv_productPrice,String.valueOf(item.getPrice()));
        ImageView img = helper.getView(R.id.head_img);
        Picasso.with(img.getContext()).load(item.getPic()).into(img);

    }

}
