/*
 * Filter panel with five single-choice grids, each a three-column ShaiXuanAdapter over an
 * IndustryBean list passed in by the matching set...List call. A tap stores the position as that
 * adapter's selected index. The getSelected...Id methods map that index back to getIndustryId() on
 * the same list, so each list must be set before its getter is used. The clear button puts four
 * grids on their first item and leaves the hangye grid with no selection, and the OK button's
 * action comes from the caller through setOkClick.
 */
package cn.belbevia.myjjoobb.popup;

import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.ImageView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.GridLayoutManager;

import cn.belbevia.myjjoobb.R;
import cn.belbevia.myjjoobb.http.response.IndustryBean;
import cn.belbevia.myjjoobb.ui.personal.adapter.ShaiXuanAdapter;

import com.hjq.widget.layout.WrapRecyclerView;

import java.util.List;

import razerdp.basepopup.BasePopupWindow;

public class ScreenPopup extends BasePopupWindow implements View.OnClickListener{
    /**
     * One adapter per grid; each adapter holds the selected index that the getters read.
     */
    private ShaiXuanAdapter yearAdapter,xinziAdapter,xueliAdapter,biaoqianAdapter,hangyeAdapter;
    private WrapRecyclerView yearRecycler,xinziRecycler,xueliRecycler,biaoqianRecycler,hangyeRecycler;
    private NestedScrollView scrollView;
    private Button okButton,clearButton;
    private ImageView closeIcon;
    public ScreenPopup(Context context) {
        super(context);
        initView();
    }

    private void initView() {
        closeIcon=findViewById(R.id.iv_close);
        yearRecycler=findViewById(R.id.rv_work_year);
        xinziRecycler=findViewById(R.id.rv_xinzi);
        xueliRecycler=findViewById(R.id.rv_xueli);
        biaoqianRecycler=findViewById(R.id.rv_baioqian);
        hangyeRecycler=findViewById(R.id.rv_hangye);
        okButton=findViewById(R.id.btn_ok);
        clearButton=findViewById(R.id.btn_clear);
        scrollView=findViewById(R.id.scroll);
        // initAdapters attaches adapters to the recyclers, so all five must already be found at
        // this point.
        initAdapters();

        q(false);
        e(e().getResources().getColor(R.color.transparent));
        // All five grids lay out three items per row and scroll vertically.
        yearRecycler.setLayoutManager(new GridLayoutManager(e(), 3,GridLayoutManager.VERTICAL, false));
        xinziRecycler.setLayoutManager(new GridLayoutManager(e(), 3,GridLayoutManager.VERTICAL, false));
        xueliRecycler.setLayoutManager(new GridLayoutManager(e(), 3,GridLayoutManager.VERTICAL, false));
        biaoqianRecycler.setLayoutManager(new GridLayoutManager(e(), 3,GridLayoutManager.VERTICAL, false));
        hangyeRecycler.setLayoutManager(new GridLayoutManager(e(), 3,GridLayoutManager.VERTICAL, false));

        closeIcon.setOnClickListener(this);
        clearButton.setOnClickListener(this);
        okButton.setOnClickListener(this);
    }

