/*
 * Carries an action, a company id and a Pids value for the company handler; each setter returns
 * this so calls chain.
 */
package cn.belbevia.myjjoobb.api.request2;

import d.f.a.i.a;

/*
* 企业请求（Pids）
*
* */

public class CompanyPidsRequest implements a {
	//请求动作
	private String action;
	//企业id
	private String ComId;
	/**
	 * Pids is held as a single String and is not parsed here.
	 */
	private String Pids;

	public CompanyPidsRequest setAction(String action) {
		this.action = action;
		return this;
	}

	public CompanyPidsRequest setComId(String comId) {
		ComId = comId;
		return this;
	}

	public CompanyPidsRequest setPids(String pids) {
		Pids = pids;
		return this;
	}

	@Override
	public String a() {
		return "Company/CompanyHandler.ashx";
	}
}
