/*
 * Base for the app's activities: initLayout runs the base setup, then binds views, finds the title
 * bar under the content root and applies the status bar setup. The other methods route toasts,
 * hint layouts and title bar calls to the Kotlin helpers, with this activity as host. A counted
 * loading dialog is shared by showLoading and the request callback b(Call), which closes one level
 * when called. Overridable booleans switch the title bar and status bar behaviour, and the
 * identity checks read UserManager.
 */
package cn.belbevia.myjjoobb.common;

import android.app.Dialog;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.Nullable;

import cn.belbevia.myjjoobb.R;
import cn.belbevia.myjjoobb.status.HintLayoutKt;
import cn.belbevia.myjjoobb.status.HintView;
import cn.belbevia.myjjoobb.status.TitleBarHost;
import cn.belbevia.myjjoobb.status.TitleBarKt;
import cn.belbevia.myjjoobb.status.ToastHost;
import cn.belbevia.myjjoobb.status.ToastKt;
import cn.belbevia.myjjoobb.uitls.UserManager;

import com.gyf.immersionbar.h;
import com.hjq.bar.TitleBar;
import com.hjq.base.BaseActivity;

import butterknife.ButterKnife;
import okhttp3.Call;

/**
 * 项目中的 Activity 基类：绑定控件、沉浸式状态栏、标题栏、提示、加载对话框、网络请求回调和当前身份
 */
public abstract class MyActivity extends BaseActivity implements TitleBarHost, ToastHost, d.f.a.j.d_2<Object> {

    /** 列表是否从头加载：刷新、重试或换条件时由界面置为 true */
    protected boolean isfristLoad = true;

    /**
     * Created on first use by getImmersionBar and reused afterwards.
     */
    private h mImmersionBar;
    private TitleBar mTitleBar;
    private Dialog mDialog;
    /**
     * The number of showDialog calls not yet matched by hideDialog; it never drops below zero.
     */
    private int mDialogCount;

    @Override
    protected void initLayout() {
        super.initLayout();
        ButterKnife.bind(this);
        // The search starts at the window's content root, so a title bar anywhere in the layout is
        // found. When there is none, the listener and visibility steps are skipped.
        mTitleBar = findTitleBar((ViewGroup) findViewById(android.R.id.content));
        if (mTitleBar != null) {
            mTitleBar.setOnTitleBarListener(this);
            // A hidden bar still keeps this activity as its listener; only its visibility changes.
            if (!isTitleBarVisible()) {
                mTitleBar.setVisibility(View.GONE);
            }
        }
        if (isStatusBarEnabled()) {
            // Runs only when isStatusBarEnabled is true; getImmersionBar builds the setup on this
            // first call.
            getImmersionBar().v();
        }
    }

    /** 是否显示标题栏 */
    public boolean isTitleBarVisible() {
        return true;
    }

    /** 是否使用沉浸式状态栏 */
    public boolean isStatusBarEnabled() {
        return true;
    }

    /** 是否可以侧滑返回 */
    public boolean isSwipeBackEnabled() {
        return true;
    }

    /**
     * Subclasses override this to change the status bar setup; getImmersionBar calls it once and
     * caches the result.
     */
    public h createImmersionBar() {
        return h.with(this).h(R.color.colorLine);
    }

    public h getImmersionBar() {
        if (mImmersionBar == null) {
            mImmersionBar = createImmersionBar();
        }
        return mImmersionBar;
    }

    public boolean isEmpty(CharSequence text) {
        return TextUtils.isEmpty(text);
    }

    /** Intent 中的字符串参数 */
    public String getString(String key) {
        // Returns null when the extra is missing.
        return getIntent().getStringExtra(key);
    }

    /** Intent 中的整数参数，没有时为 0 */
    public int getInt(String key) {
        return getIntent().getIntExtra(key, 0);
    }

    /** Intent 中的字符串列表参数 */
    public java.util.ArrayList<String> getStringArrayList(String key) {
        return getIntent().getStringArrayListExtra(key);
    }

    public boolean post(Runnable r) {
        return postDelayed(r, 0);
    }

