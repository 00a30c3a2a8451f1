/*
 * Stand-in for EasyHttp's OnHttpListener (real name), as the app uses it: only a cast target for
 * the attached activity. d.f.a.j.d_2 (the obfuscated OnHttpListener, with the methods) extends it.
 */
package com.hjq.http.listener;

public interface OnHttpListener {
}
