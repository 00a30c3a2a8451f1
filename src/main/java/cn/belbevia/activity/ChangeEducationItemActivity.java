/*
 * Edits one education entry or adds a new one, saves it to the server and returns the updated
 * resume model. Flagid from the intent picks the mode: "2" edits the entry at index "id" in the
 * passed model's EducationList, and any other value adds. onCreate runs initView, initData and
 * setViewData in that order, because initData reads the entry chosen in initView and setViewData
 * shows the fields initData filled. The pickers update degree and dates. On save, checkData reads
 * the text fields, validates them and builds the EditEdu request. On Status 0, changeModel writes
 * the fields into the model, which goes back with result code 1.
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
 * @description 修改教育背景每条item
 */
@ContentView(R.layout.activity_change_education_item)
public class ChangeEducationItemActivity extends BaseActivity {

    @ViewInject(R.id.title)
    private TextView title;
    @ViewInject(R.id.right_text_three)
    private TextView right_text_three;
    @ViewInject(R.id.change_education_item_city)
    private EditText change_education_item_city;
    @ViewInject(R.id.change_education_item_salary)
    private EditText change_education_item_salary;
    @ViewInject(R.id.change_education_item_industry)
    private TextView change_education_item_industry;
    @ViewInject(R.id.change_item_time)
    private TextView change_item_time;

    @ViewInject(R.id.view_change_starttime_text)
    private TextView view_change_starttime_text;
    @ViewInject(R.id.view_change_endtime_text_z)
    private TextView view_change_endtime_text_z;
    @ViewInject(R.id.view_change_endtime_text_re)
    private RelativeLayout view_change_endtime_text_re;
    @ViewInject(R.id.view_change_endtime_text)
    private TextView view_change_endtime_text;


    @ViewInject(R.id.change_item_time_end_now)
    private TextView change_item_time_end_now;

    /**
     * These fields are the form's working copy. Each date is kept twice, as the value sent to the
     * server (BeginDate, EndDate) and as the display value (GetBeginDateNew, GetEndDateNew), and
     * both pickers always set both.
     */
    private String EducID; //ID
    private String School; //学校名称
    private String Speciality; //专业名称
    private String DegreeID; //学历ID
    private String GetDegree; //学历名称
    private String BeginDate; //开始时间
    private String EndDate; //结束时间
    private String GetBeginDateNew;  //开始时间显示值
    private String GetEndDateNew;  //结束时间显示值
    private String Flagid;//1添加，2修改

