/*
 * Carries an action and a search keyword for the resume handler; the keyword is stored raw, with
 * no trimming or escaping here.
 */
package cn.belbevia.myjjoobb.api.request2;

import d.f.a.i.a;

/*
* 根据关键字查询
*
* */

public class ResumeKeywordRequest implements a {
	//请求动作
	private String action;
	//关键字
	private String keyWord;

	public ResumeKeywordRequest setAction(String action) {
		this.action = action;
		return this;
	}

	public ResumeKeywordRequest setKeyWord(String keyWord) {
		this.keyWord = keyWord;
		return this;
	}

	@Override
	public String a() {
		return "Company/ResumeHandler.ashx";
	}
}
