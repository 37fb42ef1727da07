/*
 * Schedules a broadcast Intent through AlarmManager to fire at an absolute wall-clock time, waking
 * the device if it sleeps.
 */
package com.core.utils;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

public class AlarmTask
{
    private Context context;

    public AlarmTask(Context context)
    {
        this.context = context;
    }

    public Context getContext()
    {
        return context;
    }

    public void setTask(String action, int requestCode, long triggerTime)
    {
        setTask(new Intent(action), requestCode, triggerTime, 0);
    }

    public void setTask(Intent intent, int requestCode, long triggerTime, int flags)
    {
        final AlarmManager am = (AlarmManager) getContext().getSystemService(Context.ALARM_SERVICE);
        // An equal Intent with the same requestCode yields the same PendingIntent, so calling
        // again replaces the earlier alarm.
        final PendingIntent pi = PendingIntent.getBroadcast(getContext(), requestCode, intent, flags);
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            am.set(AlarmManager.RTC_WAKEUP, triggerTime, pi);
        } else {
            // From KitKat plain set may be deferred, so setExact keeps the time; for example,
            // System.currentTimeMillis() + 60000 fires a minute ahead.
            am.setExact(AlarmManager.RTC_WAKEUP, triggerTime, pi);
        }
    }

}
