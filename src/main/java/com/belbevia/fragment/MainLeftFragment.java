/*
 * Drives the company side drawer: it shows the company logo, name and membership flag, and turns
 * each menu row into a navigation. Most rows send a visitor who is not logged in to LoginActivity
 * instead. Login state is read once in initCreate into isLogin, and that flag gates the later
 * branches. isLogin() fills model from the ACache entry or, when nothing is cached, from
 * GetComViewInfo, and setData then copies it into the views; both onStart and initData trigger
 * this load. onResume redraws the logo from the user model, and the member button reads ComFlag
 * from model when it is tapped.
 */
package com.belbevia.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.belbevia.callBack.xUtilsCallBack;
import cn.belbevia.myjjoobb.R;
import cn.belbevia.rong.activity.MywalletActivity;
import cn.belbevia.utils.ACacheUtils;
import cn.belbevia.utils.UIHelper;

import com.belbevia.activity.BaseInfoActivity;
import com.belbevia.activity.CMainActivity;
import com.belbevia.activity.ChangeTagListActivity;
import com.belbevia.activity.ComFCActivity;
import com.belbevia.activity.ComInfoActivity;
import com.belbevia.activity.ComJobServiceNumberActivity;
import com.belbevia.activity.LocationHtmlActivity;
import com.belbevia.activity.LoginActivity;
import com.belbevia.activity.MemberServicesActivity;
import com.belbevia.activity.SetActivity;
import com.belbevia.activity.TagActivity;
import com.belbevia.activity.UpCharterActivity;
import com.belbevia.activity.UpLogoActivity;
import com.belbevia.comjob.BaseFragment;
import com.belbevia.model.BaseGsonModel;
import com.belbevia.model.LeftComInfoGsonModel;
import com.belbevia.rong.ComRongIMUtils;
import com.belbevia.utils.IntentUtils;
import com.belbevia.utils.MethedUtils;
import com.belbevia.utils.MyUserUtils;
import cn.belbevia.utils.xImageLoader;
import com.belbevia.utils.xUtils;
import com.tencent.stat.StatService;

import org.xutils.http.RequestParams;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 企业左边的栏目
 */
@ContentView(R.layout.include_main_drawerlayout)
public class MainLeftFragment extends BaseFragment {

    private Context context;

    /**
     * Not injected; it is looked up in setConvertView, which must run before initView touches it.
     */
    private Button buy_member;// 购买会员服务

    @ViewInject(R.id.drawerlayout_comlogo)
    private ImageView drawerlayout_comlogo;//企业logo
    @ViewInject(R.id.drawerlayout_comname)
    private TextView drawerlayout_comname;//企业名称
    private String name;

    @ViewInject(R.id.drawerlayout_comvip)
    private TextView drawerlayout_comvip;

    @ViewInject(R.id.wo_qiyeziliao)
    private LinearLayout wo_qiyeziliao;//企业资料
    @ViewInject(R.id.wo_up_logo)
    private LinearLayout wo_up_logo;//上传logo
    @ViewInject(R.id.wo_up_charter)
    private LinearLayout wo_up_charter;//上传营业执照
    @ViewInject(R.id.wo_up_fc)
    private LinearLayout wo_up_fc;//上传福彩经营资格
    @ViewInject(R.id.wo_bm)
    private LinearLayout wo_bm;//变更标签
    @ViewInject(R.id.wo_serviceNumber)
    private LinearLayout wo_serviceNumber;//绑定服务号
    @ViewInject(R.id.wo_shouye)
    private LinearLayout wo_shouye;//首页，用来切回主页


    @ViewInject(R.id.wo_yjfk)
    private LinearLayout wo_yjfk;//意见反馈
    @ViewInject(R.id.wo_set)
    private LinearLayout wo_set;//设置
    @ViewInject(R.id.wo_flbq)
    private LinearLayout wo_flbq;//分类标签
    @ViewInject(R.id.wo_fj)
    private LinearLayout wo_fj;//地理位置设置

    /**
     * Set only in initCreate and only ever to true. Nothing shown here clears it, so it reflects
     * the login state at creation.
     */
    private boolean isLogin = false;//是否登陆

    private String ComFlag;

    /**
     * 企业数据（加载本地缓存...）
     */
    private LeftComInfoGsonModel model;

