/*
 * Stand-in for XXPermissions' OnPermission: the outcome of a permission request.
 */
package com.hjq.permissions;

import java.util.List;

public interface OnPermission {

    /** 有权限被授予；isAll 为 true 时全部授予 */
    void hasPermission(List<String> granted, boolean isAll);

    /** 有权限被拒绝；quick 为 true 时是被永久拒绝 */
    void noPermission(List<String> denied, boolean quick);
}
