package cn.belbevia.utils;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import cn.belbevia.callBack.xUtilsCallBack;
import cn.belbevia.model.BaseGsonModel;
import cn.belbevia.model.BaseModel;
import cn.belbevia.view.LoadingDialog;

import com.google.gson.Gson;

import java.io.File;
import java.io.IOException;
import java.net.URI;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

import org.xutils.HttpManager;
import org.xutils.common.Callback;
import org.xutils.http.HttpMethod;
import org.xutils.http.RequestParams;
import org.xutils.http.app.RequestTracker;
import org.xutils.http.request.UriRequest;
import org.xutils.x;

/**
 * 旧版个人端的网络请求（xUtils）：拼接口地址、POST 并把返回的 JSON 解析成 Gson 模型
 */
public class xUtils {

    /** 服务器地址的系统属性（与新版 OkHttp 客户端同一个设置） */
    public static final String SERVER_PROPERTY = "myjjoobb.server";
    /** 改发到本机的请求在这个头里带上应用原来写的主机 */
    public static final String FORWARDED_HOST = "X-Forwarded-Host";

    private static final Gson GSON = new Gson();
    /** 还没结束的请求数 */
    private static final AtomicInteger PENDING = new AtomicInteger();

    /** 接口的请求参数，path 如 "Person/PersonHandler.ashx" */
    public static RequestParams getParams(String path) {
        return new RequestParams(URLUtils.BASEURL + path);
    }

