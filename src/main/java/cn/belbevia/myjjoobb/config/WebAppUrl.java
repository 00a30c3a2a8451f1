/*
 * Returns a fixed web base address from a() and hands getPath and getType to f_2, passing itself
 * as the argument.
 */
package cn.belbevia.myjjoobb.config;

import com.hjq.http.model.BodyType;

import d.f.a.i.f_2;
import d.f.a.i.g_2;

public class WebAppUrl implements g_2 {

	//获取api域名
	@Override
	public String a() {
		return "http://web.server.example/";
	}

	@Override
	public String getPath() {
		return f_2.a(this);
	}

	@Override
	public BodyType getType() {
		return f_2.b(this);
	}
}
