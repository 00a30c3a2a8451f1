/*
 * Builds company-side request URLs from URLUtils.BASEURL, sends POSTs through x.http() and turns
 * the reply string into the caller's Gson model. doPost sets up optional UI around the call: a
 * loading dialog, a load view and a pull-to-refresh list. One failed() path handles both transport
 * errors and replies that cannot be parsed at all, and onFinished closes the dialog and stops the
 * list whatever the outcome.
 */
package com.belbevia.utils;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import cn.belbevia.callBack.xUtilsCallBack;
import cn.belbevia.listview.XListView;
import cn.belbevia.utils.UIHelper;
import cn.belbevia.utils.URLUtils;
import cn.belbevia.view.LoadingDialog;

import com.belbevia.model.BaseGsonModel;
import com.belbevia.model.BaseModel;
import com.google.gson.Gson;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * 旧版企业端的网络请求（xUtils）：拼接口地址、POST 并把返回的 JSON 解析成企业端的 Gson 模型。
 * 请求与个人端一样经 x.http() 只发往本机（见 cn.belbevia.utils.xUtils.keepLocal）。
 */
public class xUtils {

    private static final xUtils INSTANCE = new xUtils();
    /**
     * One Gson instance is shared by every parse; Gson is thread-safe.
     */
    private static final Gson GSON = new Gson();

    public static xUtils getInstance() {
        return INSTANCE;
    }

    /** 接口的请求参数，path 如 "Company/CompanyHandler.ashx" */
    public RequestParams getParams(String path) {
        // Plain concatenation, e.g. "Company/CompanyHandler.ashx" is appended directly to BASEURL.
        return new RequestParams(URLUtils.BASEURL + path);
    }

    /**
     * POST 请求
     *
     * @param loadText          不为 null 时显示带这段文字的加载框
     * @param loadView          不为 null 时作为加载视图：请求中显示进度，失败时显示可点的重试图，成功后隐藏
     * @param listView          不为 null 时请求结束后收起它的下拉刷新和上拉加载
     * @param isShowFailureInfo 网络失败时是否提示
     * @param isCancelFast      取消时是否立即中断
     * @param cls               返回数据的模型；服务器报错且数据与模型不符时回调 BaseGsonModel
     */
    public Callback.Cancelable doPost(final Context context, RequestParams params, String loadText,
                                      final View loadView, final XListView listView, final boolean isShowFailureInfo,
                                      boolean isCancelFast, final Class<?> cls, final xUtilsCallBack callBack) {
        // Created before the request is sent; it is null when there is no text or no live
        // Activity, and onFinished checks for that.
        final LoadingDialog dialog = showLoading(context, loadText);
        if (loadView != null) {
            // false puts the load view into its in-progress state; failed() later passes true for
            // the retry state.
            UIHelper.setDefultLoadingView(loadView, false);
        }
        params.setCancelFast(isCancelFast);
        return x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                // Parsing happens in the success callback, so an HTTP success whose body is not
                // usable JSON is still reported through failed().
                Object model = parse(result, cls);
                if (model == null) {
                    failed();
                    return;
                }
                UIHelper.setViewGONE(loadView);
                if (callBack != null) {
                    callBack.onSuccess(model);
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // Only printed; the caller learns of the error through failed().
                ex.printStackTrace();
                failed();
            }

            private void failed() {
                if (loadView != null) {
                    UIHelper.setDefultLoadingView(loadView, true);
                }
                if (isShowFailureInfo) {
                    UIHelper.ToastMessage(context, "网络连接失败，请稍后重试");
                }
                if (callBack != null) {
                    callBack.onError();
                }
            }

            // Cancellation reports nothing to the caller: no toast, no retry view and no onError.
            @Override
            public void onCancelled(CancelledException cex) {
            }

            @Override
            public void onFinished() {
                // isShowing guards against dismissing a dialog that has already closed.
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
                if (listView != null) {
                    // Both are stopped because the same call serves refresh and load-more
                    // requests.
                    listView.stopRefresh();
                    listView.stopLoadMore();
                }
            }
        });
    }

    /** 与 doPost 相同的 POST 请求（分页列表等调用处用这个名字） */
    public Callback.Cancelable doPosts(Context context, RequestParams params, String loadText, View loadView,
                                       XListView listView, boolean isShowFailureInfo, boolean isCancelFast,
                                       Class<?> cls, xUtilsCallBack callBack) {
        // Pure delegation, so both names behave the same in every case.
        return doPost(context, params, loadText, loadView, listView, isShowFailureInfo, isCancelFast, cls, callBack);
    }

    private static LoadingDialog showLoading(Context context, String loadText) {
        // No dialog for a null text, a context that is not an Activity or a finishing Activity,
        // since a dialog needs the window of a live Activity.
        if (loadText == null || !(context instanceof Activity) || ((Activity) context).isFinishing()) {
            return null;
        }
        LoadingDialog dialog = new LoadingDialog(context);
        dialog.textview.setText(loadText);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        return dialog;
    }

    /** 解析返回的 JSON；与模型不符时退回 BaseGsonModel，不是 JSON 时为 null */
    static Object parse(String json, Class<?> cls) {
        try {
            // First try the caller's model; Gson returns null for empty input, which falls through
            // to the next attempt.
            Object model = GSON.fromJson(json, cls);
            if (model != null) {
                return model;
            }
        } catch (Exception ignored) {
            // 数据与模型不符，按基本结构读
        }
        try {
            // Second try reads only the base structure when the full model does not fit; it can
            // also return null for empty input, which doPost treats as a failure.
            return GSON.fromJson(json, BaseGsonModel.class);
        } catch (Exception ignored) {
            // RetrunValue 不是字符串
        }
        try {
            // Last try reads Status and Content through BaseModel and copies them into a
            // BaseGsonModel, so callers always get that one fallback type.
            BaseModel base = GSON.fromJson(json, BaseModel.class);
            if (base == null) {
                return null;
            }
            BaseGsonModel model = new BaseGsonModel();
            model.Status = base.Status;
            model.Content = base.Content;
            return model;
        } catch (Exception e) {
            // Text that is not JSON of these shapes gives null, and doPost then treats the reply
            // as a failure.
            return null;
        }
    }
}
