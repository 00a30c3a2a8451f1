/*
 * Lets company screens use the personal side's download dialog by copying the company version
 * response into the personal VersionGsonModel before the parent constructor runs.
 */
package com.belbevia.utils;

import android.content.Context;

import com.belbevia.model.VersionGsonModel;

/**
 * 企业端新版本下载框：把企业端的版本信息交给个人端同一个下载框
 */
public class DownLoadDialog extends cn.belbevia.view.DownLoadDialog {

    public DownLoadDialog(Context context, VersionGsonModel versionModel) {
        // The conversion is a static helper because no instance code can run before the super
        // call.
        super(context, toPersonal(versionModel));
    }

    /** 企业端版本信息转成个人端的同名结构 */
    private static cn.belbevia.model.VersionGsonModel toPersonal(VersionGsonModel model) {
        cn.belbevia.model.VersionGsonModel personal = new cn.belbevia.model.VersionGsonModel();
        personal.Status = model.Status;
        personal.Content = model.Content;
        // Without a RetrunValue the personal model's RetrunValue is left unset and only Status and
        // Content are copied; with one, the four version fields are copied one by one.
        if (model.RetrunValue != null) {
            personal.RetrunValue = new cn.belbevia.model.VersionGsonModel.VersionRetrunValues();
            personal.RetrunValue.Version = model.RetrunValue.Version;
            personal.RetrunValue.Url = model.RetrunValue.Url;
            personal.RetrunValue.UpdateMsg = model.RetrunValue.UpdateMsg;
            personal.RetrunValue.VersionName = model.RetrunValue.VersionName;
        }
        return personal;
    }
}
