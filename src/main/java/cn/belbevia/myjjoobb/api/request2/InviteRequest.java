/*
 * Collects the details of a resume invitation for the resume handler: the record, company,
 * position, contact person and phone, place, message, date, hour and resume source. Every field is
 * a String whose setter returns this, so a caller can build the whole request in one chain. No
 * setter checks its input, and the date and hour are kept as two separate strings that are never
 * parsed.
 */
package cn.belbevia.myjjoobb.api.request2;

import d.f.a.i.a;

/*
 * 邀请简历
 *
 */

public class InviteRequest implements a {
	//请求动作
	private String action;
	//邀请记录ID
	private String RecordId;
	//招聘企业id
	private String ComId;
	//联系方式
	private String Phone;
	//联系人
	private String Linkman;
	//应聘职位ID
	private String PosId;
	//邀请地点
	private String Inviteplace;
	//邀请信息
	private String InviteInfo;
	//邀请日期
	private String InviteDate;
	//邀请时间
	private String InviteHour;
	//简历来源
	private String Fromflag;

	public InviteRequest setAction(String action) {
		this.action = action;
		return this;
	}

	public InviteRequest setComId(String comId) {
		ComId = comId;
		return this;
	}

	public InviteRequest setFromflag(String fromflag) {
		Fromflag = fromflag;
		return this;
	}

	public InviteRequest setInviteDate(String inviteDate) {
		InviteDate = inviteDate;
		return this;
	}

	public InviteRequest setInviteHour(String inviteHour) {
		InviteHour = inviteHour;
		return this;
	}

	public InviteRequest setInviteInfo(String inviteInfo) {
		InviteInfo = inviteInfo;
		return this;
	}

	public InviteRequest setInviteplace(String inviteplace) {
		Inviteplace = inviteplace;
		return this;
	}

	public InviteRequest setLinkman(String linkman) {
		Linkman = linkman;
		return this;
	}

	public InviteRequest setPhone(String phone) {
		Phone = phone;
		return this;
	}

	public InviteRequest setPosId(String posId) {
		PosId = posId;
		return this;
	}

	/**
	 * The record id is set like any other field; nothing here requires it, or any other field,
	 * before a() is called.
	 */
	public InviteRequest setRecordId(String recordId) {
		RecordId = recordId;
		return this;
	}

	@Override
	public String a() {
		return "Company/ResumeHandler.ashx";
	}
}
