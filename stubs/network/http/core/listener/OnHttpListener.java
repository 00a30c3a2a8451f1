/*
 * Stand-in for an alias package of EasyHttp's OnHttpListener (network.http.core): a cast target
 * only. d.f.a.j.d_2 extends it.
 */
package network.http.core.listener;

public interface OnHttpListener extends com.hjq.http.listener.OnHttpListener {
}
