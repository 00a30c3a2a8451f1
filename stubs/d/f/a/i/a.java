/*
 * Stand-in for EasyHttp's IRequestApi, under the obfuscated name the app calls: a request bean
 * names its path with a(); its fields (not static, not transient) are sent as the parameters.
 * It is a network.http.core.request.ApiRequest, because the app hands beans around as that type.
 */
package d.f.a.i;

import network.http.core.request.ApiRequest;

public interface a extends ApiRequest {

    /** getApi: the path after the server's host, e.g. "Person/PersonHandler.ashx". */
    String a();
}