    /**
     * POST 请求
     *
     * @param loadText          不为 null 时显示带这段文字的加载框
     * @param loadView          不为 null 时作为加载视图：请求中显示进度，失败时显示可点的重试图，成功后隐藏
     * @param isShowFailureInfo 网络失败时是否提示
     * @param isCancelFast      取消时是否立即中断
     * @param cls               返回数据的模型；服务器报错且数据与模型不符时回调 BaseGsonModel
     */
    public static Callback.Cancelable doPost(final Context context, RequestParams params, String loadText,
                                             final View loadView, final boolean isShowFailureInfo, boolean isCancelFast,
                                             final Class<?> cls, final xUtilsCallBack callBack) {
        final LoadingDialog dialog = showLoading(context, loadText);
        if (loadView != null) {
            UIHelper.setDefultLoadingView(loadView, false);
        }
        params.setCancelFast(isCancelFast);
        return x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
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

            @Override
            public void onCancelled(CancelledException cex) {
            }

            @Override
            public void onFinished() {
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        });
    }

    /** 下载文件到 path */
    public static Callback.Cancelable DownLoadFile(String url, String path, Callback.CommonCallback<File> callback) {
        RequestParams params = new RequestParams(url);
        params.setSaveFilePath(path);
        params.setAutoRename(false);
        return x.http().get(params, callback);
    }

    private static LoadingDialog showLoading(Context context, String loadText) {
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
            Object model = GSON.fromJson(json, cls);
            if (model != null) {
                return model;
            }
        } catch (Exception ignored) {
            // 数据与模型不符，按基本结构读
        }
        try {
            return GSON.fromJson(json, BaseGsonModel.class);
        } catch (Exception ignored) {
            // RetrunValue 不是字符串
        }
        try {
            BaseModel base = GSON.fromJson(json, BaseModel.class);
            if (base == null) {
                return null;
            }
            BaseGsonModel model = new BaseGsonModel();
            model.Status = base.Status;
            model.Content = base.Content;
            return model;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * 让 x.http() 的请求只留在本机（MyApp 启动时调用一次）：主机名以 ".example" 结尾的地址改发到系统属性
     * myjjoobb.server 指向的服务器（替换协议、主机和端口，保留路径和参数），未设置时请求立即失败；
     * 其他主机只放行本机地址。
     */
    public static void keepLocal() {
        HttpManager real = x.http();
        if (!(real instanceof LocalHttpManager)) {
            x.Ext.setHttpManager(new LocalHttpManager(real));
        }
    }

    /** 还没结束的请求数（结束回调在主线程执行），测试据此等待请求完成 */
    public static int pending() {
        return PENDING.get();
    }

    /** 改写后的本机地址；不允许发出时为 null */
    static String localUri(String uri) {
        URI parsed;
        try {
            parsed = URI.create(uri);
        } catch (IllegalArgumentException e) {
            return null;
        }
        String host = parsed.getHost();
        if (host == null) {
            return uri.startsWith("file:") || uri.startsWith("assets:") || uri.startsWith("/") ? uri : null;
        }
        if (host.endsWith(".example")) {
            String target = System.getProperty(SERVER_PROPERTY);
            if (target == null || target.trim().isEmpty()) {
                return null;
            }
            String base = target.trim();
            if (base.endsWith("/")) {
                base = base.substring(0, base.length() - 1);
            }
            String rest = parsed.getRawPath() == null ? "" : parsed.getRawPath();
            if (parsed.getRawQuery() != null) {
                rest += "?" + parsed.getRawQuery();
            }
            return base + rest;
        }
        return host.equals("127.0.0.1") || host.equals("localhost") || host.equals("::1") ? uri : null;
    }

    /** 把请求改发到本机的 HttpManager */
    private static final class LocalHttpManager implements HttpManager {

        private final HttpManager real;

        LocalHttpManager(HttpManager real) {
            this.real = real;
        }

        @Override
        public <T> Callback.Cancelable get(RequestParams params, Callback.CommonCallback<T> callback) {
            return request(HttpMethod.GET, params, callback);
        }

        @Override
        public <T> Callback.Cancelable post(RequestParams params, Callback.CommonCallback<T> callback) {
            return request(HttpMethod.POST, params, callback);
        }

        @Override
        public <T> Callback.Cancelable request(HttpMethod method, RequestParams params,
                                               final Callback.CommonCallback<T> callback) {
            final String uri = params.getUri();
            String local = localUri(uri);
            if (local == null) {
                final boolean[] cancelled = {false};
                x.task().post(new Runnable() {
                    @Override
                    public void run() {
                        if (!cancelled[0]) {
                            callback.onError(blocked(uri), false);
                        }
                        callback.onFinished();
                    }
                });
                return new Callback.Cancelable() {
                    @Override
                    public void cancel() {
                        cancelled[0] = true;
                    }

                    @Override
                    public boolean isCancelled() {
                        return cancelled[0];
                    }
                };
            }
            setLocal(params, uri, local);
            PENDING.incrementAndGet();
            params.setRequestTracker(new PendingTracker(params.getRequestTracker()));
            return real.request(method, params, callback);
        }

        @Override
        public <T> T getSync(RequestParams params, Class<T> resultType) throws Throwable {
            return requestSync(HttpMethod.GET, params, resultType);
        }

        @Override
        public <T> T postSync(RequestParams params, Class<T> resultType) throws Throwable {
            return requestSync(HttpMethod.POST, params, resultType);
        }

        @Override
        public <T> T requestSync(HttpMethod method, RequestParams params, Class<T> resultType) throws Throwable {
            rewrite(params);
            return real.requestSync(method, params, resultType);
        }

        @Override
        public <T> T requestSync(HttpMethod method, RequestParams params, Callback.TypedCallback<T> callback)
                throws Throwable {
            rewrite(params);
            return real.requestSync(method, params, callback);
        }

        private static void rewrite(RequestParams params) throws IOException {
            String local = localUri(params.getUri());
            if (local == null) {
                throw blocked(params.getUri());
            }
            setLocal(params, params.getUri(), local);
        }

        /** 改发到本机；原来的主机写进 X-Forwarded-Host 头（服务器替身据此分出旧版的接口） */
        private static void setLocal(RequestParams params, String uri, String local) {
            String host = URI.create(uri).getHost();
            params.setUri(local);
            if (host != null && host.endsWith(".example")) {
                params.setHeader(FORWARDED_HOST, host);
            }
        }

        private static IOException blocked(String uri) {
            return new IOException("request kept on this machine, not sent: " + uri
                    + " (system property " + SERVER_PROPERTY + " names the server for *.example hosts)");
        }
    }

    /** 记录一个请求的结束（只记一次），配合 pending()；其余事件交给请求原有的跟踪器 */
    private static final class PendingTracker implements RequestTracker {

        private final RequestTracker delegate;
        private final AtomicBoolean finished = new AtomicBoolean();

        PendingTracker(RequestTracker delegate) {
            this.delegate = delegate;
        }

        @Override
        public void onWaiting(RequestParams params) {
            if (delegate != null) {
                delegate.onWaiting(params);
            }
        }

        @Override
        public void onStart(RequestParams params) {
            if (delegate != null) {
                delegate.onStart(params);
            }
        }

        @Override
        public void onRequestCreated(UriRequest request) {
            if (delegate != null) {
                delegate.onRequestCreated(request);
            }
        }

        @Override
        public void onCache(UriRequest request, Object result) {
            if (delegate != null) {
                delegate.onCache(request, result);
            }
        }

        @Override
        public void onSuccess(UriRequest request, Object result) {
            if (delegate != null) {
                delegate.onSuccess(request, result);
            }
        }

        @Override
        public void onCancelled(UriRequest request) {
            if (delegate != null) {
                delegate.onCancelled(request);
            }
        }

        @Override
        public void onError(UriRequest request, Throwable ex, boolean isCallbackError) {
            if (delegate != null) {
                delegate.onError(request, ex, isCallbackError);
            }
        }

        @Override
        public void onFinished(UriRequest request) {
            if (finished.compareAndSet(false, true)) {
                PENDING.decrementAndGet();
            }
            if (delegate != null) {
                delegate.onFinished(request);
            }
        }
    }
}
