/*
 * Subclass of a whose a method passes a_4 slots 0–2, cast to BaseActivity,
 * CameraActivity.CameraCallback and JoinPoint, to CameraActivity.startWithCheck and returns null.
 */
package cn.belbevia.myjjoobb.ui.personal.activity;

import com.hjq.base.BaseActivity;

import e.a.b.b.a;

import org.aspectj.lang.JoinPoint;

public class CameraStartInvoker extends a {

    public CameraStartInvoker(Object[] args) {
        super(args);
    }

    @Override
    public Object a(Object[] args) {

        CameraActivity.startWithCheck((BaseActivity)this.a_4[0],(CameraActivity.CameraCallback)this.a_4[1],(JoinPoint)this.a_4[2]);
        return null;
    }
}
