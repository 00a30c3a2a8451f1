/*
 * Holds an action, an Extend string, an imgfile string and a user id set through setters that
 * return this; a() returns "Person/MyResumeCenter.ashx".
 */
package cn.belbevia.myjjoobb.api.request;

public class PhotoUrlRequest implements d.f.a.i.a {
    private String action;
    private String Extend;
    /**
     * Here imgfile is a String, while AvatarUploadRequest keeps a File under the same name.
     */
    private String imgfile;
    private String userId;

    public PhotoUrlRequest setAction(String action) {
        this.action = action;
        return this;
    }

    public PhotoUrlRequest setExtend(String extend) {
        Extend = extend;
        return this;
    }

    public PhotoUrlRequest setImgfile(String imgfile) {
        this.imgfile = imgfile;
        return this;
    }

    public PhotoUrlRequest setUserId(String userId) {
        this.userId = userId;
        return this;
    }

    @Override
    public String a() {
        return "Person/MyResumeCenter.ashx";
    }
}
