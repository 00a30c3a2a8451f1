/*
 * Builds an app-update prompt on CommonDialog.Builder. The title can carry the version name, the
 * body shows the update log, and confirm opens the download address with an ACTION_VIEW intent.
 * Force mode clears the cancel label and turns off cancelable. onCancel itself does nothing.
 */
package cn.belbevia.myjjoobb.dialog;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.TextView;

import cn.belbevia.myjjoobb.R;

import com.hjq.toast.ToastUtils;

/**
 * 版本更新对话框：显示新版本和更新日志，点立即更新去下载安装包
 */
public final class UpdateDialog {

    public static final class Builder extends CommonDialog.Builder<Builder> {

        private final TextView mLogView;
        private String mDownloadUrl;

        public Builder(Context context) {
            super(context);
            mLogView = setCustomView(R.layout.dialog_message);
            setTitle(getString(R.string.dialogs_update_title));
            setConfirm(getString(R.string.dialogs_update_confirm));
            setCancel(getString(R.string.dialogs_update_cancel));
        }

        public Builder setVersionName(String versionName) {
            // The title is rebuilt from the base string each time, so repeated calls replace the
            // version instead of appending it.
            setTitle(getString(R.string.dialogs_update_title) + " " + versionName);
            return this;
        }

        /** 强制更新：不能取消 */
        public Builder setForceUpdate(boolean force) {
            // Passing true clears the cancel label and makes the dialog non-cancelable; passing
            // false restores both.
            setCancel(force ? null : getString(R.string.dialogs_update_cancel));
            setCancelable(!force);
            return this;
        }

        public Builder setUpdateLog(CharSequence log) {
            mLogView.setText(log);
            return this;
        }

        public Builder setDownloadUrl(String url) {
            mDownloadUrl = url;
            return this;
        }

        @Override
        protected void onConfirm() {
            // An unset or empty URL shows the failure toast instead of starting anything.
            if (TextUtils.isEmpty(mDownloadUrl)) {
                ToastUtils.show(R.string.dialogs_update_failed);
                return;
            }
            try {
                getContext().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(mDownloadUrl))
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            } catch (ActivityNotFoundException e) {
                ToastUtils.show(R.string.dialogs_update_failed);
            }
        }

        @Override
        protected void onCancel() {
        }
    }
}
