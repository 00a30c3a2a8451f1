/*
 * Has no fields; a() only returns "user/info".
 */
package cn.belbevia.myjjoobb.api.request;

public class UserInfoRequest implements d.f.a.i.a {
    @Override
    public String a() {
        return "user/info";
    }
}
