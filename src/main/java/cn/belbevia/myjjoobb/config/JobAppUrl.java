/*
 * Returns a fixed base address from a() and passes getPath and getType to static methods of f_2,
 * handing this instance to each.
 */
package cn.belbevia.myjjoobb.config;

import com.hjq.http.model.BodyType;

import d.f.a.i.f_2;
import d.f.a.i.g_2;

/*
 * 获取url地址
 *
 */

public class JobAppUrl implements g_2 {

    //获取api域名
    @Override
    public String a() {
        return "https://app.server.example/";
    }

    @Override
    public String getPath() {
        return f_2.a(this);
    }

    @Override
    public BodyType getType() {
        return f_2.b(this);
    }
}
