/*
 * Stand-in for PictureSelector 2.x (com.luck.picture.lib.PictureSelector): the entry point of the
 * photo picker. Nobody can pick a photo here, so the picker hands back the local image file named
 * by the system property "myjjoobb.pick" (see PictureSelectionModel.forResult), or nothing.
 */
package com.luck.picture.lib;

import android.app.Activity;
import android.content.Intent;

import com.luck.picture.lib.entity.LocalMedia;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public final class PictureSelector {

    /** 结果 Intent 里存放所选图片列表的键 */
    static final String EXTRA_RESULT_SELECTION = "extra_result_media";

    private final Activity mActivity;

    private PictureSelector(Activity activity) {
        mActivity = activity;
    }

    public static PictureSelector create(Activity activity) {
        return new PictureSelector(activity);
    }

    /** 打开相册，mimeType 见 PictureMimeType.ofImage() */
    public PictureSelectionModel openGallery(int mimeType) {
        return new PictureSelectionModel(mActivity);
    }

    /** 预览用的主题 */
    public PictureSelectionModel themeStyle(int themeStyleId) {
        return new PictureSelectionModel(mActivity).themeStyle(themeStyleId);
    }

    /** 取出选择结果，没有时为空列表 */
    @SuppressWarnings("unchecked")
    public static List<LocalMedia> obtainMultipleResult(Intent data) {
        if (data != null) {
            Serializable result = data.getSerializableExtra(EXTRA_RESULT_SELECTION);
            if (result instanceof List) {
                return new ArrayList<>((List<LocalMedia>) result);
            }
        }
        return new ArrayList<>();
    }

    static Intent putIntentResult(List<LocalMedia> selection) {
        return new Intent().putExtra(EXTRA_RESULT_SELECTION, new ArrayList<>(selection));
    }
}
