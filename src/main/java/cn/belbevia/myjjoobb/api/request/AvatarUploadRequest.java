/*
 * Gathers an action, a user id, an Extend string and an image File through chainable setters, and
 * a() returns "Person/PersonHandler.ashx".
 */
package cn.belbevia.myjjoobb.api.request;

import java.io.File;

public class AvatarUploadRequest implements d.f.a.i.a {

    private String Extend;
    private String action;
    private File imgfile;
    private String userId;

    public AvatarUploadRequest setAction(String action) {
        this.action = action;
        return this;
    }

    public AvatarUploadRequest setExtend(String extend) {
        Extend = extend;
        return this;
    }

    public AvatarUploadRequest setUserId(String userId) {
        this.userId = userId;
        return this;
    }

    /**
     * Only the File reference is kept; nothing here opens or reads the file, or checks that it
     * exists.
     */
    public AvatarUploadRequest setImgfile(File imgfile) {
        this.imgfile = imgfile;
        return this;
    }

    @Override
    public String a() {
        return "Person/PersonHandler.ashx";
    }
}
