/*
 * Lists a company's VIP purchase records, naming the tier from the amount paid and showing the
 * expiry state, price, validity period and payment method on each row.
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

public final class VipRecordAdapter extends MyAdapter<VipServiceBean> {

    public VipRecordAdapter(Context context) {
        super(context);
    }

    @NonNull
    @Override
    public VipRecordHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new VipRecordHolder();
    }

    final class VipRecordHolder extends ViewHolder {
        @BindView(R.id.tv_name)
        TextView tv_name;
        @BindView(R.id.tv_isgq)
        TextView tv_isgq;
        @BindView(R.id.tv_price)
        TextView tv_price;
        @BindView(R.id.tv_date)
        TextView tv_date;//会员有效期
        @BindView(R.id.tv_pay_way)
        TextView tv_pay_way;//支付方式

        VipRecordHolder() {
            super(R.layout.item_vip_record);
        }

        @Override
        public void b(int position) {

            // PayMoney must not be null here, since a switch on a null String throws
            // NullPointerException.
            VipServiceBean resumeItemBean = getItem(position);
            // The tier name comes from an exact string match on PayMoney. "3000.00" gives 年会员, but
            // "3000" matches nothing, and any unmatched amount clears tv_name.
            switch (resumeItemBean.PayMoney) {
                case "3000.00":
                    tv_name.setText("年会员");
                    break;
                case "2000.00":
                    tv_name.setText("半年会员");
                    break;
                case "12800.00":
                    tv_name.setText("金牌年会员");
                    break;
                default:
                    tv_name.setText("");
                    break;
            }
            // IsExpire and PayMethod are shown exactly as received, with no mapping to labels.
            tv_isgq.setText(resumeItemBean.IsExpire);
            // The price shows the same string the switch matched, so 3000.00 appears as 3000.00元.
            tv_price.setText(resumeItemBean.PayMoney + "元");
            // The period is StartDate, 到 and EndDate joined with no spaces, so dates A and B give
            // A到B.
            tv_date.setText(resumeItemBean.StartDate + "到" + resumeItemBean.EndDate);
            tv_pay_way.setText(resumeItemBean.PayMethod);
        }
    }
}
