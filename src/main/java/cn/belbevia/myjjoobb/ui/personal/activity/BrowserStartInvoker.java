/*
 * Subclass of a whose a method casts a_4 slots 0–2 to a Context and two strings, passes them in
 * that order to BrowserActivity.start, and returns null.
 */
package cn.belbevia.myjjoobb.ui.personal.activity;

import android.content.Context;

import e.a.b.b.a;

import org.aspectj.lang.JoinPoint;

public class BrowserStartInvoker extends a {

    public BrowserStartInvoker(Object[] args) {
        super(args);
    }

    @Override
    public Object a(Object[] args) {
        BrowserActivity.start((Context)this.a_4[0],(String)this.a_4[1],(String)this.a_4[2]);
        return null;
    }
}
