/*
 * Presents a filter sheet with five single-choice grids (work years, education, sex, age and
 * photo), each a three-column list backed by its own adapter and data list. Callers fill each grid
 * through its setter, then read the chosen entry's id through the matching getter, which looks up
 * the adapter's selected index in the stored list. A row click moves that adapter's selection and
 * redraws its grid; the clear button resets every grid to its first entry and scrolls back to the
 * top. The confirm action is supplied by the caller through setOkClick.
 */
package cn.belbevia.myjjoobb.popup;

import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.ImageView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.belbevia.myjjoobb.R;
import cn.belbevia.myjjoobb.http.response.IndustryBean;
import cn.belbevia.myjjoobb.ui.personal.adapter.ShaiXuanAdapter;

import com.hjq.widget.layout.WrapRecyclerView;

import java.util.List;

import razerdp.basepopup.BasePopupWindow;

/**
 *    desc   : 筛选弹窗
 */
public class ComSxPopup extends BasePopupWindow implements View.OnClickListener {
    private ImageView closeIcon;
    private WrapRecyclerView yearRecycler, educationRecycler, sexRecycler, ageRecycler, photoRecycler;
    private Button okButton, clearButton;
    private ShaiXuanAdapter yearAdapter, educationAdapter, sexAdapter, ageAdapter, photoAdapter;
    private NestedScrollView scrollView;
    /**
     * Lists kept in parallel with each adapter's data so the getters can map a selected index to
     * an id; each setter stores both together.
     */
    private List<IndustryBean> yearList, educationList, sexList, ageList, photoList;

    public ComSxPopup(Context context) {
        super(context);
        initView();
    }

    private void initView() {
        closeIcon = (ImageView) findViewById(R.id.iv_close);
        yearRecycler = (WrapRecyclerView) findViewById(R.id.rv_work_year);
        educationRecycler = (WrapRecyclerView) findViewById(R.id.rv_xueli);
        sexRecycler = (WrapRecyclerView) findViewById(R.id.rv_sex);
        ageRecycler = (WrapRecyclerView) findViewById(R.id.rv_age);
        photoRecycler = (WrapRecyclerView) findViewById(R.id.rv_photo);
        okButton = (Button) findViewById(R.id.btn_ok);
        clearButton = (Button) findViewById(R.id.btn_clear);
        scrollView = (NestedScrollView) findViewById(R.id.scroll);

        initAdapters();
        q(false);
        e(e().getResources().getColor(R.color.transparent));
        // Every grid lays out three items per row, vertically.
        yearRecycler.setLayoutManager(new GridLayoutManager(e(), 3, RecyclerView.VERTICAL, false));
        educationRecycler.setLayoutManager(new GridLayoutManager(e(), 3, RecyclerView.VERTICAL, false));
        sexRecycler.setLayoutManager(new GridLayoutManager(e(), 3, RecyclerView.VERTICAL, false));
        ageRecycler.setLayoutManager(new GridLayoutManager(e(), 3, RecyclerView.VERTICAL, false));
        photoRecycler.setLayoutManager(new GridLayoutManager(e(), 3, RecyclerView.VERTICAL, false));
        closeIcon.setOnClickListener(this);
        clearButton.setOnClickListener(this);
        // This listener on the confirm button is replaced by whatever setOkClick installs later.
        okButton.setOnClickListener(this);
    }

    private void initAdapters() {
        yearAdapter = new ShaiXuanAdapter(e(),"year");
        yearRecycler.setAdapter(yearAdapter);
        educationAdapter= new ShaiXuanAdapter(e(),"xueli");
        educationRecycler.setAdapter(educationAdapter);
        sexAdapter = new ShaiXuanAdapter(e(),"sex");
        sexRecycler.setAdapter(sexAdapter);
        ageAdapter = new ShaiXuanAdapter(e(),"age");
        ageRecycler.setAdapter(ageAdapter);
        photoAdapter = new ShaiXuanAdapter(e(),"photo");
        photoRecycler.setAdapter(photoAdapter);

        // Each grid is put in single-select mode; the listeners below store the clicked position
        // as the selected index and redraw the whole grid so every row rebinds against the new
        // index.
        yearAdapter.setSingleSelect(true);
        educationAdapter.setSingleSelect(true);
        sexAdapter.setSingleSelect(true);
        ageAdapter.setSingleSelect(true);
        photoAdapter.setSingleSelect(true);

        yearAdapter.setOnSelectListener(position -> {
            yearAdapter.setSelectedIndex(position);
            yearAdapter.notifyDataSetChanged();
        });
        educationAdapter.setOnSelectListener(position -> {
            educationAdapter.setSelectedIndex(position);
            educationAdapter.notifyDataSetChanged();// 强制刷新
        });
        sexAdapter.setOnSelectListener(position -> {
            sexAdapter.setSelectedIndex(position);
            sexAdapter.notifyDataSetChanged();
        });
        ageAdapter.setOnSelectListener(position -> {
            ageAdapter.setSelectedIndex(position);
            ageAdapter.notifyDataSetChanged();
        });
        photoAdapter.setOnSelectListener(position -> {
            photoAdapter.setSelectedIndex(position);
            photoAdapter.notifyDataSetChanged();
        });
    }

