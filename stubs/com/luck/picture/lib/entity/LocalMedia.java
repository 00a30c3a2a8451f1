/*
 * Stand-in for PictureSelector 2.x's LocalMedia: one picked (or previewed) image.
 */
package com.luck.picture.lib.entity;

import java.io.Serializable;

/**
 * Compression is not modelled here: getCompressPath always gives null and isCompressed false,
 * unlike PictureSelector, where they return the path and flag its compressor stored.
 */
public class LocalMedia implements Serializable {

    private String path;
    private String mimeType;

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    /** 这里不压缩图片，所以没有压缩后的路径 */
    public String getCompressPath() {
        return null;
    }

    public boolean isCompressed() {
        return false;
    }

    public String getMimeType() {
        return mimeType;
    }

    public void setMimeType(String mimeType) {
        this.mimeType = mimeType;
    }
}
