/*
 * Has no fields; a() only returns "user/logout".
 */
package cn.belbevia.myjjoobb.api.request;

public class LogoutRequest implements d.f.a.i.a {
    @Override
    public String a() {
        return "user/logout";
    }
}
