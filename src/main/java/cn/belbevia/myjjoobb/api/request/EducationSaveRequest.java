/*
 * Collects an action, user id, BeginDate, EndDate, DegreeID, EducID, Flagid, School and
 * Speciality, all as strings. Each setter stores its value and returns this, so a caller can chain
 * them in any order; fields not set stay null and a repeated call overwrites the earlier value.
 * a() returns "Person/MyResumeCenter.ashx".
 */
package cn.belbevia.myjjoobb.api.request;

public class EducationSaveRequest implements d.f.a.i.a {
    private String action;
    private String BeginDate;
    private String DegreeID;
    private String EducID;
    private String EndDate;
    private String Flagid;
    private String School;
    private String Speciality;
    private String userId;

    public EducationSaveRequest setAction(String action) {
        this.action = action;
        return this;
    }

    /**
     * Dates are plain strings, so nothing here parses them or checks that BeginDate precedes
     * EndDate.
     */
    public EducationSaveRequest setBeginDate(String beginDate) {
        BeginDate = beginDate;
        return this;
    }

    public EducationSaveRequest setDegreeID(String degreeID) {
        DegreeID = degreeID;
        return this;
    }

    public EducationSaveRequest setEducID(String educID) {
        EducID = educID;
        return this;
    }

    public EducationSaveRequest setEndDate(String endDate) {
        EndDate = endDate;
        return this;
    }

    public EducationSaveRequest setFlagid(String flagid) {
        Flagid = flagid;
        return this;
    }

    public EducationSaveRequest setSchool(String school) {
        School = school;
        return this;
    }

    public EducationSaveRequest setSpeciality(String speciality) {
        Speciality = speciality;
        return this;
    }

    public EducationSaveRequest setUserId(String userId) {
        this.userId = userId;
        return this;
    }

    @Override
    public String a() {
        return "Person/MyResumeCenter.ashx";
    }
}
