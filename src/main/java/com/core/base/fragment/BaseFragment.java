/*
 * Base fragment that logs lifecycle callbacks and routes setup to two abstract hooks: onCreateView
 * returns whatever initView builds, and onActivityCreated passes the saved state to initData,
 * printing and swallowing any exception it throws. onCreate builds the FragmentUtils that getUtils
 * returns, and the status bar helpers act on the host activity.
 */
package com.core.base.fragment;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.ColorInt;
import android.support.annotation.ColorRes;
import android.support.v4.app.Fragment;
import android.support.v4.graphics.ColorUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.core.utils.StatusBarUtil;
import com.core.utils.base.FragmentUtils;
import com.core.view.MToast;

import java.util.List;

public abstract class BaseFragment extends Fragment {
    private static final String TAG = BaseFragment.class.getSimpleName();
    /**
     * Null until onCreate runs, so getUtils returns null if called earlier.
     */
    private FragmentUtils utils;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.d(TAG,"onCreate");
        utils = new FragmentUtils(getContext(),this);
    }
    public FragmentUtils getUtils(){
        return utils;
    }

    @Override
    public void onStart(){
        super.onStart();
        Log.d(TAG,"onStart");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Log.d(TAG,"onCreateView");
        // The superclass is not consulted; returning null from initView leaves the fragment
        // without a view.
        return initView(inflater,container,savedInstanceState);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Log.d(TAG,"onActivityCreated");
        try {
            // Runs after onCreateView, so initData can rely on views built in initView.
            initData(savedInstanceState);
        }catch (Exception e){
            e.printStackTrace();
        }
    }



    @Override
    public void onStop() {
        super.onStop();
        Log.d(TAG,getActivityName()+" -> onStop");
    }

    @Override
    public void onResume() {
        super.onResume();
        Log.d(TAG,getActivityName()+" -> onResume");
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        Log.d(TAG,getActivityName()+" -> onDestroyView");
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        Log.d(TAG,"onHiddenChanged");
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode, Bundle options) {
        super.startActivityForResult(intent, requestCode, options);
        Log.d(TAG,"startActivityForResult");
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.d(TAG,"onActivityResult");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.d(TAG,"onDestroy");
    }

    protected void setStatusBarColorRes(@ColorRes int color){
        setStatusBarColor(getResources().getColor(color));
    }
    /**
     * Below Android M the call does nothing.
     */
    protected void setStatusBarColor(@ColorInt int color) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            StatusBarUtil.setColor(getActivity(), color);
        }
    }

    /**
     * Uses the same threshold as the activity version: luminance of 0.5 or more, as with white,
     * selects light mode, while black gives 0 and dark mode.
     */
    protected void setStatusBarMode(@ColorInt int color){
        if (ColorUtils.calculateLuminance(color) >= 0.5) {
            setLightMode();
        } else {
            setDarkMode();
        }
    }
    protected void setDarkMode(){
        StatusBarUtil.setDarkMode(getActivity());
    }
    protected void setLightMode(){
        StatusBarUtil.setLightMode(getActivity());
    }

    protected String getActivityName(){
        // Names the host context's class, so lifecycle logs show which activity holds the
        // fragment.
        return getContext().getClass().getSimpleName();
    }

    protected String getFragmentName(){
        // Reads index 0 of the fragment manager's list, so it names whichever fragment is first
        // there, not necessarily this one; an empty list makes get throw.
        List<Fragment> fragmentList = getFragmentManager().getFragments();
        Fragment fragment = fragmentList.get(0);
        return fragment.getClass().getSimpleName();
    }

    protected void onToast(String msg){
        MToast.getInstance(getContext()).show(msg);
    }

    /**
     * Must return the fragment's root view; it receives the arguments of onCreateView unchanged.
     */
    protected abstract View initView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState);
    protected abstract void initData(Bundle savedInstanceState) ;
}
