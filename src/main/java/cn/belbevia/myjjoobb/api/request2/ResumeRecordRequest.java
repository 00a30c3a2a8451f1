/*
 * Holds an action, the hiring company's id, a source flag, a position id and a record id for
 * resume handling records at the resume handler; each setter returns this for chaining.
 */
package cn.belbevia.myjjoobb.api.request2;

import d.f.a.i.a;

/**
 * 简历处理记录
 * */
public class ResumeRecordRequest implements a {

	private String action;
	//招聘企业id
	private String ComId;
	//来源
	private String FromFlag;
	// 职位ID
	private String PosId;
	//记录ID
	private String RecordId;

	public ResumeRecordRequest setAction(String action) {
		this.action = action;
		return this;
	}

	public ResumeRecordRequest setComId(String comId) {
		ComId = comId;
		return this;
	}

	/**
	 * The field here is spelled FromFlag, unlike the Fromflag spelling in the other resume
	 * requests.
	 */
	public ResumeRecordRequest setFromFlag(String fromFlag) {
		FromFlag = fromFlag;
		return this;
	}

	public ResumeRecordRequest setPosId(String posId) {
		PosId = posId;
		return this;
	}

	public ResumeRecordRequest setRecordId(String recordId) {
		RecordId = recordId;
		return this;
	}

	@Override
	public String a() {
		return "Company/ResumeHandler.ashx";
	}
}
