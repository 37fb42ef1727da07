/*
 * Binds each flash-sale item to one grid cell, showing the product name, purchase-limit count,
 * current price, struck-through original price and an image loaded by Picasso.
 */
package com.calvevan.module.rob;

import android.graphics.Paint;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.calvevan.R;
import com.calvevan.module.main.bean.SeckillBean;

import it.sephiroth.android.library.picasso.Picasso;

import java.util.List;

public class RobAdapter extends BaseQuickAdapter<SeckillBean, BaseViewHolder> {
    public RobAdapter(int layoutResId, List<SeckillBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, SeckillBean item) {
        helper.setText(R.id.tv_name,item.getProduct().getProdName());
        helper.setText(R.id.tv_sell,"限购数量："+item.getFlashPromotionCount());

        helper.setText(R.id.tv_productPrice,item.getProduct().getPrice());

        TextView tv_oriPrice = helper.getView(R.id.tv_oriPrice);
        tv_oriPrice.setText("¥ "+item.getProduct().getOriPrice());
        // setFlags replaces every paint flag with strike-through plus anti-alias, and it runs on
        // each bind because recycled cells keep whatever paint state they had before.
        tv_oriPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);

        ImageView iv_pic = helper.getView(R.id.iv_imagesUrl);

        // Picasso fetches the picture asynchronously and sets it into the cell's ImageView once
        // loaded.
        Picasso.with(iv_pic.getContext())
                .load(item.getProduct().getPic())
                .into(iv_pic);

    }
}
