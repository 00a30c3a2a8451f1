/*
 * Stand-in for Glide's central class, com.bumptech.glide.Glide, under its real name. The app names
 * it only as a parameter type; the obfuscated name c_2 extends it, so one object serves both names.
 * It holds the Registry of model loaders and the default request options.
 */
package com.bumptech.glide;

import com.bumptech.glide.request.RequestOptions;

public abstract class Glide {

    final Registry registry = new Registry();
    RequestOptions defaultRequestOptions = new RequestOptions();
}
