/*
 * Subclass of a whose a method passes a_4 slots 0–2, cast to Context, String and JoinPoint, to
 * PhoneResetActivity.launch and returns null.
 */
package cn.belbevia.myjjoobb.ui.personal.activity;

import android.content.Context;

import e.a.b.b.a;

import org.aspectj.lang.JoinPoint;

public class PhoneResetInvoker extends a {

    public PhoneResetInvoker(Object[] args) {
        super(args);
    }


    @Override
    public Object a(Object[] args) {
        PhoneResetActivity.launch((Context)this.a_4[0], (String)this.a_4[1],(JoinPoint)this.a_4[2]);
        return null;
    }
}
