/*
 * Presents a titled list of city entries in a popup and forwards a row click to the listener as
 * its position only. Callers set the title and the list, then map the reported position back to
 * the data they supplied; the adapter and cityList hold the same list.
 */
package cn.belbevia.myjjoobb.popup;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.belbevia.myjjoobb.R;
import cn.belbevia.myjjoobb.http.response.CityInfo;
import cn.belbevia.myjjoobb.ui.personal.adapter.CityChildAdapter;

import com.hjq.base.BaseAdapter;
import com.hjq.widget.layout.WrapRecyclerView;

import java.util.ArrayList;
import java.util.List;

import razerdp.basepopup.BasePopupWindow;

/**
 *    desc   : 城市子项弹窗
 */
public class CityChildPopup extends BasePopupWindow implements BaseAdapter.d_2 {
    private WrapRecyclerView recyclerView;
    private TextView titleText;
    private OnCityClickListener listener;
    public CityChildAdapter cityAdapter;
    /**
     * Same list handed to the adapter; the click path reads nothing from it and reports only
     * positions.
     */
    private List<CityInfo> cityList = new ArrayList<>();

    public CityChildPopup(Context context) {
        super(context);
        n(Gravity.BOTTOM);
        initView();
    }

    private void initView() {
        titleText = (TextView) findViewById(R.id.tv_text);
        recyclerView = (WrapRecyclerView) findViewById(R.id.rv_list);
        // The popup itself is the adapter's click handler, routing every row click into a(...).
        cityAdapter = new CityChildAdapter(e());
        cityAdapter.setOnItemClickListener(this);
        recyclerView.setAdapter(cityAdapter);
    }

    @Override protected Animation G() {
        return a(0, 1f, 300);
    }

    @Override protected Animation I() {
        return a(1f, 0, 300);
    }

    @Override public View a() {
        return a(R.layout.popup_child_zw);
    }

    public void setTitle(String title) {
        titleText.setText(title);
    }

    public void setCityList(List<CityInfo> cityList) {
        cityAdapter.setData(cityList);
        this.cityList = cityList;
    }

    @Override public void a(RecyclerView recyclerView, View itemView, final int position) {
        // The listener must be set before the first click; only the position is passed, so the
        // caller resolves it against the list it gave to setCityList.
        listener.onCityClick(position);
    }

    public void setOnCityClickListener(OnCityClickListener listener) {
        this.listener = listener;
    }

    public interface OnCityClickListener {void onCityClick(int position);}
}
