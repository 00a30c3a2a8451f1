/*
 * Stand-in for the fragment base of the hjq "base" module: an androidx Fragment that inflates the
 * layout a page names, then runs its initView() and initData(); it gives the attached activity and
 * the click, start and start-for-result helpers.
 */
package com.hjq.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

public abstract class BaseFragment<A extends BaseActivity> extends Fragment implements View.OnClickListener {

    /** 请求码从这里开始编号，避开页面自己写的小请求码；Fragment 的请求码不能超过 16 位 */
    private static final int FIRST_CALLBACK_CODE = 0x7000;

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private A mActivity;
    private final SparseArray<OnActivityCallback> mActivityCallbacks = new SparseArray<>();
    private int mNextCallbackCode = FIRST_CALLBACK_CODE;

    @SuppressWarnings("unchecked")
    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        mActivity = (A) requireActivity();
    }

    @Override
    public void onDestroy() {
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    public void onDetach() {
        mActivity = null;
        super.onDetach();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (getLayoutId() > 0) {
            return inflater.inflate(getLayoutId(), container, false);
        }
        return null;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initView() and initData() run as soon as the view exists. The module's own base fragment
        // defers them to its first onResume() instead.
        initLayout(view);
        initView();
        initData();
    }

    /** 布局已经创建，initView() 之前调用 */
    protected void initLayout(View view) {
    }

    protected abstract int getLayoutId();

    protected abstract void initView();

    protected abstract void initData();

    /** 所依附的 Activity，未依附时为 null */
    public A getAttachActivity() {
        return mActivity;
    }

    public <V extends View> V findViewById(int id) {
        View view = getView();
        return view != null ? view.<V>findViewById(id) : null;
    }

    public void setOnClickListener(int... ids) {
        for (int id : ids) {
            View view = findViewById(id);
            if (view != null) {
                view.setOnClickListener(this);
            }
        }
    }

    @Override
    public void onClick(View v) {
    }

    /** 在主线程稍后执行，Fragment 销毁时取消 */
    public boolean post(Runnable r) {
        return mHandler.post(r);
    }

    public void startActivity(Class<? extends Activity> clazz) {
        startActivity(new Intent(getContext(), clazz));
    }

    /** 启动界面并在它返回时回调，回调拿到结果码和返回的 Intent */
    public void startActivityForResult(Intent intent, OnActivityCallback callback) {
        int requestCode = mNextCallbackCode++;
        if (mNextCallbackCode > 0xFFFF) {
            mNextCallbackCode = FIRST_CALLBACK_CODE;
        }
        mActivityCallbacks.put(requestCode, callback);
        startActivityForResult(intent, requestCode);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        OnActivityCallback callback = mActivityCallbacks.get(requestCode);
        if (callback != null) {
            mActivityCallbacks.remove(requestCode);
            callback.onActivityResult(resultCode, data);
            return;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /** 界面返回结果的回调 */
    public interface OnActivityCallback {
        void onActivityResult(int resultCode, @Nullable Intent data);
    }
}
