/*
 * Builds a share sheet anchored at the bottom of the screen that previews a title, a description
 * and an image, and offers two targets. Picking a target dismisses the sheet and checks through
 * ShareHelper that the platform client is installed. It then sends that client's package a
 * plain-text ACTION_SEND intent, and the outcome reaches the OnShareListener as onSucceed or
 * onError. The cancel row dismisses the sheet and reports onCancel.
 */
package cn.belbevia.myjjoobb.dialog;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.belbevia.myjjoobb.R;
import cn.belbevia.myjjoobb.uitls.CommonUtils;
import cn.belbevia.umeng.Platform;
import cn.belbevia.umeng.ShareCallbacks2;
import cn.belbevia.umeng.ShareHelper;

import com.hjq.base.BaseDialog;

/**
 * 分享对话框：预览分享的标题、描述和图片，选微信或 QQ 分享链接
 */
public final class ShareDialog {

    public static final class Builder extends BaseDialog.Builder<Builder> implements View.OnClickListener {

        private final ImageView mImageView;
        private final TextView mTitleView;
        private final TextView mDescriptionView;
        private final TextView mWechatView;
        private final TextView mQqView;
        private final TextView mCancelView;
        /**
         * Title and description are kept in fields as well as shown, because share builds the
         * outgoing text from these fields, not from the views.
         */
        private String mTitle;
        private String mDescription;
        private String mUrl;
        private ShareCallbacks2.OnShareListener mListener;

        public Builder(Context context) {
            super(context);
            setContentView(R.layout.dialog_share);
            setGravity(Gravity.BOTTOM);
            setAnimStyle(android.R.style.Animation_InputMethod);
            mImageView = findViewById(R.id.iv_share_image);
            mTitleView = findViewById(R.id.tv_share_title);
            mDescriptionView = findViewById(R.id.tv_share_description);
            mWechatView = findViewById(R.id.tv_share_wechat);
            mQqView = findViewById(R.id.tv_share_qq);
            mCancelView = findViewById(R.id.tv_share_cancel);
            mWechatView.setOnClickListener(this);
            mQqView.setOnClickListener(this);
            mCancelView.setOnClickListener(this);
        }

        /** 分享的标题 */
        public Builder setTitle(String title) {
            mTitle = title;
            mTitleView.setText(title);
            return this;
        }

        /** 分享的描述 */
        public Builder setDescription(String description) {
            mDescription = description;
            mDescriptionView.setText(description);
            return this;
        }

        /** 分享的图片地址 */
        public Builder setImageUrl(String imageUrl) {
            // Only the preview image is loaded; the image address is not stored and is not part of
            // the shared text.
            CommonUtils.loadAvatar(getContext(), mImageView, imageUrl);
            return this;
        }

        /** 分享的链接 */
        public Builder setUrl(String url) {
            mUrl = url;
            return this;
        }

        public Builder setListener(ShareCallbacks2.OnShareListener listener) {
            mListener = listener;
            return this;
        }

        @Override
        public void onClick(View v) {
            // Every click dismisses the sheet first, whichever row was tapped.
            dismiss();
            if (v == mWechatView) {
                share(Platform.WECHAT);
            } else if (v == mQqView) {
                share(Platform.QQ);
            } else if (mListener != null) {
                mListener.onCancel(null);
            }
        }

        /** 把标题、描述和链接交给平台客户端 */
        private void share(Platform platform) {
            // A missing client is reported to onError as an IllegalStateException carrying the
            // localised message, and no intent is sent.
            if (!ShareHelper.isAppInstalled(getContext(), platform)) {
                if (mListener != null) {
                    mListener.onError(platform, new IllegalStateException(getString(R.string.dialogs_share_not_installed)));
                }
                return;
            }
            // The text joins title, description and link with newlines, and a field never set
            // appears as the word null. NEW_TASK lets startActivity work even when getContext() is
            // not an Activity.
            Intent intent = new Intent(Intent.ACTION_SEND)
                    .setType("text/plain")
                    .setPackage(platform.getPackageName())
                    .putExtra(Intent.EXTRA_SUBJECT, mTitle)
                    .putExtra(Intent.EXTRA_TEXT, mTitle + "\n" + mDescription + "\n" + mUrl)
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // If the package has no activity for this intent, the exception goes to onError and
            // onSucceed is skipped.
            try {
                getContext().startActivity(intent);
            } catch (ActivityNotFoundException e) {
                if (mListener != null) {
                    mListener.onError(platform, e);
                }
                return;
            }
            if (mListener != null) {
                // Success here only means the client was launched, not that the user finished
                // sharing.
                mListener.onSucceed(platform);
            }
        }
    }
}
