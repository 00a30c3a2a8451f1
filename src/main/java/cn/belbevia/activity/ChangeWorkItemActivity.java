/*
 * Edits or adds one work-experience entry inside a resume passed in by the caller, then saves it
 * to the server and hands the updated resume back. initView decides the mode from the "Flagid"
 * extra and, in edit mode, picks the entry at the "id" index. initData copies that entry (or blank
 * defaults) into String fields, and setViewData shows them. Date pickers and the "至今" toggle keep
 * two date strings per end in step: one for the server and one for display. On save, checkData
 * validates and builds the request, and a successful reply goes through changeModel before the
 * whole resume is returned with result code 1.
 */
package cn.belbevia.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.belbevia.callBack.xUtilsCallBack;
import cn.belbevia.common.WholeObject;
import cn.belbevia.model.BaseGsonModel;
import cn.belbevia.model.ResumeGsonModel;
import cn.belbevia.myjjoobb.BaseActivity;
import cn.belbevia.myjjoobb.R;
import cn.belbevia.utils.DateUtil;
import cn.belbevia.utils.StringUtils;
import cn.belbevia.utils.UIHelper;
import cn.belbevia.utils.xUtils;

import com.bigkoo.pickerview.TimePickerView;

import java.util.ArrayList;
import java.util.Date;

import org.xutils.http.RequestParams;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_change_work_item)
public class ChangeWorkItemActivity extends BaseActivity {
    @ViewInject(com.luozm.captcha.R.id.title)
    private TextView title;
    @ViewInject(R.id.right_text_three)
    private TextView right_text_three;
    @ViewInject(R.id.change_work_item_city)
    private EditText change_work_item_city;
    @ViewInject(R.id.change_work_item_salary)
    private EditText change_work_item_salary;
    @ViewInject(R.id.change_work_item_industry)
    private EditText change_work_item_industry;
    @ViewInject(R.id.change_work_item_position_gzms)
    private EditText change_work_item_position_gzms;
    @ViewInject(R.id.view_change_starttime_text)
    private TextView view_change_starttime_text;
    @ViewInject(R.id.view_change_endtime_text_re)
    private RelativeLayout view_change_endtime_text_re;
    @ViewInject(R.id.view_change_endtime_text)
    private TextView view_change_endtime_text;
    @ViewInject(R.id.view_change_endtime_text_z)
    private TextView view_change_endtime_text_z;;
    @ViewInject(R.id.change_item_time_end_now)
    private TextView change_item_time_end_now;

    @ViewInject(R.id.change_item_time)
    private TextView change_item_time;

    /**
     * Sent to the server unchanged; only "2" puts the screen into edit mode in initView.
     */
    private String Flagid;
    private String workid;
    private String ComName;//公司名称
    private String WorkName;//职位名称
    /**
     * Despite the name, this holds the text of the industry field, which is read back from
     * change_work_item_industry in checkData.
     */
    private String Salary;//行业
    /**
     * ComNature, ComScale and Department have no input on this screen; they keep what initData
     * loaded ("0", "0" and "" for a new entry) and are posted as they are.
     */
    private String ComNature;//公司性质
    private String ComNatureName;
    private String ComScale;//公司规模
    private String ComScaleName;
    private String Department;//所在部门
    /**
     * BeginDate and EndDate are the server-side forms (DateUtil.formatWork), while GetBeginDateNew
     * and GetEndDateNew are the display forms (DateUtil.formatOne); the pickers always set both of
     * a pair together.
     */
    private String BeginDate;//开始时间
    private String EndDate;//结束时间
    private String GetBeginDateNew;//开始时间  格式化
    private String GetEndDateNew;//结束时间
    private String WorkInfo;//工作描述
    private String SalaryName;

    private ResumeGsonModel models;
    /**
     * In edit mode this is the same object held in models' WorkList, so changeModel's writes to it
     * also update models; in add mode it stays null.
     */
    private ResumeGsonModel.ResumeRetrunValues.WorkListValues model;

    private int index;//修改时选中行数

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        initData();

