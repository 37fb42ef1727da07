package com.calvevan.module.main.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.blankj.utilcode.util.ScreenUtils;
import com.calvevan.R;
import com.calvevan.base.YunFragment;
import com.calvevan.module.main.bean.BannerBean;
import com.calvevan.module.utils.MyImageLoade;
import com.calvevan.net.RequestManager;
import com.youth.banner.Banner;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows one auto-playing image banner, filled from the banner request made in initData.
 */
public class SchoolFragment extends YunFragment {
    public static final String TAG = SchoolFragment.class.getName();
    List<BannerBean> photopath1 = new ArrayList<>();

    private Banner banner1;

    private ArrayList<String> list_path1 = new ArrayList<>();
    private ArrayList<String> list_link1 = new ArrayList<>();


    @Override
    public void updateData() {

    }

    @Override
    protected View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_school, null, false);
        banner1 = (Banner) v.findViewById(R.id.banner);

        return v;
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        // The "2" argument is passed through as is, and the callback result is cast to a list of
        // BannerBean.
        getRequestManager().requestBannerById("2", new RequestManager.YunRequestManagerCallback() {
            @Override
            public void onReceived(Object result) {
                photopath1 = (List<BannerBean>) result;
                setBannerData();
            }
        });

    }

    public void setBannerData() {
        printLog("=========" + photopath1.toString());
        // Only the photo URLs are collected, because the banner is given these strings rather than
        // the beans.
        for (int i = 0; i < photopath1.size(); i++) {
            String url = photopath1.get(i).getPhotoUrl();
            list_path1.add(url);



        }

        int width = ScreenUtils.getScreenWidth();

        ViewGroup.LayoutParams lp = banner1.getLayoutParams();
        // The height is half the screen width, so a 1080 px wide screen gives a 540 px tall
        // banner. Odd widths round down.
        lp.height = width / 2;

        banner1.setLayoutParams(lp);
        //设置banner样式
        banner1.setBannerStyle(1);
        //设置图片加载器
        banner1.setImageLoader(new MyImageLoade());
        //设置图片集合
        banner1.setImages(list_path1);
        //设置是否自动轮播
        banner1.isAutoPlay(true);
        //设置轮播时间
        banner1.setDelayTime(3000);
        //设置指示器位置
        banner1.setIndicatorGravity(6);
        //banner设置方法全部调用完毕时最后调用
        banner1.start();



    }


}
