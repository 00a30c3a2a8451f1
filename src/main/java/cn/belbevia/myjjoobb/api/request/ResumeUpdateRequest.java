/*
 * Collects sixteen string values for a profile update through setters that each return this, so a
 * caller fills only the values it needs in one chained expression and every other field stays
 * null. Nothing here converts or checks the values, so a date or phone string is kept exactly as
 * passed.
 */
package cn.belbevia.myjjoobb.api.request;

/**
 * des: 我的简历修改
 */
public class ResumeUpdateRequest implements d.f.a.i.a {

    private String Address;
    private String BirthdayDate;
    private String CurrentState;
    private String Email;
    private String IMNumber;
    private String Location_C;
    private String Location_Gov;
    private String Location_P;
    private String Location_Pos;
    private String MobilePhone;
    private String MyName;
    private String Sex;
    private String action;
    private String userId;
    private String WorkYearID;
    private String ZipCode;

    public ResumeUpdateRequest setAction(String action) {
        this.action = action;
        return this;
    }

    /**
     * The parameter address differs in case from the field Address, so no this. is needed; the
     * other capitalised setters follow the same rule.
     */
    public ResumeUpdateRequest setAddress(String address) {
        Address = address;
        return this;
    }

    public ResumeUpdateRequest setBirthdayDate(String birthdayDate) {
        BirthdayDate = birthdayDate;
        return this;
    }

    public ResumeUpdateRequest setCurrentState(String currentState) {
        CurrentState = currentState;
        return this;
    }

    public ResumeUpdateRequest setEmail(String email) {
        Email = email;
        return this;
    }

    /**
     * Here the parameter has the same name as the field IMNumber, so this. is required; without it
     * the assignment would only overwrite the parameter and the field would stay null.
     */
    public ResumeUpdateRequest setIMNumber(String IMNumber) {
        this.IMNumber = IMNumber;
        return this;
    }

    /**
     * Location_C, Location_Gov, Location_P and Location_Pos are four independent fields, each with
     * its own setter.
     */
    public ResumeUpdateRequest setLocation_C(String location_C) {
        Location_C = location_C;
        return this;
    }

    public ResumeUpdateRequest setLocation_Gov(String location_Gov) {
        Location_Gov = location_Gov;
        return this;
    }

    public ResumeUpdateRequest setLocation_P(String location_P) {
        Location_P = location_P;
        return this;
    }

    public ResumeUpdateRequest setLocation_Pos(String location_Pos) {
        Location_Pos = location_Pos;
        return this;
    }

    public ResumeUpdateRequest setMobilePhone(String mobilePhone) {
        MobilePhone = mobilePhone;
        return this;
    }

    public ResumeUpdateRequest setMyName(String myName) {
        MyName = myName;
        return this;
    }

    public ResumeUpdateRequest setSex(String sex) {
        Sex = sex;
        return this;
    }

    public ResumeUpdateRequest setUserId(String userId) {
        this.userId = userId;
        return this;
    }

    public ResumeUpdateRequest setWorkYearID(String workYearID) {
        WorkYearID = workYearID;
        return this;
    }

    public ResumeUpdateRequest setZipCode(String zipCode) {
        ZipCode = zipCode;
        return this;
    }

    @Override
    public String a() {
        return "Person/MyResumeCenter.ashx";
    }
}
