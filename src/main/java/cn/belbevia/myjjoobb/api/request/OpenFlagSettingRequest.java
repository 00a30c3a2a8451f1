/*
 * Holds an action, a user id, an openFlag string and an isOpen boolean, each set by a setter
 * returning this; a() returns "Person/SetingHandler.ashx".
 */
package cn.belbevia.myjjoobb.api.request;

public class OpenFlagSettingRequest implements d.f.a.i.a {
    private String action;
    private String myUserId;
    private String openFlag;
    /**
     * As a primitive boolean, isOpen is false until setIsOpen is called, unlike the String fields,
     * which start null.
     */
    private boolean isOpen;

    public OpenFlagSettingRequest setAction(String action) {
        this.action = action;
        return this;
    }

    public OpenFlagSettingRequest setMyUserId(String myUserId) {
        this.myUserId = myUserId;
        return this;
    }

    public OpenFlagSettingRequest setOpenFlag(String openFlag) {
        this.openFlag = openFlag;
        return this;
    }

    public OpenFlagSettingRequest setIsOpen(boolean isOpen) {
        this.isOpen = isOpen;
        return this;
    }

    @Override
    public String a() {
        return "Person/SetingHandler.ashx";
    }
}
