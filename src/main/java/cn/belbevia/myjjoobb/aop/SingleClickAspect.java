/*
 * AspectJ around advice for @SingleClick methods. One instance holds the time and view id of the
 * last accepted click, shared by every annotated method, and the static accessors read or write
 * those on an instance passed in.
 */
package cn.belbevia.myjjoobb.aop;

import android.util.Log;
import android.view.View;

import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.annotation.Around;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.annotation.Pointcut;

import java.util.Calendar;

/**
 * 防重复点击切面：value 毫秒内同一控件的第二次点击不执行。
 * 代码已织入，织入处通过 aspectOf() 和静态的 get/set 方法读写最近一次点击。
 */
@Aspect
public class SingleClickAspect {

    private static final SingleClickAspect INSTANCE = new SingleClickAspect();

    /** 最近一次点击的时间 */
    private long mLastTime;
    /** 最近一次点击的控件 id */
    private int mLastId;

    /** 切面的唯一实例 */
    public static SingleClickAspect aspectOf() {
        return INSTANCE;
    }

    /** 方法切入点：带 @SingleClick 的方法 */
    @Pointcut("execution(@cn.belbevia.myjjoobb.aop.SingleClick * *(..))")
    public void method() {
    }

    /** 取参数里的控件，重复点击时丢弃，否则记下时间和 id 再执行 */
    @Around("method() && @annotation(singleClick)")
    public void aroundJoinPoint(ProceedingJoinPoint joinPoint, SingleClick singleClick) throws Throwable {
        View view = null;
        // The loop does not break, so the last View argument wins.
        for (Object arg : joinPoint.getArgs()) {
            if (arg instanceof View) {
                view = (View) arg;
            }
        }
        if (view != null) {
            long now = Calendar.getInstance().getTimeInMillis();
            // e.g. with value 1000, an accepted click on id 7 at 5000 and another on id 7 at 5600
            // is dropped; a dropped click does not update the time, so id 7 at 6100 runs, and a
            // different id inside the window runs.
            if (now - mLastTime < singleClick.value() && view.getId() == mLastId) {
                Log.i("SingleClick", "发生快速点击");
                return;
            }
            mLastTime = now;
            mLastId = view.getId();
            joinPoint.proceed();
        }
    }

    /** 最近一次点击的时间 */
    public static long getLastTime(SingleClickAspect aspect) {
        return aspect.mLastTime;
    }

    public static void setLastTime(SingleClickAspect aspect, long time) {
        aspect.mLastTime = time;
    }

    /** 最近一次点击的控件 id */
    public static int getLastId(SingleClickAspect aspect) {
        return aspect.mLastId;
    }

    public static void setLastId(SingleClickAspect aspect, int id) {
        aspect.mLastId = id;
    }
}
