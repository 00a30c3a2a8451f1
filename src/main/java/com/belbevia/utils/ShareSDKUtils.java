/*
 * Opens the OnekeyShare panel filled from a ShareGsonModel; each call builds a new OnekeyShare, so
 * no settings carry over between shares.
 */
package com.belbevia.utils;

import android.content.Context;

import com.belbevia.model.ShareGsonModel;

import cn.sharesdk.onekeyshare.OnekeyShare;

/**
 * 企业端分享（一键分享）
 */
public class ShareSDKUtils {

    private static final ShareSDKUtils INSTANCE = new ShareSDKUtils();

    public static ShareSDKUtils getInstance() {
        return INSTANCE;
    }

    /** 按分享内容打开分享面板 */
    public void showShare(Context context, ShareGsonModel model) {
        OnekeyShare oks = new OnekeyShare();
        // Authorisation goes through the web page instead of handing off to an installed client
        // app.
        oks.disableSSOWhenAuthorize();
        oks.setTitle(model.title);
        oks.setTitleUrl(model.titleUrl);
        oks.setText(model.text);
        oks.setImageUrl(model.imageUrl);
        oks.setUrl(model.url);
        oks.setSite(model.site);
        oks.setSiteUrl(model.siteUrl);
        oks.show(context);
    }
}
