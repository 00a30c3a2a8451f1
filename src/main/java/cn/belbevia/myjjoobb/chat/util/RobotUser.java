package cn.belbevia.myjjoobb.chat.util;

/**
 * 聊天机器人账号
 */
public class RobotUser {

    /** 聊天账号 */
    private String username;
    /** 昵称 */
    private String nick;
}
