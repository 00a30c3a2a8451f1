/*
 * Shows the logged-in company's membership page: one request fills the account and
 * customer-service bars from a ComInfoBean, and a second fills the payment bars from a
 * VipServiceBean. Both requests start together in initData and each updates only its own views.
 * The ComInfoBean kept in comInfo is also what the click handler reads, so the phone numbers and
 * the QQ link follow whatever the server last returned.
 */
package cn.belbevia.myjjoobb.ui.company.activity;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;

import cn.belbevia.myjjoobb.R;
import cn.belbevia.myjjoobb.aop.SingleClick;
import cn.belbevia.myjjoobb.api.request2.CompanyIdRequest;
import cn.belbevia.myjjoobb.api.request2.CompanyUserRequest;
import cn.belbevia.myjjoobb.common.MyActivity;
import cn.belbevia.myjjoobb.http.client.ApiResult;
import cn.belbevia.myjjoobb.http.client.RequestBuilders;
import cn.belbevia.myjjoobb.ui.company.http.response.ComInfoBean;
import cn.belbevia.myjjoobb.ui.company.http.response.VipServiceBean;
import cn.belbevia.myjjoobb.uitls.CommonUtils;
import cn.belbevia.myjjoobb.uitls.UserManager;

import com.hjq.widget.layout.SettingBar;

public final class MyVipActivity extends MyActivity {

    @BindView(R.id.bar_status)
    SettingBar bar_status;
    @BindView(R.id.bar_yxq)
    SettingBar bar_yxq;
    @BindView(R.id.bar_jl_num)
    SettingBar bar_jl_num;
    @BindView(R.id.bar_fb_num)
    SettingBar bar_fb_num;
    @BindView(R.id.bar_kfzy)
    SettingBar bar_kfzy;//客服专员
    @BindView(R.id.bar_kfdh)
    SettingBar bar_kfdh;//客服电话
    @BindView(R.id.bar_kfrx)
    SettingBar bar_kfrx;//客服热线
    @BindView(R.id.bar_qq)
    SettingBar bar_qq;//QQ
   //会员服务信息
    @BindView(R.id.bar_pay_money)
    SettingBar bar_pay_money;
    @BindView(R.id.bar_ktsj)
    SettingBar bar_ktsj;
    @BindView(R.id.bar_dqsj)
    SettingBar bar_dqsj;
    @BindView(R.id.bar_pay_way)
    SettingBar bar_pay_way;
    @BindView(R.id.bar_no)
    SettingBar bar_no;
    @BindView(R.id.ll_pay)
    LinearLayout ll_pay;

    /**
     * Starts as an empty bean so onClick has an object to read if a service bar is tapped before
     * loadComInfo's response replaces it.
     */
    private ComInfoBean comInfo=new ComInfoBean();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_vip;
    }

    @Override
    protected void initView() {
        // Only the four customer-service bars are clickable; the other bars just display values.
        setOnClickListener(R.id.bar_kfzy,R.id.bar_kfdh,R.id.bar_kfrx,R.id.bar_qq);
    }

    @Override
    @SingleClick
    public void onClick(View view) {
        int viewId=view.getId();
        switch (viewId){
            case R.id.bar_kfdh:
                CommonUtils.dialPhone(comInfo.CusServerPhone,this);
                break;
            case R.id.bar_kfzy:
                // Dials only the digits inside the first pair of parentheses, e.g. a CusServer of
                // "Li(13800138000)" dials "13800138000"; text without "(" does nothing.
                if(!isEmpty(comInfo.CusServer)) {
                    if (comInfo.CusServer.contains("(")) {
                        CommonUtils.dialPhone(comInfo.CusServer.substring(comInfo.CusServer.indexOf("(") + 1, comInfo.CusServer.indexOf(")")), this);
                    }
                }
                break;
            case R.id.bar_kfrx:
                CommonUtils.dialPhone(comInfo.LitPhone,this);
                break;
            case R.id.bar_qq:
                // The SkillQQ value is used as the entire URI for ACTION_VIEW, so the server must
                // send a full link that the QQ app can handle.
                String url = "" + comInfo.SkillQQ;
                // The view intent is only started when QQ is installed; otherwise a toast is shown
                // instead.
                if (CommonUtils.isQqInstalled(this)) {
                    startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                } else {
                    toast("");
                }
                break;
        }
    }

    /**
     * The title bar's right button opens the membership purchase history.
     */
    @Override
    public void onRightClick(View view) {
        startActivity(VipRecordActivity.class);//开通会员记录
    }

    @Override
    protected void initData() {
        // The two loads are independent and run concurrently, so their responses may arrive in
        // either order.
        loadComInfo();
        loadVipService();
    }
    //获取公司信息
    private void loadComInfo() {
        showDialog();
        RequestBuilders.getDownloadRequest(this)
                .a(
                        new CompanyIdRequest()
                                .setAction("GetComViewInfo")
                                .setComId(UserManager.getInstance().getComId())
                ).a(new d.f.a.j.a<ApiResult<ComInfoBean>>(this) {
            @Override
            public void b(ApiResult<ComInfoBean> result) {
                // Replaces the placeholder bean, so later taps on the service bars use the
                // server's numbers.
                comInfo = result.getReturnValue();
                bar_status.d(comInfo.ComFlag);
                bar_yxq.d(comInfo.userEndTime);
                bar_jl_num.d(comInfo.MaxResume);
                bar_fb_num.d(comInfo.MaxPos);
                bar_kfzy.d(comInfo.CusServer);
                bar_kfdh.d(comInfo.CusServerPhone);
                bar_kfrx.d(comInfo.LitPhone);
                bar_qq.d(comInfo.SkillQQ);
                // The payment section is only shown when ComFlag is non-empty.
                if( comInfo.ComFlag.equals("")){
                    ll_pay.setVisibility(View.GONE);
                }else{
                    ll_pay.setVisibility(View.VISIBLE);
                }
            }
        });
    }
    //获取会员服务信息
    private void loadVipService() {
        hideDialog();
        RequestBuilders.getDownloadRequest(this)
                .a(
                        new CompanyUserRequest()
                                .setAction("GetComMemberService")
                                .setComid(UserManager.getInstance().getComId())
                ).a(new d.f.a.j.a<ApiResult<VipServiceBean>>(this) {
            @Override
            public void b(ApiResult<VipServiceBean> result) {
                // Copies the payment amount, start and end dates, payment method and trade number
                // into their bars.
                VipServiceBean bean=result.getReturnValue();
                bar_pay_money.d(bean.PayMoney);
                bar_ktsj.d(bean.StartDate);
                bar_dqsj.d(bean.EndDate);
                bar_pay_way.d(bean.PayMethod);
                bar_no.d(bean.TradeNO);
            }
        });
    }

    @Override
    public boolean isSwipeBackEnabled() {
        // Swipe-back is off for this screen.
        return false;
    }

}
