/*
 * Keeps a static stack of activities that subclasses push on create and remove on destroy. Because
 * the stack is static, getmActivityStack reads it without the singleton, and removal drops the
 * first matching entry.
 */
package cn.belbevia.myjjoobb;

import android.app.Activity;

import java.util.Stack;

/**
 * 旧版界面的 Activity 栈管理
 */
public class AppManager {

    private static final Stack<Activity> mActivityStack = new Stack<>();
    private static final AppManager INSTANCE = new AppManager();

    private AppManager() {
    }

    public static AppManager getInstance() {
        return INSTANCE;
    }

    /** 当前打开的旧版界面（栈顶为最新） */
    public static Stack<Activity> getmActivityStack() {
        return mActivityStack;
    }

    /** 界面创建时入栈 */
    public void addActivity(Activity activity) {
        mActivityStack.add(activity);
    }

    /** 界面销毁时出栈 */
    public void removeActivity(Activity activity) {
        mActivityStack.remove(activity);
    }
}
