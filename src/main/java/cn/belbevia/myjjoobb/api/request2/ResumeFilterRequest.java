/*
 * Holds an action, a company user id, a page index and a city id for filtering resumes by city at
 * the resume handler; each setter returns this.
 */
package cn.belbevia.myjjoobb.api.request2;

import d.f.a.i.a;

/*
* 按城市查询简历
*
* */

public class ResumeFilterRequest implements a {
	private String action;
	/*
	* 企业用户ID
	*
	*
	* */
	private String comUserId;
	/*
	* 页码
	* */
	private String pgIndex;
	/*
	* 城市ID
	* */
	private String cityId;

	public ResumeFilterRequest setAction(String action) {
		this.action = action;
		return this;
	}

	public ResumeFilterRequest setCityId(String cityId) {
		this.cityId = cityId;
		return this;
	}

	public ResumeFilterRequest setComUserId(String comUserId) {
		this.comUserId = comUserId;
		return this;
	}

	/**
	 * The page index is text and is stored without any numeric check.
	 */
	public ResumeFilterRequest setPgIndex(String pgIndex) {
		this.pgIndex = pgIndex;
		return this;
	}

	@Override
	public String a() {
		return "Company/ResumeHandler.ashx";
	}
}
