/*
 * Inflates the popup_copy layout as a popup's content through its base class hooks; the
 * constructor passes Gravity.CENTER to the base class and calls initView, which binds no views,
 * and the click handler matches no ids.
 */
package cn.belbevia.myjjoobb.popup;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;

import cn.belbevia.myjjoobb.R;

import razerdp.basepopup.BasePopupWindow;

/**
 *    desc   : 示例弹窗
 */
public class DemoPopup extends BasePopupWindow implements View.OnClickListener {

    public DemoPopup(Context context) {
        super(context);
        n(Gravity.CENTER);
        initView();
    }

    @Override
    protected Animation G() {
        return a(0, 1f, 300);
    }

    @Override
    protected Animation I() {
        return a(1f, 0, 300);
    }

    @Override
    public View a() {
        return a(R.layout.popup_copy);
    }

    @Override public void onClick(View v) {
        switch (v.getId()){
        }
    }

    private void initView() {

    }

}
