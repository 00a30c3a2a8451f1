/*
 * A position's name and number, set by the constructor and read through public fields or getters.
 */
package cn.belbevia.model;

/**
 * 搜索选中的一个职位：名称和编号
 */
public class PositionSelectModel {

    public String positon;// 职位名称
    public String id;// 职位编号

    public PositionSelectModel(String positon, String id) {
        this.positon = positon;
        this.id = id;
    }

    public String getPositon() {
        return positon;
    }

    public String getId() {
        return id;
    }
}
