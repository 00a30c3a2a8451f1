/*
 * Base for fragments hosted by a MyActivity. initLayout binds views and finds the title bar in the
 * fragment's own view; onDestroyView releases them, and onDestroy unregisters from the event bus
 * if registerEventBus ran. When isStatusBarEnabled is overridden to true, the fragment applies its
 * own status bar setup on resume and whenever it is shown again. Loading dialogs go to the host
 * activity's counted dialog. Toasts, hint layouts and title bar calls go through the Kotlin
 * helpers with the fragment as host.
 */
package cn.belbevia.myjjoobb.common;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import cn.belbevia.myjjoobb.status.HintLayoutKt;
import cn.belbevia.myjjoobb.status.HintView;
import cn.belbevia.myjjoobb.status.TitleBarHost;
import cn.belbevia.myjjoobb.status.TitleBarKt;
import cn.belbevia.myjjoobb.status.ToastHost;
import cn.belbevia.myjjoobb.status.ToastKt;

import com.gyf.immersionbar.h;
import com.hjq.bar.TitleBar;
import com.hjq.base.BaseFragment;

import org.greenrobot.eventbus.c_2;

import butterknife.ButterKnife;
import butterknife.Unbinder;
import okhttp3.Call;

/**
 * 项目中的 Fragment 基类：绑定控件、标题栏、沉浸式状态栏、提示、加载对话框（交给所在的 MyActivity）、
 * 网络请求回调和事件总线
 */
