/*
 * Part of the server stand-in (the app's backend): builds response bodies in the shape the app's
 * ResponseConverter reads into http.client.ApiResult:
 *   {"Status": 0, "Content": "...", "RetrunValue": <data>}
 * Status 0 is success; 1001 means the login has expired; any other status is a failure whose
 * Content the app shows as the error message. ("RetrunValue" is spelt as the app spells it.)
 */
package server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import java.util.LinkedHashMap;
import java.util.Map;

public final class ApiReply {

    public static final int OK = 0;
    public static final int FAILED = 1;
    public static final int LOGIN_EXPIRED = 1001;

    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    private ApiReply() {
    }

    /** Success carrying data (a Map, List, bean, String, number; may be null). */
    public static String ok(Object data) {
        return of(OK, "", data);
    }

    /** Success carrying data and a message (some screens show Content after success). */
    public static String ok(Object data, String message) {
        return of(OK, message, data);
    }

    /** Failure: the app throws a ResultException with this message. */
    public static String fail(String message) {
        return of(FAILED, message, null);
    }

    /** Login expired: the app throws a TokenException and goes back to the identity screen. */
    public static String expired(String message) {
        return of(LOGIN_EXPIRED, message, null);
    }

    public static String of(int status, String message, Object data) {
        Map<String, Object> body = new LinkedHashMap<>();
        body.put("Status", status);
        body.put("Content", message == null ? "" : message);
        if (data != null) {
            body.put("RetrunValue", data);
        }
        return GSON.toJson(body);
    }
}
