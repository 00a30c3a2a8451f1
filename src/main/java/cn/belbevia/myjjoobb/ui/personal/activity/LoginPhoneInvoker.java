package cn.belbevia.myjjoobb.ui.personal.activity;

import android.content.Context;

import e.a.b.b.a;

import org.aspectj.lang.JoinPoint;

/**
 * Closure for the aspect runtime. It unpacks a_4 in order into LoginPhoneActivity.start.
 */
public class LoginPhoneInvoker extends a {

    public LoginPhoneInvoker(Object[] args) {
        super(args);
    }

    @Override
    public Object a(Object[] args) {
        LoginPhoneActivity.start((Context)this.a_4[0],(String)this.a_4[1],(String)this.a_4[2]);
        return null;
    }
}