public abstract class MyFragment<A extends MyActivity> extends BaseFragment<A>
        implements TitleBarHost, ToastHost, d.f.a.j.d_2<Object> {

    /** 列表是否从头加载：刷新、重试或换条件时由界面置为 true */
    protected boolean isfristLoad = true;

    /**
     * Held so onDestroyView can release the bindings of the view being destroyed.
     */
    private Unbinder mButterKnife;
    private TitleBar mTitleBar;
    private h mStatusBarConfig;
    /**
     * Limits each registration to one register call and one matching unregister call.
     */
    private boolean mEventBusRegistered;

    @Override
    protected void initLayout(View view) {
        super.initLayout(view);
        mButterKnife = ButterKnife.bind(this, view);
        // A root that is not a ViewGroup cannot hold a title bar, so mTitleBar stays null.
        if (view instanceof ViewGroup) {
            mTitleBar = findTitleBar((ViewGroup) view);
        }
        if (mTitleBar != null) {
            mTitleBar.setOnTitleBarListener(this);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (isStatusBarEnabled()) {
            applyStatusBar();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Showing a hidden fragment does not call onResume, so the setup is reapplied here. The
        // isResumed check skips fragments shown while paused; they get the setup in onResume.
        if (!hidden && isResumed() && isStatusBarEnabled()) {
            applyStatusBar();
        }
    }

    @Override
    public void onDestroyView() {
        if (mButterKnife != null) {
            mButterKnife.unbind();
            mButterKnife = null;
        }
        // The title bar belongs to the destroyed view; a new view gets a fresh lookup in
        // initLayout.
        mTitleBar = null;
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        // The flag skips unregistering when registerEventBus was never called.
        if (mEventBusRegistered) {
            c_2.f().unregister(this);
            mEventBusRegistered = false;
        }
        super.onDestroy();
    }

    // 状态栏

    /** 是否由这个 Fragment 设置状态栏，默认交给所在的 Activity */
    public boolean isStatusBarEnabled() {
        // The default of false leaves the status bar to the host activity. Overriding it to true
        // makes onResume and onHiddenChanged apply this fragment's own setup.
        return false;
    }

    /** 状态栏文字是否用深色 */
    public boolean isStatusBarDarkFont() {
        return true;
    }

    /** 这个 Fragment 的状态栏设置，第一次取时创建 */
    public h getStatusBarConfig() {
        if (mStatusBarConfig == null) {
            // Created with the host activity on first use; applyStatusBar checks for the activity
            // first, so this setup is never built without one.
            mStatusBarConfig = h.with(getAttachActivity());
        }
        return mStatusBarConfig;
    }

    private void applyStatusBar() {
        if (getAttachActivity() != null) {
            // The value of isStatusBarDarkFont is read again on every apply.
            getStatusBarConfig().p(isStatusBarDarkFont()).l();
        }
    }

    // 事件总线

    /** 注册到事件总线，接收本类 @Subscribe 方法的事件；销毁时自动注销 */
    public void registerEventBus() {
        // Repeated calls register only once. The registration lasts until onDestroy, not
        // onDestroyView.
        if (!mEventBusRegistered) {
            c_2.f().register(this);
            mEventBusRegistered = true;
        }
    }

    // 加载对话框：交给所在的 Activity，和它的请求共用一个

    public void showDialog() {
        // Uses the host's counter, so a show from a fragment is balanced by any hideDialog on the
        // same activity, including the host's b(Call). Without an attached activity, both calls do
        // nothing.
        if (getAttachActivity() != null) {
            getAttachActivity().showDialog();
        }
    }

    public void hideDialog() {
        if (getAttachActivity() != null) {
            getAttachActivity().hideDialog();
        }
    }

    public boolean isEmpty(CharSequence text) {
        return TextUtils.isEmpty(text);
    }

    // 网络请求回调

    @Override
    public void b(Object result) {
    }

    @Override
    public void a(Exception e) {
        // Shows the exception message as a toast; the dialog is not touched here.
        toast(e.getMessage());
    }

    @Override
    public void b(Call call) {
        // Hides one level of the host activity's dialog.
        hideDialog();
    }

    // 提示

    public void toast(CharSequence text) {
        showToast(text);
    }

    @Override
    public void showToast(CharSequence text) {
        ToastKt.showToast(this, text);
    }

    @Override
    public void showToastObject(Object object) {
        ToastKt.showToastObject(this, object);
    }

    @Override
    public void showToastRes(int id) {
        ToastKt.showToastRes(this, id);
    }

    // 状态布局：实现 HintView 的 Fragment 由这里得到它的方法

    public void showHintRes(int iconId, int textId, View.OnClickListener l) {
        // As in the activity, these hint methods cast this to HintView and fail with
        // ClassCastException for fragments that do not implement it. Only clearHint and
        // showLoading check first.
        HintLayoutKt.showHintRes((HintView) this, iconId, textId, l);
    }

    public void showHint(Drawable icon, CharSequence text, View.OnClickListener l) {
        HintLayoutKt.showHint((HintView) this, icon, text, l);
    }

    public void showRaw(int rawId) {
        HintLayoutKt.showAnim((HintView) this, rawId);
    }

    /** 隐藏状态布局；没有状态布局的 Fragment 什么也不做 */
    public void clearHint() {
        // Unlike the activity's clearHint, this one checks for HintView first, so any fragment may
        // call it.
        if (this instanceof HintView) {
            HintLayoutKt.hideLayout((HintView) this);
        }
    }

    public void showEmpty() {
        HintLayoutKt.showEmptyData((HintView) this);
    }

    /** 显示加载中；没有状态布局的 Fragment 显示加载对话框，请求结束时由回调关闭 */
    public void showLoading() {
        if (this instanceof HintView) {
            HintLayoutKt.showLoading((HintView) this);
        } else {
            showDialog();
        }
    }

    public void showEmpty(View.OnClickListener l) {
        HintLayoutKt.showEmpty((HintView) this, l);
    }

    public void showError(View.OnClickListener l) {
        HintLayoutKt.showError((HintView) this, l);
    }

    public void showNoHomeData(View.OnClickListener l) {
        HintLayoutKt.showNoHomeData((HintView) this, l);
    }

    // 标题栏

    @Nullable
    @Override
    public TitleBar getTitleBar() {
        return mTitleBar;
    }

    @Override
    public TitleBar findTitleBar(ViewGroup viewGroup) {
        return TitleBarKt.findTitleBar(this, viewGroup);
    }

    @Override
    public void onLeftClick(View view) {
        // Unlike the activity, the left button is passed to the helper here rather than to
        // onBackPressed.
        TitleBarKt.onLeftClick(this, view);
    }

    @Override
    public void onTitleClick(View view) {
        TitleBarKt.onTitleClick(this, view);
    }

    @Override
    public void onRightClick(View view) {
        TitleBarKt.onRightClick(this, view);
    }

    @Override
    public void setTitle(CharSequence title) {
        // Only the title bar text changes; the host activity's own title stays as it is.
        TitleBarKt.setTitleText(this, title);
    }

    @Override
    public void setTitle(int id) {
        TitleBarKt.setTitleRes(this, id);
    }

    @Override
    public CharSequence getLeftTitle() {
        return TitleBarKt.getLeftTitle(this);
    }

    @Override
    public void setLeftTitle(CharSequence text) {
        TitleBarKt.setLeftTitle(this, text);
    }

    @Override
    public void setLeftTitleRes(int id) {
        TitleBarKt.setLeftTitleRes(this, id);
    }

    @Override
    public Drawable getLeftIcon() {
        return TitleBarKt.getLeftIcon(this);
    }

    @Override
    public void setLeftIcon(Drawable drawable) {
        TitleBarKt.setLeftIcon(this, drawable);
    }

    @Override
    public void setLeftIconRes(int id) {
        TitleBarKt.setLeftIconRes(this, id);
    }

    @Override
    public CharSequence getRightTitle() {
        return TitleBarKt.getRightTitle(this);
    }

    @Override
    public void setRightTitle(CharSequence text) {
        TitleBarKt.setRightTitle(this, text);
    }

    @Override
    public void setRightTitleRes(int id) {
        TitleBarKt.setRightTitleRes(this, id);
    }

    @Override
    public Drawable getRightIcon() {
        return TitleBarKt.getRightIcon(this);
    }

    @Override
    public void setRightIcon(Drawable drawable) {
        TitleBarKt.setRightIcon(this, drawable);
    }

    @Override
    public void setRightIconRes(int id) {
        TitleBarKt.setRightIconRes(this, id);
    }

    @Override
    public void setRightColorMain() {
        TitleBarKt.setRightColorMain(this);
    }
}
