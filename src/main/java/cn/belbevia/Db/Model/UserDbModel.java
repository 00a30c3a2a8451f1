/*
 * Stores a user's profile and session fields as one row of belbevia_user through xUtils
 * annotations. The class is Serializable, so whole instances can travel through Java
 * serialization. UserDbUtils finds the current user by user_isLogined and replaces rows by
 * user_id. It also treats the last row that findAll returns as the last user. Every column except
 * id and user_isLogined is a plain string, stored and returned exactly as given.
 */
package cn.belbevia.Db.Model;

import java.io.Serializable;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

/**
 * 描  述：用户数据库实体类
 */
@Table(name = "belbevia_user")
public class UserDbModel implements Serializable {
    /**
     * Row primary key. UserDbUtils.delectDb first matches rows on user_id and then deletes each
     * match by this value.
     */
    @Column(name = "id", isId = true)
    private int id;
    /**
     * Business key for replacement. UserDbUtils.saveOrUpdate deletes the first row with an equal
     * user_id before it saves. delectDb deletes every such row and calls equals on this value for
     * each stored row.
     */
    @Column(name = "user_id")
    private String user_id;
    @Column(name = "user_account")
    private String user_account;
    @Column(name = "user_name")
    private String user_name;
    @Column(name = "user_imurl")
    private String user_imurl;
    @Column(name = "user_token")
    private String user_token;
    /**
     * This is a plain string copy. belbevia_rong keeps its own user_rong_id, and nothing here links
     * the two tables.
     */
    @Column(name = "user_rong_id")
    private String user_rong_id;
    @Column(name = "user_ComName")
    private String user_ComName;
    @Column(name = "user_LatelyWork")
    private String user_LatelyWork;
    @Column(name = "user_AnonymousId")
    private String user_AnonymousId;
    @Column(name = "user_AnonymousName")
    private String user_AnonymousName;
    @Column(name = "user_AnonyPhoto")
    private String user_AnonyPhoto;
    @Column(name = "user_AnonyCName")
    private String user_AnonyCName;
    /**
     * An int flag, not a boolean. UserDbUtils.initUserDbModel picks the first row where this
     * equals 1 as the signed-in user. If several rows hold 1, which one comes back depends on the
     * order the query returns.
     */
    @Column(name = "user_isLogined")
    private int user_isLogined;
    /**
     * This flag, the next one and user_update are stored as strings, not ints, so any comparison
     * on them is a text comparison.
     */
    @Column(name = "user_writeflag")
    private String user_writeflag;
    @Column(name = "user_userflag")
    private String user_userflag;
    @Column(name = "user_update")
    private String user_update;
    @Column(name = "user_LoginMd5")
    private String user_LoginMd5;

    /**
     * The accessors below only read or set their field. None of them checks or normalises the
     * value, so null and empty strings pass straight into the table.
     */
    public String getUser_LoginMd5() {
        return user_LoginMd5;
    }

    public void setUser_LoginMd5(String user_LoginMd5) {
        this.user_LoginMd5 = user_LoginMd5;
    }

    public String getUser_update() {
        return user_update;
    }

    public void setUser_update(String user_update) {
        this.user_update = user_update;
    }

    public String getUser_userflag() {
        return user_userflag;
    }

    public void setUser_userflag(String user_userflag) {
        this.user_userflag = user_userflag;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getUser_writeflag() {
        return user_writeflag;
    }

    public void setUser_writeflag(String user_writeflag) {
        this.user_writeflag = user_writeflag;
    }

    /**
     * Callers that mark a user as signed in should set 1 here, since that is the only value
     * initUserDbModel queries for.
     */
    public int getUser_isLogined() {
        return user_isLogined;
    }

    public void setUser_isLogined(int user_isLogined) {
        this.user_isLogined = user_isLogined;
    }

    public String getUser_name() {
        return user_name;
    }

    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    public String getUser_account() {
        return user_account;
    }

    public void setUser_account(String user_account) {
        this.user_account = user_account;
    }

    public String getUser_imurl() {
        return user_imurl;
    }

    public void setUser_imurl(String user_imurl) {
        this.user_imurl = user_imurl;
    }

    public String getUser_token() {
        return user_token;
    }

    public void setUser_token(String user_token) {
        this.user_token = user_token;
    }

    public String getUser_rong_id() {
        return user_rong_id;
    }

    public void setUser_rong_id(String user_rong_id) {
        this.user_rong_id = user_rong_id;
    }

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getUser_ComName() {
        return user_ComName;
    }

    public void setUser_ComName(String user_ComName) {
        this.user_ComName = user_ComName;
    }

    public String getUser_LatelyWork() {
        return user_LatelyWork;
    }

    public void setUser_LatelyWork(String user_LatelyWork) {
        this.user_LatelyWork = user_LatelyWork;
    }

    public String getUser_AnonymousId() {
        return user_AnonymousId;
    }

    public void setUser_AnonymousId(String user_AnonymousId) {
        this.user_AnonymousId = user_AnonymousId;
    }

    public String getUser_AnonyPhoto() {
        return user_AnonyPhoto;
    }

    public void setUser_AnonyPhoto(String user_AnonyPhoto) {
        this.user_AnonyPhoto = user_AnonyPhoto;
    }

    public String getUser_AnonyCName() {
        return user_AnonyCName;
    }

    public void setUser_AnonyCName(String user_AnonyCName) {
        this.user_AnonyCName = user_AnonyCName;
    }

    public String getUser_AnonymousName() {
        return user_AnonymousName;
    }

    public void setUser_AnonymousName(String user_AnonymousName) {
        this.user_AnonymousName = user_AnonymousName;
    }
}
