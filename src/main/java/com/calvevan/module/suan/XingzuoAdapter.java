/*
 * Binds each star sign row: the name and date go into text views, and the picture location is
 * loaded into the image view through Picasso.
 */
package com.calvevan.module.suan;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.calvevan.R;

import it.sephiroth.android.library.picasso.Picasso;

import java.util.List;

public class XingzuoAdapter extends BaseQuickAdapter<XingzuoBean,BaseViewHolder>{


    public XingzuoAdapter(int layoutResId, List<XingzuoBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, XingzuoBean item) {
        // Appending an empty string turns any value into text, so a null name or date shows as the
        // word null.
        helper.setText(R.id.tv_astroname, item.getAstroname() + "");
        helper.setText(R.id.tv_date, item.getDate() + "");

        ImageView iv     = helper.getView(R.id.iv_image);
        Picasso.with(iv.getContext()).load(item.getPic()).into(iv);
    }
}
