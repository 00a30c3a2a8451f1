/*
 * Stand-in for PictureSelector 2.x's PictureSelectionModel: the picker's options and its start.
 * forResult(requestCode) shows no picker: when the system property "myjjoobb.pick" names an
 * existing local image file, that file is the picked photo and the activity's
 * onActivityResult(requestCode, RESULT_OK, data) is called at once, where
 * PictureSelector.obtainMultipleResult(data) returns it as the only LocalMedia; otherwise nothing
 * happens, as when a user leaves the picker without choosing. The picker's options have no effect
 * here: the file is handed back as it is (not cropped, not compressed). openExternalPreview opens
 * the full-screen preview (PictureExternalPreviewActivity) with the images the caller gives.
 */
package com.luck.picture.lib;

import android.app.Activity;
import android.content.Intent;

import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.engine.ImageEngine;
import com.luck.picture.lib.entity.LocalMedia;

import java.io.File;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class PictureSelectionModel {

    /** 指定"选中"图片文件的系统属性 */
    public static final String PICK_PROPERTY = "myjjoobb.pick";

    private final Activity mActivity;
    private ImageEngine mImageEngine;

    PictureSelectionModel(Activity activity) {
        mActivity = activity;
    }

    public PictureSelectionModel loadImageEngine(ImageEngine engine) {
        mImageEngine = engine;
        return this;
    }

    /* 以下选项只属于选择界面，这里没有那个界面，所以都不起作用 */

    public PictureSelectionModel selectionMode(int selectionMode) {
        return this;
    }

    public PictureSelectionModel isCamera(boolean camera) {
        return this;
    }

    public PictureSelectionModel minimumCompressSize(int size) {
        return this;
    }

    public PictureSelectionModel minSelectNum(int minSelectNum) {
        return this;
    }

    public PictureSelectionModel maxSelectNum(int maxSelectNum) {
        return this;
    }

    public PictureSelectionModel enableCrop(boolean crop) {
        return this;
    }

    public PictureSelectionModel circleDimmedLayer(boolean circleDimmedLayer) {
        return this;
    }

    public PictureSelectionModel scaleEnabled(boolean scaleEnabled) {
        return this;
    }

    public PictureSelectionModel withAspectRatio(int x, int y) {
        return this;
    }

    public PictureSelectionModel compress(boolean compress) {
        return this;
    }

    public PictureSelectionModel themeStyle(int themeStyleId) {
        return this;
    }

    public PictureSelectionModel isNotPreviewDownload(boolean notPreviewDownload) {
        return this;
    }

    /** 选择图片：把 myjjoobb.pick 指定的文件作为结果交给 onActivityResult */
    public void forResult(int requestCode) {
        String pick = System.getProperty(PICK_PROPERTY);
        if (pick == null || pick.isEmpty()) {
            return;
        }
        File file = new File(pick);
        if (!file.isFile()) {
            return;
        }
        LocalMedia media = new LocalMedia();
        media.setPath(file.getAbsolutePath());
        media.setMimeType(PictureMimeType.getImageMimeType(file.getName()));
        Intent data = PictureSelector.putIntentResult(Collections.singletonList(media));
        try {
            Method onActivityResult = Activity.class.getDeclaredMethod("onActivityResult",
                    int.class, int.class, Intent.class);
            onActivityResult.setAccessible(true);
            onActivityResult.invoke(mActivity, requestCode, Activity.RESULT_OK, data);
        } catch (InvocationTargetException e) {
            Throwable cause = e.getCause();
            if (cause instanceof RuntimeException) {
                throw (RuntimeException) cause;
            }
            if (cause instanceof Error) {
                throw (Error) cause;
            }
            throw new IllegalStateException(cause);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** 外部预览：打开全屏预览界面（PictureExternalPreviewActivity），从第 position 张看起 */
    public void openExternalPreview(int position, List<LocalMedia> medias) {
        PictureExternalPreviewActivity.sImageEngine = mImageEngine;
        mActivity.startActivity(new Intent(mActivity, PictureExternalPreviewActivity.class)
                .putExtra(PictureExternalPreviewActivity.EXTRA_LIST, new ArrayList<>(medias))
                .putExtra(PictureExternalPreviewActivity.EXTRA_POSITION, position));
    }
}
