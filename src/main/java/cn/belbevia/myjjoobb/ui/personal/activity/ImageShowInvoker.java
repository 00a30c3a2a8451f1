/*
 * Subclass of a whose a method feeds four a_4 slots to ImageActivity.checkNetAround: a Context, an
 * ArrayList, slot 2 passed through e_2.f, and a JoinPoint, then returns null.
 */
package cn.belbevia.myjjoobb.ui.personal.activity;

import android.content.Context;

import e.a.b.b.a;
import e.a.b.b.e_2;

import java.util.ArrayList;

import org.aspectj.lang.JoinPoint;

public class ImageShowInvoker extends a {

    public ImageShowInvoker(Object[] args) {
        super(args);
    }

    @Override
    public Object a(Object[] args) {
        ImageActivity.checkNetAround((Context)this.a_4[0], (ArrayList) this.a_4[1], e_2.f(this.a_4[2]),(JoinPoint) this.a_4[3]);
        return null;
    }
}
