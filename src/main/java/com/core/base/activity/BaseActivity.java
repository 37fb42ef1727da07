/*
 * Base activity that bundles window, status bar, keyboard, orientation, fragment and wake lock
 * helpers for subclasses to call. onCreate only logs and hides the soft keyboard; subclasses call
 * init themselves, which runs the MController hooks in the order view, data, then title bar, and
 * logs any failure through ELog. Each lifecycle override logs the concrete class name, and
 * onDestroy releases the wake lock that screenOn acquired. loadFragment keeps the fragment
 * currently shown in lastFragment so that a switch can hide the previous one.
 */
package com.core.base.activity;

import android.app.Activity;
import android.app.Presentation;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.PixelFormat;
import android.hardware.display.DisplayManager;
import android.os.Build;
import android.os.Bundle;
import android.os.PowerManager;
import android.support.annotation.ColorInt;
import android.support.annotation.ColorRes;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.graphics.ColorUtils;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.core.base.MController;
import com.core.utils.StatusBarUtil;
import com.core.utils.base.ActivityUtils;
import com.core.utils.log.ELog;

/*注意,子类onCreate中需调用super方法,进行Activity基本设置,否则无效
* 1.全屏模式,
* 2.全屏后,隐藏标题bar
* 3.设置透明度
* 4.隐藏底部导航栏*/

public abstract class BaseActivity extends AppCompatActivity implements MController{
    private static final String TAG = BaseActivity.class.getSimpleName();
    /**
     * Fragment most recently shown by loadFragment, or null before the first call; compared by
     * identity to skip reloading the same one.
     */
    private Fragment lastFragment;
    /**
     * Set by screenOn and released in onDestroy; stays null if screenOn is never called.
     */
    private PowerManager.WakeLock wakeLock;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Log.d(TAG,getActivityName()+" -> onCreate");

