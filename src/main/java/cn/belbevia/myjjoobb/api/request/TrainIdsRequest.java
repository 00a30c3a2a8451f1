/*
 * Holds an action, a trainids string and a user id set by chainable setters; a() returns
 * "Person/MyResumeCenter.ashx". Unset fields stay null.
 */
package cn.belbevia.myjjoobb.api.request;

public class TrainIdsRequest implements d.f.a.i.a {
    private String action;
    private String trainids;
    private String userId;

    public TrainIdsRequest setAction(String action) {
        this.action = action;
        return this;
    }

    /**
     * Here field and parameter share a name, so this. is needed to write the field.
     */
    public TrainIdsRequest setTrainids(String trainids) {
        this.trainids = trainids;
        return this;
    }

    public TrainIdsRequest setUserId(String userId) {
        this.userId = userId;
        return this;
    }

    @Override
    public String a() {
        return "Person/MyResumeCenter.ashx";
    }
}
