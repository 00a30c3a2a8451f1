package cn.belbevia.myjjoobb.ui.personal.activity;

import android.content.Context;

import e.a.b.b.a;

import org.aspectj.lang.JoinPoint;

/**
 * Closure for the aspect runtime. It expects five slots: context, three strings, then the join
 * point; the first four go to PasswordResetActivity.start.
 */
public class PasswordResetInvoker extends a {

    public PasswordResetInvoker(Object[] args) {
        super(args);
    }

    @Override
    public Object a(Object[] args) {
        PasswordResetActivity.start((Context)this.a_4[0], (String)this.a_4[1], (String)this.a_4[2], (String)this.a_4[3]);
        return null;
    }
}