        // Applies to every subclass that calls super.onCreate, so a screen that wants the keyboard
        // shown must call setKeyboardVisible afterwards.
        setKeyboardAlwaysHidden();
    }

    protected Activity getActivity(){
        // getContext returns this, so the cast succeeds unless a subclass overrides getContext.
        return (Activity)getContext();
    }

    /*依次初始化视图、数据和标题栏*/
    protected void init(){
        // One try covers all three hooks, so an exception in initView skips initData and
        // initTitleBar; the error is printed and passed to ELog, not rethrown.
        try {
            initView();
            initData();
            initTitleBar();
        }catch (Exception e){
            e.printStackTrace();
            ELog.err(getContext(),e.getMessage());
        }
    }
    protected ActivityUtils getUtils(){
        return new ActivityUtils(getContext());
    }
    protected String getActivityName(){
        return getContext().getClass().getSimpleName();
    }

    protected void setNoTitleBar(){
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
    }

    /**
     * Below Android M neither the color nor the icon mode is changed.
     */
    protected void setStatusBarColorAndMode(@ColorInt int color) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            StatusBarUtil.setColor(this,color);
            setStatusBarMode(color);
        }
    }
    protected void setStatusBarColorRes(@ColorRes int color){
        setStatusBarColor(getResources().getColor(color));
    }
    /**
     * Below Android M the call does nothing.
     */
    protected void setStatusBarColor(@ColorInt int color) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            StatusBarUtil.setColor(this, color);
        }
    }
    /**
     * Picks the icon mode from relative luminance: white gives 1.0 and light mode, while mid gray
     * 0xFF808080 gives about 0.22 and dark mode.
     */
    protected void setStatusBarMode(@ColorInt int color){
        if (ColorUtils.calculateLuminance(color) >= 0.5) {
            setLightMode();
        } else {
            setDarkMode();
        }
    }
    protected void setDarkMode(){
        StatusBarUtil.setDarkMode(this);
    }
    protected void setLightMode(){
        StatusBarUtil.setLightMode(this);
    }

    /**
     * requestWindowFeature must run before content is set, so call this before setContentView.
     */
    protected void setFullScreen(){
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    protected void addFullScreen(){
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    protected void clearFullScreen(){
        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    protected void setKeyboardAlwaysHidden(){
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
    }

    protected void setKeyboardVisible(){
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
    }

    /**
     * Overwrites systemUiVisibility instead of adding to it, so flags set earlier on these
     * attributes are dropped. With IMMERSIVE, touches do not clear the hidden navigation state,
     * unlike setNavigationHide, where the first touch brings the bar back.
     */
    protected void setNavigationAllwaysHide(){
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.systemUiVisibility = View.SYSTEM_UI_FLAG_IMMERSIVE
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
        getWindow().setAttributes(params);
    }

    protected void setNavigationHide(){
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.systemUiVisibility = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
        getWindow().setAttributes(params);
    }

    protected void setWindowOrientationPortrait(){
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    protected void setWindowOrientationLandScape(){
        this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
    }

    /**
     * Called only for changes the activity handles itself through its manifest configChanges; an
     * orientation other than landscape or portrait calls neither hook.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        switch (newConfig.orientation){
            case Configuration.ORIENTATION_LANDSCAPE:
                onOrientationLandscape(newConfig);
                break;
            case Configuration.ORIENTATION_PORTRAIT:
                onOrientationPortrait(newConfig);
                break;

        }
    }

    protected void onOrientationLandscape(Configuration config){
        //横屏后,额外处理
    }

    protected void onOrientationPortrait(Configuration config){
        //竖屏后额外处理
    }

    /**
     * Hides the previous fragment, then shows newFragment if it is already added or otherwise adds
     * it into container resId, committing one transaction per switch. Passing the current fragment
     * again does nothing, not even a commit. newFragment must be non-null, since isAdded is called
     * on it.
     */
    protected void loadFragment(int resId,Fragment newFragment){
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if(newFragment != lastFragment) {
            if(lastFragment != null){
                transaction.hide(lastFragment);
            }
            if(newFragment.isAdded()){
                if(newFragment != null) {
                    transaction.show(newFragment).commit();
                }
            } else {
                if(newFragment != null) {
                    transaction.add(resId, newFragment).commit();
                }
            }
            // Recorded after the commit so the next call hides this fragment.
            lastFragment = newFragment;
        }
    }

    protected void setFormatTranslucent(){
        getWindow().setFormat(PixelFormat.TRANSLUCENT);
    }

    protected void setFormatTransparent(){
        getWindow().setFormat(PixelFormat.TRANSPARENT);
    }

    protected String getSystemVersion(){
        return Build.VERSION.RELEASE;
    }

    protected Display[] getDisplays(){
        DisplayManager displayManager = (DisplayManager) getSystemService(Context.DISPLAY_SERVICE);
        return displayManager.getDisplays();
    }

    protected void showPresentation(Presentation presentation){
        // From Android O, app overlay windows use TYPE_APPLICATION_OVERLAY; older releases use
        // TYPE_SYSTEM_ALERT. Both need the overlay permission.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            presentation.getWindow().setType(WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY);
        } else {
            presentation.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
        }
        presentation.setCancelable(true);
        presentation.show();
    }

    protected void screenOn(){
        Log.d(TAG,"screenOn");
        PowerManager pm = (PowerManager)getApplication().getSystemService(Context.POWER_SERVICE);
        // A dim screen lock with ACQUIRE_CAUSES_WAKEUP turns the screen on when acquired; each
        // call creates a new lock and replaces the field.
        wakeLock = pm.newWakeLock(PowerManager.SCREEN_DIM_WAKE_LOCK |
                PowerManager.ACQUIRE_CAUSES_WAKEUP, "matrix");
        // Acquired without a timeout, so it stays held until onDestroy releases it.
        wakeLock.acquire();
    }
    protected void screenOff(){

    }

    @Override
    protected void onStart() {
        super.onStart();
        Log.d(TAG,getActivityName()+" -> onStart");
    }

    @Override
    protected void onResume() {
        super.onResume();
        Log.d(TAG,getActivityName()+" -> onResume");
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        Log.d(TAG,getActivityName()+" -> onRestart");
    }

    @Override
    protected void onPause() {
        super.onPause();
        Log.d(TAG,getActivityName()+" -> onPause");
    }

    @Override
    protected void onStop() {
        super.onStop();
        Log.d(TAG,getActivityName()+" -> onStop");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Log.d(TAG,getActivityName()+" -> onDestroy");
        // isHeld avoids releasing a lock that is not held, which would throw.
        if (wakeLock != null && wakeLock.isHeld()) {
            wakeLock.release();
        }
    }

    /**
     * Returns this activity; getActivity, getUtils and getActivityName all go through it.
     */
    protected Context getContext(){
        return this;
    }
}
