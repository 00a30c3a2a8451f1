/*
 * Holds one eagerly created instance whose robot map is read under the instance lock. No code here
 * assigns the map, so callers always receive null.
 */
package cn.belbevia.myjjoobb.chat.util;

import java.util.Map;

/**
 * 聊天机器人列表：按聊天账号保存；机器人由聊天服务提供，这里的聊天服务没有机器人，列表为 null
 */
public final class RobotManager {

    private static final RobotManager INSTANCE = new RobotManager();

    private Map<String, RobotUser> robotMap;

    private RobotManager() {
    }

    public static RobotManager getInstance() {
        return INSTANCE;
    }

    /** 机器人列表，聊天账号 -> 机器人；没有时为 null */
    public synchronized Map<String, RobotUser> getRobotList() {
        return robotMap;
    }
}
