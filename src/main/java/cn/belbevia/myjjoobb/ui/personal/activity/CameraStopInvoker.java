/*
 * Subclass of a whose a method passes a_4 slots 0–2, cast to BaseActivity,
 * CameraActivity.CameraCallback and JoinPoint, to CameraActivity.stopWithCheck and returns null.
 */
package cn.belbevia.myjjoobb.ui.personal.activity;

import com.hjq.base.BaseActivity;

import e.a.b.b.a;

import org.aspectj.lang.JoinPoint;

public class CameraStopInvoker extends a {

    public CameraStopInvoker(Object[] args) {
        super(args);
    }

    @Override
    public Object a(Object[] args) {
        CameraActivity.stopWithCheck((BaseActivity)this.a_4[0],(CameraActivity.CameraCallback)this.a_4[1],(JoinPoint)this.a_4[2]);
        return null;
    }
}
