/*
 * Carries an action, a user id, jobFunction, jobInustry, jobLocation, latelyWork and salaryID, all
 * strings. Setters each write one field and return this, so calls chain and their order does not
 * matter; unset fields remain null. a() returns "Person/MyResumeCenter.ashx".
 */
package cn.belbevia.myjjoobb.api.request;

public class JobIntentionRequest implements d.f.a.i.a {
    private String action;
    private String jobFunction;
    private String jobInustry;
    private String jobLocation;
    private String latelyWork;
    private String salaryID;
    private String userId;

    public JobIntentionRequest setAction(String action) {
        this.action = action;
        return this;
    }

    public JobIntentionRequest setJobFunction(String jobFunction) {
        this.jobFunction = jobFunction;
        return this;
    }

    /**
     * Calling a setter again replaces the earlier value; the last call wins.
     */
    public JobIntentionRequest setJobInustry(String jobInustry) {
        this.jobInustry = jobInustry;
        return this;
    }

    public JobIntentionRequest setJobLocation(String jobLocation) {
        this.jobLocation = jobLocation;
        return this;
    }

    public JobIntentionRequest setLatelyWork(String latelyWork) {
        this.latelyWork = latelyWork;
        return this;
    }

    public JobIntentionRequest setSalaryID(String salaryID) {
        this.salaryID = salaryID;
        return this;
    }

    public JobIntentionRequest setUserId(String userId) {
        this.userId = userId;
        return this;
    }

    @Override
    public String a() {
        return "Person/MyResumeCenter.ashx";
    }
}
