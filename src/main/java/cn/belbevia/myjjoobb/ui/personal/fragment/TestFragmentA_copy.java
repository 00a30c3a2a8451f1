/*
 * Shows a paged list of positions under a collapsing toolbar whose colours switch between two
 * schemes as it collapses and expands. initView builds the adapter and wires the refresh layout
 * and the scrim listener, and initData issues the first request. pageIndex is shared state:
 * onRefresh resets it to 1 and onLoadMore advances it before loadData sends it. The response
 * callback then uses pageIndex to choose between replacing and appending list data and between the
 * two finish paths. Clicks pass through a SingleClick check in onClick that drops quick repeat
 * taps on the same view.
 */
package cn.belbevia.myjjoobb.ui.personal.fragment;

import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cn.belbevia.myjjoobb.R;
import cn.belbevia.myjjoobb.aop.SingleClick;
import cn.belbevia.myjjoobb.aop.SingleClickAspect;
import cn.belbevia.myjjoobb.http.client.ApiResult;
import cn.belbevia.myjjoobb.http.client.RequestBuilders;
import cn.belbevia.myjjoobb.api.request.LoginHomePagedRequest;
import cn.belbevia.myjjoobb.common.MyFragment;
import cn.belbevia.myjjoobb.http.response.PositionList;
import cn.belbevia.myjjoobb.ui.personal.activity.HomeActivity;
import cn.belbevia.myjjoobb.ui.personal.adapter.PositionListAdapter;
import cn.belbevia.myjjoobb.uitls.UserManager;
import cn.belbevia.myjjoobb.widget.XCollapsingToolbarLayout;

import com.gyf.immersionbar.ImmersionBar;
import com.hjq.base.BaseAdapter;
import com.hjq.widget.layout.WrapRecyclerView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import d.f.a.j.a;

import java.lang.annotation.Annotation;
import java.util.Calendar;

import org.aspectj.lang.JoinPoint;
import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.runtime.reflect.Factory;

/**
 * Acts as its own scrim, refresh/load-more and item click listener, so the callbacks below are
 * reached through the registrations made in initView.
 */
