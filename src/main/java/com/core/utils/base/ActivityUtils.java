/*
 * Extends the navigation helper for a context that must be an Activity. Request-code jumps go
 * through Activity.startActivityForResult, and the jumpFinish variants start the target and then
 * finish the current activity. A static list shared by every instance records activities with
 * string tags, so a group registered under one tag can later be finished together by close.
 */
package com.core.utils.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ActivityUtils extends EUtils {

    private final static String TAG = ActivityUtils.class.getSimpleName();

    public ActivityUtils(Context context) {
        super(context);
    }

    public Activity getActivity() {
        // Throws ClassCastException if the constructor was given a context that is not an
        // Activity.
        return (Activity) getContext();
    }

    @Override
    public void jump(Intent intent, int requestCode) {
        // The base method only logs; the launch happens on the next line.
        super.jump(intent, requestCode);
        getActivity().startActivityForResult(intent, requestCode);
    }

    public void jumpFinish(Intent intent) {
        jump(intent);
        finish();
    }

    public void jumpFinish(Class<?> clazz) {
        jump(clazz);
        finish();
    }

    public void jumpFinish(Class<?> clazz, Bundle data) {
        jump(clazz, data);
        finish();
    }

    public void jumpFinish(Class<?> clazz, String key, Serializable data) {
        jump(clazz, key, data);
        finish();
    }

    public void finish() {
        getActivity().finish();
    }

    public class ActivityInfo {
        private Activity activity;
        private String tag;

        public ActivityInfo(Activity activity, String tag) {
            this.activity = activity;
            this.tag = tag;
        }

        public Activity getActivity() {
            return activity;
        }

        public void setActivity(Activity activity) {
            this.activity = activity;
        }

        public String getTag() {
            return tag;
        }

        public void setTag(String tag) {
            this.tag = tag;
        }
    }

    /**
     * Static, so entries outlive the helper that added them and are shared by all helpers; each
     * entry holds a strong reference until remove is called for it.
     */
    private static List<ActivityInfo> activityInfos = new ArrayList<>();

    public void add(Activity activity, String tag) {
        Log.d(TAG, "添加：" + activity.getClass().getSimpleName());
        Log.d(TAG, "添加标签：" + tag);
        // Adding the same activity twice creates two entries, and each remove call drops only the
        // first match.
        activityInfos.add(new ActivityInfo(activity, tag));
    }

    public void remove(Activity activity) {
        if (activity == null || activityInfos.size() == 0) {
            Log.d(TAG, "activity is null or activityInfos size is 0");
            return;
        }

        for (int i = 0; i < activityInfos.size(); i++) {
            // Matches the instance itself, so another live activity of the same class keeps its entry.
            if (activityInfos.get(i).getActivity() == activity) {
                Log.d(TAG, "移除：" + activity.getClass().getSimpleName());
                activityInfos.remove(i);
                break;
            }
        }
    }

    public void close(String tag) {
        // Finishes every entry with a matching tag but leaves the entries in the list until remove
        // is called for each activity.
        for (ActivityInfo activityInfo : activityInfos) {
            if (activityInfo.getTag().equals(tag)) {
                if (activityInfo.getActivity() == null) {
                    continue;
                }
                activityInfo.getActivity().finish();
            }
        }
    }
}
