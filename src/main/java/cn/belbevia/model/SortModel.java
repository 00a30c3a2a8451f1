/*
 * Holder for one contact in a letter-grouped list: name, ID, avatar URL and group letter, all
 * strings that stay null until set; nothing here computes or checks the letter, which the caller
 * supplies.
 */
package cn.belbevia.model;

/**
 * 按拼音首字母排序的好友：姓名、用户 ID、头像和分组字母（A-Z 或 #）
 */
public class SortModel {

    private String name;
    private String id;
    private String url;
    private String sortLetters;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getSortLetters() {
        return sortLetters;
    }

    public void setSortLetters(String sortLetters) {
        this.sortLetters = sortLetters;
    }
}