    @Override protected Animation G() {
        return a(0, 1f, 300);
    }

    @Override protected Animation I() {
        return a(1f, 0, 300);
    }

    @Override public void L() {
        super.L();
        scrollView.fling(0); // 停止惯性滑动
        scrollView.smoothScrollTo(0, 0); // 回到顶部
    }

    public void reset() {
        scrollView.fling(0); // 停止惯性滑动
        scrollView.smoothScrollTo(0, 0); // 回到顶部

        // The first-item sync runs in every adapter before the selected index is set to 0, and the
        // redraws come last so each grid is rebound once with the reset state.
        yearAdapter.syncFirstItemSelect();
        educationAdapter.syncFirstItemSelect();
        sexAdapter.syncFirstItemSelect();
        ageAdapter.syncFirstItemSelect();
        photoAdapter.syncFirstItemSelect();

        //重置选中第一个
        yearAdapter.setSelectedIndex(0);
        educationAdapter.setSelectedIndex(0);
        sexAdapter.setSelectedIndex(0);
        ageAdapter.setSelectedIndex(0);
        photoAdapter.setSelectedIndex(0);

        //刷新UI
        yearAdapter.notifyDataSetChanged();
        educationAdapter.notifyDataSetChanged();
        sexAdapter.notifyDataSetChanged();
        ageAdapter.notifyDataSetChanged();
        photoAdapter.notifyDataSetChanged();
    }

    public String getAgeId() {
        // Requires setAgeList first, since ageList starts null; the selected index must lie inside
        // the list, e.g. index 2 in a four-entry list returns the third entry's id.
        return ageList.get(ageAdapter.getSelectedIndex()).getIndustryId();
    }

    public String getPhotoId() {
        // Requires setPhotoList first; same lookup as getAgeId.
        return photoList.get(photoAdapter.getSelectedIndex()).getIndustryId();
    }

    public String getSexId() {
        // Requires setSexList first; same lookup as getAgeId.
        return sexList.get(sexAdapter.getSelectedIndex()).getIndustryId();
    }

    public String getEducationId() {
        // Requires setEducationList first; same lookup as getAgeId.
        return educationList.get(educationAdapter.getSelectedIndex()).getIndustryId();
    }

    public String getYearId() {
        // Requires setYearList first; same lookup as getAgeId.
        return yearList.get(yearAdapter.getSelectedIndex()).getIndustryId();
    }

    @Override public View a() {
        return a(R.layout.popup_screen_com);
    }

    public void setPhotoList(List<IndustryBean> picList2) {
        photoList = picList2;
        photoAdapter.setData(picList2);
    }

    public void setSexList(List<IndustryBean> sexList) {
        this.sexList = sexList;
        sexAdapter.setData(sexList);
    }

    public void setEducationList(List<IndustryBean> educationList) {
        this.educationList = educationList;
        educationAdapter.setData(educationList);
    }

    public void setYearList(List<IndustryBean> yearList) {
        this.yearList = yearList;
        yearAdapter.setData(yearList);
    }

    @Override public void onClick(View v) {
        switch (v.getId()){
            case R.id.iv_close:
                b();
                break;
            case R.id.btn_ok:
                // This case does nothing, so confirm handling comes only from a listener passed to
                // setOkClick.
                break;
            case R.id.btn_clear:
                // Clear keeps the popup open and restores every grid's default selection.
                reset();
                break;
        }
    }

    public void setOkClick(View.OnClickListener listener) {
        // Replaces this popup as the confirm button's listener, so onClick no longer receives that
        // button's clicks.
        okButton.setOnClickListener(listener);
    }

    public void setAgeList(List<IndustryBean> ageList) {
        this.ageList = ageList;
        ageAdapter.setData(ageList);
    }
}
