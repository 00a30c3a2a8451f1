/*
 * Holds an action, a position id and a company id for the position management handler; the class
 * has no delete logic of its own, only stored values and a fixed path.
 */
package cn.belbevia.myjjoobb.api.request2;

import d.f.a.i.a;

/*
 * 按职位编号的职位请求
 *
 */

public class PositionDeleteRequest implements a {
	//请求动作
	private String action;
	//职位编号
	private String PosId;
	//企业编号
	private String ComId;

	public PositionDeleteRequest setAction(String action) {
		this.action = action;
		return this;
	}

	public PositionDeleteRequest setComId(String comId) {
		ComId = comId;
		return this;
	}

	public PositionDeleteRequest setPosId(String posId) {
		PosId = posId;
		return this;
	}

	@Override
	public String a() {
		return "Company/PositionManageHandler.ashx";
	}
}
