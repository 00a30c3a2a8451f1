/*
 * Collects an action, user id, workid, Flagid, ComName, ComNature, ComScale, Department, WorkName,
 * WorkInfo, Salary, BeginDate and EndDate, all strings. Each setter stores one value and returns
 * this, so a caller chains any subset in any order; unset fields stay null and repeat calls
 * overwrite. a() returns "Person/MyResumeCenter.ashx", the same string as WorkIdsRequest.
 */
package cn.belbevia.myjjoobb.api.request;

public class WorkExperienceRequest implements d.f.a.i.a {
    private String action;
    private String BeginDate;
    private String ComName;
    private String ComNature;
    private String ComScale;
    private String Department;
    private String EndDate;
    private String Flagid;
    private String Salary;
    private String userId;
    private String WorkInfo;
    private String WorkName;
    /**
     * workid keeps lower case, so its setter needs this., while the capitalized fields are
     * assigned bare.
     */
    private String workid;

    public WorkExperienceRequest setAction(String action) {
        this.action = action;
        return this;
    }

    public WorkExperienceRequest setBeginDate(String beginDate) {
        BeginDate = beginDate;
        return this;
    }

    public WorkExperienceRequest setComName(String comName) {
        ComName = comName;
        return this;
    }

    public WorkExperienceRequest setComNature(String comNature) {
        ComNature = comNature;
        return this;
    }

    public WorkExperienceRequest setComScale(String comScale) {
        ComScale = comScale;
        return this;
    }

    public WorkExperienceRequest setDepartment(String department) {
        Department = department;
        return this;
    }

    public WorkExperienceRequest setEndDate(String endDate) {
        EndDate = endDate;
        return this;
    }

    public WorkExperienceRequest setFlagid(String flagid) {
        Flagid = flagid;
        return this;
    }

    /**
     * Salary is text, so no numeric parsing or range check happens when it is set.
     */
    public WorkExperienceRequest setSalary(String salary) {
        Salary = salary;
        return this;
    }

    public WorkExperienceRequest setUserId(String userId) {
        this.userId = userId;
        return this;
    }

    public WorkExperienceRequest setWorkInfo(String workInfo) {
        WorkInfo = workInfo;
        return this;
    }

    public WorkExperienceRequest setWorkName(String workName) {
        WorkName = workName;
        return this;
    }

    public WorkExperienceRequest setWorkid(String workid) {
        this.workid = workid;
        return this;
    }

    @Override
    public String a() {
        return "Person/MyResumeCenter.ashx";
    }
}
