/*
 * Stand-in for Glide's com.bumptech.glide.request.RequestListener: named by the app as a type only.
 */
package com.bumptech.glide.request;

public interface RequestListener<R> {
}
