/*
 * Keeps weak references to Activities in a stack, so one class of Activity can be closed from
 * elsewhere without the stack keeping those Activities alive. push() records an Activity, and
 * finishActivity() finishes every live Activity of a given class.
 */
package com.dalsaria.update;

import android.app.Activity;

import java.lang.ref.WeakReference;
import java.util.Iterator;
import java.util.Stack;

public class ActivityStack {

    public Stack<WeakReference<Activity>> activities;
    /**
     * Created on the first getInstance() call; later calls return the same object.
     */
    public static ActivityStack instance;

    public static ActivityStack getInstance() {
        if (instance == null) {
            synchronized (ActivityStack.class) {
                if (instance == null) {
                    instance = new ActivityStack();
                }
            }
        }
        return instance;
    }

    public void push(Activity activity) {
        try {

            // The stack is created on the first push, so finishActivity does nothing until an
            // Activity has been recorded.
            if (activities == null) {
                activities = new Stack<>();
            }
            activities.add(new WeakReference<Activity>(activity));
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public void finishActivity(Class<?> clazz) {

        try {
            if (activities != null) {
                // Cleared references are dropped during the same pass. The class match is exact,
                // so subclasses of clazz stay open.
                for (Iterator<WeakReference<Activity>> iterator = activities.iterator(); iterator.hasNext(); ) {
                    Activity next = iterator.next().get();
                    if (next == null) {
                        iterator.remove();
                    } else if (next.getClass().equals(clazz)) {
                        // The entry is removed before finish(), so the stack no longer holds it
                        // whatever finish() does afterwards.
                        iterator.remove();
                        next.finish();
                    }
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
