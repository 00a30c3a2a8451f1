/*
 * Collects every resume search criterion for the resume handler, along with the company user id
 * and the page index. The criteria are keyword, job functions, gender, work years, age range,
 * degree, photo, area codes and X/Y coordinates. Each field has a setter that stores its argument
 * and returns this, so a search can be built as one chain, and any criterion left unset stays
 * null. Nothing here checks that the lower age is below the upper age or that the coordinates are
 * numbers.
 */
package cn.belbevia.myjjoobb.api.request2;

import d.f.a.i.a;

/*
* 简历搜索接口
*
* */

public class ResumeSearchRequest implements a {
	//请求动作
	private String action;
	//企业用户id
	private String comUserId;
	//分页索引
	private String pgIndex;
	//关键字
	private String keyWord;
	//职能
	private String jobfunIds;
	//性别
	private String gender;
	//工作经验
	private String workyear;
	//年龄区间-开始
	private String agel;
	//年龄区间-结束
	private String ageh;
	//学历
	private String degree;
	//照片
	private String photo;
	//地区
	private String area;
	//地区（locgov）
	private String locgov;
	//地区（locpos）
	private String locpos;
	//X坐标
	private String Xpoint;
	//Y坐标
	private String Ypoint;

	public ResumeSearchRequest setAction(String action) {
		this.action = action;
		return this;
	}

	public ResumeSearchRequest setAgeh(String ageh) {
		this.ageh = ageh;
		return this;
	}

	/**
	 * The lower and upper age bounds are set independently; with agel set to 40 and ageh set to
	 * 30, both are stored unchanged.
	 */
	public ResumeSearchRequest setAgel(String agel) {
		this.agel = agel;
		return this;
	}

	public ResumeSearchRequest setArea(String area) {
		this.area = area;
		return this;
	}

	public ResumeSearchRequest setComUserId(String comUserId) {
		this.comUserId = comUserId;
		return this;
	}

	public ResumeSearchRequest setDegree(String degree) {
		this.degree = degree;
		return this;
	}

	public ResumeSearchRequest setGender(String gender) {
		this.gender = gender;
		return this;
	}

	public ResumeSearchRequest setJobfunIds(String jobfunIds) {
		this.jobfunIds = jobfunIds;
		return this;
	}

	public ResumeSearchRequest setKeyWord(String keyWord) {
		this.keyWord = keyWord;
		return this;
	}

	public ResumeSearchRequest setLocgov(String locgov) {
		this.locgov = locgov;
		return this;
	}

	public ResumeSearchRequest setLocpos(String locpos) {
		this.locpos = locpos;
		return this;
	}

	public ResumeSearchRequest setPgIndex(String pgIndex) {
		this.pgIndex = pgIndex;
		return this;
	}

	public ResumeSearchRequest setPhoto(String photo) {
		this.photo = photo;
		return this;
	}

	public ResumeSearchRequest setWorkyear(String workyear) {
		this.workyear = workyear;
		return this;
	}

	/**
	 * The coordinates are text; if one is set and the other is left null, the pair is kept as is.
	 */
	public ResumeSearchRequest setXpoint(String xpoint) {
		Xpoint = xpoint;
		return this;
	}

	public ResumeSearchRequest setYpoint(String ypoint) {
		Ypoint = ypoint;
		return this;
	}

	@Override
	public String a() {
		return "Company/ResumeHandler.ashx";
	}
}
