/*
 * Stand-in for an alias package of EasyHttp's OnHttpListener (lib.net.http): a cast target only.
 * d.f.a.j.d_2 extends it.
 */
package lib.net.http.listener;

public interface HttpListener extends com.hjq.http.listener.OnHttpListener {
}
