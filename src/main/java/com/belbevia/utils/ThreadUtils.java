/*
 * Company-side singleton whose executor is the one WholeObject holds, so tasks from both sides
 * share one pool instead of each side creating its own.
 */
package com.belbevia.utils;

import cn.belbevia.common.WholeObject;

import java.util.concurrent.ExecutorService;

/**
 * 企业端的后台线程：与个人端共用同一个线程池
 */
public class ThreadUtils extends cn.belbevia.utils.ThreadUtils {

    private static final ThreadUtils INSTANCE = new ThreadUtils();

    public static ThreadUtils getInstance() {
        return INSTANCE;
    }

    /** 后台线程池 */
    public ExecutorService getExecutorService() {
        return WholeObject.getInstance().getExecutorService();
    }
}
