/*
 * Turns an OkHttp response into the object the caller asked for and maps failures to the library's
 * exception types. The first a() checks the HTTP status, returns early for a raw Response or a
 * Bitmap, then reads the body once as text and returns it as a String, JSONObject, JSONArray or
 * Gson-parsed object, checking a parsed ApiResult by its Status. The second a() classifies a
 * thrown exception.
 */
package cn.belbevia.myjjoobb.http.client;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import cn.belbevia.myjjoobb.R;
import cn.belbevia.myjjoobb.app.AppHolder;
import cn.belbevia.myjjoobb.ui.personal.activity.SelectIdentityActivity;
import cn.belbevia.myjjoobb.uitls.UserManager;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.hjq.http.exception.CancelException;
import com.hjq.http.exception.DataException;
import com.hjq.http.exception.HttpException;
import com.hjq.http.exception.NetworkException;
import com.hjq.http.exception.ResponseException;
import com.hjq.http.exception.ResultException;
import com.hjq.http.exception.ServerException;
import com.hjq.http.exception.TimeoutException;
import com.hjq.http.exception.TokenException;

import java.io.IOException;
import java.lang.reflect.Type;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import javax.net.ssl.SSLException;

import okhttp3.Call;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * des: 返回结果处理
 */
public final class ResponseConverter implements d.f.a.i.c_2 {

    private static final Gson GSON = new Gson();

    @Override
    public Object a(Context context, Response response, Type type) throws Exception {

        // isSuccessful is true only for HTTP codes 200 to 299, so a 404 or 500 throws before the
        // body is touched.
        if (!response.isSuccessful()) {
            d.f.a.d_2.b("-->  not success-------");
            throw new ResponseException(context.getString(R.string.http_server_error), response);
        }

        ResponseBody body = response.body();
        if (body == null) {
            return null;
        }

        // A missing body already returned null above, even for Response; Response and Bitmap come
        // before body.string() because an OkHttp body can be read only once.
        if (Response.class.equals(type)) {
            return response;
        }

        if (Bitmap.class.equals(type)) {
            return BitmapFactory.decodeStream(body.byteStream());
        }

        Object result;
        try {
            // Reads the whole body into memory; an IOException here becomes a DataException with
            // the data-explain message.
            String text = body.string();
            result = text;
            d.f.a.d_2.b(text);
        } catch (IOException e) {
            d.f.a.d_2.b("-->  1");
            throw new DataException(context.getString(R.string.http_data_explain_error), e);
        }

        if (String.class.equals(type)) {
            return result;
        }

        if (JSONObject.class.equals(type)) {
            try {
                return new JSONObject((String) result);
            } catch (JSONException e) {
                d.f.a.d_2.b("-->  2");
                throw new DataException(context.getString(R.string.http_data_explain_error), e);
            }
        }

        if (JSONArray.class.equals(type)) {
            try {
                return new JSONArray((String) result);
            } catch (JSONException e) {
                d.f.a.d_2.b("-->  3");
                throw new DataException(context.getString(R.string.http_data_explain_error), e);
            }
        }

        // Any other type, including an ApiResult type, is parsed by Gson; a JSON syntax error
        // becomes a DataException.
        try {
            result = GSON.fromJson((String) result, type);
        } catch (JsonSyntaxException e) {
            d.f.a.d_2.b("-->  4");
            throw new DataException(context.getString(R.string.http_data_explain_error), e);
        }

        // Only a parsed ApiResult is checked: Status 0 returns it, 1001 throws TokenException, and
        // any other value, e.g. 2, throws ResultException built from Content and the model.
        if (result instanceof ApiResult) {
            ApiResult model = (ApiResult) result;
            if (model.getStatus()==0) {
                return result;
            }else if(model.getStatus()==1001){
                //登录过期
                throw new TokenException(context.getString(R.string.http_account_error));
            }else{
                throw new ResultException(model.getContent(), model);
            }
        }
        return result;

    }

    @Override
    public Exception a(Context context, Exception e) {

        Exception exception = null;
        d.f.a.d_2.b("--> 5  Exception-------"+e.toString());

        // SSLException is tested first because it, SocketTimeoutException and UnknownHostException
        // are all IOException subclasses; testing IOException earlier would turn them all into
        // CancelException.
        if (e instanceof SSLException) {
            exception = new ServerException("证书无效", e);
        } else if (e instanceof HttpException) {
            // Logout and the SelectIdentityActivity start happen only for an Activity context,
            // which avoids starting an activity without FLAG_ACTIVITY_NEW_TASK; the finish call
            // below runs for every TokenException.
            if (e instanceof TokenException) {
                if (context instanceof Activity) {
                    UserManager.getInstance().logout();
                    context.startActivity(new Intent(context,SelectIdentityActivity.class));
                }

                AppHolder.getInstance().finishAllExcept(SelectIdentityActivity.class);
            }
            exception = e;
        } else if (e instanceof SocketTimeoutException) {//网络超时异常
            exception = new TimeoutException(context.getString(R.string.http_server_out_time), e);
        } else if (e instanceof UnknownHostException) {// 网络未连接异常
            // 判断当前有没有网络
            NetworkInfo activeNetworkInfo = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
            // An unknown host with no active connected network is reported as a network error;
            // with a connection present it is treated as a server error.
            if (activeNetworkInfo == null || !activeNetworkInfo.isConnected()) {
                exception = new NetworkException(context.getString(R.string.http_network_error), e);
            } else {
                exception = new ServerException(context.getString(R.string.http_server_error), e);
            }
        } else if (e instanceof IOException) {
            // Remaining IOExceptions and all other exceptions both map to CancelException with the
            // unknown-error message.
            exception = new CancelException(context.getString(R.string.http_unknown_error), e);
        } else {
            exception = new CancelException(context.getString(R.string.http_unknown_error), e);
        }

        d.f.a.d_2.a(exception);

        return exception;
    }

    @Override
    @Deprecated
    public void a(Context context, Call call) {
        // Calls the interface's default implementation through Interface.super, so this override
        // adds only the deprecation mark.
        d.f.a.i.c_2.super.a(context, call);
    }

    @Override
    @Deprecated
    public void b(Context context, Call call) {
        d.f.a.i.c_2.super.b(context, call);
    }

}
