/*
 * Menu popup with eight option rows from popup_pos_menu. It handles no clicks itself: each row's
 * behaviour is a listener that the caller supplies through the set...Clik methods.
 * switchStatusView shows exactly one of two status rows together with its icon. G() and I() return
 * 350 ms scale animations that pivot on the popup's top-right corner.
 */
package cn.belbevia.myjjoobb.popup;

import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.belbevia.myjjoobb.R;

import razerdp.basepopup.BasePopupWindow;

public class PosMenuPopup extends BasePopupWindow  {

    /**
     * Looked up once in initView. Only six rows get setters; the two status rows, ing and stop,
     * are only shown or hidden.
     */
    private LinearLayout releaseNewLayout,releaseNewSecondLayout,refreshAllLayout,refreshDgLayout,releaseDgLayout,
            deleteLayout,ingLayout,stopLayout;
    private ImageView ingIcon,stopIcon;
    public PosMenuPopup(Context context) {
        super(context);
        initView();
    }
    private void initView() {
        d(R.color.pop_bac);
        releaseNewLayout=findViewById(R.id.ll_release_new);
        releaseNewSecondLayout=findViewById(R.id.ll_release_new_);
        refreshAllLayout=findViewById(R.id.ll_refresh_all);
        refreshDgLayout=findViewById(R.id.ll_refresh_dg);
        releaseDgLayout=findViewById(R.id.ll_release_dg);
        deleteLayout=findViewById(R.id.ll_del);
        ingLayout=findViewById(R.id.ll_ing);
        stopLayout=findViewById(R.id.ll_stop);
        ingIcon=findViewById(R.id.iv_ing);
        stopIcon=findViewById(R.id.iv_stop);

    }
    //显示正在招聘或暂停招聘
    public void switchStatusView(int type){
        // A type of 0 shows the ing row and icon; any other value, for example 1, shows the stop
        // pair, so the two pairs never show together.
        if (type==0){
            ingLayout.setVisibility(View.VISIBLE);
            stopLayout.setVisibility(View.GONE);
            ingIcon.setVisibility(View.VISIBLE);
            stopIcon.setVisibility(View.GONE);
        }else {
            stopLayout.setVisibility(View.VISIBLE);
            ingLayout.setVisibility(View.GONE);
            stopIcon.setVisibility(View.VISIBLE);
            ingIcon.setVisibility(View.GONE);
        }
    }
    @Override
    protected Animation G() {
        // Shrinks from full size to nothing toward the top-right corner (pivot 1, 0 of its own
        // width and height).
        return createScaleAnimation(1f, 0f, 1f, 0f, 1f, 0f);
    }

    @Override
    protected Animation I() {
        // Mirror of G(): grows from zero to full size out of the same corner.
        return  createScaleAnimation(0, 1, 0, 1f, 1, 0f);
    }
    @Override
    public View a() {
        return a(R.layout.popup_pos_menu);
    }

    /**
     * Each setter replaces any listener previously set on its row.
     */
    public void setDeleteClik(View.OnClickListener clikListener){
        deleteLayout.setOnClickListener(clikListener);
    }
    public void setRefreshAllClik(View.OnClickListener clikListener){
        refreshAllLayout.setOnClickListener(clikListener);
    }
    public void setRefreshDgClik(View.OnClickListener clikListener){
        refreshDgLayout.setOnClickListener(clikListener);
    }
    public void setReleaseDgClik(View.OnClickListener clikListener){
        releaseDgLayout.setOnClickListener(clikListener);
    }
    public void setReleaseNewClik(View.OnClickListener clikListener){
        releaseNewLayout.setOnClickListener(clikListener);
    }

    public void setReleaseNew_Clik(View.OnClickListener clikListener){
        releaseNewSecondLayout.setOnClickListener(clikListener);
    }

    /**
     * Pivot values are fractions of the popup's own size, since RELATIVE_TO_SELF is used on both
     * axes.
     */
    private Animation createScaleAnimation(float fromX, float toX, float fromY, float toY, float px, float py) {
        Animation scaleAnim = new ScaleAnimation(fromX, toX, fromY, toY, Animation.RELATIVE_TO_SELF, px, Animation.RELATIVE_TO_SELF, py);
        scaleAnim.setDuration(350);
        return scaleAnim;
    }
}
