/*
 * Four-row menu popup built from popup_resume_menu. It handles no clicks itself, so each row acts
 * only through a listener the caller attaches with that row's setter. G() and I() return 350 ms
 * scale animations that shrink toward, or grow out of, the popup's top-right corner.
 */
package cn.belbevia.myjjoobb.popup;

import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.LinearLayout;

import cn.belbevia.myjjoobb.R;

import razerdp.basepopup.BasePopupWindow;

public class ResumeDetailMenuPopup extends BasePopupWindow  {

    private LinearLayout yaoqingLayout,tongzhiLayout,settingLayout,jubaoLayout;
    public ResumeDetailMenuPopup(Context context) {
        super(context);
        initView();
    }

    private void initView() {
        d(R.color.pop_bac);
        yaoqingLayout=findViewById(R.id.ll_yq);
        tongzhiLayout=findViewById(R.id.ll_dxtz);
        settingLayout=findViewById(R.id.ll_setting);
        jubaoLayout=findViewById(R.id.ll_jubao);
    }
    @Override
    protected Animation G() {
        return createScaleAnimation(1f, 0f, 1f, 0f, 1f, 0f);
    }

    @Override
    protected Animation I() {
        return  createScaleAnimation(0, 1, 0, 1f, 1, 0f);
    }
    @Override
    public View a() {
        return a(R.layout.popup_resume_menu);
    }

    /**
     * Each setter replaces the row's previous listener.
     */
    public void setJubaoClik(View.OnClickListener clikListener){
        jubaoLayout.setOnClickListener(clikListener);
    }
    public void setSettingClik(View.OnClickListener clikListener){
        settingLayout.setOnClickListener(clikListener);
    }
    public void setTongZhi_Clik(View.OnClickListener clikListener){
        tongzhiLayout.setOnClickListener(clikListener);
    }
    public void setYaoQClik(View.OnClickListener clikListener){
        yaoqingLayout.setOnClickListener(clikListener);
    }


    /**
     * The pivot is relative to the view itself, so (1, 0) is its top-right corner; the duration is
     * fixed at 350 ms.
     */
    private Animation createScaleAnimation(float fromX, float toX, float fromY, float toY, float px, float py) {
        Animation scaleAnim = new ScaleAnimation(fromX, toX, fromY, toY, Animation.RELATIVE_TO_SELF, px, Animation.RELATIVE_TO_SELF, py);
        scaleAnim.setDuration(350);
        return scaleAnim;
    }
}
