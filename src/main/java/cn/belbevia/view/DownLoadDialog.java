/*
 * Shows an update prompt that downloads a new APK over HTTP with xUtils and passes it to the
 * system installer. The constructor reads the URL, message and version from the model, builds one
 * save path from the version number, and lays out a title-less, non-cancelable dialog at 80% of
 * screen width. The update button calls downLoad; its DownloadCallback moves the progress bar,
 * restores the button on error, and on success launches installApk and dismisses. Back cancels
 * that request, dismisses, and on wifi starts the same download again through
 * DownloadCallbackWifi. Both callbacks write to the same progress bar, button, layout and save
 * path.
 */
package cn.belbevia.view;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.support.v4.content.FileProvider;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.belbevia.model.VersionGsonModel;
import cn.belbevia.myjjoobb.R;
import cn.belbevia.utils.DeviceUtil;
import cn.belbevia.utils.SharedPreferencesUtil;
import cn.belbevia.utils.StringUtils;
import cn.belbevia.utils.UIHelper;

import java.io.File;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * 自定义Dialog
 *
 */

public class DownLoadDialog extends Dialog implements View.OnClickListener {
    /**
     * Download address from the model; downLoad and downLoadWifi show a toast instead of
     * requesting when it is null or empty.
     */
    private String url;// 下载路劲
    private String updateMsg;
    private String VersionName;
    /**
     * Version number that goes into the saved file name.
     */
    private int version;
    private Context context;
    /**
     * Full save path of the APK; both download paths write to it and installApk reads it on
     * success, so both downloads target the same file.
     */
    private String name;
    private ProgressBar progressBar;
    private LinearLayout view_download_dialog_lin;
    private Button view_download_dialog_btnput;
    private Button view_download_dialog_btncancel;
    private TextView view_download_dialog_updatamsg;
    private TextView view_download_dialog_versionName;
    private View view;
    /**
     * Created once with the dialog and reused by every button press, so its flag and stored
     * Cancelable carry over between attempts.
     */
    private DownloadCallback downloadCallback = new DownloadCallback();//xutils Callback的方法
    /**
     * Separate callback for the download started from the Back key; the cancel button only cancels
     * downloadCallback, not this one.
     */
    private DownloadCallbackWifi downloadCallbackWifi = new DownloadCallbackWifi();


