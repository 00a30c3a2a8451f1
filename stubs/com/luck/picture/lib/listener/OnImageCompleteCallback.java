/*
 * Stand-in for PictureSelector 2.x's OnImageCompleteCallback: loading start and end of an image.
 */
package com.luck.picture.lib.listener;

public interface OnImageCompleteCallback {

    void onShowLoading();

    void onHideLoading();
}
