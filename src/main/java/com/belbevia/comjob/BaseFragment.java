package com.belbevia.comjob;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import org.xutils.x;

/**
 * 旧版企业端 Fragment 基类：按 @ContentView 加载布局并注入 @ViewInject / @Event，
 * 视图建好后依次调用 setConvertView、initCreate、initView、initData。
 * 子类自己写 onCreateView 时，注入在 onViewCreated 里对它返回的视图进行。
 */
public abstract class BaseFragment extends Fragment {

    /** 本次的视图是否已由 onCreateView 注入 */
    private boolean injected;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        injected = true;
        return x.view().inject(this, inflater, container);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (!injected) {
            x.view().inject(this, view);
        }
        injected = false;
        setConvertView(view, savedInstanceState);
        initCreate();
        initView();
        initData();
    }

    /** 为 null 时为空串 */
    public String getString(String s) {
        return s == null ? "" : s;
    }

    /** 布局注入之后，parent 为本 Fragment 的视图 */
    protected abstract void setConvertView(View parent, Bundle savedInstanceState);

    /** 初始化对象 */
    protected abstract void initCreate();

    /** 初始化控件 */
    protected abstract void initView();

    /** 加载数据 */
    protected abstract void initData();
}
