/*
 * Carries an action and a job function id for the position management handler; each setter returns
 * this so calls chain.
 */
package cn.belbevia.myjjoobb.api.request2;

import d.f.a.i.a;

/*
* 职能信息
*
* */

public class JobFunctionRequest implements a {
	//请求动作
	private String action;
	//职能编号
	private String JobFunctionID;

	public JobFunctionRequest setAction(String action) {
		this.action = action;
		return this;
	}

	public JobFunctionRequest setJobFunctionID(String jobFunctionID) {
		JobFunctionID = jobFunctionID;
		return this;
	}

	@Override
	public String a() {
		return "Company/PositionManageHandler.ashx";
	}
}
