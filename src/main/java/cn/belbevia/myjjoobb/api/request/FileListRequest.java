/*
 * Holds only an action string set by a chainable setter; a() returns "api/files".
 */
package cn.belbevia.myjjoobb.api.request;

public class FileListRequest implements d.f.a.i.a {
    private String action;

    public FileListRequest setAction(String action) {
        this.action = action;
        return this;
    }

    @Override
    public String a() {
        return "api/files";
    }
}
