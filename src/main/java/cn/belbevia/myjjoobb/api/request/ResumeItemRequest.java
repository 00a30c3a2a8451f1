/*
 * Holds an action, user id, ID, ItemID, ItemName, ItemType, AddedContent, an Extend string and an
 * ImgFile string. Each setter writes its own field and returns this, so a caller can chain any
 * subset in any order; fields left unset stay null. a() returns "Person/MyResumeCenter.ashx".
 */
package cn.belbevia.myjjoobb.api.request;

public class ResumeItemRequest implements d.f.a.i.a {
    private String AddedContent;
    private String Extend;
    private String ID;
    private String ImgFile;
    private String ItemID;
    private String ItemName;
    private String ItemType;
    private String action;
    private String userId;

    public ResumeItemRequest setAction(String action) {
        this.action = action;
        return this;
    }

    public ResumeItemRequest setAddedContent(String addedContent) {
        AddedContent = addedContent;
        return this;
    }

    public ResumeItemRequest setExtend(String extend) {
        Extend = extend;
        return this;
    }

    public ResumeItemRequest setID(String ID) {
        this.ID = ID;
        return this;
    }

    /**
     * ImgFile is a String, not a File, so only text is stored here and no file is touched.
     */
    public ResumeItemRequest setImgFile(String imgFile) {
        ImgFile = imgFile;
        return this;
    }

    public ResumeItemRequest setItemID(String itemID) {
        ItemID = itemID;
        return this;
    }

    public ResumeItemRequest setItemName(String itemName) {
        ItemName = itemName;
        return this;
    }

    public ResumeItemRequest setItemType(String itemType) {
        ItemType = itemType;
        return this;
    }

    public ResumeItemRequest setUserId(String userId) {
        this.userId = userId;
        return this;
    }

    @Override
    public String a() {
        return "Person/MyResumeCenter.ashx";
    }
}
