/*
 * Stand-in for Glide's com.bumptech.glide.load.Options: passed to model loaders, holds nothing here.
 */
package com.bumptech.glide.load;

public final class Options {
}
