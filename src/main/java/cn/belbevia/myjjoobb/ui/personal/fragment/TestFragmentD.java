/*
 * Personal-centre screen that fetches the user's resume summary (name, update time, completeness
 * percentage, avatar) and fills its views, and that routes taps on its rows to other activities.
 * initView starts the first load and wires clicks. The b override repeats the load whenever the
 * refresh layout calls back. A successful load may show a one-time prompt about WeChat
 * verification, guarded by shouldCheckAuth. onStart fills the avatar and name again from
 * UserManager's cache. The same cache is updated by loadResume when the server returns a photo
 * name.
 */
package cn.belbevia.myjjoobb.ui.personal.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import butterknife.BindView;

import cn.belbevia.myjjoobb.R;
import cn.belbevia.myjjoobb.aop.SingleClick;
import cn.belbevia.myjjoobb.http.client.ApiResult;
import cn.belbevia.myjjoobb.http.client.RequestBuilders;
import cn.belbevia.myjjoobb.api.request.ResumeRequest;
import cn.belbevia.myjjoobb.api.request.ResumeUserRequest;
import cn.belbevia.myjjoobb.common.MyFragment;
import cn.belbevia.myjjoobb.dialog.MessageDialog;
import cn.belbevia.myjjoobb.http.response.ResumeBean;
import cn.belbevia.myjjoobb.ui.personal.activity.EditResumeActivity;
import cn.belbevia.myjjoobb.ui.personal.activity.HomeActivity;
import cn.belbevia.myjjoobb.ui.personal.activity.MianShiYqActivity;
import cn.belbevia.myjjoobb.ui.personal.activity.MyMoneyActivity;
import cn.belbevia.myjjoobb.ui.personal.activity.MyShouCActivity;
import cn.belbevia.myjjoobb.ui.personal.activity.MyZuJiActivity;
import cn.belbevia.myjjoobb.ui.personal.activity.SettingActivity;
import cn.belbevia.myjjoobb.ui.personal.activity.YingPInJLActivity;
import cn.belbevia.myjjoobb.uitls.CommonUtils;
import cn.belbevia.myjjoobb.uitls.DateUtils2;
import cn.belbevia.myjjoobb.uitls.UserManager;

import com.hjq.base.BaseDialog;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.b.j;
import com.scwang.smartrefresh.layout.c.d_2;

import d.f.a.j.a;

public final class TestFragmentD extends MyFragment<HomeActivity> implements d_2 {

    public static TestFragmentD newInstance() {
        return new TestFragmentD();
    }

    @BindView(R.id.tv_name)
    TextView tv_name;
    @BindView(R.id.tv_time)
    TextView tv_time;
    @BindView(R.id.tv_zlwz)
    TextView tv_zlwz;
    @BindView(R.id.iv_head)
    ImageView iv_head;
    @BindView(R.id.sl_browser_refresh)
    SmartRefreshLayout mRefreshLayout;
    @BindView(R.id.tv_new)
    TextView tv_new;

