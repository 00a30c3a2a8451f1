/*
 * Lists VIP service packages for purchase in the item_vip_buy layout, turning each
 * VipServiceBean's fields into labelled text with Chinese units appended.
 */
package cn.belbevia.myjjoobb.ui.company.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;

import cn.belbevia.myjjoobb.R;
import cn.belbevia.myjjoobb.common.MyAdapter;
import cn.belbevia.myjjoobb.ui.company.http.response.VipServiceBean;

public final class VipBuyAdapter extends MyAdapter<VipServiceBean> {

    public VipBuyAdapter(Context context) {
        super(context);
    }

    @NonNull
    @Override
    public VipBuyHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new VipBuyHolder();
    }

    final class VipBuyHolder extends ViewHolder {
        @BindView(R.id.tv_name)
        TextView tv_name;
        @BindView(R.id.tv_price)
        TextView tv_price;
        @BindView(R.id.tv_yxq)
        TextView tv_yxq;
        @BindView(R.id.tv_num_buy)
        TextView tv_num_buy;//下载简历次数
        @BindView(R.id.tv_num_date)
        TextView tv_num_date;//职位发布周期
        @BindView(R.id.tv_num_fb)
        TextView tv_num_fb;//职位发布数量
        @BindView(R.id.tv_num_jl)
        TextView tv_num_jl;//刷新简历周期
        @BindView(R.id.tv_buy_hy)
        TextView tv_buy_hy;

        @BindView(R.id.tv_content)
        TextView tv_content;

        VipBuyHolder() {
            super(R.layout.item_vip_buy);
        }

        @Override
        public void b(int position) {
            VipServiceBean resumeItemBean = getItem(position);
            tv_name.setText(resumeItemBean.Name);
            // Values are joined by string concatenation, so Price 398 shows as 398元 and a null
            // field shows as null元; no formatting or rounding is applied.
            tv_price.setText(resumeItemBean.Price+"元");
            tv_yxq.setText("服务期限: " + resumeItemBean.ServiceDate);
            // Resume downloads get 次, both periods get 个月 and the post count gets 个, matching the
            // notes on the bound views; for example PosExpiry 6 yields 6个月.
            tv_num_buy.setText(resumeItemBean.ResumeNumbers + "次");
            tv_num_date.setText(resumeItemBean.PosExpiry + "个月");
            tv_num_fb.setText(resumeItemBean.PosNumbers + "个");
            tv_num_jl.setText(resumeItemBean.ResumeExpiry + "个月");
            // Intro goes into tv_content unchanged.
            tv_content.setText(resumeItemBean.Intro);
        }
    }
}
