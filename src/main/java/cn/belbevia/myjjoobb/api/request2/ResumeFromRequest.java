/*
 * Holds an action, the hiring company's id and a source flag for finding resumes of one type at
 * the resume handler; each setter returns this so calls can be chained.
 */
package cn.belbevia.myjjoobb.api.request2;

import d.f.a.i.a;

/*
* 查找指定类型简历
* */

public class ResumeFromRequest implements a {

	private String action;
	/*
	* 招聘企业id
	* */
	private String ComId;
	/*
	* 简历来源
	* */
	private String Fromflag;

	public ResumeFromRequest setAction(String action) {
		this.action = action;
		return this;
	}

	public ResumeFromRequest setComId(String comId) {
		ComId = comId;
		return this;
	}

	public ResumeFromRequest setFromflag(String fromflag) {
		Fromflag = fromflag;
		return this;
	}

	@Override
	public String a() {
		return "Company/ResumeHandler.ashx";
	}
}
