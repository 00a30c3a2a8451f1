/*
 * Maps one row of table belbevia_rong through xUtils annotations: a user's name and portrait url,
 * stored under both a full id and a shortened one. RongDbUtils fills these rows from a UserInfo.
 */
package cn.belbevia.Db.Model;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

@Table(name = "belbevia_rong")
public class RongDbModel {
    @Column(name="id", isId = true)
    private int id;
    /**
     * RongDbUtils.saveOrUpdate(UserInfo) derives this from user_rong_id by removing "job", or else
     * "com". For example, "job42" gives "42". That method also replaces rows by this column.
     */
    @Column(name="user_id")
    private String user_id;
    /**
     * Keeps the full, unstripped id, and getRongDbModel looks rows up by it.
     */
    @Column(name = "user_rong_id")
    private String user_rong_id;
    @Column(name = "user_rong_name")
    private String user_rong_name;
    @Column(name = "user_rong_url")
    private String user_rong_url;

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
}
