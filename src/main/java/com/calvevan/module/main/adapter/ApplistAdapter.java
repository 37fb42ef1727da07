/*
 * Feeds a ListView or GridView with one row per ApplistBean, showing its name and an icon loaded
 * from a URL with Glide. Rows are recycled: a new row is inflated only when no old view is passed
 * in. Its child views are cached in a ViewHolder stored as the row's tag, and each bind reads the
 * bean at that position afresh.
 */
package com.calvevan.module.main.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.calvevan.R;
import com.calvevan.module.main.bean.ApplistBean;

import java.util.ArrayList;
import java.util.List;

public class ApplistAdapter<T> extends BaseAdapter {

    private Context context;
    private List<ApplistBean> data = new ArrayList<ApplistBean>();

    /**
     * 适配器的构造器，将数据和一些必要的对象在这里初始化.
     */
    public ApplistAdapter(Context context, List<ApplistBean> data) {
        this.context = context;
        // Keeps the caller's list by reference and replaces the empty ArrayList the field starts
        // with; later changes to that list are what getCount and getView read.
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
            // Inflated with no parent. Only this branch sets the tag that the else branch reads
            // back, so every row view must come from here.
            view = View.inflate(context, R.layout.item_applist, null);
            holder.tv_name = (TextView) view.findViewById(R.id.tv_name);
            holder.icon = (ImageView) view.findViewById(R.id.icon);
            view.setTag(holder);
        } else {//如果不为空，就直接获取里面的数据
            holder = (ViewHolder) view.getTag();
        }
        holder.tv_name.setText(data.get(i).getName());
        String url = data.get(i).getIcon();
        // The app logo shows while loading and when loading fails, so a recycled row does not keep
        // the previous row's icon. ALL caches both the source and the resized image on disk.
        Glide.with(holder.icon.getContext())
                .load(url)
                .placeholder(R.mipmap.app_logo)
                .error(R.mipmap.app_logo)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .crossFade()
                .centerCrop()
                .into(holder.icon);
        return view;
    }

    class ViewHolder {
        TextView tv_name;
        ImageView icon;
    }
}
