/*
 * Screen for editing the basic part of a resume: name, sex, birthday, location, work experience,
 * job-seeking state, phone and contact IDs. onCreate reads a ResumeGsonModel from the launching
 * intent, copies its values into string fields and fills the form widgets. Pickers, the city
 * selection screen and the phone binding screen then update both the fields and the widgets.
 * Saving reads the widgets back, checks the required entries, posts them to the resume service,
 * and on status 0 writes the fields into the model and finishes. Leaving through the back key, the
 * back view or a successful save all go through back(), which hands the model to the caller.
 */
package cn.belbevia.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.belbevia.callBack.xUtilsCallBack;
import cn.belbevia.common.WholeObject;
import cn.belbevia.model.BaseGsonModel;
import cn.belbevia.model.ResumeGsonModel;
import cn.belbevia.myjjoobb.BaseActivity;
import cn.belbevia.myjjoobb.R;
import cn.belbevia.utils.DateUtil;
import cn.belbevia.utils.InputTools;
import cn.belbevia.utils.LocationResUtils;
import cn.belbevia.utils.StringUtils;
import cn.belbevia.utils.UIHelper;
import cn.belbevia.utils.xUtils;

import com.bigkoo.pickerview.OptionsPickerView;
import com.bigkoo.pickerview.TimePickerView;

import java.util.ArrayList;
import java.util.Date;

import org.xutils.http.RequestParams;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * The layout, the views and the click handlers are bound through the xUtils annotations on the
 * class, its fields and its private methods.
 */
@ContentView(R.layout.activity_change_base)
public class ChangeBaseActivity extends BaseActivity {
    @ViewInject(R.id.title)
    private TextView title;
    @ViewInject(R.id.right_text_three)
    private TextView right_text_three;


    /**
     * EditText widgets take typed input; the TextView widgets are filled only by pickers or other
     * screens, and checkData reads both kinds back.
     */
    @ViewInject(R.id.change_base_name)
    private EditText change_base_name;//姓名
    @ViewInject(R.id.change_base_sex)
    private TextView change_base_sex;//性别
    @ViewInject(R.id.change_base_phone)
    private EditText change_base_phone;//手机号码
    @ViewInject(R.id.change_base_phone_rz)
    private TextView change_base_phone_rz;//是否认证
    @ViewInject(R.id.change_base_birth)
    private TextView change_base_birth;//生日
    @ViewInject(R.id.change_base_addr)
    private TextView change_base_addr;//所在地
    @ViewInject(R.id.change_base_work)
    private TextView change_base_work;//工作经验
    @ViewInject(R.id.change_base_qiuzhi)
    private TextView change_base_qiuzhi;//求职状态
    @ViewInject(R.id.change_base_email)
    private EditText change_base_email;//邮箱
    @ViewInject(R.id.change_base_qq)
    private EditText change_base_qq;//QQ
    @ViewInject(R.id.change_base_weixin)
    private EditText change_base_weixin;//微信




    /**
     * Working copies of the form values. Pickers, onActivityResult and checkData write them, and
     * changeModel copies them into model after a successful save. ID fields are sent to the
     * server, and the Name fields hold what the widgets show.
     */
    private String MyName;//真实姓名
    private String Sex;//性别 1：男 2：女
    private String BirthdayDate;//生日
    private String Address;//详细地址
    private String WorkYearID;//工作经验
    private String CurrentStateID;//求职状态
    private String MobilePhone;//手机号码
    private String IMNumber;//即时通信号码（QQ）
    private String Email;//邮箱
    private String ZipCode;//微信号
    private String Location_P;//所在地址省
    private String Location_C;//所在地址市
    private String Location_Gov;//所在地址区
    private String Location_Pos;
    private String SexName;
    private String WorkName;
    private String CurrentStateName;
    private String Location_PName;
    private String Location_CName;
    private String  Location_GovName;
    private String  Location_PosName;