        setViewData();

    }

    private void initView() {
        right_text_three.setText("保存");
        right_text_three.setVisibility(View.VISIBLE);
        Flagid=getIntent().getStringExtra("Flagid");
        models=(ResumeGsonModel) getIntent().getSerializableExtra("ResumeGsonModel");
        // Flagid "2" means editing the entry at index "id"; any other value means adding a new
        // one.
        if (Flagid.equals("2")){
            index=getIntent().getIntExtra("id",0);
            // The default index 0 is used if the caller omits "id", which would pick the first
            // entry.
            model=models.RetrunValue.WorkList.get(index);
            title.setText("修改工作经历");
        }else {
            title.setText("添加工作经历");
        }
        change_item_time.setText("在职时间");
    }

    private void initData() {
        // A null model means add mode; workid "0" is posted in that case.
        if (model==null){
            workid="0";//   id
            ComName="";//   公司名称
            WorkName="";//   职位名称
            Salary="";//   行业
            SalaryName="";
            BeginDate="";//  开始时间
            EndDate="";//结束时间
            ComNature="0";//公司性质
            ComNatureName="";
            ComScale="0";//公司规模
            ComScaleName="";
            Department="";//所在部门
            WorkInfo="";//工作描述
            GetBeginDateNew="";
            GetEndDateNew="";
        }else {
            // StringUtils.getString is applied to each value read from the model before it is
            // stored in the String fields.
            workid=StringUtils.getString(model.ID);
            BeginDate=StringUtils.getString(model.BeginDate);
            EndDate=StringUtils.getString(model.EndDate);
            GetBeginDateNew=StringUtils.getString(model.GetBeginDateNew);
            GetEndDateNew=StringUtils.getString(model.GetEndDateNew);
            ComName=StringUtils.getString(model.CompanyName);
            WorkName=StringUtils.getString(model. WorkName);
            Salary=StringUtils.getString(model.Salary);
            SalaryName=StringUtils.getString(model.GetSalary);
            ComNature=StringUtils.getString(model.ComNature);
            ComNatureName=StringUtils.getString(model.GetComNature);
            ComScale=StringUtils.getString(model.ComScale);
            ComScaleName=StringUtils.getString(model.GetComScale);
            Department=StringUtils.getString(model.Department);
            WorkInfo=StringUtils.getString(model.WorkIntro);
        }
    }

    /**
     * Receives the id returned by the server. In add mode it builds a new entry from the validated
     * fields and appends it, creating WorkList first if the resume had none. In edit mode it
     * overwrites the selected entry in place.
     */
    private void changeModel(String id){
        if (model==null){
            ResumeGsonModel.ResumeRetrunValues.WorkListValues m=new ResumeGsonModel.ResumeRetrunValues.WorkListValues();
            m.ID=id;
            m.BeginDate=BeginDate;
            m.EndDate=EndDate;
            m.GetBeginDateNew=GetBeginDateNew;
            m.GetEndDateNew=GetEndDateNew;
            m.CompanyName=ComName;
            m.WorkName=WorkName;
            m.Salary=Salary;
            m.GetSalary=SalaryName;
            m.ComNature=ComNature;
            m.GetComNature=ComNatureName;
            m.ComScale=ComScale;
            m.GetComScale=ComScaleName;
            m.Department=Department;
            m.WorkIntro=WorkInfo;
            if(models.RetrunValue.WorkList==null) models.RetrunValue.WorkList=new ArrayList<>();
            models.RetrunValue.WorkList.add(m);
        }else {
            model.ID=id;
            model.BeginDate=BeginDate;
            model.EndDate=EndDate;
            model.GetBeginDateNew=GetBeginDateNew;
            model.GetEndDateNew=GetEndDateNew;
            model.CompanyName=ComName;
            model.WorkName=WorkName;
            model.Salary=Salary;
            model.GetSalary=SalaryName;
            model.ComNature=ComNature;
            model.GetComNature=ComNatureName;
            model.ComScale=ComScale;
            model.GetComScale=ComScaleName;
            model.Department=Department;
            model.WorkIntro=WorkInfo;
        }
    }

    private void setViewData() {
        change_work_item_city.setText(ComName);
        change_work_item_salary.setText(WorkName);
        // A stored Salary of "0" is treated like an empty one, so the industry field shows blank
        // rather than "0".
        if (Salary.equals("0")||Salary.equals("")){
            change_work_item_industry.setText("");
        }else {
            change_work_item_industry.setText(Salary);
        }
        change_work_item_position_gzms.setText(WorkInfo);
        view_change_starttime_text.setText(GetBeginDateNew);
        // A "至今" end hides the end-date row and the separator and clears the end text. As a
        // result, the toggle later finds the row hidden and an empty text, which triggers its
        // default date.
        if (GetEndDateNew.equals("至今")){
            change_item_time_end_now.setBackgroundResource(R.drawable.bg_red);
            view_change_endtime_text_re.setVisibility(View.GONE);
            view_change_endtime_text_z.setVisibility(View.GONE);
            view_change_endtime_text.setText("");
        }else {
            view_change_endtime_text.setText(GetEndDateNew);
        }
    }

    /**
     * Returns null after showing a toast for the first failed check, so the order of the checks
     * decides which message the user sees. On success it also leaves the trimmed input text in the
     * fields, so that changeModel later stores exactly what was posted.
     */
    private RequestParams checkData(){
        RequestParams params=null;
        ComName=change_work_item_city.getText().toString().trim();
        if (ComName.isEmpty()){
            UIHelper.ToastMessage("请填写公司名称");
            return params;
        }
        WorkName=change_work_item_salary.getText().toString().trim();
        if (WorkName.isEmpty()){
            UIHelper.ToastMessage("请填写职位名称");
            return params;
        }
        Salary=change_work_item_industry.getText().toString().trim();

        if (BeginDate.isEmpty()){
            UIHelper.ToastMessage("请选择开始时间");
            return params;
        }
        // This checks the display form, so a "至今" end passes because GetEndDateNew is then "至今"
        // rather than empty.
        if (GetEndDateNew.isEmpty()){
            UIHelper.ToastMessage("请选择结束时间");
            return params;
        }
        // The "9999-99" end set by the "至今" toggle skips the comparison. Any other end date goes
        // to DateUtil.compareData, and a true result stops the save with the start-before-end
        // message.
        if (!EndDate.equals("9999-99")){
            if (DateUtil.compareData(BeginDate,EndDate)){
                UIHelper.ToastMessage("开始时间必须小于结束时间");
                return params;
            }
        }

        WorkInfo=change_work_item_position_gzms.getText().toString().trim();
        if (WorkInfo.isEmpty()){
            UIHelper.ToastMessage("请填写工作描述");
            return params;
        }
        params = xUtils.getParams("Person/MyResumeCenter.ashx");
        params.addBodyParameter("action", "EditWork");
        params.addBodyParameter("userId", WholeObject.getInstance().getUserModel().getUser_id());
        params.addBodyParameter("Flagid", Flagid);
        params.addBodyParameter("workid", workid);
        params.addBodyParameter("ComName", ComName);
        params.addBodyParameter("WorkName", WorkName);
        params.addBodyParameter("Salary", Salary);
        params.addBodyParameter("BeginDate", BeginDate);
        params.addBodyParameter("EndDate", EndDate);
        params.addBodyParameter("ComNature", ComNature);
        params.addBodyParameter("ComScale", ComScale);
        params.addBodyParameter("Department", Department);
        params.addBodyParameter("WorkInfo", WorkInfo);
        return params;
    }

    private void sendData(){
        RequestParams params=checkData();
        if (params!=null){
            // Nothing is posted when validation failed and params is null.
            xUtils.doPost(this, params, "正在提交数据...", null, true, false, BaseGsonModel.class, new xUtilsCallBack() {
                @Override
                public void onSuccess(Object obj) {
                    if (obj != null && obj instanceof BaseGsonModel) {
                        BaseGsonModel m = (BaseGsonModel) obj;
                        UIHelper.ToastMessage(StringUtils.getString(m.Content));
                        // Only status 0 changes the local resume; for any other status the
                        // server's message is shown and the screen stays open.
                        if (m.Status == 0) {
                            // The reply's RetrunValue becomes the entry's ID, so a newly added
                            // entry carries the id the server assigned.
                            changeModel(m.RetrunValue);
                            Intent intent = new Intent();
                            intent.putExtra("ResumeGsonModel",models);
                            // The caller receives the whole resume, including the added or
                            // modified entry, under "ResumeGsonModel" with result code 1.
                            setResult(1,intent);
                            finish();
                        }
                    }
                }

                @Override
                public void onError() {

                }
            });
        }
    }


    @Event(R.id.back_lin)
    private void back_lin(View v){
        finish();
    }

    @Event(R.id.right_text_three)
    private void right_text_three(View v){
        sendData();
    }

    @Event(R.id.view_change_starttime_text_re)
    private void view_change_starttime_text_re(View v){
        TimePickerView dataPopwindow = new TimePickerView(this,
                TimePickerView.Type.YEAR_MONTH);
        // The picker opens at the current BeginDate, which is empty for a new entry; what it shows
        // then depends on DateUtil.parseStringToDate.
        dataPopwindow.setTime(DateUtil.parseStringToDate(BeginDate));
        dataPopwindow.setOnTimeSelectListener(new TimePickerView.OnTimeSelectListener() {

            @Override
            public void onTimeSelect(Date date) {
                // The server form and the display form are both produced from the same picked
                // Date, so BeginDate and GetBeginDateNew cannot drift apart.
                BeginDate= DateUtil.getStringFromDate(date,DateUtil.formatWork);
                GetBeginDateNew=DateUtil.getStringFromDate(date,DateUtil.formatOne);
                view_change_starttime_text.setText(GetBeginDateNew);
            }
        });
        dataPopwindow.ShowPop(change_work_item_city);
    }
    @Event(R.id.view_change_endtime_text_re)
    private void view_change_endtime_text_re(View v){
        TimePickerView dataPopwindow = new TimePickerView(this,
                TimePickerView.Type.YEAR_MONTH);
        // The picker starts from the current end date, or from the start date when no end has been
        // chosen yet.
        dataPopwindow.setTime(DateUtil.parseStringToDate(EndDate.isEmpty()?BeginDate:EndDate));
        dataPopwindow.setOnTimeSelectListener(new TimePickerView.OnTimeSelectListener() {

            @Override
            public void onTimeSelect(Date date) {
                EndDate= DateUtil.getStringFromDate(date,DateUtil.formatWork);
                GetEndDateNew=DateUtil.getStringFromDate(date,DateUtil.formatOne);
                view_change_endtime_text.setText(GetEndDateNew);
            }
        });
        dataPopwindow.ShowPop(change_work_item_city);
    }
    @Event(R.id.change_item_time_end_now)
    private void change_item_time_end_now(View v){
        // The visibility of the end-date row serves as the toggle state. A visible row means the
        // entry currently has a real end date, and tapping switches it to "至今" with EndDate
        // "9999-99".
        if (view_change_endtime_text_re.getVisibility()== View.VISIBLE){
            change_item_time_end_now.setBackgroundResource(R.drawable.bg_red);
            view_change_endtime_text_re.setVisibility(View.GONE);
            view_change_endtime_text_z.setVisibility(View.GONE);
            GetEndDateNew="至今";
            EndDate="9999-99";
        }else {
            change_item_time_end_now.setBackgroundResource(R.drawable.bg_white);
            view_change_endtime_text_re.setVisibility(View.VISIBLE);
            view_change_endtime_text_z.setVisibility(View.VISIBLE);
            // Switching back restores the end date from the text still shown in the hidden row;
            // that text is kept, so a previously picked date returns.
            GetEndDateNew=view_change_endtime_text.getText().toString();
            // An empty text, as after loading a "至今" entry, falls back to the fixed pair "2016.06"
            // for display and "2016-06" for the server. Both are written together to keep the two
            // forms consistent.
            if (GetEndDateNew.isEmpty()){
                GetEndDateNew="2016.06";
                EndDate="2016-06";
                view_change_endtime_text.setText(GetEndDateNew);
            }else {
                // Otherwise EndDate is recomputed from the displayed text with the two DateUtil
                // formats, so it matches what the user sees.
                EndDate=DateUtil.getStringDate(GetEndDateNew, DateUtil.formatWork,DateUtil.formatOne);
            }

        }
    }

    }