    /** 显示加载对话框，可以叠加 */
    public void showDialog() {
        // The dialog is built once and reused for every later showDialog.
        if (mDialog == null) {
            mDialog = new Dialog(this);
            mDialog.setContentView(new ProgressBar(this));
            mDialog.setCancelable(false);
        }
        // Counting each call lets overlapping requests share one dialog. For example, two
        // showDialog calls leave count 2; the first hideDialog leaves 1 and the dialog stays up,
        // and the second reaches 0 and dismisses it.
        mDialogCount++;
        // The count still rises when the activity is finishing or the dialog is already showing;
        // only the show call is skipped.
        if (!mDialog.isShowing() && !isFinishing()) {
            mDialog.show();
        }
    }

    /** 隐藏加载对话框，叠加的都隐藏后才关闭 */
    public void hideDialog() {
        // An extra hideDialog at zero is ignored, so an unmatched call cannot throw later counts
        // out of step.
        if (mDialogCount > 0) {
            mDialogCount--;
        }
        if (mDialogCount == 0 && mDialog != null && mDialog.isShowing()) {
            mDialog.dismiss();
        }
    }

    public boolean isShowDialog() {
        return mDialog != null && mDialog.isShowing();
    }

    @Override
    protected void onDestroy() {
        // Dismissing the dialog and dropping the reference ends it together with the activity; the
        // counter is left as it is.
        if (isShowDialog()) {
            mDialog.dismiss();
        }
        mDialog = null;
        super.onDestroy();
    }

    // 网络请求回调

    @Override
    public void b(Object result) {
    }

    @Override
    public void a(Exception e) {
        // Shows the exception message as a toast; this method does not touch the loading dialog.
        toast(e.getMessage());
    }

    @Override
    public void b(Call call) {
        // Closes one level of the loading dialog, pairing with the showDialog that showLoading
        // makes for activities without a hint layout.
        hideDialog();
    }

    // 提示

    public void toast(CharSequence text) {
        showToast(text);
    }

    public void toast(int id) {
        showToastRes(id);
    }

    public void toast(Object object) {
        showToastObject(object);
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

    // 状态布局：实现 HintView 的界面由这里得到它的方法

    public void showHintRes(int iconId, int textId, View.OnClickListener l) {
        // These hint methods cast this to HintView, so only subclasses that implement HintView may
        // call them; any other subclass fails with ClassCastException.
        HintLayoutKt.showHintRes((HintView) this, iconId, textId, l);
    }

    public void showHint(Drawable icon, CharSequence text, View.OnClickListener l) {
        HintLayoutKt.showHint((HintView) this, icon, text, l);
    }

    public void showRaw(int rawId) {
        HintLayoutKt.showAnim((HintView) this, rawId);
    }

    public void clearHint() {
        HintLayoutKt.hideLayout((HintView) this);
    }

    public void showEmpty() {
        HintLayoutKt.showEmptyData((HintView) this);
    }

    /** 显示加载中；没有状态布局的界面显示加载对话框，请求结束时由回调关闭 */
    public void showLoading() {
        // This is the only hint method here that checks for HintView first; the others assume it.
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
        // The left title bar button acts as the back key.
        onBackPressed();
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
        // Sets both the activity's own title and the title bar text.
        super.setTitle(title);
        TitleBarKt.setTitleText(this, title);
    }

    @Override
    public void setTitle(int id) {
        // A resource title goes only to the title bar helper; the activity's own title is not set.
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

    // 当前身份

    /** 当前身份是个人 */
    public boolean isPersonalIdentity() {
        // The identity is read from UserManager on each call. Type 1 is personal and 2 is company,
        // so any other value makes both checks false.
        return UserManager.getInstance().getUserType() == 1;
    }

    /** 当前身份是企业 */
    public boolean isCompanyIdentity() {
        return UserManager.getInstance().getUserType() == 2;
    }

    public boolean isPersonalLogin() {
        return UserManager.getInstance().isPersonalLogin();
    }

    public boolean isCompanyLogin() {
        return UserManager.getInstance().isCompanyLogin();
    }
}
