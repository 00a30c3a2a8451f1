/*
 * Shows the company account page and routes taps to the settings, membership, company info,
 * certification and resume list screens. The page displays the company name, logo, membership flag
 * with its end time, and certification status. initData and b both send two separate requests,
 * GetComViewInfo and GetComStatus, each keyed by the stored company id and each calling showDialog
 * first. Their callbacks fill the views and write the flag, logo and certification status back
 * into UserManager, and onStart reads the stored logo to reload the avatar. comStatus holds the
 * last status string and decides whether tapping certification opens ComRzActivity.
 */
package cn.belbevia.myjjoobb.ui.company.fragment;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;

import cn.belbevia.myjjoobb.R;
import cn.belbevia.myjjoobb.aop.SingleClick;
import cn.belbevia.myjjoobb.common.MyFragment;
import cn.belbevia.myjjoobb.http.client.ApiResult;
import cn.belbevia.myjjoobb.http.client.RequestBuilders;
import cn.belbevia.myjjoobb.api.request2.CompanyIdRequest;
import cn.belbevia.myjjoobb.ui.company.activity.ComInfoActivity;
import cn.belbevia.myjjoobb.ui.company.activity.ComRzActivity;
import cn.belbevia.myjjoobb.ui.company.activity.ResumeListActivity;
import cn.belbevia.myjjoobb.ui.company.activity.SettingComActivity;
import cn.belbevia.myjjoobb.ui.company.activity.ViPActivity;
import cn.belbevia.myjjoobb.ui.company.http.response.ComInfoBean;
import cn.belbevia.myjjoobb.ui.personal.activity.HomeActivity;
import cn.belbevia.myjjoobb.uitls.CommonUtils;
import cn.belbevia.myjjoobb.uitls.UserManager;

import com.hjq.widget.layout.SettingBar;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.b.j;
import com.scwang.smartrefresh.layout.c.d_2;

/**
 * des 个人
 */

public final class FragmentComMe extends MyFragment<HomeActivity> implements d_2 {

    @BindView(R.id.iv_head)
    ImageView iv_head;
    @BindView(R.id.tv_name)
    TextView tv_name;
    @BindView(R.id.tv_new)
    TextView tv_new;
    @BindView(R.id.tv_hy_time)
    TextView tv_hy_time;
    @BindView(R.id.sb_com_rz)
    SettingBar sb_com_rz;
    @BindView(R.id.iv_vip)
    ImageView iv_vip;
    @BindView(R.id.tv_vip)
    TextView tv_vip;
    @BindView(R.id.tv_bs)
    TextView tv_bs;
    @BindView(R.id.tv_buy_hy)
    TextView tv_buy_hy;
    @BindView(R.id.sl_browser_refresh)
    SmartRefreshLayout mRefreshLayout;
    /**
     * Last certification status as text, "0" to "3" per the switch in loadComStatus. It starts at
     * "0", so a certification tap works before any response arrives.
     */
    private String comStatus = "0";

    public static FragmentComMe newInstance() {
        return new FragmentComMe();
    }

