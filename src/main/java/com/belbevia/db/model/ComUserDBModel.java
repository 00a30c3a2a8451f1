/*
 * Maps one row of the comJob_user table, the name MyDbUtils returns from getTable_user. A row
 * holds a login flag, name, account, image URL, token, chat ID, an MD5 login value and a
 * personal/company flag. Being Serializable, the object can be put in an Intent or Bundle as an
 * extra. The accessors only copy field values; nothing validates them.
 */
package com.belbevia.db.model;

import java.io.Serializable;

import org.xutils.db.annotation.Column;
import org.xutils.db.annotation.Table;

/**
 * 简述:  注意  取出对象只能有两种形式
 *      带cookie取出对象--》  和  适合简历中重复查询的对象
 */
@Table(name = "comJob_user")
public class ComUserDBModel implements Serializable {
    //自增量主键
    @Column(name = "id",isId = true)
    private int id;
    /**
     * Text user id, separate from the numeric id key column.
     */
    @Column(name = "user_id")
    private String user_id;
    /**
     * Kept as an int, and the comment beside it gives its only two meanings, 0 and 1.
     */
    @Column(name = "com_isLogined")
    private int com_isLogined;  //0是未登录状态   1是登录成功状态
    @Column(name = "user_name")
    private String user_name;
    @Column(name = "user_account")
    private String user_account;   //该公司唯一表示

    @Column(name = "user_imurl")
    private String user_imurl;

    @Column(name = "user_token")
    private String user_token;
    @Column(name = "user_rong_id")
    private String user_rong_id;


    /**md5加密的数据id*/
    @Column(name = "LoginMd5")
    private String LoginMd5;

    /**个人/企业*/
    @Column(name = "ComFlag")
    private String  ComFlag;

    /**
     * The field name is capitalized, so the setter assigns it without this and still reaches it,
     * because the parameter is named loginMd5.
     */
    public String getLoginMd5() {
        return LoginMd5;
    }

    public void setLoginMd5(String loginMd5) {
        LoginMd5 = loginMd5;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getCom_isLogined() {
        return com_isLogined;
    }

    public void setCom_isLogined(int com_isLogined) {
        this.com_isLogined = com_isLogined;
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
}
