/*
 * Supplies the floating view's layout and keeps its text view, so setContent can change the
 * message later; getView must run first, since tvContent is null until then.
 */
package com.core.view.floating;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.core.R;
import com.core.view.floating.base.IFloatingAdapter;

public class MessageFloatingAdapter implements IFloatingAdapter {

    private   TextView tvContent;

    @Override
    public View getView(Context context) {
        View view = LayoutInflater.from(context).inflate(R.layout.view_floating, null);
        tvContent = view.findViewById(R.id.tvContent);
        return view;
    }

    public void setContent(String content){
        tvContent.setText(content);
    }
}
