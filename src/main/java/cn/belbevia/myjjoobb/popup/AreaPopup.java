/*
 * Shows a two-level area picker in a popup: a list of top-level entries and a list of the chosen
 * entry's children. setAreaList fills the first list and keeps the data, so a click on row N loads
 * entry N's child list into the second list. Clicks from both lists arrive in a(...) and are told
 * apart by RecyclerView id. A child click, or a top-level click on the entry whose id is "-1",
 * reports the stored ids and a name to the listener.
 */
package cn.belbevia.myjjoobb.popup;

import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;

import androidx.recyclerview.widget.RecyclerView;

import cn.belbevia.myjjoobb.R;
import cn.belbevia.myjjoobb.ui.company.adapter.AreaAChildapter;
import cn.belbevia.myjjoobb.ui.company.adapter.AreaAdapter;
import cn.belbevia.myjjoobb.ui.company.http.response.GovPosBean;

import com.hjq.base.BaseAdapter;
import com.hjq.widget.layout.WrapRecyclerView;

import java.util.ArrayList;
import java.util.List;

import razerdp.basepopup.BasePopupWindow;

/**
 *    desc   : 地区选择弹窗
 */
public class AreaPopup extends BasePopupWindow implements BaseAdapter.d_2 {
    private WrapRecyclerView provinceList, cityList;
    private OnAreaSelectedListener listener;
    public AreaAdapter provinceAdapter;
    public AreaAChildapter cityAdapter;
    /**
     * Kept alongside the adapter data because child lists are looked up by the clicked position;
     * it must be in the same order as the top-level adapter's rows.
     */
    private List<GovPosBean> areaList = new ArrayList<>();

    /**
     * Ids of the last clicked entries; they persist across clicks and resetSelection leaves them
     * unchanged.
     */
    private String selectedGovId = "";
    private String selectedPosId = "";

    public AreaPopup(Context context) {
        super(context);
        initView();
    }

    private void initView() {
        e(e().getResources().getColor(R.color.transparent));
        provinceList = (WrapRecyclerView) findViewById(R.id.rv_list);
        cityList = (WrapRecyclerView) findViewById(R.id.rv_list_child);
        provinceAdapter = new AreaAdapter(e());
        cityAdapter = new AreaAChildapter(e());
        // Both adapters share this popup as click handler, which is why a(...) checks the
        // RecyclerView id.
        provinceAdapter.setOnItemClickListener(this);
        cityAdapter.setOnItemClickListener(this);

        provinceList.setAdapter(provinceAdapter);
        cityList.setAdapter(cityAdapter);
    }

    @Override protected Animation G() {
        // Scales from full size to zero around the top-left corner over 350 ms.
        return createScaleAnimation(1f, 0, 1f, 0, 0, 0);
    }

    @Override protected Animation I() {
        // Scales from zero to full size around the same top-left pivot.
        return createScaleAnimation(0, 1f, 0, 1f, 0, 0);
    }

    public List<GovPosBean> getAreaList() {
        return areaList;
    }

    public void resetSelection() {
        // Empties the child list and marks the first row of each list as selected.
        cityAdapter.clearData();
        provinceAdapter.setSelectedPosition(0);
        cityAdapter.setSelectedPosition(0);
    }

    @Override public View a() {
        return a(R.layout.popup_area);
    }

    public void setAreaList(List<GovPosBean> areaList) {
        // setAreaList must run before any click, since a(...) indexes areaList by the clicked
        // position.
        provinceAdapter.setData(areaList);
        this.areaList = areaList;
    }

    @Override public void a(RecyclerView recyclerView, View itemView, final int position) {
        if (recyclerView.getId() == R.id.rv_list){
            // The id comes from the adapter data, while the child list comes from areaList at the
            // same position.
            selectedGovId = provinceAdapter.getData().get(position).GovId;
            provinceAdapter.setSelectedPosition(position);
            // A new top-level choice moves the child highlight back to the first row before the
            // new child list is shown.
            cityAdapter.setSelectedPosition(0);
            cityAdapter.setData(areaList.get(position).govPosList);

            // Only the entry with id "-1" reports immediately, passing the previously stored child
            // id and the top-level name; other entries wait for a child click.
            if (selectedGovId.equals("-1") ) {
                listener.onAreaSelected(
                        selectedGovId,
                        selectedPosId,
                        provinceAdapter.getData().get(position).GovName
                );
            }
        } else if (recyclerView.getId() == R.id.rv_list_child) {
            selectedPosId = cityAdapter.getData().get(position).PosId;
            cityAdapter.setSelectedPosition(position);

            // Reports the current top-level id, the clicked child id and the child's name.
            listener.onAreaSelected(
                    selectedGovId,
                    selectedPosId,
                    cityAdapter.getData().get(position).PosName
            );
        }
    }

    public void setOnAreaSelectedListener(OnAreaSelectedListener listener) {
        this.listener = listener;
    }

    /**
     * RELATIVE_TO_SELF makes the pivot values fractions of the view's own size, so 0,0 is its
     * top-left corner.
     */
    private Animation createScaleAnimation(float fromX, float toX, float fromY, float toY, float pivotX, float pivotY) {
        Animation anim = new ScaleAnimation(
                fromX, toX, fromY, toY,
                Animation.RELATIVE_TO_SELF, pivotX,
                Animation.RELATIVE_TO_SELF, pivotY
        );
        anim.setDuration(350);
        return anim;
    }

    public interface OnAreaSelectedListener {void onAreaSelected(String govId, String posId, String name);}
}
