/*
 * Stand-in for EasyHttp's IRequestApi (real name): the type the app hands request beans around as.
 * d.f.a.i.a (the obfuscated IRequestApi, with the path) extends it.
 */
package com.hjq.http.config;

public interface IRequestApi {
}
