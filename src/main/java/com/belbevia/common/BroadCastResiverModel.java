/*
 * Holds broadcast action names in one place, so senders and receivers match on the same strings.
 */
package com.belbevia.common;

/**
 * 此处  进行广播命名
 */
public class BroadCastResiverModel {
    public static final String readBroad_clients="readBroad_client";
    public static final String BroadCast_UpDataPhoto="BroadCast_UpDataPhoto";
    public static final String refrashMessageFragment="refrashMessageFragment";
    public static final String UnreadBroadCastTag="UnreadBroadCastTag";
}
