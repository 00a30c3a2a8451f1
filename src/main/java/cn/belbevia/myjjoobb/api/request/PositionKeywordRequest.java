/*
 * Holds an action and a KeyWords string set by setters returning this; a() returns
 * "Person/PositionHandler.ashx", with no query part, unlike the two login home classes.
 */
package cn.belbevia.myjjoobb.api.request;

public class PositionKeywordRequest implements d.f.a.i.a {
    private String action;
    private String KeyWords;

    public PositionKeywordRequest setAction(String action) {
        this.action = action;
        return this;
    }

    public PositionKeywordRequest setKeyWords(String keyWords) {
        KeyWords = keyWords;
        return this;
    }

    @Override
    public String a() {
        return "Person/PositionHandler.ashx";
    }
}
