/*
 * Stand-in for Banner 1.4's Transformer: the page animations a banner can use, as classes.
 */
package com.youth.banner;

import androidx.viewpager.widget.ViewPager;

import com.youth.banner.transformer.DefaultTransformer;

public final class Transformer {

    private Transformer() {
    }

    public static final Class<? extends ViewPager.PageTransformer> Default = DefaultTransformer.class;
}