    @Override
    protected void setConvertView(View parent, Bundle savedInstanceState) {
        // drawerlayout_comvip is also field-injected; this looks it up again by the same id from
        // parent.
        drawerlayout_comvip = (TextView) parent.findViewById(R.id.drawerlayout_comvip);
        buy_member = (Button)parent.findViewById(R.id.buy_member);

        buy_member.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // ComFlag is read at click time. Until isLogin() has filled model it stays null,
                // so even a logged-in user gets the "please log in" toast.
                ComFlag = model == null ? null : model.RetrunValue.ComFlag;

                if(ComFlag==null){
                    UIHelper.ToastMessage("请登录");
                }else {
                    Intent intent = new Intent(getActivity(), MemberServicesActivity.class);
                    intent.putExtra("ComFlag", ComFlag);
                    startActivity(intent);
                }
            }
        });
    }

    @Override
    protected void initCreate() {
        context = getActivity();
        if (MyUserUtils.getInstance().getUserModel() != null)
            isLogin = true;
    }

    @Override
    protected void initView() {
        if (isLogin) {
            // Shows the user model's image and name at once, before setData replaces them with the
            // company data.
            xImageLoader.getInstance().displayCom(drawerlayout_comlogo, MyUserUtils.getInstance().getUserModel().getUser_imurl(), true, true);
            drawerlayout_comname.setText(MyUserUtils.getInstance().getUserModel().getUser_name());
            buy_member.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void initData() {
        isLogin();
    }

    private void isLogin() {//请求数据
        if (isLogin) {
            // A cached model wins outright. When the entry exists no request is made, and the
            // drawer shows the cached company data.
            model = ACacheUtils.getInstance().getAcacheModel(context, "GetComViewInfo_LeftComInfoGsonModel", LeftComInfoGsonModel.class);
            if (model != null) {
                setData();
            } else {
                // On a cache miss, model stays null until the callback runs, so calling this
                // method again before then sends another request. Errors are ignored and the
                // drawer keeps what initView drew.
                MethedUtils.GetComViewInfo(getActivity(),null,null,true, new xUtilsCallBack() {
                    @Override
                    public void onSuccess(Object obj) {
                        // Assumes the callback delivers a LeftComInfoGsonModel. After setData, the
                        // returned LogoName is passed to MyUserUtils.upDataUserUrl, and
                        // upDataPhoto later shows getUser_imurl from that same user model.
                        model = (LeftComInfoGsonModel) obj;
                        setData();
                        //更新数据
                        MyUserUtils.getInstance().upDataUserUrl(model.RetrunValue.LogoName);
                    }

                    @Override
                    public void onError() {

                    }
                });
            }
        }
    }

    /**
     * Requires model and its RetrunValue to be non-null. The logo drawn here can be replaced: for
     * example, onStart loads the cache and draws LogoName, then onResume's upDataPhoto redraws the
     * view with the user model's image URL.
     */
    private void setData() {
        xImageLoader.getInstance().displayCom(drawerlayout_comlogo, model.RetrunValue.LogoName, true, true);
        drawerlayout_comname.setText(model.RetrunValue.ComName);
        name = model.RetrunValue.ComName;
        drawerlayout_comvip.setText(model.RetrunValue.ComFlag);
        // The member button text is set only once company data is shown; its visibility is set in
        // initView.
        buy_member.setText("购买会员服务");
    }

    private void upDataPhoto() {
        // Uses display with the job_photo fallback, unlike the displayCom call in setData.
        if(MyUserUtils.getInstance().getUserModel()!=null) {
            xImageLoader.getInstance().display(drawerlayout_comlogo, MyUserUtils.getInstance().getUserModel().getUser_imurl(),
                    true, true, R.drawable.job_photo);
        }
    }


    /**
     * Checks login against the current user model first, not isLogin, then posts action
     * isBindingWX with the user id and flag 0. The response only decides which extras
     * ComJobServiceNumberActivity receives.
     */
    public void isBindJobServiceNum(){

        if (MyUserUtils.getInstance().getUserModel() == null) {
            IntentUtils.getInstance().Go(getActivity(), LoginActivity.class);
            return;
        }

        RequestParams params= xUtils.getInstance().getParams("Mobile/Res/CommunalHandler.ashx");
        params.addBodyParameter("action","isBindingWX");
        params.addBodyParameter("id",MyUserUtils.getInstance().getUserModel().getUser_id());
        params.addBodyParameter("flag","0");

        xUtils.getInstance().doPosts(context, params, null, null, null, false, true, BaseGsonModel.class, new xUtilsCallBack() {
            @Override
            public void onSuccess(Object obj) {

                if (obj instanceof BaseGsonModel)
                {
                    BaseGsonModel model = (BaseGsonModel) obj;
                    // Status 1 opens the screen with no extras; any other status, for example 0,
                    // opens it with result=true. A response that is not a BaseGsonModel, or an
                    // error, does nothing.
                    if (model.Status == 1)
                    {
                        // isLogin can still be false here because it is fixed at creation, while
                        // the guard above reads the live user model; in that case the user goes to
                        // LoginActivity.
                        if (isLogin)
                            IntentUtils.getInstance().Go(getActivity(),ComJobServiceNumberActivity.class);
                        else
                            IntentUtils.getInstance().Go(getActivity(), LoginActivity.class);
                    }else {
                        if (isLogin)
                        {
                            Intent intent=new Intent(getActivity(),ComJobServiceNumberActivity.class);
                            intent.putExtra("result",true);
                            startActivity(intent);
                        }
                        else
                        {
                            IntentUtils.getInstance().Go(getActivity(), LoginActivity.class);
                        }
                    }
                }
            }
            @Override
            public void onError() {

            }
        });
    }



    @Override
    public void onResume() {
        super.onResume();
        upDataPhoto();
    }

    @Event(value = {R.id.drawerlayout_comlogo})//企业头像
    private void drawerlayout_comlogo(View v) {
        if (isLogin){
            IntentUtils.getInstance().Go(getActivity(),BaseInfoActivity.class);
        }
        else{
            IntentUtils.getInstance().Go(getActivity(),LoginActivity.class);
        }
    }

    @Event(value = {R.id.wo_shouye})//首页
    private void wo_shouye(View view) {
        // The instanceof check makes this a no-op in any other host activity.
        if(context instanceof CMainActivity){
            ((CMainActivity)context).showMain(0);
        }
    }

    @Event(value = {R.id.wo_qiyeziliao})//企业资料
    private void wo_qiyeziliao(View view) {

        // The statistics event is recorded before the login check, so visitors who are redirected
        // are counted too.
        StatService.trackCustomEvent(context, "qiyeziliao_click", "企业资料");

        if (isLogin) {
            Bundle bundle=new Bundle();
            bundle.putString("flag","YES");
            IntentUtils.getInstance().Go(getActivity(), ComInfoActivity.class,bundle);
        } else {
            IntentUtils.getInstance().Go(getActivity(), LoginActivity.class);
        }
    }

    @Event(value = {R.id.wo_bm})//变更标签
    private void wo_bm(View v) {
        if (isLogin) {
            IntentUtils.getInstance().Go(getActivity(), ChangeTagListActivity.class);
        } else {
            IntentUtils.getInstance().Go(getActivity(), LoginActivity.class);
        }
    }

    @Event(value = {R.id.wo_up_logo})//上传logo
    private void wo_up_logo(View v) {
        if (isLogin) {
            IntentUtils.getInstance().Go(getActivity(), UpLogoActivity.class);
        } else {
            IntentUtils.getInstance().Go(getActivity(), LoginActivity.class);
        }
    }

    @Event(value = {R.id.wo_up_charter})//上传营业执照
    private void wo_up_charter(View v) {
        if (isLogin) {
            IntentUtils.getInstance().Go(getActivity(), UpCharterActivity.class);
        } else {
            IntentUtils.getInstance().Go(getActivity(), LoginActivity.class);
        }
    }

    @Event(value = {R.id.wo_up_fc})//上传福彩经营资格
    private void wo_up_fc(View v) {
        if (isLogin) {
            IntentUtils.getInstance().Go(getActivity(), ComFCActivity.class);
        } else {
            IntentUtils.getInstance().Go(getActivity(), LoginActivity.class);
        }
    }

    @Event(value = {R.id.wo_flbq})//分类标签
    private void wo_flbq(View v) {

        // No login check here: TagActivity opens for visitors as well.
        IntentUtils.getInstance().Go(getActivity(), TagActivity.class);
    }

    @Event(value = {R.id.wo_fj})//地理位置设置
    private void wo_fj(View v) {

        StatService.trackCustomEvent(getActivity(), "diliweizhi_click", "地理位置");
        if (isLogin) {
            IntentUtils.getInstance().Go(getActivity(), LocationHtmlActivity.class);
        } else {
            IntentUtils.getInstance().Go(getActivity(), LoginActivity.class);
        }
    }

    @Event(value = {R.id.wo_mywallet})//我的钱包
    private void wo_mywallet(View v) {

        StatService.trackCustomEvent(getActivity(), "mywallet_click", "我的钱包");
        if (isLogin) {
            IntentUtils.getInstance().Go(getActivity(),MywalletActivity.class);
        } else {
            IntentUtils.getInstance().Go(getActivity(), LoginActivity.class);
        }
    }

    @Event(value = {R.id.wo_serviceNumber})//绑定服务号
    private void wo_serviceNumber(View v) {

        // The login check happens inside isBindJobServiceNum, against the current user model.
        isBindJobServiceNum();

    }

    @Event(value = {R.id.wo_yjfk})//意见反馈
    private void wo_yjfk(View v) {

        if(isLogin){
            // Opens a private chat with a fixed target id and display name; the last argument is
            // passed as an empty string.
            ComRongIMUtils.getInstance().StartPrivateChat(getActivity(),"1113671","job1113671","示例客服","");
        }else{
            IntentUtils.getInstance().Go(getActivity(), LoginActivity.class);
        }

    }

    @Event(value = {R.id.wo_set})//设置
    private void wo_set(View v) {
        // No login check: settings open for visitors too.
        IntentUtils.getInstance().Go(getActivity(), SetActivity.class);
    }

    @Override
    public void onStart() {
        // Loads before super.onStart. Together with initData this can run the load twice on first
        // display, reading the cache twice or, with no cache yet, sending two requests.
        isLogin();//更新数据
        super.onStart();
    }
}
