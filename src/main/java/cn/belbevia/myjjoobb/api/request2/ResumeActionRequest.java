/*
 * Sends just an action to the resume handler; setAction returns this, and a() returns the fixed
 * handler path.
 */
package cn.belbevia.myjjoobb.api.request2;

import d.f.a.i.a;

/*
* 简历请求（仅请求动作）
*
* */

public class ResumeActionRequest implements a {
	private String action;

	public ResumeActionRequest setAction(String action) {
		this.action = action;
		return this;
	}

	@Override
	public String a() {
		return "Company/ResumeHandler.ashx";
	}
}
