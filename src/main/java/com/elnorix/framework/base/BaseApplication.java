/*
 * Keeps the application context in a static field set in onCreate, plus one shared, ordered static
 * list of open Activity instances. Pages add and remove themselves from that list. removeActivity
 * and removeToActivity walk it to finish pages, either by full class name or by popping back to
 * the newest page with a given simple name.
 */
package com.elnorix.framework.base;

import android.app.Activity;
import android.content.Context;

import androidx.multidex.MultiDexApplication;

import java.util.ArrayList;
import java.util.List;

/**
 * 应用基类：保存应用上下文，并记录已打开的页面，以便按类名关闭。
 */
public class BaseApplication extends MultiDexApplication {

    /**
     * Null until onCreate has run.
     */
    private static Context context;
    private static final List<Activity> activities = new ArrayList<>();

    @Override
    public void onCreate() {
        super.onCreate();
        context = getApplicationContext();
    }

    public static Context getContext() {
        return context;
    }

    public static void addActivity(Activity activity) {
        // Skips duplicates, so an activity appears at most once however often it is added.
        if (!activities.contains(activity)) {
            activities.add(activity);
        }
    }

    /**
     * 只从记录中移除，不关闭页面(页面自己销毁时调用)
     */
    public static void baseRemoveActivity(Activity activity) {
        activities.remove(activity);
    }

    /**
     * 关闭并移除全类名为className的页面
     */
    public static void removeActivity(String className) {
        // Loops over a copy, because removing from the list being iterated would throw
        // ConcurrentModificationException.
        for (Activity activity : new ArrayList<>(activities)) {
            if (activity.getClass().getName().equals(className)) {
                activities.remove(activity);
                activity.finish();
            }
        }
    }

    /**
     * 关闭最后一个类名为simpleName的页面之上的所有页面，回到该页面
     */
    public static void removeToActivity(String simpleName) {
        int target = -1;
        // Scans from the end so the newest match wins; e.g. list [A, B, A, C] with simpleName A
        // gives target 2.
        for (int i = activities.size() - 1; i >= 0; i--) {
            if (activities.get(i).getClass().getSimpleName().equals(simpleName)) {
                target = i;
                break;
            }
        }
        // With no match, nothing is finished.
        if (target < 0) {
            return;
        }
        // Pops and finishes from the top until the target is last, so in the example only C closes
        // and the target stays open.
        while (activities.size() > target + 1) {
            activities.remove(activities.size() - 1).finish();
        }
    }
}
