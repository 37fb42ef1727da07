/*
 * Binds IndexBean.ArticleBean items to rows of a BaseQuickAdapter list, showing the title, the
 * creation time and a picture loaded with Picasso. A click on a row's root layout is passed to the
 * OnClickListener set through setListener. When no listener is set, clicks are ignored.
 */
package com.calvevan.module.main.adapter;

import android.support.constraint.ConstraintLayout;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.core.view.imageview.CircularImageView;
import com.calvevan.R;
import com.calvevan.module.main.bean.IndexBean;

import it.sephiroth.android.library.picasso.Picasso;

import java.util.List;

public class InformationAdapter extends BaseQuickAdapter<IndexBean.ArticleBean, BaseViewHolder> {

    private InformationAdapter.OnClickListener listener;

    public InformationAdapter(int layoutResId, List<IndexBean.ArticleBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, final IndexBean.ArticleBean info) {
        helper.setText(R.id.tv_content,info.getTitle());
        // Every T in the time string is replaced with a space, so a date and time joined by T show
        // separated by a space.
        helper.setText(R.id.tv_time,info.getCreateTime().replace("T", " "));
        CircularImageView ivArticle = helper.getView(R.id.iv_article);
        Picasso.with(ivArticle.getContext())
                .load(info.getPicUrl())
                .into(ivArticle);
        ConstraintLayout view = helper.getView(R.id.view);
        // A new click handler is set on each bind and replaces the one left by the row's previous
        // item, so a click always reports the item now shown.
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != listener) {
                    // listener is read at click time, so a listener set after the rows were bound
                    // still receives clicks.
                    listener.onArticleClick(info);
                }
            }
        });
    }

    public OnClickListener getListener() {
        return listener;
    }

    public void setListener(OnClickListener listener) {
        this.listener = listener;
    }

    public interface OnClickListener {
        void onArticleClick(IndexBean.ArticleBean info);
    }
}
