/*
 * Subclasses supply the four abstract hooks, which run inside onCreate right after super.onCreate.
 * Views are therefore already injected when setConvertView reads the screen's arguments, and
 * initData can rely on what the earlier hooks prepared.
 */
package com.belbevia.comjob;

import android.os.Bundle;

/**
 * 旧版企业端界面的基类：按 @ContentView 加载布局并注入、登记到 AppManager（见父类），
 * 然后依次调用 setConvertView、initCreate、initView、initData
 */
public abstract class BaseActivity extends cn.belbevia.myjjoobb.BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setConvertView(savedInstanceState);
        initCreate();
        initView();
        initData();
    }

    /** 布局注入之后，读取界面参数 */
    protected abstract void setConvertView(Bundle savedInstanceState);

    /** 初始化对象 */
    protected abstract void initCreate();

    /** 初始化控件 */
    protected abstract void initView();

    /** 加载数据 */
    protected abstract void initData();
}
