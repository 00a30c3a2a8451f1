/*
 * Carries an action and the hiring company's id for the resume handler; each setter returns this
 * so calls chain.
 */
package cn.belbevia.myjjoobb.api.request2;

import d.f.a.i.a;

/**
 * 按企业id查找
 */
public class ResumeComIdRequest implements a {
	private String action;
	//招聘企业id
	private String ComId;

	public ResumeComIdRequest setAction(String action) {
		this.action = action;
		return this;
	}

	public ResumeComIdRequest setComId(String comId) {
		ComId = comId;
		return this;
	}

	@Override
	public String a() {
		return "Company/ResumeHandler.ashx";
	}
}
