package cn.belbevia.myjjoobb.ui.personal.activity;

import android.content.Context;

import e.a.b.b.a;

import org.aspectj.lang.JoinPoint;

/**
 * Closure for the aspect runtime. It passes context and two strings from a_4, in order, to
 * LoginCodeActivity.start; the join point in the last slot stays behind.
 */
public class LoginCodeInvoker extends a {

    public LoginCodeInvoker(Object[] args) {
        super(args);
    }

    @Override
    public Object a(Object[] args) {
        LoginCodeActivity.start((Context)this.a_4[0],(String)this.a_4[1],(String)this.a_4[2]);

        return null;
    }
}
