/*
 * Feeds a list or grid with one cell per SeckillBean, showing the product's name, price,
 * struck-through original price and picture. Cells are recycled through a ViewHolder kept in the
 * view's tag, so only new cells are inflated and looked up. Every value is read from the bean's
 * product afresh on each bind.
 */
package com.calvevan.module.main.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.calvevan.R;
import com.calvevan.module.main.bean.SeckillBean;
import com.calvevan.module.utils.RadiuImageView;

import it.sephiroth.android.library.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class SeckillAdapter<T> extends BaseAdapter {

    private Context context;
    private List<SeckillBean> data = new ArrayList<SeckillBean>();

    /**
     * 适配器的构造器，将数据和一些必要的对象在这里初始化.
     */
    public SeckillAdapter(Context context, List<SeckillBean> data) {
        this.context = context;
        this.data = data;
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    /**
     * 对于适配器一些项目如ListView和GridView等，我们只需重写getView()这个方法，在这个方法当
     * 中进行ViewHolder的实现并在这适配器内部把item布局和内容绑定在一起就ok了
     */
    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        //创建一个ViewHolder对象，扣取layout里的控件
        //所以创建一个ViewHolder方便获得这些控件对象
        ViewHolder holder = null;
        if (view == null) {
            holder = new ViewHolder();
            view = View.inflate(context, R.layout.item_seckill, null);
            holder.iv_imagesUrl = (RadiuImageView) view.findViewById(R.id.iv_imagesUrl);
            holder.iv_add = (ImageView) view.findViewById(R.id.iv_add);
            holder.tv_productPrice = (TextView) view.findViewById(R.id.tv_productPrice);
            holder.tv_oriPrice = (TextView) view.findViewById(R.id.tv_oriPrice);
            holder.tv_name = (TextView) view.findViewById(R.id.tv_name);
            view.setTag(holder);
        }else {//如果不为空，就直接获取里面的数据
            holder = (ViewHolder) view.getTag();
        }
        // An exception while reading the name is printed, and the bind goes on to the prices and
        // the picture.
        try {
            holder.tv_name.setText(data.get(i).getProduct().getProdName());
        } catch (Exception e) {
            e.printStackTrace();
        }

        holder.tv_productPrice.setText(data.get(i).getProduct().getPrice());
        // Example: an original price of 99 shows as "¥ 99"; the current price above gets no
        // prefix.
        holder.tv_oriPrice.setText("¥ "+data.get(i).getProduct().getOriPrice());
        // setFlags replaces the paint's flags instead of adding to them, so the paint keeps only
        // strike-through and anti-aliasing. Recycled cells get the same flags again on each bind.
        holder.tv_oriPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG); //中间横线

        // On each bind Picasso loads the product's pic value into the image view, including
        // recycled ones.
        Picasso.with(holder.iv_imagesUrl.getContext())
                .load(data.get(i).getProduct().getPic())
                .into(holder.iv_imagesUrl);

        return view;
    }

    class ViewHolder {
        RadiuImageView iv_imagesUrl;
        ImageView iv_add;
        TextView tv_productPrice;
        TextView tv_oriPrice;
        TextView tv_name;
    }
}
