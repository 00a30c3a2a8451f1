/*
 * Holds three Strings, id, content and type, each null until set; the getters and setters read and
 * write the public fields directly and apply no checks.
 */
package cn.belbevia.myjjoobb.http.response;

public class TypedContent {
    public String id;
    public String content;
    public String type;

    public String getId() {
        return id;
    }

    public String getContent() {
        return content;
    }

    public String getType() {
        return type;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setType(String type) {
        this.type = type;
    }
}
