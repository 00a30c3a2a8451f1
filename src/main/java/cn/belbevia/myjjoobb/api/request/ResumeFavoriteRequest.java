/*
 * Collects four string values via chained setters and returns from a() the same string as the
 * other resume request classes.
 */
package cn.belbevia.myjjoobb.api.request;

/**
 * des: 收藏职位/职位申请
 */
public class ResumeFavoriteRequest implements d.f.a.i.a {

    private String action;
    private String PosFavFlag;

    private String posId;
    private String userId;

    public ResumeFavoriteRequest setAction(String action) {
        this.action = action;
        return this;
    }

    /**
     * PosFavFlag is stored as passed, with no check on which values it may take.
     */
    public ResumeFavoriteRequest setPosFavFlag(String posFavFlag) {
        PosFavFlag = posFavFlag;
        return this;
    }

    public ResumeFavoriteRequest setPosId(String posId) {
        this.posId = posId;
        return this;
    }

    public ResumeFavoriteRequest setUserId(String userId) {
        this.userId = userId;
        return this;
    }

    @Override
    public String a() {
        return "Person/MyResumeCenter.ashx";
    }
}
