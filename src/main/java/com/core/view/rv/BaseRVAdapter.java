/*
 * Base RecyclerView adapter that forwards the three framework callbacks to abstract hooks:
 * onCreateViewHolder to onCreateVH, onBindViewHolder to onBindVH and getItemCount to getCount. It
 * also stores a click listener and a long-click listener for subclasses to read through the
 * getters and call from their bound views; nothing here attaches them to any view. addItem and
 * removeItem only send change notifications, so the subclass must change its own data first so
 * that getCount already matches.
 */
package com.core.view.rv;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * RecyclerView Adapter 封装
 * 处理：
 * 1.封装{@link RecyclerView.Adapter} 中用于构造条目视图及条目视图赋值操作
 * 2.OnItemClickListener,OnItemLongClickListener
 */

public abstract class BaseRVAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private LayoutInflater layoutInflater;

    private OnRecyclerItemClickListener onRecyclerItemClickListener;
    private OnRecyclerItemLongClickListener onRecyclerItemLongClickListener;

    public BaseRVAdapter(Context context) {
        this.context = context;
        this.layoutInflater = LayoutInflater.from(context);
    }

    public Context getContext() {
        return context;
    }

    public LayoutInflater getLayoutInflater() {
        return layoutInflater;
    }

    /**
     * Read through getItemCount on every layout pass. After an insert or a removal it must already
     * return the new size when the notification is sent.
     */
    protected abstract int getCount();

    protected abstract RecyclerView.ViewHolder onCreateVH(ViewGroup parent, int viewType);

    protected abstract void onBindVH(RecyclerView.ViewHolder holder, int position);


    public OnRecyclerItemClickListener getOnRecyclerItemClickListener() {
        return onRecyclerItemClickListener;
    }

    public OnRecyclerItemLongClickListener getOnRecyclerItemLongClickListener() {
        return onRecyclerItemLongClickListener;
    }


    /**
     * Delegates view holder creation to the subclass; viewType is passed through unchanged, so any
     * type mapping belongs to onCreateVH.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        /*
            构造条目视图及条目视图赋值接口
         */
        return onCreateVH(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        /*
            构造条目视图及条目视图赋值接口
         */
        onBindVH(holder, position);
    }

    @Override
    public int getItemCount() {
        /*
            返回条目数
         */
        return getCount();
    }

    /**
     * Notifies a single insertion, which lets RecyclerView animate it and rebind only the affected
     * positions. The position must lie within the updated data range.
     */
    public void addItem(int position) {
        /*
            在指定位置添加条目
         */
        notifyItemInserted(position);
    }

    /**
     * Negative positions are ignored, such as -1 from a holder that is no longer in the adapter.
     * No upper bound is checked.
     */
    public void removeItem(int position) {
        /*
            删除指定位置条目
         */
        if (position >= 0) {
            notifyItemRemoved(position);
        }
    }

    /**
     * 注册条目点击事件
     *
     * @param onRecyclerItemClickListener 条目点击监听
     */
    public void setOnRecyclerItemClickListener(OnRecyclerItemClickListener onRecyclerItemClickListener) {
        this.onRecyclerItemClickListener = onRecyclerItemClickListener;
    }

    /**
     * 注册条目长按事件
     *
     * @param onRecyclerItemLongClickListener 条目长按监听
     */
    public void setOnRecyclerItemLongClickListener(OnRecyclerItemLongClickListener onRecyclerItemLongClickListener) {
        this.onRecyclerItemLongClickListener = onRecyclerItemLongClickListener;
    }

    /**
     * Builds a new horizontal LinearLayoutManager on each call and attaches it nowhere. A layout
     * manager can belong to only one RecyclerView at a time, so each RecyclerView needs its own
     * call.
     */
    public LinearLayoutManager getLinearLayoutManager() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        return layoutManager;
    }

    /**
     * Supplied by the caller and only stored by the adapter. Subclasses must invoke it with the
     * item view and its position.
     */
    public interface OnRecyclerItemClickListener {
        /**
         * 条目点击事件
         *
         * @param view      条目视图
         * @param position  条目位置
         */
        void onRecyclerItemClicked(View view, int position);
    }

    public interface OnRecyclerItemLongClickListener {
        /**
         * 条目长按事件
         *
         * @param view      条目视图
         * @param position  条目位置
         */
        void onRecyclerItemLongClicked(View view, int position);
    }
}
