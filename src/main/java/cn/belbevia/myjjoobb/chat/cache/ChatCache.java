/*
 * Stores a nickname and an avatar for each chat account in one preferences file, under chatId +
 * "_name" and chatId + "_avatar". AppHolder.init must have run first; saving again overwrites
 * both.
 */
package cn.belbevia.myjjoobb.chat.cache;

import android.content.Context;

import cn.belbevia.myjjoobb.app.AppHolder;

/**
 * 聊天用户的昵称和头像，按聊天账号保存
 */
public final class ChatCache {

    private static final String FILE_NAME = "chat_user_info";

    private ChatCache() {
    }

    public static void saveUserInfo(String chatId, String nickname, String avatar) {
        AppHolder.getInstance().getContext().getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE).edit()
                .putString(chatId + "_name", nickname)
                .putString(chatId + "_avatar", avatar)
                .apply();
    }

    /** 保存过的昵称，没有时为 null */
    public static String getNickname(String chatId) {
        return AppHolder.getInstance().getContext().getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE)
                .getString(chatId + "_name", null);
    }
}
