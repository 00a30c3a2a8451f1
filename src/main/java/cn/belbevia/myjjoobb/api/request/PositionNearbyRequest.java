/*
 * Collects thirteen string values for a position query through setters that each return this, so a
 * caller strings them together in one expression; every value stays null until set, and nothing
 * here parses or checks it.
 */
package cn.belbevia.myjjoobb.api.request;

/**
 * des: 首页附近职位
 */
public class PositionNearbyRequest implements d.f.a.i.a {

    private String action;

    private String DegreeID;

    private String EndPosID;

    private String JobFunIDs;

    private String JobTypeID;

    private String KeyWords;

    private String LocationC;

    private String PosTags;

    private String SalaryID;

    private String WorkYearID;

    private String userId;

    private String xpoint;

    private String ypoint;

    public PositionNearbyRequest setAction(String action) {
        this.action = action;
        return this;
    }

    /**
     * Java is case-sensitive, so the parameter degreeID does not shadow the field DegreeID and the
     * plain assignment needs no this.; the other capitalised setters rely on the same rule.
     */
    public PositionNearbyRequest setDegreeID(String degreeID) {
        DegreeID = degreeID;
        return this;
    }

    public PositionNearbyRequest setEndPosID(String endPosID) {
        EndPosID = endPosID;
        return this;
    }

    public PositionNearbyRequest setJobFunIDs(String jobFunIDs) {
        JobFunIDs = jobFunIDs;
        return this;
    }

    public PositionNearbyRequest setJobTypeID(String jobTypeID) {
        JobTypeID = jobTypeID;
        return this;
    }

    public PositionNearbyRequest setKeyWords(String keyWords) {
        KeyWords = keyWords;
        return this;
    }

    public PositionNearbyRequest setLocationC(String locationC) {
        LocationC = locationC;
        return this;
    }

    public PositionNearbyRequest setPosTags(String posTags) {
        PosTags = posTags;
        return this;
    }

    public PositionNearbyRequest setSalaryID(String salaryID) {
        SalaryID = salaryID;
        return this;
    }

    public PositionNearbyRequest setUserId(String userId) {
        this.userId = userId;
        return this;
    }

    public PositionNearbyRequest setWorkYearID(String workYearID) {
        WorkYearID = workYearID;
        return this;
    }

    /**
     * xpoint and ypoint are kept as strings with no numeric parsing or range check, so a value
     * such as "12.5" is stored exactly as passed.
     */
    public PositionNearbyRequest setXpoint(String xpoint) {
        this.xpoint = xpoint;
        return this;
    }

    public PositionNearbyRequest setYpoint(String ypoint) {
        this.ypoint = ypoint;
        return this;
    }

    /**
     * Returns the same string as PositionSearchRequest; the two differ only in fields, this one
     * adding xpoint and ypoint and lacking JobFuncID.
     */
    @Override
    public String a() {
        return "Person/PositionHandler.ashx";
    }
}
