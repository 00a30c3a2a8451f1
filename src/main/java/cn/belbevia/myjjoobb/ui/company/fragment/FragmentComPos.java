/*
 * Company-side positions screen: a two-tab pager holding a recruiting list and a paused list, plus
 * a menu popup opened from the title bar's right button. The popup's view is switched to match the
 * selected tab index, both at start and on every page change. Menu choices either gate position
 * publishing on membership or certification status, or set a click type on one shared PosItemBean
 * and post it over EventBus for the list fragments to act on. initView must run before initData,
 * because initData attaches listeners to the popup that initView creates.
 */
package cn.belbevia.myjjoobb.ui.company.fragment;

import android.content.Intent;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import cn.belbevia.myjjoobb.R;
import cn.belbevia.myjjoobb.aop.SingleClick;
import cn.belbevia.myjjoobb.common.MyFragment;
import cn.belbevia.myjjoobb.dialog.MessageDialog;
import cn.belbevia.myjjoobb.popup.PosMenuPopup;
import cn.belbevia.myjjoobb.ui.company.activity.AddNewPosActivity;
import cn.belbevia.myjjoobb.ui.company.activity.ComRzActivity;
import cn.belbevia.myjjoobb.ui.company.http.response.PosItemBean;
import cn.belbevia.myjjoobb.ui.personal.activity.HomeActivity;
import cn.belbevia.myjjoobb.uitls.UserManager;

import com.androidkun.xtablayout.XTabLayout;
import com.hjq.base.BaseDialog;
import com.hjq.base.BaseFragmentAdapter;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 *    desc   : 企业端职位
 */
public final class FragmentComPos extends MyFragment<HomeActivity>  {

    @BindView(R.id.tb_tab)
    XTabLayout tb_tab;
    @BindView(R.id.view_pager)
    ViewPager view_pager;
    private List<String> titles = new ArrayList<>();
    private PosMenuPopup posMenuPopup;
    /**
     * A single event object is reused for every post and only its click type changes, so a
     * subscriber that keeps the reference sees later changes.
     */
    private PosItemBean posEvent = new PosItemBean();
    /**
     * Posts the shared posEvent as it is, so callers set its click type first.
     */
    private void postPosEvent(){
        EventBus.getDefault().post(posEvent);
    }
    public static FragmentComPos newInstance() {
        return new FragmentComPos();
    }

    @Override
    public boolean isStatusBarEnabled() {
        // Inverts whatever the base fragment reports for status bar handling.
        return !super.isStatusBarEnabled();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_com_pos;
    }

