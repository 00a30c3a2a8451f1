/*
 * Holds an action, a company id and a page index for a resume list from the resume handler; the
 * page index is text and its range is not checked.
 */
package cn.belbevia.myjjoobb.api.request2;

import d.f.a.i.a;

/*
 * 简历列表
 */

public class ResumeListRequest implements a {
	//请求动作
	private String action;
	//企业id
	private String comId;
	//页码
	private String pgIndex;

	public ResumeListRequest setAction(String action) {
		this.action = action;
		return this;
	}

	public ResumeListRequest setComId(String comId) {
		this.comId = comId;
		return this;
	}

	public ResumeListRequest setPgIndex(String pgIndex) {
		this.pgIndex = pgIndex;
		return this;
	}

	@Override
	public String a() {
		return "Company/ResumeHandler.ashx";
	}
}
