/*
 * Company VIP screen showing the company's membership state and a list of purchasable member
 * services, both loaded from the server in initView and again on every pull-to-refresh. Tapping a
 * service opens VipPayActivity with that item and from set to "ser", and a result code of 100
 * reloads only the membership state. The "more" popup built in initData offers three fixed prices
 * or a custom amount. Each choice writes into the single shared vipServiceBean and opens
 * VipPayActivity with from set to "refresh".
 */
package cn.belbevia.myjjoobb.ui.company.activity;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;

import cn.belbevia.myjjoobb.R;
import cn.belbevia.myjjoobb.aop.SingleClick;
import cn.belbevia.myjjoobb.common.MyActivity;
import cn.belbevia.myjjoobb.api.request2.CompanyIdRequest;
import cn.belbevia.myjjoobb.api.request2.CompanyUserRequest;
import cn.belbevia.myjjoobb.http.client.ApiResult;
import cn.belbevia.myjjoobb.http.client.RequestBuilders;
import cn.belbevia.myjjoobb.popup.VipBuyPopup;
import cn.belbevia.myjjoobb.ui.company.adapter.VipBuyAdapter;
import cn.belbevia.myjjoobb.ui.company.http.response.VipServiceBean;
import cn.belbevia.myjjoobb.ui.company.http.response.ComInfoBean;
import cn.belbevia.myjjoobb.uitls.CommonUtils;
import cn.belbevia.myjjoobb.uitls.UserManager;

import com.hjq.widget.layout.WrapRecyclerView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.b.j;
import com.scwang.smartrefresh.layout.c.d_2;

import java.util.List;

public final class ViPActivity extends MyActivity implements d_2 {

