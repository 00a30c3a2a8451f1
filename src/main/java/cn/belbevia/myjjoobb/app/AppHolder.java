/*
 * Singleton that keeps the Application and a list of live activities, filled and drained by
 * lifecycle callbacks registered in init. finishAll and finishAllExcept call finish on those
 * activities, and exit does the same and then kills the process. Only creation and destruction
 * callbacks change the list.
 */
package cn.belbevia.myjjoobb.app;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

/**
 * 持有 Application 和当前打开的 Activity
 */
public final class AppHolder implements Application.ActivityLifecycleCallbacks {

    private static final AppHolder INSTANCE = new AppHolder();

    private Application mApplication;
    private final List<Activity> mActivities = new ArrayList<>();

    private AppHolder() {
    }

    public static AppHolder getInstance() {
        return INSTANCE;
    }

    /**
     * A repeated init unregisters from the previous Application and clears the list; before the
     * first init getApplication and getContext return null.
     */
    public void init(Application application) {
        if (mApplication != null) {
            mApplication.unregisterActivityLifecycleCallbacks(this);
        }
        mApplication = application;
        mActivities.clear();
        application.registerActivityLifecycleCallbacks(this);
    }

    public Application getApplication() {
        return mApplication;
    }

    public Context getContext() {
        return mApplication;
    }

    /** 关闭所有界面 */
    public void finishAll() {
        // Iterates over a copy so removals by onActivityDestroyed during the loop cannot cause a
        // ConcurrentModificationException.
        for (Activity activity : new ArrayList<>(mActivities)) {
            activity.finish();
        }
    }

    /** 关闭除了指定界面以外的所有界面 */
    public void finishAllExcept(Class<? extends Activity> clazz) {
        for (Activity activity : new ArrayList<>(mActivities)) {
            // Exact class match, so subclasses of clazz are finished too.
            if (activity.getClass() != clazz) {
                activity.finish();
            }
        }
    }

    /** 退出应用 */
    public void exit() {
        finishAll();
        // finish only asks activities to close; the process is killed right away without waiting
        // for onDestroy.
        android.os.Process.killProcess(android.os.Process.myPid());
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        mActivities.add(activity);
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        mActivities.remove(activity);
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }
}
