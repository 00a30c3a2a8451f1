/*
 * Stand-in for PictureSelector 2.x's PictureThreadUtils: runs a task on a cached thread pool and
 * hands its result to the main thread.
 */
package com.luck.picture.lib.thread;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

public final class PictureThreadUtils {

    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    private static ExecutorService sCachedPool;
    private static final List<Future<?>> sCachedTasks = new ArrayList<>();

    private PictureThreadUtils() {
    }

    /** 后台执行 doInBackground，结果在主线程交给 onSuccess */
    public static <T> void executeByCached(final SimpleTask<T> task) {
        Future<?> future = getCachedPool().submit(new Runnable() {
            @Override
            public void run() {
                // An exception thrown here stays in the Future and onSuccess is never called; the
                // library's task reports failures through an onFail callback instead.
                final T result = task.doInBackground();
                MAIN.post(new Runnable() {
                    @Override
                    public void run() {
                        task.onSuccess(result);
                    }
                });
            }
        });
        synchronized (sCachedTasks) {
            sCachedTasks.add(future);
        }
    }

    public static synchronized ExecutorService getCachedPool() {
        if (sCachedPool == null) {
            sCachedPool = Executors.newCachedThreadPool();
        }
        return sCachedPool;
    }

    /** 取消这个线程池里还没有完成的任务 */
    public static void cancel(ExecutorService pool) {
        if (pool != sCachedPool) {
            return;
        }
        synchronized (sCachedTasks) {
            for (Future<?> future : sCachedTasks) {
                future.cancel(true);
            }
            sCachedTasks.clear();
        }
    }

    public abstract static class SimpleTask<T> {

        public abstract T doInBackground();

        public abstract void onSuccess(T result);
    }
}
