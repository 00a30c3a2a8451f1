/*
 * Stand-in for Glide's com.bumptech.glide.request.RequestOptions, under its real name: the
 * placeholder and error drawables of a request. Its obfuscated name g_2 extends it with the setters.
 */
package com.bumptech.glide.request;

public class RequestOptions {

    protected int placeholderId;
    protected int errorId;

    /** apply(BaseRequestOptions): copies the options that the other one sets. */
    public RequestOptions apply(RequestOptions other) {
        if (other != null && other.placeholderId != 0) {
            placeholderId = other.placeholderId;
        }
        if (other != null && other.errorId != 0) {
            errorId = other.errorId;
        }
        return this;
    }

    public int getPlaceholderId() {
        return placeholderId;
    }

    public int getErrorId() {
        return errorId;
    }
}
