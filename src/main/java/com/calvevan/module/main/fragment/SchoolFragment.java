/*
 * Shows a carousel of banner images fetched from the server. When the fragment loads its data, it
 * asks RequestManager for the banner set with id "2". The callback stores the returned BannerBean
 * list and calls setBannerData, which collects each photo URL, sizes the Banner view and starts
 * autoplay. The Banner is looked up in initView and used only from that callback, so the view must
 * exist before the response arrives.
 */
package com.calvevan.module.main.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.blankj.utilcode.util.ScreenUtils;
import com.calvevan.R;
import com.calvevan.base.YunFragment;
import com.calvevan.module.main.bean.BannerBean;
import com.calvevan.module.utils.MyImageLoader;
import com.calvevan.net.RequestManager;
import com.youth.banner.Banner;

import java.util.ArrayList;
import java.util.List;

public class SchoolFragment extends YunFragment {
    public static final String TAG = SchoolFragment.class.getName();
    List<BannerBean> bannerBeans = new ArrayList<>();

    private Banner banner;

    /**
     * Photo URLs handed to the Banner, built in the same order as bannerBeans.
     */
    private ArrayList<String> list_path = new ArrayList<>();
    private ArrayList<String> list_link = new ArrayList<>();


    @Override
    public void updateData() {

    }

    @Override
    protected View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_school, null, false);
        banner = (Banner) v.findViewById(R.id.banner);

        return v;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        getRequestManager().requestBannerById("2", new RequestManager.YunRequestManagerCallback() {
            @Override
            public void onReceived(Object result) {
                // The callback hands back an untyped Object, which is cast to the BannerBean list
                // expected for this request.
                bannerBeans = (List<BannerBean>) result;
                setBannerData();
            }
        });

    }

    public void setBannerData() {
        printLog("=========" + bannerBeans.toString());
        for (int i = 0; i < bannerBeans.size(); i++) {
            String url = bannerBeans.get(i).getPhotoUrl();
            list_path.add(url);



        }

        int width = ScreenUtils.getScreenWidth();

        ViewGroup.LayoutParams lp = banner.getLayoutParams();
        // The height is half the screen width, giving a 2:1 banner; a screen 1080 px wide yields a
        // banner 540 px tall.
        lp.height = width / 2;

        banner.setLayoutParams(lp);
        //设置banner样式
        banner.setBannerStyle(1);
        //设置图片加载器
        banner.setImageLoader(new MyImageLoader());
        //设置图片集合
        banner.setImages(list_path);
        //设置是否自动轮播
        banner.isAutoPlay(true);
        //设置轮播时间
        banner.setDelayTime(3000);
        //设置指示器位置
        banner.setIndicatorGravity(6);
        //banner设置方法全部调用完毕时最后调用
        banner.start();



    }


}
