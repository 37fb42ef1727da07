/*
 * Check box whose background switches between two drawable resource ids as it becomes checked or
 * unchecked, by listening to its own check changes.
 */
package com.core.view;

import android.content.Context;
import android.support.v7.widget.AppCompatCheckBox;
import android.util.AttributeSet;
import android.widget.CompoundButton;

public class MCheckBox extends AppCompatCheckBox implements CompoundButton.OnCheckedChangeListener {
    private int checkResource;
    private int uncheckResource;

    public MCheckBox(Context context) {
        this(context, null);
    }

    public MCheckBox(Context context, AttributeSet attributeSet) {
        this(context, attributeSet, 0);
    }

    public MCheckBox(Context context, AttributeSet attributeSet, int defStyle) {
        super(context, attributeSet, defStyle);

        setOnCheckedChangeListener(this);
        // Clears any click listener; a tap still toggles the box, because CompoundButton toggles
        // itself on click.
        setOnClickListener(null);
    }

    /**
     * The listener fires only on a change, so call this after setting the resources to show the
     * current state.
     */
    public void load() {
        loadResource(isChecked());
    }

    private void loadResource(boolean isChecked) {
        if (isChecked) {
            // An id left at 0 removes the background.
            setBackgroundResource(checkResource);
        } else {
            setBackgroundResource(uncheckResource);
        }
    }

    public int getCheckResource() {
        return checkResource;
    }

    public void setCheckResource(int checkResource) {
        this.checkResource = checkResource;
    }

    public int getUncheckResource() {
        return uncheckResource;
    }

    public void setUncheckResource(int uncheckResource) {
        this.uncheckResource = uncheckResource;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        loadResource(isChecked);
    }
}
