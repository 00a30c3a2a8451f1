/*
 * Stand-in for EasyHttp's IRequestApi, under the obfuscated name the app calls: a request bean
 * names its path with a(); its fields (not static, not transient) are sent as the parameters.
 * It is a com.hjq.http.config.IRequestApi, because the app hands beans around as that type.
 */
package d.f.a.i;

import com.hjq.http.config.IRequestApi;

public interface a extends IRequestApi {

    /** getApi: the path after the server's host, e.g. "Person/PersonHandler.ashx". */
    String a();
}
