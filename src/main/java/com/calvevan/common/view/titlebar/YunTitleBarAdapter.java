/*
 * Title bar adapter built with a Builder and turned into a view by getView. The Builder starts
 * with a white back icon on the left and a listener that finishes the host activity. It collects
 * colours, title, right icon, right text with its colour, and two listeners, and build copies them
 * into the adapter. getView inflates view_title_bar anew on each call and overrides layout
 * defaults only for non-zero colours and ids and for non-empty strings. A zero left resource id
 * hides the left icon.
 */
package com.calvevan.common.view.titlebar;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.core.view.titlebar.adapter.TitleBarAdapter;
import com.calvevan.R;

public class YunTitleBarAdapter extends TitleBarAdapter {

    private View.OnClickListener leftClickListener;

    private View.OnClickListener rightClickListener;

    private int backgroundColor;

    private int titleColor;

    private String title;

    private int leftResourceId;

    private int rightResourceId;

    private String rightText;

    private int rightTextColor;

    public YunTitleBarAdapter(Context context) {
        super(context);
    }

    public static class Builder {
        private Context context;
        private int backgroundColor;
        private int titleColor;
        private String title;
        private int leftResourceId;
        private int rightResourceId;
        private String rightText;
        private int rightTextColor;
        /**
         * The default left action finishes the host. It works only when the context given to the
         * Builder is an Activity; any other Context makes the click throw ClassCastException.
         */
        private View.OnClickListener leftClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ((Activity)context).finish();
            }
        };
        private View.OnClickListener rightClickListener;

        public Builder(Context context) {
            this.context = context;
            // Calling setLeftResourceId(0) later removes this default, and getView then hides the
            // left icon.
            setLeftResourceId(R.mipmap.ic_back_white);
        }

        /**
         * 背景颜色
         */
        public Builder setBackgroundColor(int backgroundColor) {
            this.backgroundColor = backgroundColor;
            return this;
        }

        /**
         * 标题颜色
         */
        public Builder setTitleColor(int titleColor) {
            this.titleColor = titleColor;
            return this;
        }

        /**
         * setTitle
         */
        public Builder setTitle(String title){
            this.title = title;
            return this;
        }

        public Builder setLeftClickListener(View.OnClickListener leftClickListener) {
            this.leftClickListener = leftClickListener;
            return this;
        }

        public Builder setRightClickListener(View.OnClickListener rightClickListener) {
            this.rightClickListener = rightClickListener;
            return this;
        }

        /**
         * 设置左边图片
         */
        public Builder setLeftResourceId(int leftResourceId) {
            this.leftResourceId = leftResourceId;
            return this;
        }

        /**
         * 设置右边图片
         */
        public Builder setRightResourceId(int rightResourceId) {
            this.rightResourceId = rightResourceId;
            return this;
        }

        /**
         * 设置右边文字
         */
        public Builder setRightText(String rightText) {
            this.rightText = rightText;
            return this;
        }

        /**
         * 设置右边文字颜色
         */
        public Builder setRightTextColor(int rightTextColor) {
            this.rightTextColor = rightTextColor;
            return this;
        }

        /**
         * Each build creates a new adapter from the current values, so one Builder can produce
         * several bars that differ only in later setter calls.
         */
        public YunTitleBarAdapter build() {

            YunTitleBarAdapter mTitleBarAdapter = new YunTitleBarAdapter(context);
            mTitleBarAdapter.backgroundColor = backgroundColor;
            mTitleBarAdapter.titleColor = titleColor;
            mTitleBarAdapter.title = title;
            mTitleBarAdapter.leftClickListener = leftClickListener;
            mTitleBarAdapter.rightClickListener = rightClickListener;
            mTitleBarAdapter.leftResourceId = leftResourceId;
            mTitleBarAdapter.rightResourceId = rightResourceId;
            mTitleBarAdapter.rightText = rightText;
            mTitleBarAdapter.rightTextColor = rightTextColor;
            return mTitleBarAdapter;
        }

    }

    @Override
    public View getView(View convertView) {

        //这个convertView是title的view层。无须做复用检测
        convertView = getLayoutInflater().inflate(R.layout.view_title_bar, null);

        RelativeLayout layoutRoot = convertView.findViewById(R.id.layoutRoot);
        if (backgroundColor != 0) {
            layoutRoot.setBackgroundColor(backgroundColor);
        }

        ImageView ivLeft = convertView.findViewById(R.id.ivLeft);
        if (leftResourceId != 0) {
            ivLeft.setImageResource(leftResourceId);
        }else{
            // GONE frees the icon's space in the layout; the listener below is still attached, but
            // a hidden view receives no taps.
            ivLeft.setVisibility(View.GONE);
        }
        if (leftClickListener != null) {
            ivLeft. setOnClickListener(leftClickListener);
        }
        // The title view is only a local here, so this adapter gives no way to change the title
        // after getView.
        TextView tvTitle = convertView.findViewById(R.id.tvTitle);
        if (!TextUtils.isEmpty(title)) {
            tvTitle.setText(title);
        }
        if (titleColor != 0) {
            tvTitle.setTextColor(titleColor);
        }
        LinearLayout layoutRight = convertView.findViewById(R.id.layoutRight);

        // The listener goes on the whole right container, so a tap on the icon or on the text
        // fires it; with no listener set, the container keeps its layout default.
        if (rightClickListener != null) {
            layoutRight.setOnClickListener(rightClickListener);
        }

        ImageView ivRight = convertView.findViewById(R.id.ivRight);
        if (rightResourceId != 0) {
            ivRight.setImageResource(rightResourceId);
        }

        TextView tvRight = convertView.findViewById(R.id.tvRight);
        if (!TextUtils.isEmpty(rightText)) {
            tvRight.setText(rightText);
        }
        // The colour is applied even when rightText is empty, so it tints whatever text the layout
        // itself provides.
        if (rightTextColor != 0) {
            tvRight.setTextColor(rightTextColor);
        }
        return convertView;
    }
}
