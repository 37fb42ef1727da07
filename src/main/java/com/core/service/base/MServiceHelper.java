/*
 * Keeps a Context, a target service class and its full and simple names, and checks whether a
 * service with that full name is running. The two-argument constructor sets the class and both
 * names together. After the one-argument constructor they stay null until the setters run, and the
 * check then finds nothing because equals(null) is false.
 */
package com.core.service.base;

import android.app.ActivityManager;
import android.content.Context;
import android.util.Log;

import java.util.List;

public abstract class MServiceHelper implements IServiceHelper
{
    /**
     * Defaults to the simple name of MServiceHelper itself, not of a subclass, so subclasses log
     * under that name until setTag is called.
     */
    private String   tag = MServiceHelper.class.getSimpleName();
    private Class<?> service;

    private String serviceName;
    private String serviceSimpleName;

    private Context context;

    public MServiceHelper(Context context)
    {
        this.context = context;
    }

    public MServiceHelper(Context context, Class<?> service)
    {
        this(context);

        setService(service);
        setServiceName(service.getName(), service.getSimpleName());
    }

    public Context getContext()
    {
        return context;
    }

    public void setService(Class<?> service)
    {
        this.service = service;
    }

    public Class<?> getService()
    {
        return service;
    }

    public void setServiceName(String serviceName, String serviceSimpleName)
    {
        this.serviceName = serviceName;
        this.serviceSimpleName = serviceSimpleName;
    }

    public String getServiceName()
    {
        return serviceName;
    }

    public String getServiceSimpleName()
    {
        return serviceSimpleName;
    }

    public MServiceHelper setTag(String tag)
    {
        this.tag = tag;
        return this;
    }

    public String getTag()
    {
        return tag;
    }

    /*
     * 判断服务是否运行
     */
    protected boolean isServiceRunning()
    {
        return isServiceRunning(getServiceName());
    }

    /*
     * 判断服务是否开启
     */
    protected boolean isServiceRunning(String serviceName)
    {
        ActivityManager activityManager              = (ActivityManager) getContext().getSystemService(Context.ACTIVITY_SERVICE);
        // Integer.MAX_VALUE puts no cap on the list; newer platform versions list only the
        // caller's own services here.
        List<ActivityManager.RunningServiceInfo> runningServiceInfos = activityManager.getRunningServices(Integer.MAX_VALUE);

        boolean isRunning = false;
        for (int i = 0; i < runningServiceInfos.size(); i++)
        {
            // Exact match on the fully qualified class name, so a simple name alone never matches;
            // the loop stops at the first hit.
            if (runningServiceInfos.get(i).service.getClassName().equals(serviceName))
            {
                Log.d(getTag(), getServiceSimpleName() + " is running");
                isRunning = true;
                break;
            }
        }

        return isRunning;
    }
}
