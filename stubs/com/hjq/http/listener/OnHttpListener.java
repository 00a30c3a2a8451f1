/*
 * Stand-in for EasyHttp's OnHttpListener (real name), as the app uses it: the type that
 * HttpCallback takes. d.f.a.j.d_2 (the obfuscated OnHttpListener, with the methods) extends it.
 */
package com.hjq.http.listener;

public interface OnHttpListener {
}
