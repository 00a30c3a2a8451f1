/*
 * Assigns a resume to a category: it carries an action, a company id, a note, a resume id and a
 * category id for the resume handler, each set through a setter that returns this.
 */
package cn.belbevia.myjjoobb.api.request2;

import d.f.a.i.a;

/*
* 简历分类
*
* */

public class ResumeTypeRequest implements a {
	//请求动作
	private String action;
	//企业id
	private String comId;
	//备注
	private String desc;
	//简历id
	private String resumeId;
	//分类id
	private String typeid;

	public ResumeTypeRequest setAction(String action) {
		this.action = action;
		return this;
	}

	public ResumeTypeRequest setComId(String comId) {
		this.comId = comId;
		return this;
	}

	/**
	 * The note is stored as given, with no length limit here.
	 */
	public ResumeTypeRequest setDesc(String desc) {
		this.desc = desc;
		return this;
	}

	public ResumeTypeRequest setResumeId(String resumeId) {
		this.resumeId = resumeId;
		return this;
	}

	public ResumeTypeRequest setTypeid(String typeid) {
		this.typeid = typeid;
		return this;
	}

	@Override
	public String a() {
		return "Company/ResumeHandler.ashx";
	}
}
