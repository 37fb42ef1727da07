/*
 * Binds each AppInfo row of a RecyclerView by writing the app name into tv_name. No other field of
 * the item is shown.
 */
package com.calvevan.module.version;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.calvevan.R;
import com.calvevan.module.app.AppInfo;

import java.util.List;

public class VersionAdapter extends BaseQuickAdapter<AppInfo, BaseViewHolder> {


    public VersionAdapter(int layoutResId, List<AppInfo> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, AppInfo item) {
        helper.setText(R.id.tv_name, item.getAppName());
    }
}
