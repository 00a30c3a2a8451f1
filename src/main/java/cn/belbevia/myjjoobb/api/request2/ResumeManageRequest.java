/*
 * Carries an action and a company id to a resume management handler path, which is separate from
 * the plain resume handler path the other resume requests use.
 */
package cn.belbevia.myjjoobb.api.request2;

import d.f.a.i.a;

/*
* 简历管理
*
* */

public class ResumeManageRequest implements a {
	private String action;
	/*
	* 企业ID
	*
	* */
	private String ComId;

	public ResumeManageRequest setAction(String action) {
		this.action = action;
		return this;
	}

	public ResumeManageRequest setComId(String comId) {
		ComId = comId;
		return this;
	}

	@Override
	public String a() {
		return "Company/ResumeManageHandler.ashx";
	}
}
