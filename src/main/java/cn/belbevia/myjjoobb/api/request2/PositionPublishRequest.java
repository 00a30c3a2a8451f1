/*
 * Gathers the name, function, location, salary, requirement, headcount, description and contact
 * fields of one position, along with an action and a company id. Each setter assigns its argument
 * directly and returns this, so a caller can build the whole request in one chain, and any field
 * never set stays null. a() returns the same path as PositionManageRequest, so the two classes
 * differ only in the fields they carry.
 */
package cn.belbevia.myjjoobb.api.request2;

import d.f.a.i.a;

/**
 * 职位发布Request
 */
public class PositionPublishRequest implements a {
    private String action;
    private String ComId;
    private String PosName;
    /**
     * JobFunctionID and JobFunction are set independently, and nothing here keeps the id and the
     * text consistent, so a caller that changes one must update the other itself.
     */
    private String JobFunctionID;
    private String JobFunction;
    /**
     * JobLocationID and JobLocation are paired the same way as JobFunctionID and JobFunction: two
     * independent fields with no consistency check.
     */
    private String JobLocationID;
    private String JobLocation;
    /**
     * Salary, ReqWorkYear, ReqDegree and PosNumber are Strings, so any numeric value is formatted
     * by the caller and is not range-checked here.
     */
    private String Salary;
    private String ReqWorkYear;
    private String ReqDegree;
    private String PosNumber;
    private String PosIntro;
    private String ContactPerson;
    private String ContactPhone;
    private String ReceiveEmail;

    public PositionPublishRequest setAction(String action) {
        this.action = action;
        return this;
    }

    public PositionPublishRequest setComId(String comId) {
        ComId = comId;
        return this;
    }

    public PositionPublishRequest setPosName(String posName) {
        PosName = posName;
        return this;
    }

    public PositionPublishRequest setJobFunctionID(String jobFunctionID) {
        JobFunctionID = jobFunctionID;
        return this;
    }

    public PositionPublishRequest setJobFunction(String jobFunction) {
        JobFunction = jobFunction;
        return this;
    }

    public PositionPublishRequest setJobLocationID(String jobLocationID) {
        JobLocationID = jobLocationID;
        return this;
    }

    public PositionPublishRequest setJobLocation(String jobLocation) {
        JobLocation = jobLocation;
        return this;
    }

    public PositionPublishRequest setSalary(String salary) {
        Salary = salary;
        return this;
    }

    public PositionPublishRequest setReqWorkYear(String reqWorkYear) {
        ReqWorkYear = reqWorkYear;
        return this;
    }

    public PositionPublishRequest setReqDegree(String reqDegree) {
        ReqDegree = reqDegree;
        return this;
    }

    public PositionPublishRequest setPosNumber(String posNumber) {
        PosNumber = posNumber;
        return this;
    }

    public PositionPublishRequest setPosIntro(String posIntro) {
        PosIntro = posIntro;
        return this;
    }

    public PositionPublishRequest setContactPerson(String contactPerson) {
        ContactPerson = contactPerson;
        return this;
    }

    public PositionPublishRequest setContactPhone(String contactPhone) {
        ContactPhone = contactPhone;
        return this;
    }

    public PositionPublishRequest setReceiveEmail(String receiveEmail) {
        ReceiveEmail = receiveEmail;
        return this;
    }

    @Override
    public String a() {
        return "Company/PositionManageHandler.ashx";
    }
}
