package cn.belbevia.utils;

/**
 * 进度框工具（邀请好友界面声明了它，发送时用的是 xUtils 自带的加载框）
 */
public class ProgressDialogUtils {
}
