/*
 * Stand-in for PictureSelector 2.x's PictureExternalPreviewActivity: the full-screen preview that
 * PictureSelectionModel.openExternalPreview opens. It shows one picture of the list (extra
 * "previewSelectList", the LocalMedia list; "position", the one shown) filling a black screen,
 * loaded through the ImageEngine the caller gave; a tap goes to the next picture, past the last
 * one it closes.
 */
package com.luck.picture.lib;

import android.app.Activity;
import android.graphics.Color;
import android.os.Bundle;
import android.widget.ImageView;

import com.luck.picture.lib.engine.ImageEngine;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.List;

public class PictureExternalPreviewActivity extends Activity {

    public static final String EXTRA_LIST = "previewSelectList";
    public static final String EXTRA_POSITION = "position";

    /** 调用方给的图片加载引擎 */
    static ImageEngine sImageEngine;

    private List<LocalMedia> mMedias;
    private int mPosition;
    private ImageView mImageView;

    @SuppressWarnings("unchecked")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Object list = getIntent().getSerializableExtra(EXTRA_LIST);
        mMedias = list instanceof List ? (List<LocalMedia>) list : new ArrayList<>();
        mPosition = getIntent().getIntExtra(EXTRA_POSITION, 0);
        mImageView = new ImageView(this);
        mImageView.setBackgroundColor(Color.BLACK);
        mImageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        mImageView.setOnClickListener(v -> show(mPosition + 1));
        setContentView(mImageView);
        show(mPosition);
    }

    private void show(int position) {
        if (position < 0 || position >= mMedias.size()) {
            finish();
            return;
        }
        mPosition = position;
        if (sImageEngine != null) {
            sImageEngine.loadImage(this, getShownPath(), mImageView);
        }
    }

    /** 正在显示的图片地址 */
    public String getShownPath() {
        return mMedias.get(mPosition).getPath();
    }
}
