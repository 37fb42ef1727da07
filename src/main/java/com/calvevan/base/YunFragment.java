/*
 * Base fragment that gives subclasses the database singletons, a fresh RequestManager and debug
 * logging, and requires updateData. It also keeps a small counter. scriptCycle counts calls while
 * the private mode equals myTaskType and wraps back to zero once cycleTimes reaches cycleMax.
 * scriptEmpty only zeroes the count.
 */
package com.calvevan.base;

import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.core.base.fragment.BaseFragment;
import com.core.utils.log.ILogController;
import com.calvevan.module.app.AppDB;
import com.calvevan.module.app.UserDB;
import com.calvevan.net.RequestManager;

public abstract class YunFragment extends  BaseFragment implements ILogController{

    private final static String TAG = YunFragment.class.getSimpleName();


    public Handler handler;
    public YunFragment() {
        // The Handler binds to the Looper of the thread that constructs the fragment. The callback
        // returns false, so messages go on to Handler's own handleMessage.
        handler =  new Handler(new Handler.Callback() {
            @Override
            public boolean handleMessage(Message message) {
                return false;
            }
        });
    }


    /**
     * 更新数据
     */
    public abstract void updateData();

    protected UserDB getUserDB(){
        return UserDB.getInstance(getContext());
    }

    protected AppDB getAppDB(){
        return AppDB.getInstance(getContext());
    }

    @Override
    public void printLog(String logStr) {
        Log.d(TAG, logStr);
    }

    public RequestManager getRequestManager() {
        return new RequestManager(getContext());
    }


    //倒计时执行模式
    private int taskType=0;
    //倒计时执行指令数
    public int cycleMax = 1;

    //当前模式
    public int myTaskType=0;
    //当前执行指令数
    public int cycleTimes=0;
    public  void scriptCycle()
    {
        // taskType is only ever set to 0 in this class, so a non-zero myTaskType makes every call
        // return here.
        if(taskType!=myTaskType)return;
        Log.d("SCRIPTCYCLE",cycleTimes+"   "+cycleMax);
        // With cycleMax 1: the first call raises cycleTimes from 0 to 1, and the second sees 1 ==
        // 1 and resets it to 0, so a round takes cycleMax + 1 calls.
        if(cycleMax==cycleTimes)
        {
            cycleTimes=0;
            taskType = 0;
            return ;
        }
        cycleTimes++;

    }

    public void scriptEmpty()
    {
        Log.d("SCRIPTEMPTY",cycleTimes+"   "+cycleMax);
        cycleTimes = 0;
        return ;
    }
}
