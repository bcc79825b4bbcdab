/*
 * Keeps a process-wide, lazily created stack of pushed activities so callers can finish all of
 * them, or every one above a named class. pushActivity appends to the top. The finish methods
 * repeatedly read the top, call finish() on it and drop it from the stack, so their loops end when
 * the stack empties or a stop condition is met.
 */
package com.zendavex.mobile.v2.ui.fragment;

import android.app.Activity;
import android.util.Log;

import java.util.Stack;

/**
 * ActivityStack
 */
public class ActivityStack {

    private static ActivityStack instance;
    private Stack<Activity> activities;

    private ActivityStack(){}

    public static ActivityStack getInstance(){
        if(instance == null){
            instance = new ActivityStack();
        }
        return instance;
    }

    public void finishAll(){
        if(activities != null){
            while(activities.size()>0){
                Activity tmp = getTopActivity();
                // A null pushed entry can't be removed by finishActivity, so without this break
                // the loop would spin forever.
                if(tmp==null){
                    break;
                }
                finishActivity(tmp);
            }
        }
    }

    public Activity getTopActivity(){
        // Throws if the stack is empty or was never created, so both loops check the size first.
        return activities.lastElement();
    }

    public void finishActivity(Activity activity){
        if(activities!=null && activities.size()>0 && activity!=null){
            activity.finish();
            activities.remove(activity);
        }
        Log.d("MyActivityManager ","size = "+(activities == null ? 0 : activities.size()));
    }

    /**
     * 关闭Activity直到klass
     * @param klass
     */
    public void finishActivitiesUntil(String klass){
        if(activities != null){
            while(activities.size()>0){
                Activity tmp = getTopActivity();
                if(tmp==null){
                    break;
                }
                // Matching uses the fully qualified class name. The matching activity and
                // everything below it stay, and with no match every activity is finished.
                if(tmp.getClass().getName().equals(klass)){
                    break;
                }
                finishActivity(tmp);
            }
        }
    }

    public void pushActivity(Activity activity){
        if(activities==null){
            activities = new Stack<>();
        }
        activities.add(activity);
        Log.d("MyActivityManager ","size = "+activities.size());
    }

}
