/*
 * AspectJ around advice for methods marked @CheckNet. Before the method runs it asks
 * ConnectivityManager for the active network; when none is connected it shows a toast and returns
 * without calling the method. One shared instance is exposed through aspectOf.
 */
package cn.belbevia.myjjoobb.aop;

import android.app.Application;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import androidx.core.content.ContextCompat;

import cn.belbevia.myjjoobb.R;
import cn.belbevia.myjjoobb.app.AppHolder;

import com.hjq.toast.ToastUtils;

import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.annotation.Around;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.annotation.Pointcut;

/**
 * 网络检测切面：没有网络时提示，不执行方法。
 * 代码已织入，织入处通过 aspectOf() 取得本切面。
 */
@Aspect
public class CheckNetAspect {

    private static final CheckNetAspect INSTANCE = new CheckNetAspect();

    /** 切面的唯一实例 */
    public static CheckNetAspect aspectOf() {
        return INSTANCE;
    }

    /** 方法切入点：带 @CheckNet 的方法 */
    @Pointcut("execution(@cn.belbevia.myjjoobb.aop.CheckNet * *(..))")
    public void method() {
    }

    /** 当前没有连上网络时提示 common_network 并跳过方法 */
    @Around("method() && @annotation(checkNet)")
    public void aroundJoinPoint(ProceedingJoinPoint joinPoint, CheckNet checkNet) throws Throwable {
        Application application = AppHolder.getInstance().getApplication();
        // If the application or the connectivity service is unavailable, the check is skipped and
        // the method runs.
        if (application != null) {
            ConnectivityManager manager = ContextCompat.getSystemService(application, ConnectivityManager.class);
            if (manager != null) {
                NetworkInfo info = manager.getActiveNetworkInfo();
                // A null active network also counts as offline.
                if (info == null || !info.isConnected()) {
                    ToastUtils.show(R.string.common_network);
                    return;
                }
            }
        }
        joinPoint.proceed();
    }
}