    // The verification prompt is shown at most once per fragment instance
    private boolean shouldCheckAuth = true;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_test_d;
    }

    @Override
    protected void initView() {
        // Fetches the resume as soon as the view is set up, so the summary fills without a pull
        // gesture.
        loadResume();
        // Every id passed here needs a case in onClick or its tap does nothing; ll_edit and rl_top
        // share one case.
        setOnClickListener(R.id.ll_edit, R.id.ll_refresh,
                R.id.ll_msyq, R.id.ll_ypjl, R.id.sb_sc, R.id.sb_zj, R.id.sb_money,
                R.id.sb_set,R.id.rl_top);
        // Both branches set visibility explicitly, because nothing else in this class changes
        // tv_new.
        if(UserManager.getInstance().hasNewVersion()){
            tv_new.setVisibility(View.VISIBLE);
        }else {
            tv_new.setVisibility(View.GONE);
        }
        // Registers this fragment, which implements d_2, with the refresh layout; the b override
        // below is what reloads the resume.
        mRefreshLayout.a(this);
    }

    @Override
    @SingleClick
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_edit:
            case R.id.rl_top:
                startActivity(EditResumeActivity.class);
                break;
            case R.id.ll_msyq:
                startActivity(MianShiYqActivity.class);
                break;
            // This row does not reload the resume; updateMyDate only sends the update action and
            // rewrites the time label.
            case R.id.ll_refresh:
                updateMyDate();
                break;
            case R.id.ll_ypjl:
                startActivity(YingPInJLActivity.class);
                break;
            case R.id.sb_sc:
                startActivity(MyShouCActivity.class);
                break;
            case R.id.sb_zj:
                startActivity(MyZuJiActivity.class);
                break;
            case R.id.sb_money:
                startActivity(MyMoneyActivity.class);
                break;
            case R.id.sb_set:
                startActivity(SettingActivity.class);
                break;
        }
    }


    @Override
    public boolean isStatusBarEnabled() {
        // Inverts whatever MyFragment returns instead of fixing a value, so this result follows
        // the base class's default.
        return !super.isStatusBarEnabled();
    }

    @Override
    protected void initData() {

    }

    @Override
    public void onStart() {
        super.onStart();
        // Guards on iv_head before touching views. Name and avatar come from UserManager's cache,
        // so values cached elsewhere appear each time the fragment starts, before any response
        // arrives.
        if (iv_head!=null){
            CommonUtils.loadAvatar(getAttachActivity(),iv_head,UserManager.getInstance().getPhotoName());
            tv_name.setText(UserManager.getInstance().getUserName());
        }
    }

    @Override
    public void b(@NonNull j refreshLayout) {
        // Uses the same request as initView, so a pull and the first load fill the views
        // identically.
        loadResume();
    }

    @Override
    public boolean isStatusBarDarkFont() {
        return false;
    }

    private void loadResume() {
        // Sends the MyResumeCenter action with the current user id; the response's return value is
        // read as a ResumeBean.
        showLoading();
        RequestBuilders.getDownloadRequest(this)
                .a(new ResumeRequest()
                        .setAction("MyResumeCenter")
                        .setUserId(UserManager.getInstance().getUserId()))
                .a(new a<ApiResult<ResumeBean>>(getAttachActivity()) {

                    @Override
                    public void b(ApiResult<ResumeBean> result) {
                        mRefreshLayout.h();
                        tv_name.setText(result.getReturnValue().MyName);
                        // The labels are built by concatenation; for example, a WriteFlag of 80
                        // shows the completeness prefix followed by "80%".
                        tv_time.setText(result.getReturnValue().UpdateDate + " 更新");
                        tv_zlwz.setText("简历完整度 " + result.getReturnValue().WriteFlag + "%");
                        // An empty PhotoName keeps the avatar already shown. A non-empty one is
                        // written to the cache first, so later onStart calls load the same image.
                        if (!isEmpty(result.getReturnValue().PhotoName)){
                            UserManager.getInstance().setPhotoName(result.getReturnValue().PhotoName);
                            CommonUtils.loadAvatar(getAttachActivity(),iv_head,result.getReturnValue().PhotoName);
                        }
                       // The flag is cleared before the dialog opens, so later loads in this
                       // instance never prompt again. While the status equals "1" the flag stays
                       // set, and the check repeats on every successful load.
                       if (shouldCheckAuth){
                           if (!UserManager.getInstance().getAuthStatus().equals("1")){
                               shouldCheckAuth = false;
                               showAuthDialog();
                           }
                       }
                    }

                    @Override
                    public void a(Exception e) {
                        // On failure the layout is called with false, and the exception is then
                        // handed to the base callback.
                        mRefreshLayout.d(false);
                        super.a(e);
                    }
                });
    }

    private void showAuthDialog(){
        // Confirming opens SettingActivity and dismisses the dialog; the cancel handler is empty.
        new MessageDialog.Builder(getAttachActivity())
                .setTitle(null)
                .setMessage("您还没有进行微信认证")
                .setConfirm("去认证")
                .setCancel("取消")
                .setListener(new MessageDialog.DialogListener() {
                    @Override
                    public void onConfirm(BaseDialog dialog) {
                        startActivity(SettingActivity.class);
                        dialog.dismiss();
                    }
                    @Override
                    public void onCancel(BaseDialog dialog) {

                    }
                })
                .show();
    }

    /**
     * 认证提示框点了确定：去设置页认证
     */
    public void onDialogConfirm(BaseDialog dialog) {
        // Does the same as the inline confirm handler in showAuthDialog; AuthDialogListener
        // forwards its confirmation here.
        startActivity(SettingActivity.class);
        dialog.dismiss();
    }

    /**
     * 更新简历
     */
    private void updateMyDate(){
        showLoading();
        // Sends the UpdateMyDate action for the current user. On success it toasts the server's
        // content text and sets tv_time from the device clock in yyyy/MM/dd HH:mm form, not from
        // the response.
        RequestBuilders.getDownloadRequest(this)
                .a(new ResumeUserRequest()
                        .setAction("UpdateMyDate")
                        .setUserId(UserManager.getInstance().getUserId()))
                .a(new a<ApiResult<String>>(getAttachActivity()) {

                    @Override
                    public void b(ApiResult<String> result) {
                        toast(result.getContent());
                        tv_time.setText(DateUtils2.formatNow("yyyy/MM/dd HH:mm") +"更新");
                    }
                });
    }

}