    /**
     * models is the whole resume returned to the caller. model is the edited entry, taken from
     * models' own list, so changing its fields changes models. model is null in add mode.
     */
    private ResumeGsonModel models;
    private ResumeGsonModel.ResumeRetrunValues.EducationListValues model;
    private int index;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        initData();
        setViewData();
    }


    private void initView() {
        title.setText("修改教育背景");
        right_text_three.setText("保存");
        right_text_three.setVisibility(View.VISIBLE);
        Flagid = getIntent().getStringExtra("Flagid");
        models = (ResumeGsonModel) getIntent().getSerializableExtra("ResumeGsonModel");
        // The launching intent must carry Flagid; in edit mode it should also carry id, which
        // defaults to 0.
        if (Flagid.equals("2")) {
            index = getIntent().getIntExtra("id", 0);
            model = models.RetrunValue.EducationList.get(index);
        } else {
            title.setText("添加教育背景");
        }
        change_item_time.setText("起止日期");
    }

    private void initData() {
        // Add mode starts from fixed defaults: EducID "0", empty school and specialty, the degree
        // pair "5"/"大专", and dates 2013-09 to 2016-06 with matching display values. In edit mode
        // an empty DegreeID falls back to the pair "6"/"本科".
        if (model == null) {
            EducID = "0";
            School = "";
            Speciality = "";
            DegreeID = "5";
            GetDegree = "大专";
            BeginDate = "2013-09";
            EndDate = "2016-06";
            GetBeginDateNew = "2013.09";
            GetEndDateNew = "2016.06";
        } else {
            EducID = StringUtils.getString(model.ID);
            BeginDate = StringUtils.getString(model.BeginDate);
            EndDate = StringUtils.getString(model.EndDate);
            School = StringUtils.getString(model.School);
            Speciality = StringUtils.getString(model.Speciality);
            DegreeID = StringUtils.getString(model.DegreeID);
            GetDegree = StringUtils.getString(model.GetDegree);
            GetBeginDateNew = StringUtils.getString(model.GetBeginDateNew);
            GetEndDateNew = StringUtils.getString(model.GetEndDateNew);
            if (DegreeID.isEmpty()) {
                GetDegree = "本科";
                DegreeID = "6";
            }
        }
    }

    /**
     * In add mode this appends a new entry whose ID is the id from the server, creating the list
     * if needed. In edit mode it overwrites the existing entry in place and keeps EducID, so the
     * id argument is not used there.
     */
    private void changeModel(String id) {
        if (model == null) {
            ResumeGsonModel.ResumeRetrunValues.EducationListValues m = new ResumeGsonModel.ResumeRetrunValues.EducationListValues();
            m.ID = id;
            m.BeginDate = BeginDate;
            m.EndDate = EndDate;
            m.GetBeginDateNew = GetBeginDateNew;
            m.GetEndDateNew = GetEndDateNew;
            m.School = School;
            m.Speciality = Speciality;
            m.DegreeID = DegreeID;
            m.GetDegree = GetDegree;
            if (models.RetrunValue.EducationList == null) {
                models.RetrunValue.EducationList = new ArrayList<>();
            }
            models.RetrunValue.EducationList.add(m);
        } else {
            model.ID = EducID;
            model.BeginDate = BeginDate;
            model.EndDate = EndDate;
            model.GetBeginDateNew = GetBeginDateNew;
            model.GetEndDateNew = GetEndDateNew;
            model.School = School;
            model.Speciality = Speciality;
            model.DegreeID = DegreeID;
            model.GetDegree = GetDegree;

        }
    }


    private void setViewData() {
        change_education_item_city.setText(School);
        change_education_item_salary.setText(Speciality);
        change_education_item_industry.setText(GetDegree);
        view_change_starttime_text.setText(GetBeginDateNew);
        view_change_endtime_text.setText(GetEndDateNew);
        // The end-now label is always hidden on this screen.
        change_item_time_end_now.setVisibility(View.GONE);
    }

    /**
     * Checks run in order and stop at the first failure, which shows a toast and returns null.
     * School and specialty are read from the text fields only here, so the saved values are
     * current. The date-order check is skipped when EndDate is "9999-99"; otherwise
     * DateUtil.compareData returning true blocks the save.
     */
    private RequestParams checkData() {
        RequestParams params = null;
        School = change_education_item_city.getText().toString().trim();
        if (School.isEmpty()) {    //学校名称
            UIHelper.ToastMessage("请填写学校名称");
        } else {
            Speciality = change_education_item_salary.getText().toString().trim();
            if (Speciality.isEmpty()) {    //专业名称
                UIHelper.ToastMessage("请填写专业名称");
            } else {
                if (GetDegree.isEmpty()) {
                    UIHelper.ToastMessage("请选择学历");
                } else if (BeginDate.isEmpty()) {
                    UIHelper.ToastMessage("请选择开始时间");
                } else if (GetEndDateNew.isEmpty()) {
                    UIHelper.ToastMessage("请选择结束时间");
                }else{
                    if(!EndDate.equals("9999-99") && DateUtil.compareData(BeginDate,EndDate)){
                        UIHelper.ToastMessage("开始时间必须小于结束时间");
                    }else{
                        params = xUtils.getParams("Person/MyResumeCenter.ashx");
                        params.addBodyParameter("action", "EditEdu");
                        params.addBodyParameter("userId", WholeObject.getInstance().getUserModel().getUser_id());
                        // Flagid tells the server whether to add or edit; EducID is "0" in add
                        // mode.
                        params.addBodyParameter("Flagid", Flagid);
                        params.addBodyParameter("EducID", EducID);
                        params.addBodyParameter("BeginDate", BeginDate);
                        params.addBodyParameter("EndDate", EndDate);
                        params.addBodyParameter("School", School);
                        params.addBodyParameter("Speciality", Speciality);
                        params.addBodyParameter("DegreeID", DegreeID);
                    }

                }
            }
        }
        return params;
    }

    /**
     * 提交数据
     */
    private void sendData() {
        RequestParams params = checkData();
        if (params != null) {
            xUtils.doPost(ChangeEducationItemActivity.this, params, "正在提交数据...", null, true, false, BaseGsonModel.class, new xUtilsCallBack() {
                @Override
                public void onSuccess(Object content) {
                    if (content != null && content instanceof BaseGsonModel) {
                        BaseGsonModel model = (BaseGsonModel) content;
                        UIHelper.ToastMessage(StringUtils.getString(model.Content));
                        if (model.Status == 0) {
                            // The response's RetrunValue becomes the ID of a newly added entry.
                            // The model goes back with result code 1, which the list screen
                            // handles in onActivityResult.
                            changeModel(model.RetrunValue);
                            Intent intent = new Intent();
                            intent.putExtra("ResumeGsonModel", models);
                            setResult(1, intent);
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

    @Event(R.id.change_jobhope_salary_re)
    private void change_jobhope_salary_re(View view) {
        // names and ids are parallel resource arrays: the picked position indexes both, so they
        // must keep the same length and order.
        final ArrayList<String> names = LocationResUtils.getListStringArray(ChangeEducationItemActivity.this, R.array.education);
        final ArrayList<String> ids = LocationResUtils.getListStringArray(ChangeEducationItemActivity.this, R.array.educationId);
        OptionsPickerView pop = new OptionsPickerView(ChangeEducationItemActivity.this);
        pop.setPicker(names);
        pop.setCyclic(false);
        // The picker opens on the current degree, matched by name.
        pop.setSelectOptionsByName(GetDegree);
        pop.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3) {
                GetDegree = names.get(options1);
                DegreeID = ids.get(options1);
                change_education_item_industry.setText(GetDegree);
            }
        });
        pop.ShowPop(change_education_item_city);

    }

    @Event(R.id.view_change_starttime_text_re)
    private void view_change_starttime_text_re(View view) {
        TimePickerView dataPopwindow = new TimePickerView(ChangeEducationItemActivity.this, TimePickerView.Type.YEAR_MONTH);
        // The picker opens at the current begin date. The choice is formatted with formatWork for
        // the value sent to the server and with formatOne for display.
        dataPopwindow.setTime(DateUtil.parseStringToDate(BeginDate));
        dataPopwindow.setOnTimeSelectListener(new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date) {
                BeginDate = DateUtil.getStringFromDate(date, DateUtil.formatWork);
                GetBeginDateNew = DateUtil.getStringFromDate(date, DateUtil.formatOne);
                view_change_starttime_text.setText(GetBeginDateNew);
            }
        });
        dataPopwindow.ShowPop(change_education_item_city);
    }

    @Event(R.id.view_change_endtime_text_re)
    private void view_change_endtime_text_re(View view) {
        TimePickerView dataPopwindow = new TimePickerView(ChangeEducationItemActivity.this, TimePickerView.Type.YEAR_MONTH);
        // The end picker opens at the end date or, if that is empty, at the begin date.
        dataPopwindow.setTime(DateUtil.parseStringToDate(EndDate.isEmpty() ? BeginDate : EndDate));
        dataPopwindow.setOnTimeSelectListener(new TimePickerView.OnTimeSelectListener() {
            @Override
            public void onTimeSelect(Date date) {
                EndDate = DateUtil.getStringFromDate(date, DateUtil.formatWork);
                GetEndDateNew = DateUtil.getStringFromDate(date, DateUtil.formatOne);
                view_change_endtime_text.setText(GetEndDateNew);
            }
        });
        dataPopwindow.ShowPop(change_education_item_city);

    }

    /**
     * 提交修改数据
     *
     * @param view
     */
    @Event(R.id.right_text_three)
    private void right_text_three(View view) {
        sendData();
    }

    /**
     * 返回
     *
     * @param view
     */
    @Event(R.id.back_lin)
    private void back_lin(View view) {
        // Leaves without setting a result, so unsaved edits are dropped; models changes only after
        // a successful save.
        finish();
    }


}
