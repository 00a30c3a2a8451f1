/*
 * Stand-in for PictureSelector 2.x's PictureConfig: request code and selection modes.
 */
package com.luck.picture.lib.config;

public final class PictureConfig {

    private PictureConfig() {
    }

    /** 单选 */
    public static final int SINGLE = 1;
    /** 选择图片的默认请求码 */
    public static final int CHOOSE_REQUEST = 188;
}
