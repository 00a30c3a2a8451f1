/*
 * Collects twelve string values for a position search through setters that each return this, so
 * one chained expression builds the request; any value not set stays null and none is parsed or
 * checked here.
 */
package cn.belbevia.myjjoobb.api.request;

/**
 * des: 首页职位搜索
 */
public class PositionSearchRequest implements d.f.a.i.a {

    private String action;

    private String DegreeID;

    private String EndPosID;

    /**
     * JobFunIDs and JobFuncID are two separate fields with separate setters; setting one leaves
     * the other untouched.
     */
    private String JobFunIDs;

    private String JobFuncID;

    private String JobTypeID;

    private String KeyWords;

    private String LocationC;

    private String PosTags;

    private String SalaryID;

    private String WorkYearID;

    private String userId;

    public PositionSearchRequest setAction(String action) {
        this.action = action;
        return this;
    }

    /**
     * The parameter degreeID differs in case from the field DegreeID, so the assignment reaches
     * the field without this.; the other capitalised setters work the same way.
     */
    public PositionSearchRequest setDegreeID(String degreeID) {
        DegreeID = degreeID;
        return this;
    }

    public PositionSearchRequest setEndPosID(String endPosID) {
        EndPosID = endPosID;
        return this;
    }

    public PositionSearchRequest setJobFunIDs(String jobFunIDs) {
        JobFunIDs = jobFunIDs;
        return this;
    }

    public PositionSearchRequest setJobFuncID(String jobFuncID) {
        JobFuncID = jobFuncID;
        return this;
    }

    public PositionSearchRequest setJobTypeID(String jobTypeID) {
        JobTypeID = jobTypeID;
        return this;
    }

    public PositionSearchRequest setKeyWords(String keyWords) {
        KeyWords = keyWords;
        return this;
    }

    public PositionSearchRequest setLocationC(String locationC) {
        LocationC = locationC;
        return this;
    }

    public PositionSearchRequest setPosTags(String posTags) {
        PosTags = posTags;
        return this;
    }

    public PositionSearchRequest setSalaryID(String salaryID) {
        SalaryID = salaryID;
        return this;
    }

    public PositionSearchRequest setUserId(String userId) {
        this.userId = userId;
        return this;
    }

    public PositionSearchRequest setWorkYearID(String workYearID) {
        WorkYearID = workYearID;
        return this;
    }

    /**
     * Same string as PositionNearbyRequest; this class has JobFuncID but no xpoint or ypoint.
     */
    @Override
    public String a() {
        return "Person/PositionHandler.ashx";
    }
}
