/*
 * Stand-in for Tencent MTA's StatService (usage analytics). Nothing is recorded or sent.
 */
package com.tencent.stat;

import android.content.Context;

public final class StatService {

    private StatService() {
    }

    public static void trackCustomEvent(Context context, String eventId, String... args) {
    }
}
