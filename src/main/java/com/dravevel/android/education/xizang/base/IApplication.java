/*
 * Application that initialises xUtils with itself when the process starts and keeps a static set
 * of activities, filled by BaseActivity, that exit finishes together.
 */
package com.dravevel.android.education.xizang.base;

import android.app.Activity;
import android.app.Application;

import org.xutils.x;

import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;

/**
 * 说明: 初始化 xUtils, 记录打开的界面
 */
public class IApplication extends Application {

    /**
     * The set has weak keys, so a garbage-collected activity leaves it by itself; no method here
     * removes an entry.
     */
    private static Set<Activity> activities = Collections.newSetFromMap(new WeakHashMap<Activity, Boolean>());

    @Override
    public void onCreate() {
        super.onCreate();
        x.Ext.init(this);
    }

    public static void addActivity(Activity activity) {
        activities.add(activity);
    }

    //关闭所有界面
    public static void exit() {
        for (Activity activity : activities) {
            activity.finish();
        }
    }
}
