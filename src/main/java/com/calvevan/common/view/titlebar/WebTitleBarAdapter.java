/*
 * Title bar adapter built through its Builder and turned into a view by getView. The Builder
 * collects colours, title text, left and right icons, right-hand text and two click listeners, and
 * build copies them into the adapter's private fields. getView inflates view_title_bar fresh on
 * each call and applies only the values that were set. Zero colours or resource ids and empty
 * strings leave the layout's defaults. Unlike YunTitleBarAdapter, it keeps the title TextView, so
 * setTitle can change the text after the bar is shown.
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

public class WebTitleBarAdapter extends TitleBarAdapter{

    private View.OnClickListener leftClickListener;

    private View.OnClickListener rightClickListener;

    private int backgroundColor;

    private int titleColor;

    private String title;

    private int leftResourceId;

    private int rightResourceId;

    private String rightText;

    /**
     * Filled in by getView; setTitle depends on it, so calling setTitle before getView throws
     * NullPointerException.
     */
    private TextView tvTitle;

    public WebTitleBarAdapter(Context context) {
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
        /**
         * The default left action finishes the host. The cast requires the Builder's context to be
         * an Activity, or the click throws ClassCastException. Passing null to
         * setLeftClickListener leaves the left icon with no listener.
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
         * Copies the builder's current values into a new adapter; later setter calls on the
         * Builder do not reach an adapter that was already built.
         */
        public WebTitleBarAdapter build() {

            WebTitleBarAdapter mTitleBarAdapter = new WebTitleBarAdapter(context);
            mTitleBarAdapter.backgroundColor = backgroundColor;
            mTitleBarAdapter.titleColor = titleColor;
            mTitleBarAdapter.title = title;
            mTitleBarAdapter.leftClickListener = leftClickListener;
            mTitleBarAdapter.rightClickListener = rightClickListener;
            mTitleBarAdapter.leftResourceId = leftResourceId;
            mTitleBarAdapter.rightResourceId = rightResourceId;
            mTitleBarAdapter.rightText = rightText;
            return mTitleBarAdapter;
        }

    }

    @Override
    public View getView(View convertView) {

        //这个convertView是title的view层。无须做复用检测
        convertView = getLayoutInflater().inflate(R.layout.view_title_bar, null);

        RelativeLayout layoutRoot = convertView.findViewById(R.id.layoutRoot);
        // Zero means "not set", so passing Color.TRANSPARENT, whose value is 0, keeps the layout's
        // background instead of clearing it.
        if (backgroundColor != 0) {
            layoutRoot.setBackgroundColor(backgroundColor);
        }

        ImageView ivLeft = convertView.findViewById(R.id.ivLeft);
        // Without a left resource id, the icon keeps whatever the layout defines and stays
        // visible, unlike YunTitleBarAdapter, which hides it.
        if (leftResourceId != 0) {
            ivLeft.setImageResource(leftResourceId);
        }
        if (leftClickListener != null) {
            ivLeft. setOnClickListener(leftClickListener);
        }
        tvTitle = convertView.findViewById(R.id.tvTitle);
        if (!TextUtils.isEmpty(title)) {
            tvTitle.setText(title);
        }
        if (titleColor != 0) {
            tvTitle.setTextColor(titleColor);
        }
        LinearLayout layoutRight = convertView.findViewById(R.id.layoutRight);

        // The listener goes on the whole right container, so a tap on either the right icon or the
        // right text fires it.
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
        return convertView;
    }

    /**
     * Changes the title on the view from the latest getView call, because each getView inflates a
     * new bar and replaces tvTitle.
     */
    public void setTitle(String text) {
        tvTitle.setText(text);
    }

}