    public DownLoadDialog(Context context, VersionGsonModel versionModel) {
        super(context);
        this.context = context;
        this.url = versionModel.RetrunValue.Url;
        this.updateMsg = versionModel.RetrunValue.UpdateMsg;
        this.VersionName = versionModel.RetrunValue.VersionName;
        try {
            // parseInt throws for null or non-numeric text such as "2.1"; the catch then uses the
            // installed version code, so the file name always gets a number.
            version = Integer.parseInt(versionModel.RetrunValue.Version);
        } catch (Exception e) {
            e.printStackTrace();
            version = DeviceUtil.getVersionCode(context);
        }
        // For example, version 12 gives the DeviceUtil APK path followed by a name ending in
        // _v12.apk.
        name = DeviceUtil.getApkPath(context) + "belbevia"
                + "_v" + version + ".apk";

        // With these two calls, neither Back nor an outside touch cancels through default Dialog
        // handling; closing happens only through the explicit dismiss calls below.
        setCancelable(false);
        setCanceledOnTouchOutside(false);
        // Window features must be requested before setContentView, or Android throws at runtime.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        view = LayoutInflater.from(context).inflate(R.layout.view_download_dialog, null);
        setContentView(view);
        DisplayMetrics dm = DeviceUtil.getScreenInfo(context);
        int width = dm.widthPixels;
        WindowManager.LayoutParams lp = getWindow().getAttributes();

        // For example, a 1080 px wide screen gives an 864 px wide dialog.
        lp.width = (int) (width * 0.8);
        getWindow().setAttributes(lp);
        setCanceledOnTouchOutside(false);// 触摸外部不消失
        view_download_dialog_versionName = (TextView) view.findViewById(R.id.tv_down_dialog_versionName);
        view_download_dialog_updatamsg = (TextView) view.findViewById(R.id.view_download_dialog_updatamsg);
        progressBar = (ProgressBar) view.findViewById(R.id.view_download_dialog_progress);
        view_download_dialog_btncancel = (Button) view.findViewById(R.id.view_download_dialog_btncancel);
        view_download_dialog_btnput = (Button) view.findViewById(R.id.view_download_dialog_btnput);
        view_download_dialog_lin = (LinearLayout) view.findViewById(R.id.view_download_dialog_lin);
        view_download_dialog_btncancel.setOnClickListener(this);
        view_download_dialog_btnput.setOnClickListener(this);
        // Turns a null message into an empty string so the replace below does not throw.
        if (updateMsg == null) {
            updateMsg = "";
        }
        // Converts literal backslash-n pairs in the message into real line breaks before display.
        String strmeg = updateMsg.replace("\\n", "\n");
        view_download_dialog_updatamsg.setText(StringUtils.getStringFromUTF8(strmeg));
        view_download_dialog_versionName.setText(StringUtils.getStringFromUTF8("升级新版本" + "V" + VersionName));


    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // On Back, cancels any button-started download first, so its later callbacks see
        // isCancelled true.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (downloadCallback != null) {
                downloadCallback.cancel();//取消事件走onCancelled回调方法同时也会走onFinished方法
            }
            dismiss();//隐藏窗口
            // After dismissal, on wifi the download starts again through the wifi callback; its
            // success still installs the APK even though the dialog is hidden.
            if (DeviceUtil.getCurrentNetType(context).equals("wifi")) {
                downLoadWifi();
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.view_download_dialog_btncancel:
                if (downloadCallback != null) {
                    downloadCallback.cancel();//取消事件走onCancelled回调方法同时也会走onFinished方法
                }
                dismiss();//隐藏窗口
                break;
            // Each press starts a new request; onStarted disables this button, and only onError
            // enables it again for a retry.
            case R.id.view_download_dialog_btnput:
                downLoad();//下载apk
                break;
        }
    }

    /**
     * 实现apk的下载
     */
    public void downLoad() {
        // An empty or null URL never reaches xUtils; the user sees a toast and the dialog stays as
        // it was.
        if (url != null && !url.isEmpty()) {
            RequestParams params = new RequestParams(url);
            params.setSaveFilePath(name);
            params.setCancelFast(true);//是否立即停止下载请求
            Callback.Cancelable cancelable = x.http().get(params, downloadCallback);
            // The handle is stored only after get returns, so until then cancel can only set the
            // flag and has no request to stop.
            downloadCallback.setCancelable(cancelable);
        } else {
            UIHelper.ToastMessage("下载地址出错!");
        }

    }

    /**
     * 安装apk文件
     *
     * @param path
     * @param context
     */
    public static void installApk(String path, Context context) {
        File file;
        Intent intent;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            file = new File(path);
            // The authority must match a provider declared in the manifest, and the file must lie
            // under one of its configured paths, or getUriForFile throws IllegalArgumentException.
            Uri apkUri = FileProvider.getUriForFile(context, "cn.belbevia.myjjoobb.fileprovider", file);
            intent = new Intent(Intent.ACTION_VIEW);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            intent.setDataAndType(apkUri, "application/vnd.android.package-archive");
            context.startActivity(intent);
        } else {
            intent = new Intent(Intent.ACTION_VIEW);
            // Before N a plain file URI works; CLEAR_TASK is combined with NEW_TASK here, while
            // the N branch sets NEW_TASK alone.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            intent.setDataAndType(Uri.fromFile(new File(path)),
                    "application/vnd.android.package-archive");
            context.startActivity(intent);
        }


    }

    /**
     * Receives start, progress, success, error and finish events for the button-started download
     * and drives the dialog's widgets from them.
     */
    class DownloadCallback implements Callback.CommonCallback<File>, Callback.ProgressCallback<File>, Callback.Cancelable {
        private boolean cancelled = false;
        private Callback.Cancelable cancelable;

        public void setCancelable(Callback.Cancelable cancelable) {
            this.cancelable = cancelable;
        }

        @Override
        public void cancel() {
            // The flag is set before the request is cancelled, so isCancelled already reports true
            // while cancellation callbacks run.
            cancelled = true;
            if (cancelable != null) {
                cancelable.cancel();
            }
        }

        @Override
        public boolean isCancelled() {
            return cancelled;
        }

        /**
         * Byte counts are narrowed to int for the ProgressBar; for example, a total of 5,000,000
         * and a current of 1,250,000 show a quarter-full bar.
         */
        @Override
        public void onLoading(long total, long current, boolean isDownloading) {
            // 服务器文件有的大小　和　当前的文件的大小
            progressBar.setMax((int) total);
            progressBar.setProgress((int) current);

        }

        /**
         * Shows the progress bar, hides the layout group and disables the update button so no
         * second request starts while this one runs.
         */
        @Override
        public void onStarted() {//下载开始回调
            progressBar.setVisibility(View.VISIBLE);
            view_download_dialog_lin.setVisibility(View.GONE);
            view_download_dialog_btnput.setText("下载中");
            view_download_dialog_btnput.setEnabled(false);
        }

        @Override
        public void onWaiting() {

        }

        @Override
        public void onCancelled(Callback.CancelledException cex) {

        }

        /**
         * 取消下载的时候也会走onFinished方法
         */
        @Override
        public void onFinished() {
            // Clears the flag after every finish, including a cancelled one, so the same callback
            // can serve the next download.
            cancelled = false;
        }

        /**
         * 　下载完成回调方法
         * 1.安装
         * 2.Dialog的　dismiss()隐藏
         */
        @Override
        public void onSuccess(File result) {
            // Installs from the name path given to setSaveFilePath rather than from result.
            installApk(name, context);//安装
            dismiss();//隐藏
        }

        /**
         * 失败或者是没有网络的话显示重新下载按钮
         */
        @Override
        public void onError(Throwable ex, boolean isOnCallback) {
            // Brings the layout group back and re-enables the button with a retry label; pressing
            // it calls downLoad again with this same callback.
            view_download_dialog_lin.setVisibility(View.VISIBLE);
            view_download_dialog_btnput.setEnabled(true);
            view_download_dialog_btnput.setText("重新下载");
        }
    }


    //WIFI下载
    public void downLoadWifi() {
        // Same request as downLoad but reported to the wifi callback; it is started from onKeyDown
        // after dismiss, so its widget updates go to a hidden dialog.
        if (url != null && !url.isEmpty()) {
            RequestParams params = new RequestParams(url);
            params.setSaveFilePath(name);
            params.setCancelFast(true);//是否立即停止下载请求
            Callback.Cancelable cancelable = x.http().get(params, downloadCallbackWifi);
            downloadCallbackWifi.setCancelableWifi(cancelable);
        } else {
            UIHelper.ToastMessage("下载地址出错!");
        }

    }

    //监听WIFI下载
    class DownloadCallbackWifi implements Callback.CommonCallback<File>, Callback.ProgressCallback<File>, Callback.Cancelable {
        /**
         * Same flag handling as DownloadCallback: cancel sets it and onFinished clears it.
         */
        private boolean cancelled = false;
        private Callback.Cancelable cancelable;

        public void setCancelableWifi(Callback.Cancelable cancelable) {
            this.cancelable = cancelable;
        }

        @Override
        public void cancel() {
            cancelled = true;
            if (cancelable != null) {
                cancelable.cancel();
            }
        }

        @Override
        public boolean isCancelled() {
            return cancelled;
        }

        @Override
        public void onLoading(long total, long current, boolean isDownloading) {
            // 服务器文件有的大小　和　当前的文件的大小
            progressBar.setMax((int) total);
            progressBar.setProgress((int) current);

        }

        @Override
        public void onStarted() {//下载开始回调
            progressBar.setVisibility(View.VISIBLE);
            view_download_dialog_lin.setVisibility(View.GONE);
            view_download_dialog_btnput.setText("下载中");
            view_download_dialog_btnput.setEnabled(false);
        }

        @Override
        public void onWaiting() {

        }

        @Override
        public void onCancelled(Callback.CancelledException cex) {

        }

        /**
         * 取消下载的时候也会走onFinished方法
         */
        @Override
        public void onFinished() {
            cancelled = false;
        }

        /**
         * 　下载完成回调方法
         * 1.安装
         * 2.Dialog的　dismiss()隐藏
         */
        @Override
        public void onSuccess(File result) {
            installApk(name, context);//安装
            dismiss();//隐藏
            // Only this wifi path stores the install flag; the button path's onSuccess does not,
            // and the value is stored as the string "true".
            SharedPreferencesUtil.setInstallAPK(context, "true");//记录已点击安装
        }

        /**
         * 失败或者是没有网络的话显示重新下载按钮
         */
        @Override
        public void onError(Throwable ex, boolean isOnCallback) {
            // Restores the retry state as the button path does, although the dialog has already
            // been dismissed on this path.
            view_download_dialog_lin.setVisibility(View.VISIBLE);
            view_download_dialog_btnput.setEnabled(true);
            view_download_dialog_btnput.setText("重新下载");
        }
    }

}