    /**
     * The resume passed in under "ResumeGsonModel"; back() returns it under the same key.
     */
    private ResumeGsonModel model;
    /**
     * Set to this in initView and used for the color lookups on the verification label.
     */
    Context context;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The order matters: initView loads model from the intent, initData reads model into the
        // fields, and setViewData fills the widgets from model.
        initView();
        initData();
        setViewData();

    }

    private void initView() {
        context=this;
        title.setText("基本信息");
        right_text_three.setText("保存");
        right_text_three.setVisibility(View.VISIBLE);
        model= (ResumeGsonModel) getIntent().getSerializableExtra("ResumeGsonModel");
    }

    private void initData(){
         MyName = StringUtils.getString(model.RetrunValue.MyName);
         // Concatenation turns the int sex into text, e.g. 1 gives "1" and SexName "男". Any other
         // value leaves SexName null, so the sex picker opens with no matching name.
         Sex ="" + model.RetrunValue.Sex;
        if (Sex.equals("1"))
            SexName="男";
        else if(Sex.equals("2"))
            SexName="女";
         BirthdayDate =StringUtils.getString(model.RetrunValue.BirthdayDate);
         WorkName = StringUtils.getString(model.RetrunValue.WorkName);
         WorkYearID = StringUtils.getString(model.RetrunValue.WorkYearID);
         CurrentStateName = StringUtils.getString(model.RetrunValue.CurrentStateName);
         CurrentStateID = StringUtils.getString(model.RetrunValue.CurrentStateID);
         Location_PName = model.RetrunValue.Location_PName;
         Location_CName = model.RetrunValue.Location_CName;
        // With no stored state, the ID defaults to "3" with its matching text. Only these fields
        // change here, not the model or the state label.
        if(CurrentStateID.isEmpty()){
            CurrentStateID="3";
            CurrentStateName="我目前处于离职状态,可随时上岗";
        }


    }

    private void setViewData() {
        if(model!=null){
            // The widgets show the model's values directly, not the fields prepared in initData.
            change_base_name.setText(model.RetrunValue.MyName);
            if (model.RetrunValue.Sex==1)
            {
                change_base_sex.setText("男");
            }
            else if(model.RetrunValue.Sex==2){
                change_base_sex.setText("女");
            }
            // A verified phone locks the phone field and shows the verified label in the lanlv
            // color. Otherwise the field stays editable and the label reads unverified in the
            // title color.
            if (model.RetrunValue.IsCheckMobile){
               change_base_phone.setEnabled(false);
                change_base_phone_rz.setText("已认证");
                change_base_phone_rz.setTextColor(ContextCompat.getColor(context,R.color.lanlv));
            }else{
                change_base_phone.setEnabled(true);
                change_base_phone_rz.setText("未认证");
                change_base_phone_rz.setTextColor(ContextCompat.getColor(context,R.color.job_color_title));
            }

            change_base_birth.setText(model.RetrunValue.BirthdayDate);
            // When the stored address is empty and a global city model exists, the province and
            // city names are joined with no separator, e.g. "A" and "B" show as "AB". Location_P
            // and Location_C are not set here, so checkData later falls back to the model's IDs.
            if(StringUtils.getString(model.RetrunValue.Address).isEmpty()&&(WholeObject.getInstance().getCityIdModel()!=null)){
                change_base_addr.setText(StringUtils.getString(WholeObject.getInstance().getCityIdModel().ProName)
                        +StringUtils.getString(WholeObject.getInstance().getCityIdModel().CityName));
            }else
                change_base_addr.setText(model.RetrunValue.Address);
            change_base_work.setText(model.RetrunValue.WorkName);
            change_base_qiuzhi.setText(model.RetrunValue.CurrentStateName);
            change_base_phone.setText(model.RetrunValue.MobilePhone);
            change_base_email.setText(model.RetrunValue.Email);
            change_base_qq.setText(model.RetrunValue.Tencentqq);
            change_base_weixin.setText(model.RetrunValue.WeChart);
        }
    }
    private void sendData(){
        // checkData returns null after showing a toast when a required entry is empty, so nothing
        // is posted.
        final RequestParams params = checkData();
        if(params!=null){
            // Posts with the progress text "submitting data..." and expects a BaseGsonModel reply.
            xUtils.doPost(this, params, "正在提交数据...", null, true, false, BaseGsonModel.class,
                    new xUtilsCallBack() {
                        @Override
                        public void onSuccess(Object obj) {
                            if (obj != null && obj instanceof BaseGsonModel) {
                                BaseGsonModel m = (BaseGsonModel) obj;
                                // The server's Content message is shown whatever the status. Only
                                // status 0 commits the edits to the model and closes the screen.
                                UIHelper.ToastMessage(StringUtils.getString(m.Content));
                                if(m.Status==0){
                                    changeModel();
                                }
                            }
                        }
                        @Override
                        public void onError() {
                        }
                    });
        }

    }


    /**
     * Runs only after a successful save. It copies every working field into model so the caller
     * receives the saved values, updates the global user's name, and finishes through back(). Sex
     * must hold an integer string here, e.g. "2" from the sex ID array, or parseInt throws.
     */
    protected void changeModel() {
        model.RetrunValue.MyName=MyName;
        model.RetrunValue.Sex=Integer.parseInt(Sex);
        model.RetrunValue.BirthdayDate=BirthdayDate;
        model.RetrunValue.Address=Address;
        model.RetrunValue.Location_P=Location_P;
        model.RetrunValue.Location_PName=Location_PName;
        model.RetrunValue.Location_C=Location_C;
        model.RetrunValue.Location_CName=Location_CName;
        model.RetrunValue.Location_Gov=Location_Gov;
        model.RetrunValue.Location_GovName=Location_GovName;
        model.RetrunValue.Location_Pos=Location_Pos;
        model.RetrunValue.Location_PosName=Location_PosName;
        model.RetrunValue.WorkName=WorkName;
        model.RetrunValue.WorkYearID=WorkYearID;
        model.RetrunValue.CurrentStateName=CurrentStateName;
        model.RetrunValue.CurrentStateID=CurrentStateID;
        model.RetrunValue.MobilePhone=MobilePhone;
        model.RetrunValue.Email=Email;
        // The QQ number is held in IMNumber and the WeChat ID in ZipCode, matching the parameter
        // names checkData sends.
        model.RetrunValue.Tencentqq=IMNumber;
        model.RetrunValue.WeChart=ZipCode;
        WholeObject.getInstance().getUserModel().setUser_name(MyName);
        back();
    }

    /**
     * Required entries are checked in on-screen order, and the first empty one shows a toast and
     * returns null. Values are trimmed, so a name made only of spaces counts as empty. Email, QQ
     * and WeChat may be left empty.
     */
    private RequestParams checkData() {
        RequestParams params=null;
        MyName=change_base_name.getText().toString().trim();
        if(MyName.isEmpty()){
            UIHelper.ToastMessage("请填写姓名");
            return params;
        }
        SexName=change_base_sex.getText().toString().trim();
        if(SexName.isEmpty()){
            UIHelper.ToastMessage("请选择性别");
            return params;
        }
        BirthdayDate=change_base_birth.getText().toString().trim();
        if (BirthdayDate.isEmpty()){
            UIHelper.ToastMessage("请选择生日");
            return params;
        }
        Address=change_base_addr.getText().toString().trim();
        if (Address.isEmpty()){
            UIHelper.ToastMessage("请选择所在地");
            return params;
        }
        WorkName=change_base_work.getText().toString().trim();
        if (WorkName.isEmpty()){
            UIHelper.ToastMessage("请选择工作经验");
            return params;
        }
        CurrentStateName=change_base_qiuzhi.getText().toString().trim();
        if (CurrentStateName.isEmpty()){
            UIHelper.ToastMessage("请选择求职状态");
            return params;
        }
        MobilePhone=change_base_phone.getText().toString().trim();
        if (MobilePhone.isEmpty()){
            UIHelper.ToastMessage("请填写手机号");
            return params;
        }
        Email=change_base_email.getText().toString().trim();
        IMNumber=change_base_qq.getText().toString().trim();
        ZipCode=change_base_weixin.getText().toString().trim();
        // IDs not chosen in this session fall back to the model's values. For example, WorkYearID
        // keeps the model's ID if the work picker was never used.
        if(StringUtils.getString(Sex).isEmpty()){
            Sex=""+model.RetrunValue.Sex;

        }
        if(StringUtils.getString(BirthdayDate).isEmpty()){
            BirthdayDate=""+model.RetrunValue.BirthdayDate;

        }
        if(StringUtils.getString(WorkYearID).isEmpty()){
            WorkYearID=StringUtils.getString(model.RetrunValue.WorkYearID);

        }
        if(StringUtils.getString(CurrentStateID).isEmpty()){
            CurrentStateID=""+model.RetrunValue.CurrentStateID;

        }
        // Province and city IDs come from onActivityResult when a city was picked, and otherwise
        // from the model.
        if(StringUtils.getString(Location_P).isEmpty()){//所在省
            Location_P=StringUtils.getString(model.RetrunValue.Location_P);

        }
        if(StringUtils.getString(Location_C).isEmpty()){//所在市
            Location_C=StringUtils.getString(model.RetrunValue.Location_C);

        }
        // District and position are sent as "0" with empty names on every save, and changeModel
        // stores these values into the model as well.
        Location_GovName="";
        Location_Gov="0";
        Location_PosName="";
        Location_Pos="0";

         // Form body for the UpdateMyBaseInfo action on the resume center handler, tagged with the
         // global user's ID. Sex, work years and state are sent as IDs, not as display names.
         params = xUtils.getParams("Person/MyResumeCenter.ashx");
        params.addBodyParameter("action", "UpdateMyBaseInfo");
        params.addBodyParameter("userId", WholeObject.getInstance().getUserModel().getUser_id());
        params.addBodyParameter("MyName", MyName);
        params.addBodyParameter("Sex", Sex);
        params.addBodyParameter("BirthdayDate", BirthdayDate);
        params.addBodyParameter("Address", Address);
        params.addBodyParameter("WorkYearID", WorkYearID);
        params.addBodyParameter("CurrentState", CurrentStateID);
        params.addBodyParameter("MobilePhone", MobilePhone);
        params.addBodyParameter("IMNumber", IMNumber);
        params.addBodyParameter("Email", Email);
        params.addBodyParameter("ZipCode", ZipCode);
        params.addBodyParameter("Location_P", Location_P);
        params.addBodyParameter("Location_C", Location_C);
        params.addBodyParameter("Location_Gov", Location_Gov);
        params.addBodyParameter("Location_Pos", Location_Pos);
        return  params;
    }



    /**
     * Result code 1 with the model is set whenever a model exists, even without a save. In that
     * case the model still carries any phone change made in onActivityResult, because that case
     * writes to the model directly.
     */
    private void back(){
        if(model!=null){
            Intent in=new Intent();
            in.putExtra("ResumeGsonModel",model);
            setResult(1, in);
        }
        finish();
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request 1 comes from SelectCityActivity and request 2 from
        // BindPhoneActivity.
        if (resultCode != RESULT_CANCELED) {// 取消返回时不处理结果
            // Case 1 stores the chosen province and city IDs and names and shows them separated by
            // a space, e.g. names "P" and "C" show as "P C".
            switch (requestCode) {
                case 1:
                    Location_PName = data.getStringExtra("ProviceName");
                    Location_P = data.getStringExtra("ProviceId");
                    Location_CName = data.getStringExtra("CityName");
                    Location_C = data.getStringExtra("CityId");
                    Address=StringUtils.getString(Location_PName)+" "+StringUtils.getString(Location_CName);
                    change_base_addr.setText(Address);
                    break;
                case 2:
                    // A returned mobile number marks the phone as verified in the model at once
                    // and locks the field. A reply without one returns early and skips the super
                    // call.
                    if(data!=null&&data.hasExtra("mobile")){
                        model.RetrunValue.IsCheckMobile=true;
                        model.RetrunValue.MobilePhone=data.getStringExtra("mobile");
                        change_base_phone.setText(model.RetrunValue.MobilePhone);
                        change_base_phone.setEnabled(false);
                        change_base_phone_rz.setText("已认证");
                        change_base_phone_rz.setTextColor(ContextCompat.getColor(context,R.color.lanlv));
                        break;
                    }
                    return;
                default:
                    break;
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    //手机认证
    @Event(R.id.layout_change_base_phone)
    private void layout_change_base_phone(View view){
        // Both branches launch the phone binding screen with request code 2 and the current
        // number. Only the id extra differs: 2 for an already verified phone and 1 otherwise.
        if(model.RetrunValue.IsCheckMobile){
            Intent in=new Intent(ChangeBaseActivity.this,BindPhoneActivity.class);
            in.putExtra("id", 2);
            in.putExtra("resultCode", 2);
            in.putExtra("mobile", StringUtils.getString(model.RetrunValue.MobilePhone));
            startActivityForResult(in, 2);
        }else{
            Intent in=new Intent(ChangeBaseActivity.this,BindPhoneActivity.class);
            in.putExtra("id", 1);
            in.putExtra("resultCode", 2);
            in.putExtra("mobile", StringUtils.getString(model.RetrunValue.MobilePhone));
            startActivityForResult(in, 2);
        }
    }

    //手机认证
    @Event(R.id.change_base_phone_rz)
    private void change_base_phone_rz(View view){
    // Same launch as layout_change_base_phone, for taps on the verification label itself.
    if(model.RetrunValue.IsCheckMobile){
        Intent in=new Intent(ChangeBaseActivity.this,BindPhoneActivity.class);
        in.putExtra("id", 2);
        in.putExtra("resultCode", 2);
        in.putExtra("mobile", StringUtils.getString(model.RetrunValue.MobilePhone));
        startActivityForResult(in, 2);
    }else{
        Intent in=new Intent(ChangeBaseActivity.this,BindPhoneActivity.class);
        in.putExtra("id", 1);
        in.putExtra("resultCode", 2);
        in.putExtra("mobile", StringUtils.getString(model.RetrunValue.MobilePhone));
        startActivityForResult(in, 2);
    }
    }
    @Event(R.id.change_base_sex)
    private void change_base_sex(final View vv){
        // Names and IDs come from parallel arrays, so one selected index maps to both. For
        // example, index 1 shows names[1] and sends ids[1] as Sex.
        final ArrayList<String> names=LocationResUtils.getListStringArray(this, R.array.sex);
        final ArrayList<String> ids=LocationResUtils.getListStringArray(this, R.array.sexId);
        OptionsPickerView pop=new OptionsPickerView(this);
        pop.setPicker(names);
        pop.setCyclic(false);
        // Preselects the entry whose text matches the current SexName.
        pop.setSelectOptionsByName(SexName);
        pop.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3) {
                SexName=names.get(options1);
                Sex=ids.get(options1);
                change_base_sex.setText(SexName);
            }
        });

        // Hides the soft keyboard through the tapped view before the picker is shown.
        if (change_base_name != null)
            InputTools.HideKeyboard(vv);
        if (change_base_phone != null)
            InputTools.HideKeyboard(vv);
        if (change_base_email != null)
            InputTools.HideKeyboard(vv);
        if (change_base_qq != null)
            InputTools.HideKeyboard(vv);
        if (change_base_weixin != null)
            InputTools.HideKeyboard(vv);
        pop.show();
    }
    @Event(R.id.change_base_birth)
    private void change_base_birth(final View vv){
        TimePickerView dataPopwindow = new TimePickerView(this, TimePickerView.Type.YEAR_MONTH_DAY);
        // The wheel starts at the birthday stored in the model, not at one picked earlier in this
        // session, or at 1994/01/01 when none is stored.
        dataPopwindow.setTime(StringUtils.getString(model.RetrunValue.BirthdayDate).isEmpty()?
                DateUtil.parseStringToDate("1994/01/01"):DateUtil.parseStringToDate(model.RetrunValue.BirthdayDate));
        dataPopwindow.setOnTimeSelectListener(new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date) {
                // The chosen date is formatted with DateUtil.formatBirth; checkData later reads it
                // back from the label.
                BirthdayDate=DateUtil.getStringFromDate(date, DateUtil.formatBirth);
                change_base_birth.setText(BirthdayDate);
            }
        });

        // Hides the soft keyboard through the tapped view before the date picker is shown.
        if (change_base_name != null)
            InputTools.HideKeyboard(vv);
        if (change_base_phone != null)
            InputTools.HideKeyboard(vv);
        if (change_base_email != null)
            InputTools.HideKeyboard(vv);
        if (change_base_qq != null)
            InputTools.HideKeyboard(vv);
        if (change_base_weixin != null)
            InputTools.HideKeyboard(vv);
        dataPopwindow.show();
    }

    @Event(R.id.change_base_addr)
    private void change_base_addr(View view){
        // Request code 1 routes the chosen city back through onActivityResult.
        Intent in=new Intent(ChangeBaseActivity.this,SelectCityActivity.class);
        startActivityForResult(in, 1);
    }

    @Event(R.id.change_base_work)
    private void change_base_work(final View vv){
        // Parallel work-year name and ID arrays. The name goes to the label and WorkName, and the
        // ID at the same index becomes WorkYearID for the request.
        final ArrayList<String> names=LocationResUtils.getListStringArray(this,R.array.workYear);
        final ArrayList<String> ids=LocationResUtils.getListStringArray(this, R.array.workYearId);
        OptionsPickerView pop=new OptionsPickerView(this);
        pop.setPicker(names);
        pop.setCyclic(false);
        pop.setSelectOptionsByName(WorkName);
        pop.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3) {
                WorkName=names.get(options1);
                WorkYearID=ids.get(options1);
                change_base_work.setText(WorkName);
            }
        });

        // Hides the soft keyboard through the tapped view before the picker is shown.
        if (change_base_name != null)
            InputTools.HideKeyboard(vv);
        if (change_base_phone != null)
            InputTools.HideKeyboard(vv);
        if (change_base_email != null)
            InputTools.HideKeyboard(vv);
        if (change_base_qq != null)
            InputTools.HideKeyboard(vv);
        if (change_base_weixin != null)
            InputTools.HideKeyboard(vv);
        pop.show();
    }

    @Event(R.id.change_base_qiuzhi)
    private void change_base_qiuzhi(final View vv){
        // Parallel state arrays. The picked ID becomes CurrentStateID, which is sent as the
        // CurrentState parameter.
        final ArrayList<String> names=LocationResUtils.getListStringArray(this,R.array.qiuzhi);
        final ArrayList<String> ids=LocationResUtils.getListStringArray(this, R.array.qiuzhiId);
        OptionsPickerView pop=new OptionsPickerView(this);
        pop.setPicker(names);
        pop.setCyclic(false);
        // Preselects the entry matching the current name, which may be the default set in
        // initData.
        pop.setSelectOptionsByName( CurrentStateName);
        pop.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3) {
                CurrentStateName=names.get(options1);
                CurrentStateID=ids.get(options1);
                change_base_qiuzhi.setText(CurrentStateName);
            }
        });

        // Hides the soft keyboard through the tapped view before the picker is shown.
        if (change_base_name != null)
            InputTools.HideKeyboard(vv);
        if (change_base_phone != null)
            InputTools.HideKeyboard(vv);
        if (change_base_email != null)
            InputTools.HideKeyboard(vv);
        if (change_base_qq != null)
            InputTools.HideKeyboard(vv);
        if (change_base_weixin != null)
            InputTools.HideKeyboard(vv);
        pop.show();
    }

    @Event(R.id.right_text_three)
    private void right_text_three(View view){
        // The save text on the title bar starts validation and the post.
        sendData();
    }

    @Event(R.id.back_lin)
    private void back_lin(View view){
        // Leaves without saving; the model is still returned as described in back().
        back();
    }
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key always leaves through back() and is consumed by returning true; other keys
        // go to the superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            back();
        } else {
            return super.onKeyDown(keyCode, event);
        }
        return true;
    }
}
