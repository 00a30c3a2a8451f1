/*
 * Stand-in for Glide's annotation com.bumptech.glide.annotation.GlideModule, under its obfuscated
 * name k.c_2, which marks the app's GlideConfig.
 */
package com.bumptech.glide.k;

import java.lang.annotation.ElementType;
import java.lang.annotation.Target;

@Target(ElementType.TYPE)
public @interface c_2 {
}