    @Override
    protected void initView() {
        // Created here rather than in initData, because initData registers its click handlers on
        // this instance.
        posMenuPopup = new PosMenuPopup(getAttachActivity());

        // Index 0 matches the first page, so the popup starts in step with the pager before any
        // page change is reported.
        this.posMenuPopup.switchStatusView(0);
        BaseFragmentAdapter adapter = new BaseFragmentAdapter<>(this);
        view_pager.setAdapter(adapter);
        view_pager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Keeps the popup in step with the tab: position 0 is the recruiting list and 1
                // the paused list, in the order the fragments are added below.
                posMenuPopup.switchStatusView(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        tb_tab.setupWithViewPager(view_pager);
        // Titles are added in the same order as the two fragments below, so the first label
        // belongs to FragmentRecruiting and the second to FragmentPause.
        titles.add("正在招聘");
        titles.add("已暂停");
        adapter.a(titles);
        adapter.a(FragmentRecruiting.newInstance());
        adapter.a(FragmentPause.newInstance());
        adapter.notifyDataSetChanged();
    }

    @SingleClick
    @Override
    public void onClick(View v) {
    }

    /** 正式会员（会员标识不是"非正式会员"）不用企业认证也能发布职位 */
    private boolean hasReleasePermission() {
        String comFlag = UserManager.getInstance().getComFlag();
        // An empty flag or exactly the string 非正式会员 denies; any other non-empty flag grants, so
        // with an empty flag and auth status "0" initData falls through to the certification
        // prompt.
        return !isEmpty(comFlag) && !comFlag.equals("非正式会员");
    }

    /** 认证提示框点了"去认证"：打开企业认证 */
    final void onCertifyNow(BaseDialog dialog) {
        startActivity(ComRzActivity.class);
        dialog.dismiss();
    }

    /** 认证提示框点了"稍后认证"：只关闭提示框 */
    final void onCertifyLater(BaseDialog dialog) {
        dialog.dismiss();
    }

    @Override
    public void onRightClick(View view) {
        // Shows the positions menu anchored to the tapped title bar view.
        this.posMenuPopup.showPopupWindow(view);
    }

    @Override
    protected void initData() {
        // This publish entry watches the result: an allowed user opens AddNewPosActivity in
        // release mode with id "0", and a result code of 1 posts click type 5.
        posMenuPopup.setReleaseNewClik(v->{
            // Publishing is allowed with release permission or auth status "2"; otherwise status
            // "1" only shows a review-pending toast, and any other status offers certification.
            if(hasReleasePermission() || UserManager.getInstance().getAuthStatus().equals("2")){
                startActivityForResult(new Intent(getAttachActivity(), AddNewPosActivity.class)
                                .putExtra("from", "release").putExtra("id","0"), (resultCode, data) -> {
                            if(resultCode==1){
                                posEvent.setClickType(5);
                                postPosEvent();
                            }
                        });
            }else {
                if (UserManager.getInstance().getAuthStatus().equals("1")) {
                    toast("企业认证审核中,请耐心等待审核结果");
                    // Returning here skips the dismiss call at the end of the handler, so the menu
                    // stays shown.
                    return;
                }else {
                    new MessageDialog.Builder(getAttachActivity()).setTitle(null)
                        .setMessage("企业认证通过可免费发布10个职位")
                        .setConfirm("去认证").setConfirmColor(R.color.mainBlue).setCancel("稍后认证")
                        .setListener(new MessageDialog.DialogListener() {
                            @Override
                            public void onCancel(BaseDialog baseDialog) {

                            }

                            @Override
                            public void onConfirm(BaseDialog baseDialog) {
                                startActivity(ComRzActivity.class);
                                baseDialog.dismiss();
                            }
                        })
                        .show();
                }
            }
            // Reached after the editor launch or the certification dialog, and closes the menu.
            posMenuPopup.dismiss();
        });
        // Same permission gate as the handler above, but the editor opens without waiting for a
        // result, so nothing is posted afterwards.
        posMenuPopup.setReleaseNew_Clik(v->{
            if(hasReleasePermission() || UserManager.getInstance().getAuthStatus().equals("2")){
                startActivity(new Intent(getAttachActivity(), AddNewPosActivity.class)
                        .putExtra("from", "release").putExtra("id","0"));
            }else {
                if (UserManager.getInstance().getAuthStatus().equals("1")) {
                    toast("企业认证审核中,请耐心等待审核结果");
                    return;
                } else {
                    new MessageDialog.Builder(getAttachActivity()).setTitle(null)
                            .setMessage("企业认证通过可免费发布10个职位")
                            .setConfirm("去认证").setConfirmColor(R.color.mainBlue).setCancel("稍后认证")
                            .setListener(new MessageDialog.DialogListener() {
                                @Override
                                public void onCancel(BaseDialog baseDialog) {

                                }

                                @Override
                                public void onConfirm(BaseDialog baseDialog) {
                                    startActivity(ComRzActivity.class);
                                    baseDialog.dismiss();
                                }
                            })
                            .show();
                }
            }
            posMenuPopup.dismiss();
        });
        // The four menu actions below differ only in click type, 1 and 2 here and 3 and 4 next,
        // and each closes the popup before posting.
        posMenuPopup.setRefreshAllClik(v->{
            posEvent.setClickType(1);
            posMenuPopup.dismiss();
            postPosEvent();
        });
        posMenuPopup.setRefreshDgClik(v->{
            posEvent.setClickType(2);
            posMenuPopup.dismiss();
            postPosEvent();
        });
        // Type 3 makes FragmentPause enter select mode with a publish button.
        posMenuPopup.setReleaseDgClik(v->{
            posEvent.setClickType(3);
            posMenuPopup.dismiss();
            postPosEvent();
        });
        // Type 4 makes FragmentPause enter select mode with a delete button.
        posMenuPopup.setDeleteClik(v->{
            posEvent.setClickType(4);
            posMenuPopup.dismiss();
            postPosEvent();
        });
    }
}
