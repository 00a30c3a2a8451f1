/*
 * Holds an action and a user id for a chat call; each setter returns this so calls chain, and a()
 * returns a fixed handler path.
 */
package cn.belbevia.myjjoobb.api.request2;

import d.f.a.i.a;

/**
 * 聊天
 * */
public class ChatRequest implements a {
	//请求动作
	private String action;
	//用户id
	private String userId;

	public ChatRequest setAction(String action) {
		this.action = action;
		return this;
	}

	public ChatRequest setUserId(String userId) {
		this.userId = userId;
		return this;
	}

	@Override
	public String a() {
		return "Company/ChatHandler.ashx";
	}
}
