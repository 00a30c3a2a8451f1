package com.belbevia.cadapter;

/**
 * 聊天列表适配器
 */
public class ChatAdapter  {
}