    @BindView(R.id.rv_list)
    WrapRecyclerView mRecyclerView;
    @BindView(R.id.rl_refresh)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.tv_name)
    TextView tv_name;
    @BindView(R.id.tv_time)
    TextView tv_time;
    @BindView(R.id.iv_vip)
    ImageView iv_vip;

    private VipBuyAdapter vipBuyAdapter;
    private VipBuyPopup vipBuyPopup;
    /**
     * One instance is reused by every popup choice, and each choice overwrites both Name and Price
     * before it goes into the Intent, so it holds the values of the latest choice.
     */
    private VipServiceBean vipServiceBean = new VipServiceBean();

    @Override
    public boolean isSwipeBackEnabled() {
        return false;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_vip;
    }

    @Override
    protected void initView() {
        setOnClickListener(R.id.ll_phone, R.id.ll_more);
        vipBuyAdapter = new VipBuyAdapter(this);
        vipBuyAdapter.setOnItemClickListener((recyclerView, itemView, position) -> {
            Intent intent = new Intent(ViPActivity.this, VipPayActivity.class).putExtra("BEAN", vipBuyAdapter.getItem(position)).putExtra("from", "ser");
            // The callback form of startActivityForResult delivers the result code here; only 100
            // triggers a reload, and the service list is not refetched.
            ViPActivity.this.startActivityForResult(intent, (resultCode, data) -> {
                if (resultCode == 100) {
                    loadVipInfo();
                }
            });
        });
        mRecyclerView.setAdapter(vipBuyAdapter);
        mRefreshLayout.a(this);
        loadVipInfo();
        loadMemberService();
    }

    @SingleClick
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_phone:
                CommonUtils.dialPhone("", this);
                break;
            case R.id.ll_more:
                // vipBuyPopup is created in initData, so this click depends on initData having run
                // first.
                vipBuyPopup.showPopupWindow();
                break;
        }
    }

    @Override
    protected void initData() {
        vipBuyPopup = new VipBuyPopup(this);
        // The three fixed options differ only in Price: 200, 400 and 1000.
        vipBuyPopup.setLl1Click(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                vipServiceBean.Name = "";
                vipServiceBean.Price = "200";
                startActivity(new Intent(ViPActivity.this, VipPayActivity.class).putExtra("BEAN", vipServiceBean).putExtra("from", "refresh"));
                vipBuyPopup.dismiss();
            }
        });
        vipBuyPopup.setLl2Click(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                vipServiceBean.Name = "";
                vipServiceBean.Price = "400";
                startActivity(new Intent(ViPActivity.this, VipPayActivity.class).putExtra("BEAN", vipServiceBean).putExtra("from", "refresh"));
                vipBuyPopup.dismiss();
            }
        });
        vipBuyPopup.setLl3Click(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                vipServiceBean.Name = "";
                vipServiceBean.Price = "1000";
                startActivity(new Intent(ViPActivity.this, VipPayActivity.class).putExtra("BEAN", vipServiceBean).putExtra("from", "refresh"));
                vipBuyPopup.dismiss();
            }
        });
        // For a custom amount, empty input and values below 50 only show a toast. Otherwise Name
        // holds the typed amount and Price is twice it; for example, input 60 gives Name "60" and
        // Price "120". Input that is not a plain integer makes Integer.valueOf throw
        // NumberFormatException.
        vipBuyPopup.setTv_okClick(view -> {
            if (isEmpty(vipBuyPopup.getInputText())) {
                toast("");
            } else {
                if (Integer.valueOf(vipBuyPopup.getInputText()) < 50) {
                    toast("");
                } else {
                    vipServiceBean.Name =  vipBuyPopup.getInputText() + "";
                    vipServiceBean.Price = 2 * Integer.valueOf(vipBuyPopup.getInputText()) + "";
                    startActivity(new Intent(ViPActivity.this, VipPayActivity.class).putExtra("BEAN", vipServiceBean).putExtra("from", "refresh"));
                    vipBuyPopup.dismiss();
                }
            }
        });

    }

    /**
     * Pull-to-refresh callback registered on mRefreshLayout in initView; it reloads both the
     * membership state and the service list.
     */
    @Override
    public void b(@NonNull j refreshLayout) {
        loadVipInfo();
        loadMemberService();
    }

    /**
     * The title bar's right action opens MyVipActivity.
     */
    @Override
    public void onRightClick(View v) {
        startActivity(MyVipActivity.class);
    }

    /**
     * Fetches the company's view info by the current company id. An empty ComFlag is treated as
     * non-member (grey name, grey icon, not-member text), and any other value as member, which
     * shows the gold style and userEndTime. On failure, false is passed to the refresh layout's d
     * before the base handler runs.
     */
    private void loadVipInfo() {
        showDialog();
        RequestBuilders.getDownloadRequest(this)
                .a(new CompanyIdRequest()
                        .setAction("GetComViewInfo")
                        .setComId(UserManager.getInstance().getComId())).a(new d.f.a.j.a<ApiResult<ComInfoBean>>(this) {
            @Override
            public void b(ApiResult<ComInfoBean> data) {
                mRefreshLayout.h();

                tv_name.setText(data.getReturnValue().ComName);
                if (data.getReturnValue().ComFlag.equals("")) {
                    tv_name.setTextColor(getResources().getColor(R.color.text_3));
                    iv_vip.setImageResource(R.mipmap.vip_gray);
                    tv_time.setText("您还不是会员");
                } else {
                    tv_name.setTextColor(getResources().getColor(R.color.text_gold2));
                    iv_vip.setImageResource(R.mipmap.vip_gold);
                    tv_time.setText("" + data.getReturnValue().userEndTime);
                }
            }

            @Override
            public void a(Exception e) {
                mRefreshLayout.d(false);
                super.a(e);
            }
        });
    }

    /**
     * Fetches the member services for the current company id and replaces the adapter's data with
     * the returned list; failures are handled the same way as in loadVipInfo.
     */
    private void loadMemberService() {
        showDialog();
        RequestBuilders.getDownloadRequest(this)
                .a(new CompanyUserRequest()
                        .setAction("GetMemberService")
                        .setComid(UserManager.getInstance().getComId())).a(new d.f.a.j.a<ApiResult<List<VipServiceBean>>>(this) {
            @Override
            public void b(ApiResult<List<VipServiceBean>> data) {
                mRefreshLayout.h();
                vipBuyAdapter.setData(data.getReturnValue());
            }

            @Override
            public void a(Exception e) {
                mRefreshLayout.d(false);
                super.a(e);
            }
        });
    }
}
