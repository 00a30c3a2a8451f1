/*
 * Holds an action, a user id and an Evaluation text through chainable setters; a() returns
 * "Person/MyResumeCenter.ashx".
 */
package cn.belbevia.myjjoobb.api.request;

public class ResumeEvaluationRequest implements d.f.a.i.a {
    private String action;
    private String Evaluation;
    private String userId;

    public ResumeEvaluationRequest setAction(String action) {
        this.action = action;
        return this;
    }

    /**
     * The text is stored as given, with no length limit or trimming applied here.
     */
    public ResumeEvaluationRequest setEvaluation(String evaluation) {
        Evaluation = evaluation;
        return this;
    }

    public ResumeEvaluationRequest setUserId(String userId) {
        this.userId = userId;
        return this;
    }

    @Override
    public String a() {
        return "Person/MyResumeCenter.ashx";
    }
}
