/*
 * Binds the navigation helper to a Fragment so that request-code jumps start through the fragment
 * and the result is delivered to that fragment's onActivityResult.
 */
package com.core.utils.base;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;

public class FragmentUtils extends EUtils {
    Fragment fragment;

    public FragmentUtils(Context context, Fragment fragment) {
        super(context);
        this.fragment = fragment;
    }

    public Fragment getFragment() {
        return this.fragment;
    }


    @Override
    public void jump(Intent intent, int requestCode) {
        super.jump(intent, requestCode);
        fragment.startActivityForResult(intent, requestCode);
    }

}
