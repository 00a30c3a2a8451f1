// Stand-in for com.scwang.smartrefresh.layout.SmartRefreshLayout (SmartRefreshLayout 1.1.x, whose
// calls here are partly obfuscated). A FrameLayout that hosts its content child and keeps the
// refresh / load-more state; there is no pull gesture or header/footer: autoRefresh() and
// autoLoadMore() start a refresh or a load-more and call the listeners.
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.b.j;
import com.scwang.smartrefresh.layout.c.d_2;
import com.scwang.smartrefresh.layout.c.e_2;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

public class SmartRefreshLayout extends FrameLayout implements RefreshLayout, j {
    private d_2 refreshListener;
    private e_2 loadMoreListener;
    private OnRefreshListener onRefreshListener;
    private OnRefreshLoadMoreListener onLoadMoreListener;
    private boolean refreshEnabled = true, loadMoreEnabled = true;
    private boolean refreshing, loading, noMoreData;

    public SmartRefreshLayout(Context context) {
        super(context);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Sets the (obfuscated) refresh listener; an e_2 also becomes the load-more listener. */
    public void a(d_2 listener) {
        refreshListener = listener;
        loadMoreListener = listener instanceof e_2 ? (e_2) listener : null;
    }

    /** The same set-listener call with a real-named listener (one caller passes an OnRefreshLoadMoreListener). */
    public void a(OnRefreshListener listener) {
        onRefreshListener = listener;
        onLoadMoreListener = listener instanceof OnRefreshLoadMoreListener ? (OnRefreshLoadMoreListener) listener : null;
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        onRefreshListener = listener;
    }

    public void setOnRefreshLoadMoreListener(OnRefreshLoadMoreListener listener) {
        onRefreshListener = listener;
        onLoadMoreListener = listener;
    }

    /** Starts a refresh and calls the refresh listeners; false when refresh is disabled or busy. */
    public boolean autoRefresh() {
        if (!refreshEnabled || refreshing || loading) return false;
        refreshing = true;
        noMoreData = false;
        if (refreshListener != null) refreshListener.b(this);
        if (onRefreshListener != null) onRefreshListener.onRefresh(this);
        return true;
    }

    /** Starts a load-more and calls the load-more listeners; false when disabled, busy or after "no more data". */
    public boolean autoLoadMore() {
        if (!loadMoreEnabled || noMoreData || refreshing || loading) return false;
        loading = true;
        if (loadMoreListener != null) loadMoreListener.a(this);
        if (onLoadMoreListener != null) onLoadMoreListener.onLoadMore(this);
        return true;
    }

    /** finishRefresh(). */
    public void finishRefresh() {
        refreshing = false;
    }

    /** Obfuscated finishRefresh(). */
    public void h() {
        finishRefresh();
    }

    /** Obfuscated finishRefresh(boolean success): the callers pass false after a failed first page. */
    public void d(boolean success) {
        finishRefresh();
    }

    /** Obfuscated finishLoadMore(). */
    public void b() {
        loading = false;
    }

    /**
     * Obfuscated: ends the load-more and marks that there is no more data (called after a failed
     * later page and by a list that has no further pages); load-more stays off until the next refresh.
     */
    public void d() {
        loading = false;
        noMoreData = true;
    }

    /** Obfuscated setEnableRefresh(boolean). */
    public void g(boolean enabled) {
        refreshEnabled = enabled;
    }

    /** Obfuscated setEnableLoadMore(boolean). */
    public void r(boolean enabled) {
        loadMoreEnabled = enabled;
    }
}
