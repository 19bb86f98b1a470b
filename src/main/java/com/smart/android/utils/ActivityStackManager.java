package com.smart.android.utils;

import android.app.Activity;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * The stack of live activities, pushed in onCreate and removed in onDestroy. Held weakly, so a
 * leaked entry never keeps an activity alive.
 */
public final class ActivityStackManager {

    private static final ActivityStackManager INSTANCE = new ActivityStackManager();

    private final List<WeakReference<Activity>> stack = new ArrayList<>();

    private ActivityStackManager() {
    }

    public static ActivityStackManager getInstance() {
        return INSTANCE;
    }

    public synchronized void pushActivity(Activity activity) {
        stack.add(new WeakReference<>(activity));
    }

    public synchronized void removeActivity(Activity activity) {
        Iterator<WeakReference<Activity>> it = stack.iterator();
        while (it.hasNext()) {
            Activity a = it.next().get();
            if (a == null || a == activity) {
                it.remove();
            }
        }
    }

    public synchronized int getActivityCount() {
        return live().size();
    }

    /**
     * The last pushed activity that is still alive, or null.
     */
    public synchronized Activity getTopActivity() {
        List<Activity> list = live();
        return list.isEmpty() ? null : list.get(list.size() - 1);
    }

    public synchronized void finishAllActivities() {
        for (Activity a : live()) {
            a.finish();
        }
        stack.clear();
    }

    /**
     * Finishes every activity that is not of the given class.
     */
    public synchronized void finishOtherActivities(Class<?> keep) {
        for (Activity a : live()) {
            if (a.getClass() != keep) {
                a.finish();
                removeActivity(a);
            }
        }
    }

    /**
     * Finishes every activity of the given class.
     */
    public synchronized void finishActivityByClass(Class<?> cls) {
        for (Activity a : live()) {
            if (a.getClass() == cls) {
                a.finish();
                removeActivity(a);
            }
        }
    }

    /**
     * The activities still referenced, bottom first; cleared references are dropped.
     */
    private List<Activity> live() {
        List<Activity> list = new ArrayList<>();
        Iterator<WeakReference<Activity>> it = stack.iterator();
        while (it.hasNext()) {
            Activity a = it.next().get();
            if (a == null) {
                it.remove();
            } else {
                list.add(a);
            }
        }
        return list;
    }
}
