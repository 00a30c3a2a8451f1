/*
 * Maps one row of the belbevia_comrongid table through xUtils annotations, pairing a company ID
 * with its chat ID, display name, image URL and a discussion ID. Each field's @Column gives its
 * stored column name, and id is the key column. The accessors only read and write fields and check
 * nothing.
 */
package com.belbevia.db.model;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

/**
 * 类说明：
 * org.xutils.db.annotation 下面的注解
 * 除去主键外,只允许使用支持数据库的类型:
 * integer, long, float, double, boolean, String, java.util.Date, java.sql.Date
 * 类型定义好后 直接调用
 */
@Table(name = "belbevia_comrongid")
public class COMRongIdDBModel {
    //自增量主键
    @Column(name = "id",isId = true)
    private int id;
    /**
     * The name values are what the database stores, so renaming a Java field is harmless but
     * changing a name value points at a different column.
     */
    @Column(name = "com_id")
    private String com_id;
    @Column(name = "com_rong_id")
    private String com_rong_id;
    @Column(name = "com_rong_name")
    private String com_rong_name;
    @Column(name = "com_rong_url")
    private String com_rong_url;

    /**用于设定，当你和某公司第一次产生聊天时间，记录下来*/
    @Column(name = "discussionId")
    private String discussionId;


    /**
     * Null until set; nothing in this class fills it.
     */
    public String getDiscussionId() {
        return discussionId;
    }

    public void setDiscussionId(String discussionId) {
        this.discussionId = discussionId;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getCom_id() {
        return com_id;
    }

    public void setCom_id(String com_id) {
        this.com_id = com_id;
    }

    public String getCom_rong_id() {
        return com_rong_id;
    }

    public void setCom_rong_id(String com_rong_id) {
        this.com_rong_id = com_rong_id;
    }

    public String getCom_rong_name() {
        return com_rong_name;
    }

    public void setCom_rong_name(String com_rong_name) {
        this.com_rong_name = com_rong_name;
    }

    public String getCom_rong_url() {
        return com_rong_url;
    }

    public void setCom_rong_url(String com_rong_url) {
        this.com_rong_url = com_rong_url;
    }
}
