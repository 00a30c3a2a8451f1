/*
 * Serializable draft of a post: text, a list of AtListModel entries and image paths. Both lists
 * start empty rather than null. The setters store a copy of the given list, while the getters
 * return the stored list itself, so edits made through a getter change the draft.
 */
package cn.belbevia.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 发表动态的草稿：正文、@ 的人和所选图片（存进 ACache）
 */
public class PublicSaveModel implements Serializable {

    private String contents;
    private List<AtListModel> atList = new ArrayList<AtListModel>();
    private ArrayList<String> imagePathList = new ArrayList<String>();

    public String getContents() {
        return contents;
    }

    public void setContents(String contents) {
        this.contents = contents;
    }

    public List<AtListModel> getAtList() {
        return atList;
    }

    public void setAtList(List<AtListModel> atList) {
        this.atList = new ArrayList<AtListModel>(atList);
    }

    public ArrayList<String> getImagePathList() {
        return imagePathList;
    }

    public void setImagePathList(ArrayList<String> imagePathList) {
        this.imagePathList = new ArrayList<String>(imagePathList);
    }
}
