/*
 * Stand-in for EasyHttp's EasyConfig (real name): setServer and setParams hand on to d.f.a.b, the
 * obfuscated configuration that the requests read.
 */
package com.hjq.http;

import java.util.HashMap;

import d.f.a.i.g_2;

public final class EasyConfig {

    private static final EasyConfig INSTANCE = new EasyConfig();

    private EasyConfig() {
    }

    public static EasyConfig getInstance() {
        return INSTANCE;
    }

    public EasyConfig setServer(g_2 server) {
        d.f.a.b.i().a(server);
        return this;
    }

    public EasyConfig setParams(HashMap<String, Object> params) {
        d.f.a.b.i().b(params);
        return this;
    }
}
