/*
 * Supplies a ViewPager with one centred TextView page per string, and the same string serves as
 * the page title. Each page is added to the container when it is created and removed when it is
 * destroyed. The TextView itself is the key object the pager tracks.
 */
package com.calvevan.module.main.adapter;

import android.graphics.Color;
import android.support.v4.view.PagerAdapter;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.List;

/**
 * 页卡适配器，每页是一个TextView
 */
public class ExamplePagerAdapter extends PagerAdapter {

    private List<String> mDataList;

    public ExamplePagerAdapter(List<String> dataList){
        mDataList = dataList;
    }

    @Override
    public int getCount() {
        return mDataList == null ? 0 : mDataList.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        TextView textView = new TextView(container.getContext());
        textView.setGravity(Gravity.CENTER);
        textView.setTextColor(Color.BLACK);
        textView.setTextSize(30);
        textView.setText(mDataList.get(position));
        container.addView(textView);
        return textView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the page view itself as its key, so an identity check is enough
        // to match them.
        return view == object;
    }

    @Override
    public int getItemPosition(Object object) {
        // 按TextView的文字在数据中定位页面，找不到时返回POSITION_NONE，数据变化后页面会重新创建
        String text = ((TextView) object).getText().toString();
        // Example: if data A, B, C becomes C, A, the A page moves to index 1 and the B page gets
        // POSITION_NONE and is destroyed. With duplicate strings, indexOf returns the first match.
        int index = mDataList.indexOf(text);
        if (index >= 0) {
            return index;
        }
        return POSITION_NONE;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return mDataList.get(position);
    }
}
