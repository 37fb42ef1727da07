/*
 * Base for title bar adapters: it keeps the context given at construction and an inflater built
 * from it once, so subclasses can inflate their view. getActivity casts that context, so it needs
 * an Activity.
 */
package com.core.view.titlebar.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;

public abstract class TitleBarAdapter implements ITitleBarAdapter{

    private LayoutInflater layoutInflater;
    private Context context;

    public TitleBarAdapter(Context context) {
        this.context = context;
        this.layoutInflater = LayoutInflater.from(context);
    }

    protected LayoutInflater getLayoutInflater() {
        return layoutInflater;
    }

    protected Context getContext() {
        return this.context;
    }

    protected Activity getActivity() {
        return (Activity) getContext();
    }
}
