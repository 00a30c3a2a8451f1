/*
 * Serializable draft of an anonymous post: text, image paths and tags. Both lists start empty. The
 * setters store a copy of the argument, so a null argument fails in the ArrayList copy
 * constructor, while the getters hand out the stored list, so edits through them change the draft.
 */
package cn.belbevia.model;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 匿名吐槽的草稿：正文、图片和话题（存进 ACache）
 */
public class VomitPublicSaveModel implements Serializable {

    private String contents;
    private ArrayList<String> imagePathList = new ArrayList<String>();
    private ArrayList<String> tags = new ArrayList<String>();

    public String getContents() {
        return contents;
    }

    public void setContents(String contents) {
        this.contents = contents;
    }

    public ArrayList<String> getImagePathList() {
        return imagePathList;
    }

    public void setImagePathList(ArrayList<String> imagePathList) {
        this.imagePathList = new ArrayList<String>(imagePathList);
    }

    public ArrayList<String> getTags() {
        return tags;
    }

    public void setTags(ArrayList<String> tags) {
        this.tags = new ArrayList<String>(tags);
    }
}
