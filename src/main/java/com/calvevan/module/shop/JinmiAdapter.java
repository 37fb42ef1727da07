/*
 * Binds each JinmishopBean to one cell of the layout passed in. The name and price strings are
 * shown exactly as they arrive, and the picture is loaded asynchronously by Picasso from the pic
 * address.
 */
package com.calvevan.module.shop;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.calvevan.R;

import it.sephiroth.android.library.picasso.Picasso;

import java.util.List;

/**
 * Grid cell of a product: name, price and picture (home-page list and gold-rice shop).
 */
public class JinmiAdapter extends BaseQuickAdapter<JinmishopBean, BaseViewHolder> {
    public JinmiAdapter(int layoutResId, List<JinmishopBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, JinmishopBean item) {
        helper.setText(R.id.tv_name, item.getProdName());
        helper.setText(R.id.tv_productPrice, item.getPrice());
        ImageView iv_pic = helper.getView(R.id.iv_imagesUrl);
        // Picasso cancels any earlier load aimed at the same ImageView, so a recycled cell does
        // not show a picture from its previous row.
        Picasso.with(iv_pic.getContext()).load(item.getPic()).into(iv_pic);
    }
}
