/*
 * Maps one row of table belbevia_comrongid through xUtils annotations, pairing a company id with a
 * list of group ids, a display name, an image url and a discussion id. ComRongIdDbUtils reads and
 * writes these rows and stores com_rong_id as one joined string.
 */
package cn.belbevia.Db.Model;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

/**
 * 描  述：企业群信息数据库Model
 */
@Table(name = "belbevia_comrongid")
public class ComRongIdDbModel {
    /**
     * Primary key column. A model loaded from the table keeps this id, so a later saveOrUpdate or
     * delete reaches the same row.
     */
    @Column(name="id", isId = true)
    private int id;
    /**
     * getComRongIdModel looks rows up by this value and returns only the first row that matches.
     */
    @Column(name="com_id")
    private String com_id;
    /**
     * Holds several ids in one string. checkAddComRongIds builds it with StringUtils.listToString
     * and splits it back with StringUtils.StringToList, so any writer must use the same pair.
     */
    @Column(name="com_rong_id")
    private String com_rong_id;
    @Column(name = "com_rong_name")
    private String com_rong_name;
    @Column(name = "com_rong_url")
    private String com_rong_url;
    @Column(name = "discussionId")
    private String discussionId;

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

    public String getDiscussionId() {
        return discussionId;
    }

    public void setDiscussionId(String discussionId) {
        this.discussionId = discussionId;
    }
}
