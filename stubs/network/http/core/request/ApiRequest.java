/*
 * Stand-in for an alias package of EasyHttp's IRequestApi (network.http.core): the type the app
 * hands request beans around as. d.f.a.i.a (the obfuscated IRequestApi, with the path) extends it.
 */
package network.http.core.request;

public interface ApiRequest {
}
