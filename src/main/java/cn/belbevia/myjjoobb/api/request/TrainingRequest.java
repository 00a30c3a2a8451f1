/*
 * Collects an action, user id, TrainID, Flagid, Course, Organization, TrainIntro, BeginDate and
 * EndDate, all strings. Each setter stores its value and returns this, so calls chain in any order
 * and later calls overwrite earlier ones. a() returns "Person/MyResumeCenter.ashx".
 */
package cn.belbevia.myjjoobb.api.request;

public class TrainingRequest implements d.f.a.i.a {
    private String action;
    private String BeginDate;
    private String Course;
    private String EndDate;
    private String Flagid;
    private String Organization;
    private String TrainID;
    private String TrainIntro;
    private String userId;

    /**
     * action and userId share their parameter names and need this., while the capitalized fields
     * below are assigned directly.
     */
    public TrainingRequest setAction(String action) {
        this.action = action;
        return this;
    }

    /**
     * Dates are plain strings; nothing here parses them or checks that BeginDate comes before
     * EndDate.
     */
    public TrainingRequest setBeginDate(String beginDate) {
        BeginDate = beginDate;
        return this;
    }

    public TrainingRequest setCourse(String course) {
        Course = course;
        return this;
    }

    public TrainingRequest setEndDate(String endDate) {
        EndDate = endDate;
        return this;
    }

    public TrainingRequest setFlagid(String flagid) {
        Flagid = flagid;
        return this;
    }

    public TrainingRequest setOrganization(String organization) {
        Organization = organization;
        return this;
    }

    public TrainingRequest setTrainID(String trainID) {
        TrainID = trainID;
        return this;
    }

    public TrainingRequest setTrainIntro(String trainIntro) {
        TrainIntro = trainIntro;
        return this;
    }

    public TrainingRequest setUserId(String userId) {
        this.userId = userId;
        return this;
    }

    @Override
    public String a() {
        return "Person/MyResumeCenter.ashx";
    }
}