public final class TestFragmentA_copy extends MyFragment<HomeActivity> implements XCollapsingToolbarLayout.OnScrimsListener,
        OnRefreshLoadMoreListener,
        BaseAdapter.OnItemClickListener {
    /**
     * The join point for onClick and the lazily filled SingleClick annotation are static, so every
     * instance shares them; the static block sets up the join point when the class is initialised,
     * before any click can run.
     */
    private static JoinPoint.StaticPart clickJoinPoint;
    private static Annotation clickAnnotation;
    static {
        initJoinPoints();
    }

    private static void initJoinPoints() {
        Factory factory = new Factory("TestFragmentA_copy.java", TestFragmentA_copy.class);
        clickJoinPoint = factory.makeSJP("method-execution",
                factory.makeMethodSig("1", "onClick", "cn.belbevia.myjjoobb.ui.personal.fragment.TestFragmentA_copy",
                        "android.view.View", "v", "", "void"), 95);
    }

    @Override
    public boolean isStatusBarEnabled() {
        // Returns the inverse of the parent's setting.
        return !super.isStatusBarEnabled();
    }

    @BindView(R.id.iv_sys) ImageView iv_sys;
    /**
     * 搜索定义栏的backgroud
     */
    @BindView(R.id.ll_search) LinearLayout ll_search;
    @BindView(R.id.tv_test_address) TextView mAddressView;
    @BindView(R.id.ctl_test_bar) XCollapsingToolbarLayout mCollapsingToolbarLayout;
    @BindView(R.id.tv_test_hint) TextView mHintView;
    /** RecyclerView 列表 */
    @BindView(R.id.rv_list) WrapRecyclerView mRecyclerView;
    /** 下拉刷新对象 */
    @BindView(R.id.rl_refresh) SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.iv_test_search) ImageView mSearchView;
    @BindView(R.id.t_test_title) Toolbar mToolbar;
    private PositionListAdapter adapter;
    /**
     * Page number sent with each request, starting at 1; page 1 replaces the list instead of
     * appending to it.
     */
    private int pageIndex = 1;
    private void loadData() {
        UserManager.getInstance().getLongitude();


        // The page number goes out as text, so after two load-more calls the request carries "3".
        LoginHomePagedRequest loginHomePagedRequest = new LoginHomePagedRequest().setPgIndex(pageIndex + "");
        RequestBuilders.getDownloadRequest(this).a(loginHomePagedRequest).a(new a<ApiResult<PositionList>>(getAttachActivity()) {

            @Override
            public void b(ApiResult<PositionList> result ){
                // A status of 0 counts as success; any other status takes the failure path and
                // leaves the adapter's data unchanged.
                if (result.getStatus() == 0) {
                    int posListSize = result.getReturnValue().PosList.size();
                    d.f.a.d_2.b("posListSize-->" + posListSize);
                    mRecyclerView.setAdapter(adapter);

                    //刷新列表数据
                    finishLoadSuccess();
                    // Page 1 clears and replaces the list, so a pull-to-refresh shows only fresh
                    // results; later pages are appended after the existing items.
                    if (pageIndex == 1) {
                        adapter.clearData();
                        adapter.setData(result.getReturnValue().PosList);
                    } else {
                        adapter.addData(result.getReturnValue().PosList);
                    }
                } else {
                    finishLoadFailed();
                }
            }
        });
    }
    /**
     * 完成加载并且失败
     */
    public void finishLoadFailed() {
        // Returns without action when the refresh layout field is null; otherwise pageIndex picks
        // which of the two calls is made.
        if (mRefreshLayout == null) {
            return;
        }
        if (pageIndex == 1) {
            mRefreshLayout.d(false);
        } else {
            mRefreshLayout.d();
        }
    }
    /**
     * 完成加载并且成功
     */
    public void finishLoadSuccess() {
        // Same null guard and page-1 split as finishLoadFailed, used after a successful response.
        if (mRefreshLayout == null) {
            return;
        }

        if (pageIndex == 1) {
            mRefreshLayout.h();
        } else {
            mRefreshLayout.b();
        }
    }

    public static TestFragmentA_copy newInstance() {
        return new TestFragmentA_copy();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_test_a_fuben;
    }

    @Override
    protected void initView() {
        //固定顶部沉浸栏, 将R.id.t_test_title绑定到该Activity
        ImmersionBar.b(getAttachActivity(), new View[]{mToolbar});

        // The adapter must exist before it is attached to the list, and before loadData's callback
        // sets, clears or adds data on it.
        adapter = new PositionListAdapter(getAttachActivity());
        adapter.setOnItemClickListener(this);

        //设置适配器
        mRecyclerView.setAdapter(adapter);

        mRefreshLayout.setOnRefreshLoadMoreListener(this);

        // 设置滚动监听
        mCollapsingToolbarLayout.setOnScrimsListener(this);

        setOnClickListener(R.id.ll_qz
                , R.id.ll_jz
                , R.id.ll_fjgz
                , R.id.ll_qbzw
                , R.id.ll_wdsb
                );
    }

    @Override
    protected void initData() {
        loadData();
    }

    /**
     * 是否达到折叠状态
     */
    @Override
    public boolean isStatusBarDarkFont() {
        // Dark status bar text is requested exactly when the toolbar scrim is shown.
        return mCollapsingToolbarLayout.isScrimsShown();
    }

    /**
     * 标题栏样式更新
     */
    @Override
    public void updateToolbarStyle(XCollapsingToolbarLayout layout, boolean collapsed) {
        // Collapsed switches the address text, hint and icons to their black variants and the
        // search bar to its gray background; expanded restores the white variants and the other
        // search shape.
        if (collapsed) {
            // 设置折叠时状态栏背景
            mAddressView.setTextColor(ContextCompat.getColor(getAttachActivity(), R.color.black));
            ll_search.setBackgroundResource(R.drawable.bg_home_search_bar_gray);
            mHintView.setTextColor(ContextCompat.getColor(getAttachActivity(), R.color.black60));
            mSearchView.setImageResource(R.drawable.ic_search_black);
            iv_sys.setImageResource(R.drawable.sys_black);
            // 更新状态栏为深色
            getStatusBarConfig().p(true).l();
        } else {
            // 设置展开时状态栏背景
            mAddressView.setTextColor(ContextCompat.getColor(getAttachActivity(), R.color.white));
            ll_search.setBackgroundResource(R.drawable.shape_ban_touming_white_y);
            mHintView.setTextColor(ContextCompat.getColor(getAttachActivity(), R.color.white60));
            mSearchView.setImageResource(R.drawable.ic_search_white);
            iv_sys.setImageResource(R.drawable.sys_white);
            // 更新状态栏为亮色
            getStatusBarConfig().p(false).l();
        }
    }
    //***************************下拉刷新************************
    /**
     * {@link OnRefreshLoadMoreListener}
     */
    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        // Reset to the first page so the response replaces the list.
        pageIndex = 1;
        loadData();
    }

    /**
     * {@link OnRefreshLoadMoreListener}
     */
    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        // Advance before loading, so the request asks for the next page; from 1 this sends "2".
        pageIndex ++;
        loadData();
    }
    //***************************item************************

    @Override
    public void onItemClick(RecyclerView recyclerView, View itemView, int position) {
    }


    @SingleClick
    @Override
    public void onClick(View v) {
        // 由 AspectJ 织入：先经过 SingleClick 切面再执行原点击逻辑
        try {
            // Builds a join point for this call with this fragment as target and v as its only
            // argument, which checkSingleClick then scans for the clicked View.
            JoinPoint joinPoint = Factory.makeJP(clickJoinPoint, this, this, v);
            SingleClickAspect singleClickAspect = SingleClickAspect.aspectOf();
            ProceedingJoinPoint proceedingJoinPoint = (ProceedingJoinPoint) joinPoint;
            Annotation annotation = clickAnnotation;
            // The SingleClick annotation is read reflectively from onClick on the first click and
            // kept in the static field, so later clicks skip the lookup.
            if (annotation == null) {
                annotation = TestFragmentA_copy.class.getDeclaredMethod("onClick", View.class)
                        .getAnnotation(SingleClick.class);
                clickAnnotation = annotation;
            }
            checkSingleClick(this, v, joinPoint, singleClickAspect, proceedingJoinPoint, (SingleClick) annotation);
        } catch (Throwable throwable) {
            // Any Throwable, checked or not, leaves onClick unchanged through rethrow.
            throw rethrow(throwable);
        }
    }


    /**
     * A click is dropped only when it comes within annotation.value() milliseconds of the last
     * accepted click and also has the same view id. With a value of 1000, a tap on one view at
     * 5000 ms and again at 5600 ms is dropped, while a different view tapped at 5600 ms passes and
     * becomes the new last click.
     */
    private static final void checkSingleClick(TestFragmentA_copy fragment, View view, JoinPoint joinPoint,
                                               SingleClickAspect singleClickAspect, ProceedingJoinPoint proceedingJoinPoint, SingleClick annotation) {
        // 记录某个 View 被点击
        // 校验是否快速点击
        View clickedView = null;
        // If several arguments are Views, the last one wins; with no View argument nothing is
        // recorded or dispatched.
        for (Object object : proceedingJoinPoint.getArgs()) {
            // 从方法参数中找出被点击的 View
            if (object instanceof View) {
                clickedView = ((View) object);
            }
        }
        if (clickedView != null) {
            long nowTime = Calendar.getInstance().getTimeInMillis();
            long lastClickTime = SingleClickAspect.getLastTime(singleClickAspect);
            // 判断当前点击时间和上次点击时间间隔是否小于指定时间
            if (nowTime - lastClickTime < annotation.value()) {
                // 如果当前的 View 和上次点击的 View 不一致就不拦截
                if (clickedView.getId() == SingleClickAspect.getLastId(singleClickAspect)) {
                    Log.i("SingleClick", "发生快速点击");
                    // A dropped click does not update the stored time, so the window keeps
                    // counting from the last accepted click, not from the latest tap.
                    return;
                }
            }
            // 更新点击时间和 ID
            SingleClickAspect.setLastTime(singleClickAspect, nowTime);
            SingleClickAspect.setLastId(singleClickAspect, clickedView.getId());
            dispatchClick(fragment, view, proceedingJoinPoint);
        }
    }

    private static final void dispatchClick(TestFragmentA_copy fragment, View view, JoinPoint joinPoint) {
        switch (view.getId()){
            default:
                break;
        }
    }

    // 不声明受检异常地重新抛出
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The unchecked cast to T lets a checked Throwable be thrown without a throws clause. The
        // RuntimeException return type only lets callers write throw rethrow(...), because the
        // method never returns normally.
        throw (T) thrown;
    }
}
