/*
 * Holder that builds EUtils from the given context and keeps an optional ILogController set
 * through a setter. Context access goes through the utils object, and getActivity casts that
 * context, so it needs one created from an Activity.
 */
package com.core.base.manager;

import android.app.Activity;
import android.content.Context;

import com.core.utils.base.EUtils;
import com.core.utils.log.ILogController;

public class EManager {
    private EUtils utils;
    /**
     * Null until setLogController is called.
     */
    private ILogController logController;
    public EManager(Context context){
        this.utils = new EUtils(context);
    }
    public EUtils getUtils(){
        return utils;
    }
    protected Context getContext(){
        return getUtils().getContext();
    }

    protected Activity getActivity(){
        return (Activity)getContext();
    }
    public void setLogController(ILogController logController){
        this.logController = logController;
    }
    public ILogController getLogController(){
        return this.logController;
    }
}
