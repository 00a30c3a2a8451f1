/*
 * Stand-in for Glide's com.bumptech.glide.request.RequestOptions, under its obfuscated name g_2,
 * with the two setters that the app calls.
 */
package com.bumptech.glide.request;

public class g_2 extends RequestOptions {

    /** placeholder(int) */
    public g_2 e(int resourceId) {
        placeholderId = resourceId;
        return this;
    }

    /** error(int) */
    public g_2 b(int resourceId) {
        errorId = resourceId;
        return this;
    }
}
