/*
 * Maps one row of the comJob_rong table, holding a user id with a chat display name, image URL and
 * chat ID. MyResourceUtils fills one such row for the company system-message contact. The table
 * name matches the one MyDbUtils returns from getTable_rong.
 */
package com.belbevia.db.model;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

@Table(name = "comJob_rong")
public class ComRongDBModel {
    //自增量主键
    @Column(name = "id",isId = true)
    private int id;
    /**当前用户的id*/
    @Column(name = "user_id")
    private String user_id;

    @Column(name = "user_rong_name")
    private String user_rong_name;


    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getUser_rong_name() {
        return user_rong_name;
    }

    public void setUser_rong_name(String user_rong_name) {
        this.user_rong_name = user_rong_name;
    }

    public String getUser_rong_url() {
        return user_rong_url;
    }

    public void setUser_rong_url(String user_rong_url) {
        this.user_rong_url = user_rong_url;
    }

    public String getUser_rong_id() {
        return user_rong_id;
    }

    public void setUser_rong_id(String user_rong_id) {
        this.user_rong_id = user_rong_id;
    }

    /**
     * These two columns are declared below the accessors but belong to the same table as the
     * fields above.
     */
    @Column(name = "user_rong_url")
    private String user_rong_url;

    @Column(name = "user_rong_id")
    private String user_rong_id;
}
