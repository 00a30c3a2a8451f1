/*
 * Gathers every attribute of a job posting for the position management handler: the ids, name,
 * requirements, description, salary, job function, location, headcount and contact details. Each
 * of the fifteen data fields, plus the action, has one setter that stores its argument and returns
 * this, so a posting can be built as a single chain in any order. All values are Strings,
 * headcount and salary included, and nothing here parses them or checks their range. The job
 * function and the location are each held twice, as display text and as an id, and nothing keeps
 * each pair consistent.
 */
package cn.belbevia.myjjoobb.api.request2;

import d.f.a.i.a;

/*
* 发布职位
*
* */

public class PositionSaveRequest implements a {
	//请求动作
	private String action;
	/*
	* 职位ID
	*
	*
	* */
	private String PosId;
	/*
	* 公司ID
	*
	*
	* */
	private String ComId;
	/*
	* 职位名称
	*
	*
	* */
	private String PosName;
	/*
	* 工作经验
	*
	*
	* */
	private String ReqWorkYear;
	/*
	* 学历
	*
	*
	* */
	private String ReqDegree;
	/*
	* 职位描述
	*
	*
	* */
	private String PosIntro;
	/*
	* 薪水
	*
	*
	* */
	private String Salary;
	/*
	* 职能
	*
	*
	* */
	private String JobFunction;
	/*
	* 职能ID
	*
	*
	* */
	private String JobFunctionID;
	/*
	* 工作城市
	*
	*
	* */
	private String JobLocation;
	/*
	* 工作城市ID
	*
	*
	* */
	private String JobLocationID;
	/*
	* 招聘人数
	*
	*
	* */
	private String PosNumber;
	/*
	* 联系人
	*
	*
	* */
	private String ContactPerson;
	/*
	* 联系方式
	*
	*
	* */
	private String ContactPhone;
	/*
	* 接收邮箱
	*
	*
	* */
	private String ReceiveEmail;

	public PositionSaveRequest setAction(String action) {
		this.action = action;
		return this;
	}

	public PositionSaveRequest setComId(String comId) {
		ComId = comId;
		return this;
	}

	public PositionSaveRequest setContactPerson(String contactPerson) {
		ContactPerson = contactPerson;
		return this;
	}

	public PositionSaveRequest setContactPhone(String contactPhone) {
		ContactPhone = contactPhone;
		return this;
	}

	public PositionSaveRequest setJobFunction(String jobFunction) {
		JobFunction = jobFunction;
		return this;
	}

	/**
	 * JobFunctionID is set separately from JobFunction, so a caller that changes one must update
	 * the other itself.
	 */
	public PositionSaveRequest setJobFunctionID(String jobFunctionID) {
		JobFunctionID = jobFunctionID;
		return this;
	}

	public PositionSaveRequest setJobLocation(String jobLocation) {
		JobLocation = jobLocation;
		return this;
	}

	public PositionSaveRequest setJobLocationID(String jobLocationID) {
		JobLocationID = jobLocationID;
		return this;
	}

	public PositionSaveRequest setPosId(String posId) {
		PosId = posId;
		return this;
	}

	public PositionSaveRequest setPosIntro(String posIntro) {
		PosIntro = posIntro;
		return this;
	}

	public PositionSaveRequest setPosName(String posName) {
		PosName = posName;
		return this;
	}

	/**
	 * The headcount is stored as text, so zero or a negative number passes through unchecked.
	 */
	public PositionSaveRequest setPosNumber(String posNumber) {
		PosNumber = posNumber;
		return this;
	}

	public PositionSaveRequest setReceiveEmail(String receiveEmail) {
		ReceiveEmail = receiveEmail;
		return this;
	}

	public PositionSaveRequest setReqDegree(String reqDegree) {
		ReqDegree = reqDegree;
		return this;
	}

	public PositionSaveRequest setReqWorkYear(String reqWorkYear) {
		ReqWorkYear = reqWorkYear;
		return this;
	}

	public PositionSaveRequest setSalary(String salary) {
		Salary = salary;
		return this;
	}

	@Override
	public String a() {
		return "Company/PositionManageHandler.ashx";
	}
}
