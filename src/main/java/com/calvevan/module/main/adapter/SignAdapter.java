/*
 * Shows one cell per SignBean with its day label and a badge. The badge reads 已签 when the bean's
 * flag is "1" and 看广告 otherwise. Cells are recycled through a ViewHolder kept in the view's tag.
 */
package com.calvevan.module.main.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calvevan.R;
import com.calvevan.module.main.bean.SignBean;

import java.util.ArrayList;
import java.util.List;

public class SignAdapter<T> extends BaseAdapter {

    private Context context;
    private List<SignBean> data = new ArrayList<SignBean>();

    /**
     * 适配器的构造器，将数据和一些必要的对象在这里初始化.
     */
    public SignAdapter(Context context, List<SignBean> data) {
        this.context = context;
        this.data = data;
    }

    @Override
    public int getCount() {
        //数据的总条数就传入List的长度
        return data.size();
    }

    @Override
    public Object getItem(int position) {
        //每一条都是一个对象，我们把这个对象返回给调用者
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        //创建一个ViewHolder对象，扣取layout里的控件
        //所以创建一个ViewHolder方便获得这些控件对象
        ViewHolder holder = null;
        if (view == null) {
            holder = new ViewHolder();
            view = View.inflate(context, R.layout.item_sign, null);
            holder.ll_bg = (LinearLayout) view.findViewById(R.id.ll_bg);
            holder.tv_day = (TextView) view.findViewById(R.id.tv_day);
            holder.tv_num = (TextView) view.findViewById(R.id.tv_num);

            view.setTag(holder);
        }else {//如果不为空，就直接获取里面的数据
            holder = (ViewHolder) view.getTag();
        }

        holder.tv_day.setText(data.get(i).getDay());
        // Only the exact string "1" counts as signed; any other value, such as "0", gets the
        // not-signed style. Each branch sets both backgrounds, the badge text and both text
        // colours, so a recycled cell never keeps the look of the row it showed before.
        if (data.get(i).getFlag().equals("1")){
            holder.ll_bg.setBackgroundResource(R.drawable.comment_signbg6);
            holder.tv_num.setBackgroundResource(R.drawable.comment_bgsignyuan);
            holder.tv_num.setText("已签");
            holder.tv_num.setTextColor(Color.WHITE);
            holder.tv_day.setTextColor(Color.WHITE);
        }else {
            holder.ll_bg.setBackgroundResource(R.drawable.comment_signbg6no);
            holder.tv_num.setBackgroundResource(R.drawable.comment_bgsignyuanno);
            holder.tv_num.setText("看广告");
            holder.tv_num.setTextColor(Color.parseColor("#333333"));
            holder.tv_day.setTextColor(Color.parseColor("#999999"));
        }

        //把view给返回调用者，让它知道这些数据。就调用getView的时候就能获得它传递过来的view对象了
        return view;
    }

    class ViewHolder {
        LinearLayout ll_bg;
        TextView tv_day;
        TextView tv_num;
    }
}
