/*
 * Stand-in for the DropDownMenu library's com.yyydjk.library.DropDownMenu (the library is not
 * served here): a row of tab texts above the content view; tapping a tab opens its popup view
 * below the tabs, tapping it again or closeMenu() closes it.
 */
package com.yyydjk.library;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.util.List;

public class DropDownMenu extends LinearLayout {

    private final LinearLayout tabBar;
    private List<View> popupViews;
    private PopupWindow popupWindow;
    private int currentTab = 0;

    public DropDownMenu(Context context) {
        this(context, null);
    }

    public DropDownMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        tabBar = new LinearLayout(context);
        tabBar.setOrientation(HORIZONTAL);
        addView(tabBar, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void setDropDownMenu(List<String> tabTexts, List<View> popupViews, View contentView) {
        // Tab and popup counts are not compared here. The library throws IllegalArgumentException
        // when they differ, while this stub fails only when a tab without a popup is tapped.
        this.popupViews = popupViews;
        tabBar.removeAllViews();
        int padding = (int) (12 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < tabTexts.size(); i++) {
            final int index = i;
            TextView tab = new TextView(getContext());
            tab.setText(tabTexts.get(i));
            tab.setGravity(Gravity.CENTER);
            tab.setPadding(padding, padding, padding, padding);
            tab.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    switchMenu(index);
                }
            });
            tabBar.addView(tab, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
        if (contentView.getParent() != null) {
            ((ViewGroup) contentView.getParent()).removeView(contentView);
        }
        addView(contentView, 1, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    private void switchMenu(int index) {
        boolean wasOpenHere = isShowing() && currentTab == index;
        closeMenu();
        if (wasOpenHere) {
            return;
        }
        currentTab = index;
        View popup = popupViews.get(index);
        if (popup.getParent() != null) {
            ((ViewGroup) popup.getParent()).removeView(popup);
        }
        // The library shows the menu inside its own layout over a dimming mask. This stub uses a
        // PopupWindow that closes on a tap outside it.
        popupWindow = new PopupWindow(popup, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        popupWindow.setOutsideTouchable(true);
        popupWindow.showAsDropDown(tabBar);
    }

    /** Sets the text of the tab opened last (the first tab before any was opened). */
    public void setTabText(String text) {
        ((TextView) tabBar.getChildAt(currentTab)).setText(text);
    }

    public boolean isShowing() {
        return popupWindow != null && popupWindow.isShowing();
    }

    public void closeMenu() {
        if (isShowing()) {
            popupWindow.dismiss();
        }
    }
}