    private void initAdapters() {
        yearAdapter=new ShaiXuanAdapter(e(),"year");
        yearRecycler.setAdapter(yearAdapter);

        xinziAdapter=new ShaiXuanAdapter(e(),"xinzi");
        xinziRecycler.setAdapter(xinziAdapter);

        xueliAdapter=new ShaiXuanAdapter(e(),"xueli");
        xueliRecycler.setAdapter(xueliAdapter);

        biaoqianAdapter=new ShaiXuanAdapter(e(),"biaoqian");
        biaoqianRecycler.setAdapter(biaoqianAdapter);

        hangyeAdapter=new ShaiXuanAdapter(e(),"hangye");
        hangyeRecycler.setAdapter(hangyeAdapter);

        // Each listener records the tapped position and redraws the whole grid, so the previously
        // selected cell is rebound with its new state as well.
        yearAdapter.setOnSelectListener(new ShaiXuanAdapter.OnSelectListener() {
            @Override
            public void onSelect(int position) {
                yearAdapter.setSelectedIndex(position);
                yearAdapter.notifyDataSetChanged();
            }
        });
        xinziAdapter.setOnSelectListener(new ShaiXuanAdapter.OnSelectListener() {
            @Override
            public void onSelect(int position) {
                xinziAdapter.setSelectedIndex(position);
                xinziAdapter.notifyDataSetChanged();
            }
        });
        xueliAdapter.setOnSelectListener(new ShaiXuanAdapter.OnSelectListener() {
            @Override
            public void onSelect(int position) {
                xueliAdapter.setSelectedIndex(position);
                xueliAdapter.notifyDataSetChanged();
            }
        });
        biaoqianAdapter.setOnSelectListener(new ShaiXuanAdapter.OnSelectListener() {
            @Override
            public void onSelect(int position) {
                biaoqianAdapter.setSelectedIndex(position);
                biaoqianAdapter.notifyDataSetChanged();
            }
        });
        hangyeAdapter.setOnSelectListener(new ShaiXuanAdapter.OnSelectListener() {
            @Override
            public void onSelect(int position) {
                hangyeAdapter.setSelectedIndex(position);
                hangyeAdapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    protected Animation G() {
        return a( 0f,1f, 300);
    }

    @Override
    protected Animation I() {
        return a( 1f,0f, 300);
    }
    @Override
    public View a() {
        return a(R.layout.popup_screen);
    }

    @Override
    public void L() {
        super.L();
        // Each run of L() brings the scroll view back to its top, so the panel does not reopen
        // part way down.
        scrollView.fling(0);
        scrollView.smoothScrollTo(0, 0);
    }

    /**
     * Puts the panel back to its defaults: it scrolls to the top, sets index 0 for the year,
     * xinzi, xueli and biaoqian grids and -1 for hangye. notifyDataSetChanged follows the index
     * changes so every grid redraws.
     */
    public void resetFilters(){
        scrollView.fling(0);
        scrollView.smoothScrollTo(0, 0);
        yearAdapter.syncFirstItemSelect();
        xinziAdapter.syncFirstItemSelect();
        xueliAdapter.syncFirstItemSelect();
        biaoqianAdapter.syncFirstItemSelect();
        hangyeAdapter.syncFirstItemSelect();
        yearAdapter.setSelectedIndex(0);
        xinziAdapter.setSelectedIndex(0);
        xueliAdapter.setSelectedIndex(0);
        biaoqianAdapter.setSelectedIndex(0);
        // -1 marks no selection in this grid; getSelectedHangyeId turns it into an empty string.
        hangyeAdapter.setSelectedIndex(-1);
        yearAdapter.notifyDataSetChanged();
        xinziAdapter.notifyDataSetChanged();
        xueliAdapter.notifyDataSetChanged();
        biaoqianAdapter.notifyDataSetChanged();
        hangyeAdapter.notifyDataSetChanged();

    }



    /**
     * Reads the id at the selected index. setBiaoqianList must have been called, and the index
     * must fall within the list, as 0 does after resetFilters.
     */
    public String getSelectedBiaoqianId(){
        return biaoqianList.get(biaoqianAdapter.getSelectedIndex()).getIndustryId();
    }

    /**
     * This is the only getter that accepts -1; after resetFilters it returns "" instead of an id.
     */
    public String getSelectedHangyeId(){
        if (hangyeAdapter.getSelectedIndex()==-1){
            return "";
        }else {
            return hangyeList.get(hangyeAdapter.getSelectedIndex()).getIndustryId();
        }
    }

    /**
     * Same rule as the other getters: xueliList must be set and its adapter's index must be in
     * range.
     */
    public String getSelectedXueliId(){
        return xueliList.get(xueliAdapter.getSelectedIndex()).getIndustryId();
    }

    public String getSelectedYearId(){
        return yearList.get(yearAdapter.getSelectedIndex()).getIndustryId();
    }

    public String getSelectedXinziId(){
        return xinziList.get(xinziAdapter.getSelectedIndex()).getIndustryId();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            // Does nothing here. Once setOkClick runs, its listener replaces this one on okButton,
            // so this case is no longer reached.
            case R.id.btn_ok:
                break;
            case R.id.btn_clear:
                // Clearing resets the selections but leaves the panel open.
                resetFilters();
                break;
            case R.id.iv_close:
                b();
                break;
        }
    }

    public void setOkClick(View.OnClickListener clickListener){
        okButton.setOnClickListener(clickListener);
    }

    /**
     * Kept so the getters can map adapter indices back to beans; each is the same reference that
     * was passed to its adapter's setData.
     */
    private List<IndustryBean> xinziList,xueliList,biaoqianList,hangyeList,yearList;

    /**
     * Stores the list and hands it to the adapter; later calls to getSelectedHangyeId read from
     * this new list.
     */
    public void setHangyeList(List<IndustryBean> hangyeList) {
        this.hangyeList = hangyeList;
        hangyeAdapter.setData(hangyeList);
    }

    public void setXinziList(List<IndustryBean> xinziList) {
        this.xinziList = xinziList;
        xinziAdapter.setData(xinziList);
    }

    public void setXueliList(List<IndustryBean> xueliList) {
        this.xueliList = xueliList;
        xueliAdapter.setData(xueliList);
    }

    public void setYearList(List<IndustryBean> yearList) {
        this.yearList = yearList;
        yearAdapter.setData(yearList);
    }

    public void setBiaoqianList(List<IndustryBean> biaoqianList) {
        this.biaoqianList = biaoqianList;
        biaoqianAdapter.setData(biaoqianList);
    }
}
