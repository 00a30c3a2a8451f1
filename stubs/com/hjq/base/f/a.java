/*
 * Stand-in for AnimAction of the hjq "base" module, under its obfuscated name: the window animation
 * styles a dialog or popup builder can take. c is the scale-in animation (ANIM_SCALE).
 */
package com.hjq.base.f;

public interface a {

    /** 缩放出现 */
    int c = android.R.style.Animation_Dialog;
}
