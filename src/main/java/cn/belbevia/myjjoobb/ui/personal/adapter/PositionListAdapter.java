/*
 * Lists job postings. Each row shows the position name, salary, location, required degree,
 * required years, company name, an online-application badge, the company logo and a horizontal row
 * of tags. The adapter registers itself as its own item click listener. Tapping a row opens
 * PositionDetailActivity for that posting, passing its position id, company user id and company
 * name as extras.
 */
package cn.belbevia.myjjoobb.ui.personal.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cn.belbevia.myjjoobb.R;
import cn.belbevia.myjjoobb.common.MyAdapter;
import cn.belbevia.myjjoobb.http.response.PositionList;
import cn.belbevia.myjjoobb.ui.personal.activity.PositionDetailActivity;
import cn.belbevia.myjjoobb.uitls.CommonUtils;

import com.hjq.base.BaseAdapter;

/**
 * 岗位列表
 */
public final class PositionListAdapter extends MyAdapter<PositionList.Position> implements BaseAdapter.OnItemClickListener {

    /**
     * Holds the TagAdapter created by the most recent bind. Every bind replaces it, so it only
     * ever refers to the last row bound.
     */
    private TagAdapter tagAdapter;

    public PositionListAdapter(Context context) {
        super(context);
        // Set in the constructor so rows respond to taps without the caller registering a
        // listener.
        setOnItemClickListener(this);
    }


    @NonNull
    @Override
    public PositionViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new PositionViewHolder();
    }

    @Override
    public void onItemClick(RecyclerView recyclerView, View itemView, int position) {
        // Reads the item at the clicked position. The extra keys below are what the detail screen
        // receives.
        PositionList.Position bean = getItem(position);
        Intent intent = new Intent(getContext(), PositionDetailActivity.class);
        intent.putExtra("posId", bean.PosID);
        intent.putExtra("ComUserID", bean.ComUserID);
        intent.putExtra("ComName", bean.ComName);
        startActivity(intent);
    }

    final class PositionViewHolder extends ViewHolder {

        @BindView(R.id.iv_logo)
        ImageView iv_logo;

        @BindView(R.id.tv_name)
        TextView tv_name;

        @BindView(R.id.tv_money)
        TextView tv_money;

        @BindView(R.id.tv_location)
        TextView tv_location;

        @BindView(R.id.tv_xl)
        TextView tv_xl;

        @BindView(R.id.tv_year)
        TextView tv_year;

        @BindView(R.id.tv_gs_name)
        TextView tv_gs_name;

        @BindView(R.id.iv_is_online)
        ImageView iv_is_online;

        @BindView(R.id.rv_list)
        RecyclerView rv_list;

        PositionViewHolder() {
            super(R.layout.item_home_list);
        }

        @Override
        public void onBindView(int position) {

            PositionList.Position bean = getItem(position);
            tv_name.setText(bean.PosName);
            tv_money.setText(bean.GetSalary);
            tv_location.setText(bean.JobLocation);
            tv_xl.setText(bean.GetReqDegree);
            tv_year.setText(bean.GetReqWorkYear);
            tv_gs_name.setText(bean.ComName);

            // The badge shows only when the posting accepts online applications. Both cases are
            // set so a recycled row loses a stale badge.
            if (bean.IsOnlineApp) {
                iv_is_online.setVisibility(View.VISIBLE);
            } else {
                iv_is_online.setVisibility(View.GONE);
            }
            //设置适配器
            rv_list.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
            tagAdapter = new TagAdapter(getContext());
            rv_list.setAdapter(tagAdapter);
            // The tags come from PosTagList, and the whole posting is also handed to the tag
            // adapter.
            tagAdapter.setData(bean.PosTagList);
            tagAdapter.setInfo(bean);

            CommonUtils.loadAvatar(getContext(), iv_logo, bean.LogoName);

        }
    }
}