    @Override
    public boolean isStatusBarEnabled() {
        return !super.isStatusBarEnabled();
    }


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_com_me;
    }

    /**
     * Fetches the company profile and fills the header. The branch depends only on ComFlag. The
     * non-formal-member label shows the buy-membership entry, puts the end time in brackets after
     * the flag in grey, blanks tv_hy_time and shows the grey VIP icon. Any other flag hides that
     * entry, shows the flag alone in gold, and puts the end time in tv_hy_time. For example, that
     * label with end time T gives tv_bs "label (T)". This callback never touches the refresh
     * layout.
     */
    private void loadComViewInfo() {
        showDialog();
        RequestBuilders.getDownloadRequest(this)
                .a(new CompanyIdRequest()
                        .setAction("GetComViewInfo")
                        .setComId(UserManager.getInstance().getComId()))
                .a(new d.f.a.j.a<ApiResult<ComInfoBean>>(getAttachActivity()) {
                    @Override
                    public void b(ApiResult<ComInfoBean> result) {
                        tv_name.setText(result.getReturnValue().ComName);
                        UserManager.getInstance().setComFlag(result.getReturnValue().ComFlag);
                        // equals is called on ComFlag, so both the return value and its ComFlag
                        // must be non-null at this point.
                        if (result.getReturnValue().ComFlag.equals("非正式会员")) {
                            tv_buy_hy.setVisibility(View.VISIBLE);
                            tv_bs.setText(result.getReturnValue().ComFlag + " (" + result.getReturnValue().userEndTime + ")");
                            tv_bs.setTextColor(getResources().getColor(R.color.text_3));
                            tv_hy_time.setText("");
                            iv_vip.setImageResource(R.mipmap.vip_gray);

                        } else {
                            tv_buy_hy.setVisibility(View.GONE);
                            tv_bs.setText(result.getReturnValue().ComFlag);
                            tv_bs.setTextColor(getResources().getColor(R.color.text_gold2));
                            tv_hy_time.setText(result.getReturnValue().userEndTime);
                            iv_vip.setImageResource(R.mipmap.vip_gold);
                        }
                        // An empty LogoName leaves both the stored logo and the current image
                        // unchanged, so onStart keeps showing the previous logo.
                        if (!isEmpty(result.getReturnValue().LogoName)) {
                            UserManager.getInstance().setComLogo(result.getReturnValue().LogoName);
                            CommonUtils.loadAvatar(getAttachActivity(), iv_head, result.getReturnValue().LogoName);

                        }
                    }
                });
    }

    /**
     * Fetches the certification status, turns it into text, normalises it and shows it on
     * sb_com_rz. Success calls h on the refresh layout, and failure calls d(false) after the base
     * handling. This request, not loadComViewInfo, reports its outcome back to the layout.
     */
    private void loadComStatus() {
        showDialog();
        RequestBuilders.getDownloadRequest(this)
                .a(new CompanyIdRequest()
                        .setAction("GetComStatus")
                        .setComId(UserManager.getInstance().getComId()))
                .a(new d.f.a.j.a<ApiResult>(getAttachActivity()) {
                    @Override
                    public void b(ApiResult result) {
                        mRefreshLayout.h();
                        // The return value becomes text through toString, so it must be non-null
                        // here.
                        comStatus = result.getReturnValue().toString();
                        // An empty string is replaced with "0", so UserManager never receives an
                        // empty status.
                        if (isEmpty(comStatus)) {
                            // 没有rz记录
                            comStatus = "0";

                        }
                        UserManager.getInstance().setAuthStatus(comStatus);
                        if (!isEmpty(comStatus)) {
                            switch (comStatus) {
                                case "0": // 0 new  1审核中  2已认证  3审核失败
                                    sb_com_rz.d("未认证");
                                    break;
                                case "1": // 0 new  1审核中  2已认证  3审核失败
                                    sb_com_rz.d("审核中");
                                    break;
                                case "2": // 0 new  1审核中  2已认证  3审核失败
                                    sb_com_rz.d("已认证");
                                    break;
                                case "3":
                                    sb_com_rz.d("审核失败");
                                    break;
                                // Any other value is still stored in comStatus and UserManager,
                                // but it leaves the bar's text unchanged.
                                default:
                                    break;
                            }
                        }
                    }

                    @Override
                    public void a(Exception e) {
                        super.a(e);
                        mRefreshLayout.d(false);
                    }
                });
    }

    /**
     * Reloads both the profile and the status. Only the status request reports back to the refresh
     * layout.
     */
    @Override
    public void b(@NonNull j refreshLayout) {
        loadComViewInfo();
        loadComStatus();
    }


    @Override
    protected void initView() {
        // A listed id does nothing unless onClick has a case for it. ll_sd, ll_no_see, ll_sc,
        // ll_xz, ll_yqjl and ll_lfrc all open ResumeListActivity with different "from" values.
        setOnClickListener(R.id.sb_set, R.id.sb_money, R.id.sb_com_info, R.id.ll_sd, R.id.ll_no_see, R.id.ll_hy, R.id.ll_sc, R.id.ll_xz, R.id.ll_yqjl, R.id.ll_lfrc, R.id.rl_top,R.id.sb_com_rz);
        // The cached company name shows at once, and loadComViewInfo overwrites it when its
        // response arrives.
        tv_name.setText(UserManager.getInstance().getComName());
        if (UserManager.getInstance().hasNewVersion()) {
            tv_new.setVisibility(View.VISIBLE);
        } else {
            tv_new.setVisibility(View.GONE);
        }
        mRefreshLayout.a(this);
    }

    @SingleClick
    @Override
    public void onClick(View view) {

        switch (view.getId()) {
            case R.id.sb_set:
                startActivity(SettingComActivity.class);
                break;
            case R.id.sb_money:
            case R.id.ll_hy:
                startActivity(ViPActivity.class);
                break;
            case R.id.sb_com_info:
            case R.id.rl_top:
                startActivity(ComInfoActivity.class);
                break;
            // Received resumes pass from "2", an empty id and status "0". The not-suitable list
            // below passes status "1" and no id, and the remaining lists pass only "from".
            case R.id.ll_sd:
                // 收到简历
                startActivity(new Intent(getAttachActivity(), ResumeListActivity.class)
                        .putExtra("from", "2")
                        .putExtra("id", "")
                        .putExtra("status", "0"));
                break;
            case R.id.ll_no_see:
                // 不合适
                startActivity(new Intent(getAttachActivity(), ResumeListActivity.class)
                        .putExtra("from", "3")
                        .putExtra("status", "1"));
                break;
            case R.id.ll_sc:
                // 收藏
                startActivity(new Intent(getAttachActivity(), ResumeListActivity.class)
                        .putExtra("from", "4"));
                break;
            case R.id.ll_xz:
                // 下载
                startActivity(new Intent(getAttachActivity(), ResumeListActivity.class)
                        .putExtra("from", "5"));
                break;
            case R.id.ll_yqjl:
                // 邀请记录
                startActivity(new Intent(getAttachActivity(), ResumeListActivity.class)
                        .putExtra("from", "6"));
                break;
            case R.id.ll_lfrc:
                // 查看人才
                startActivity(new Intent(getAttachActivity(), ResumeListActivity.class)
                        .putExtra("from", "1"));
                break;
            case R.id.sb_com_rz:
                // 公司认证
                loadComStatus();
                // Status "1" (under review) keeps the certification form closed. Every other
                // value, including the default "0", opens it.
                if (!comStatus.equals("1")) {

                    // Start ComRzActivity using the activity result callback
                    startActivityForResult(new Intent(getAttachActivity(), ComRzActivity.class)
                            , (resultCode, data) -> {
                                // Only result code 110 from ComRzActivity triggers a status
                                // reload. Any other result leaves comStatus as it was.
                                if (resultCode == 110) {
                                    loadComStatus();
                                }
                            });
                }
                break;
            default:
                break;
        }


    }

    /**
     * Sends the same two requests that b sends.
     */
    @Override
    protected void initData() {
        loadComViewInfo();
        loadComStatus();
    }

    @Override
    public boolean isStatusBarDarkFont() {
        return false;
    }

    /**
     * Reloads the avatar from the logo stored in UserManager on each start, so a logo saved by
     * loadComViewInfo shows when returning to this page. The null check skips the reload when
     * iv_head is null.
     */
    @Override
    public void onStart() {
        super.onStart();
        if (iv_head != null) {
            CommonUtils.loadAvatar(getAttachActivity(), iv_head, UserManager.getInstance().getComLogo());
        }
    }


}
