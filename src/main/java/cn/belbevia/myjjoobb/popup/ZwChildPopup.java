/*
 * Popup that lists JobFunBean.JobFuncName entries through a ZhiweiChildAdapter under a title set
 * by setTitleText. Item taps are forwarded by position to the ItemSelectListener. The caller then
 * updates its data and calls refreshItem to redraw just that row.
 */
package cn.belbevia.myjjoobb.popup;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.belbevia.myjjoobb.R;
import cn.belbevia.myjjoobb.http.response.JobFunBean;
import cn.belbevia.myjjoobb.ui.personal.adapter.ZhiweiChildAdapter;

import com.hjq.base.BaseAdapter;
import com.hjq.widget.layout.WrapRecyclerView;

import java.util.ArrayList;
import java.util.List;

import razerdp.basepopup.BasePopupWindow;

public class ZwChildPopup extends BasePopupWindow implements BaseAdapter.OnItemClickListener {
    private TextView textView;
    private WrapRecyclerView listRecycler;
    /**
     * Public so callers can reach the adapter directly; it is created once in initView with this
     * popup as its click listener.
     */
    public ZhiweiChildAdapter adapter;
    /**
     * Starts empty and is replaced, not filled, by setJobFuncNames; getJobFuncNames returns this
     * same list object.
     */
    private List<JobFunBean.JobFuncName> jobFuncNames=new ArrayList<>();

    public ZwChildPopup(Context context) {
        super(context);
        n(Gravity.BOTTOM);
        initView();
    }

    private void initView() {
        textView=findViewById(R.id.tv_text);
        listRecycler=findViewById(R.id.rv_list);
        adapter=new ZhiweiChildAdapter(e());
        adapter.setOnItemClickListener(this);
        listRecycler.setAdapter(adapter);
    }
    @Override
    protected Animation G() {
        return a( 0f,1f, 300);
    }

    @Override
    protected Animation I() {
        return a( 1f,0f, 300);
    }


    public List<JobFunBean.JobFuncName> getJobFuncNames() {
        return jobFuncNames;
    }

    @Override
    public View a() {
        return a(R.layout.popup_child_zw);
    }

    public void setTitleText(String title){
        textView.setText(title);
    }

    public interface ItemSelectListener{
        void onItemSelected(int postion);
    }

    private ItemSelectListener itemSelectListener;

    @Override
    public void onItemClick(RecyclerView recyclerView, View itemView, int position) {
        // A listener must be set before the first tap, because the call is made without a null
        // check.
        itemSelectListener.onItemSelected(position);
    }

    /**
     * Redraws one row, for example after the caller changes the item at that position.
     */
    public void refreshItem(int position){
        adapter.notifyItemChanged(position);
    }

    public void setJobFuncNames(List<JobFunBean.JobFuncName> data) {
        adapter.setData(data);
        this.jobFuncNames=data;
    }

    public void setItemSelectListener(ItemSelectListener itemSelectListener){
            this.itemSelectListener=itemSelectListener;
    }
}
