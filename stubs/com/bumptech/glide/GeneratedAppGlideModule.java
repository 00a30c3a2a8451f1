/*
 * Stand-in for Glide's com.bumptech.glide.GeneratedAppGlideModule: the base of the class that the
 * annotation processor generates for the app's @GlideModule. build(...) stands for
 * getRequestManagerFactory().build(...), which makes the app's own request manager.
 */
package com.bumptech.glide;

import android.content.Context;

import com.bumptech.glide.manager.Lifecycle;
import com.bumptech.glide.manager.RequestManagerTreeNode;

abstract class GeneratedAppGlideModule extends com.bumptech.glide.n.a {

    abstract RequestManager build(Glide glide, Lifecycle lifecycle, RequestManagerTreeNode treeNode, Context context);
}
