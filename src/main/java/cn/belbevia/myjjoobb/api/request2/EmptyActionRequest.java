/*
 * Sends only an action, and a() returns an empty string instead of a handler name.
 */
package cn.belbevia.myjjoobb.api.request2;

import d.f.a.i.a;

/**
 * 接口路径为空的请求
 * */

public class EmptyActionRequest implements a {
	//请求动作
	private String action;
	@Override
	public String a() {
		return "";
	}

	public EmptyActionRequest setAction(String action) {
		this.action = action;
		return this;
	}

}
