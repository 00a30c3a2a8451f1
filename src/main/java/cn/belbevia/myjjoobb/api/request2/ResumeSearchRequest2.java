/*
 * Builds one search call from fourteen string fields, each set through a setter that stores the
 * value as given and returns this, so filters can be chained in any order. Unset filters stay null
 * and empty strings are kept as they are; how either is handled is left to the receiver. a()
 * returns the Company/ResumeHandler.ashx path, the same as ResumeActionRequest2.
 */
package cn.belbevia.myjjoobb.api.request2;

import d.f.a.i.a;

/**
 * 简历搜索Request
 */
public class ResumeSearchRequest2 implements a {
    private String action;
    private String area;
    private String locgov;
    private String locpos;
    /**
     * jobfunIds is one String, so more than one id has to be combined into it by the caller.
     */
    private String jobfunIds;
    private String degree;
    private String workyear;
    /**
     * agel and ageh are independent Strings, with no numeric or ordering check between them.
     */
    private String agel;
    private String ageh;
    private String gender;
    private String photo;
    private String keyWord;
    private String pgIndex;
    /**
     * comUserId is set separately from the filters and is stored even when it is null.
     */
    private String comUserId;

    public ResumeSearchRequest2 setAction(String action) {
        this.action = action;
        return this;
    }

    public ResumeSearchRequest2 setArea(String area) {
        this.area = area;
        return this;
    }

    public ResumeSearchRequest2 setLocgov(String locgov) {
        this.locgov = locgov;
        return this;
    }

    public ResumeSearchRequest2 setLocpos(String locpos) {
        this.locpos = locpos;
        return this;
    }

    public ResumeSearchRequest2 setJobfunIds(String jobfunIds) {
        this.jobfunIds = jobfunIds;
        return this;
    }

    public ResumeSearchRequest2 setDegree(String degree) {
        this.degree = degree;
        return this;
    }

    public ResumeSearchRequest2 setWorkyear(String workyear) {
        this.workyear = workyear;
        return this;
    }

    public ResumeSearchRequest2 setAgel(String agel) {
        this.agel = agel;
        return this;
    }

    public ResumeSearchRequest2 setAgeh(String ageh) {
        this.ageh = ageh;
        return this;
    }

    public ResumeSearchRequest2 setGender(String gender) {
        this.gender = gender;
        return this;
    }

    public ResumeSearchRequest2 setPhoto(String photo) {
        this.photo = photo;
        return this;
    }

    public ResumeSearchRequest2 setKeyWord(String keyWord) {
        this.keyWord = keyWord;
        return this;
    }

    public ResumeSearchRequest2 setPgIndex(String pgIndex) {
        this.pgIndex = pgIndex;
        return this;
    }

    public ResumeSearchRequest2 setComUserId(String comUserId) {
        this.comUserId = comUserId;
        return this;
    }

    @Override
    public String a() {
        return "Company/ResumeHandler.ashx";
    }
}
