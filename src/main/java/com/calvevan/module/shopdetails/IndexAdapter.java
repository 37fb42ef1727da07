package com.calvevan.module.shopdetails;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.calvevan.R;
import com.calvevan.module.main.bean.IndexBean;
import com.calvevan.module.utils.MyImageLoader;
import com.youth.banner.Banner;

import java.util.List;

/**
 * The top of a product detail screen: each IndexBean is shown as a banner of its pictures.
 */
public class IndexAdapter extends BaseQuickAdapter<IndexBean, BaseViewHolder> {

    public IndexAdapter(List<IndexBean> data) {
        super(R.layout.item_index_banner, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, IndexBean item) {
        // The placeholder put in before the detail reply has no pictures yet.
        if (item.getBannerList() == null) {
            return;
        }
        Banner banner = helper.getView(R.id.banner);
        banner.setImageLoader(new MyImageLoader());
        banner.setImages(item.getBannerList());
        banner.isAutoPlay(true);
        banner.setDelayTime(3000);
        banner.start();
    }
}
