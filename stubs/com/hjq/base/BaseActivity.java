/*
 * Stand-in for the base activity of the hjq "base" module: it sets the layout that a screen names,
 * then runs its initView() and initData(), and gives the click, delay and start helpers.
 */
package com.hjq.base;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.util.SparseArray;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

public abstract class BaseActivity extends AppCompatActivity implements View.OnClickListener {

    private static final Handler HANDLER = new Handler(Looper.getMainLooper());
    private static final int FIRST_CALLBACK_CODE = 0x8000;

    private final SparseArray<BaseFragment.OnActivityCallback> mActivityCallbacks = new SparseArray<>();
    private int mNextCallbackCode = FIRST_CALLBACK_CODE;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initLayout();
        initView();
        initData();
    }

    protected void initLayout() {
        if (getLayoutId() > 0) {
            setContentView(getLayoutId());
        }
    }

    protected abstract int getLayoutId();

    protected abstract void initView();

    protected abstract void initData();

    public Context getContext() {
        return this;
    }

    public BaseActivity getActivity() {
        return this;
    }

    public void setOnClickListener(int... ids) {
        for (int id : ids) {
            findViewById(id).setOnClickListener(this);
        }
    }

    @Override
    public void onClick(View v) {
    }

    public boolean postDelayed(Runnable r, long delayMillis) {
        return HANDLER.postDelayed(r, delayMillis);
    }

    public void startActivity(Class<? extends android.app.Activity> clazz) {
        startActivity(new Intent(this, clazz));
    }

    /** 打开界面，结果交给 callback */
    public void startActivityForResult(Intent intent, BaseFragment.OnActivityCallback callback) {
        int requestCode = mNextCallbackCode++;
        if (mNextCallbackCode > 0xFFFF) {
            mNextCallbackCode = FIRST_CALLBACK_CODE;
        }
        mActivityCallbacks.put(requestCode, callback);
        startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        BaseFragment.OnActivityCallback callback = mActivityCallbacks.get(requestCode);
        if (callback != null) {
            mActivityCallbacks.remove(requestCode);
            callback.onActivityResult(resultCode, data);
            return;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        // This clears every pending runnable and message on the handler that all these activities
        // share, so destroying one activity also drops delayed tasks posted by the others. The
        // module's own base activity posts with itself as the token and removes only those.
        HANDLER.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
