/*
 * Stand-in for Glide's com.bumptech.glide.load.model.MultiModelLoaderFactory: passed to model
 * loader factories, offers nothing here.
 */
package com.bumptech.glide.load.model;

public class MultiModelLoaderFactory {
}
