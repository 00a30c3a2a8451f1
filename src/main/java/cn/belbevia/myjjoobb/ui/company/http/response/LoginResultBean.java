/*
 * Three public strings, code, userId and token, with no validation or behaviour.
 */
package cn.belbevia.myjjoobb.ui.company.http.response;

public class LoginResultBean {

    public String code;
    public String userId;
    public String token;
}
