/*
 * Carries an action and a company id for fetching company user data through the company handler;
 * each setter returns this.
 */
package cn.belbevia.myjjoobb.api.request2;

import d.f.a.i.a;

/*
* 获取企业用户信息
*
* */

public class CompanyUserRequest implements a {
	//请求动作
	private String action;
	//企业id
	private String comid;

	public CompanyUserRequest setAction(String action) {
		this.action = action;
		return this;
	}

	public CompanyUserRequest setComid(String comid) {
		this.comid = comid;
		return this;
	}

	@Override
	public String a() {
		return "Company/CompanyHandler.ashx";
	}
}
