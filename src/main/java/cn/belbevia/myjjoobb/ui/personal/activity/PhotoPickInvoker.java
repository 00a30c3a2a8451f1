/*
 * Subclass of a whose a method feeds four a_4 slots to PhotoActivity.pickWithCheck: a
 * BaseActivity, slot 1 passed through e_2.f, a PhotoSelectCallback and a JoinPoint; it returns
 * null.
 */
package cn.belbevia.myjjoobb.ui.personal.activity;

import com.hjq.base.BaseActivity;

import e.a.b.b.a;
import e.a.b.b.e_2;

import org.aspectj.lang.JoinPoint;

public class PhotoPickInvoker extends a {

    public PhotoPickInvoker(Object[] args) {
        super(args);
    }

    @Override
    public Object a(Object[] args) {
        PhotoActivity.pickWithCheck((BaseActivity)this.a_4[0], e_2.f(this.a_4[1]),(PhotoActivity.PhotoSelectCallback)this.a_4[2],(JoinPoint)this.a_4[3]);
        return null;
    }
}
