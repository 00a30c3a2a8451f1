/*
 * Adds, edits or deletes one resume entry of the kind given by the "from" extra: work history,
 * training, education or an added item. initView reads the launch extras and wires the clicks,
 * then initData picks the entry object, fills the rows with its values and relabels or hides rows
 * to suit that kind. Row clicks open a shared text popup, a degree list or a month picker, and
 * each one writes both the visible text and the matching field of the entry object. The right-hand
 * action checks the visible rows and sends a save request, while delete first asks for
 * confirmation. Both paths finish the activity with a numeric result code for the caller.
 */
package cn.belbevia.myjjoobb.ui.personal.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

import butterknife.BindView;

import cn.belbevia.myjjoobb.R;
import cn.belbevia.myjjoobb.aop.SingleClick;
import cn.belbevia.myjjoobb.http.client.ApiResult;
import cn.belbevia.myjjoobb.http.client.RequestBuilders;
import cn.belbevia.myjjoobb.api.request.EducationIdsRequest;
import cn.belbevia.myjjoobb.api.request.EducationSaveRequest;
import cn.belbevia.myjjoobb.api.request.ResumeAddedIdsRequest;
import cn.belbevia.myjjoobb.api.request.ResumeItemRequest;
import cn.belbevia.myjjoobb.api.request.TrainIdsRequest;
import cn.belbevia.myjjoobb.api.request.TrainingRequest;
import cn.belbevia.myjjoobb.api.request.WorkExperienceRequest;
import cn.belbevia.myjjoobb.api.request.WorkIdsRequest;
import cn.belbevia.myjjoobb.common.MyActivity;
import cn.belbevia.myjjoobb.dialog.DateDialog.DatePickDialogBuilder;
import cn.belbevia.myjjoobb.dialog.DateDialog.DateSelectListener;
import cn.belbevia.myjjoobb.dialog.ListDialog.ListDialogBuilder;
import cn.belbevia.myjjoobb.dialog.ListDialog.ListDialogListener;
import cn.belbevia.myjjoobb.dialog.MessageDialog;
import cn.belbevia.myjjoobb.http.response.ResumeBean;
import cn.belbevia.myjjoobb.popup.InputTextPopup;
import cn.belbevia.myjjoobb.uitls.ArrayUtils;
import cn.belbevia.myjjoobb.uitls.DateUtils2;
import cn.belbevia.myjjoobb.uitls.UserManager;

import com.hjq.base.BaseDialog;

import d.f.a.d_2;
import d.f.a.j.a;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

/**
 * The row title texts set in initData also act as keys: bindInputField, validateAndSubmit and
 * confirmDelete read label strings back, so renaming a label also changes which field is written
 * or which branch runs.
 */
public final class AddResumeTagActivity extends MyActivity  {

    @BindView(R.id.tv_start)
    AppCompatTextView tv_start;
    @BindView(R.id.tv_end)
    AppCompatTextView tv_end;
    @BindView(R.id.tv_title1)
    AppCompatTextView tv_title1;
    @BindView(R.id.tv_content1)
    AppCompatTextView tv_content1;
    @BindView(R.id.tv_title2)
    AppCompatTextView tv_title2;
    @BindView(R.id.tv_content2)
    AppCompatTextView tv_content2;
    @BindView(R.id.tv_title3)
    AppCompatTextView tv_title3;
    @BindView(R.id.tv_content3)
    AppCompatTextView tv_content3;
    @BindView(R.id.tv_time_title)
    AppCompatTextView tv_time_title;
    @BindView(R.id.tv_title5)
    AppCompatTextView tv_title5;
    @BindView(R.id.tv_content5)
    AppCompatTextView tv_content5;
    @BindView(R.id.tv_delete)
    AppCompatTextView tv_delete;

    @BindView(R.id.ll_1)
    LinearLayout ll_1;
    @BindView(R.id.ll_2)
    LinearLayout ll_2;
    @BindView(R.id.ll_3)
    LinearLayout ll_3;
    @BindView(R.id.ll_time)
    LinearLayout ll_time;
    @BindView(R.id.ll_5)
    LinearLayout ll_5;
    @BindView(R.id.v1)
    View v1;
    @BindView(R.id.v2)
    View v2;
    @BindView(R.id.v3)
    View v3;
    @BindView(R.id.v4)
    View v4;
    @BindView(R.id.v5)
    View v5;


    /**
     * One popup serves every text row; bindInputField sets a new OK handler each time it opens, so
     * the handler always refers to the row that opened it.
     */
    private InputTextPopup inputPopup;
    /**
     * Only the entry object that matches "from" is assigned in initData; the other three stay
     * null, so any code that touches an entry must branch on the same "from" value.
     */
    private ResumeBean.WorkListValues workItem;
    private ResumeBean.TrainListValues trainItem;
    ResumeBean.EducationListValues educationItem;
    private ResumeBean.AddedListValues addedItem;
    /**
     * Entry kind from the launch intent, one of "work", "train", "education" or "add"; it selects
     * labels, hidden rows, the popup handler and the request to send.
     */
    private String from;
    /**
     * Position of the entry in the caller's list. It is read only when editing and is returned
     * unchanged with each delete result.
     */
    private int index;
    /**
     * True when a new entry is being added, read from the boolean "type" extra. It selects the
     * create flags and result codes and hides the delete button.
     */
    private boolean isNew = false;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_add_resume;
    }


    @Override
    protected void initView() {
        inputPopup = new InputTextPopup(this);
        // The kind has to be known before initData, which switches on it straight away.
        from = getIntent().getStringExtra("from");
        isNew = getIntent().getBooleanExtra("type", false);
        // tv_now has no bound field but is still registered by id here, so onClick can handle it.
        setOnClickListener(R.id.ll_1, R.id.ll_2, R.id.ll_3, R.id.tv_start, R.id.tv_end, R.id.ll_5,R.id.tv_now,R.id.tv_delete);
    }

    @Override
    protected void initData() {
        // The screen title is this prefix plus the kind name; for example, a new work entry gives
        // "添加工作经历" and editing one gives "修改工作经历".
        String title = isNew ? "添加" : "修改";
        if (isNew) {
            // A new entry has nothing to delete, so the delete button is hidden; no index is read,
            // so index stays 0.
            tv_delete.setVisibility(View.GONE);
        } else {
            index = getIntent().getIntExtra("index", 0);
        }
        switch (from) {
            case "work":
                // A new entry starts as an empty object so that later inputs and picks have
                // somewhere to write. Editing instead reads the caller's serialized copy from the
                // "resumeBean" extra and shows its stored values, dates included.
                if (isNew) workItem = new ResumeBean.WorkListValues();
                else {
                    workItem = (ResumeBean.WorkListValues) getIntent().getSerializableExtra("resumeBean");
                    tv_content1.setText(workItem.CompanyName);
                    tv_content2.setText(workItem.WorkName);
                    tv_content3.setText(workItem.Salary);
                    tv_start.setText(workItem.GetBeginDateNew);
                    tv_end.setText(workItem.GetEndDateNew);
                    tv_content5.setText(workItem.WorkIntro);
                }

                // These labels are the exact strings that bindInputField matches on to choose the
                // entry field, and validateAndSubmit quotes them in its messages.
                setTitle(title + "工作经历");
                tv_title1.setText("公司名称");
                tv_title2.setText("担任职务");
                tv_title3.setText("月薪情况");
                tv_time_title.setText("在职时间");
                tv_title5.setText("工作描述");

                break;
            case "train":
                if (isNew) trainItem = new ResumeBean.TrainListValues();
                else {
                    trainItem = (ResumeBean.TrainListValues) getIntent().getSerializableExtra("resumeBean");
                    tv_content1.setText(trainItem.Organization);
                    tv_content2.setText(trainItem.Course);
                    tv_start.setText(trainItem.GetBeginDateNew);
                    tv_end.setText(trainItem.GetEndDateNew);
                    tv_content5.setText(trainItem.TrainIntro);
                }
                setTitle(title + "培训经历");
                tv_title1.setText("培训机构");
                tv_title2.setText("培训课程");
                // Training has no third field, so its row and the view after it are hidden; a
                // hidden row is also skipped by validateAndSubmit.
                ll_3.setVisibility(View.GONE);
                v3.setVisibility(View.GONE);
                tv_time_title.setText("培训时间");
                tv_title5.setText("培训内容");
                break;
            case "education":
                if (isNew) educationItem = new ResumeBean.EducationListValues();
                else {
                    educationItem = (ResumeBean.EducationListValues) getIntent().getSerializableExtra("resumeBean");
                    tv_content1.setText(educationItem.School);
                    tv_content2.setText(educationItem.Speciality);
                    // For education the third row shows the degree name. The matching DegreeID
                    // stays on the item and changes only through the degree list in onClick.
                    tv_content3.setText(educationItem.GetDegree);
                    tv_start.setText(educationItem.GetBeginDateNew);
                    tv_end.setText(educationItem.GetEndDateNew);
                }
                setTitle(title + "教育经历");
                tv_title1.setText("学校名称");
                tv_title2.setText("专业名称");
                tv_title3.setText("学历");
                tv_time_title.setText("起止时间");
                // Education has no description, so row five and its paired view are hidden and
                // never validated.
                ll_5.setVisibility(View.GONE);
                v5.setVisibility(View.GONE);
                break;
            case "add":
                if (isNew) addedItem = new ResumeBean.AddedListValues();
                else {
                    addedItem = (ResumeBean.AddedListValues) getIntent().getSerializableExtra("resumeBean");
                    tv_content1.setText(addedItem.ItemName);
                    tv_content2.setText(addedItem.AddedContent);
                }
                setTitle(title + "附加信息");
                tv_title1.setText("标题");
                tv_title2.setText("内容");
                ll_3.setVisibility(View.GONE);
                v3.setVisibility(View.GONE);
                // Added info keeps only a title and content, so the third, time and description
                // rows and their paired views are all hidden. As a result its date paths are never
                // reached.
                ll_time.setVisibility(View.GONE);
                v4.setVisibility(View.GONE);
                ll_5.setVisibility(View.GONE);
                v5.setVisibility(View.GONE);
                break;
        }

    }

    @SingleClick
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_1:
                bindInputField(tv_title1, tv_content1);
                break;
            case R.id.ll_2:
                bindInputField(tv_title2, tv_content2);
                break;
            case R.id.ll_3:
                // For education, the third row is a degree picked from a fixed list instead of
                // free text. For work it opens the text popup; training and added info hide this
                // row.
                if (from.equals("education")) {
                    // The two resource arrays are parallel: the name at a position pairs with the
                    // ID at the same position, so both must keep the same order and length.
                    ArrayList<String> list = ArrayUtils.toList(ArrayUtils.getStringArray(this, R.array.education));
                    ArrayList<String> list1 = ArrayUtils.toList(ArrayUtils.getStringArray(this, R.array.educationId));
                    new ListDialogBuilder(this)
                            .setCancel(null)
                            .setList(list)
                            .setListener(new ListDialogListener<String>() {
                                @Override
                                public void onSelected(BaseDialog dialog, int position, String text) {
                                    // The tapped position indexes the ID array, so for example
                                    // picking the third name stores the third ID as DegreeID,
                                    // while the name goes to both the row and GetDegree.
                                    String key = list1.get(position);
                                    tv_content3.setText(text);
                                    educationItem.DegreeID = key;
                                    educationItem.GetDegree = text;
                                }

                                @Override
                                public void onCancel(BaseDialog dialog) {

                                }
                            }) .show();
                } else {
                    bindInputField(tv_title3, tv_content3);
                }

                break;
            case R.id.ll_5:
                bindInputField(tv_title5, tv_content5);
                break;
            case R.id.tv_start:
                showDatePicker("start");
                break;
            case R.id.tv_end:
                showDatePicker("end");
                break;
            case R.id.tv_now:
                // "至今" marks an open end date. It is stored as text in the entry's end field, and
                // showDatePicker checks for it to start the picker at the current month. Added
                // info has no dates, so no case handles it.
                tv_end.setText("至今");
                switch (from) {
                    case "work":
                        workItem.GetEndDateNew =  tv_end.getText().toString();
                        break;
                    case "train":
                        trainItem.GetEndDateNew =  tv_end.getText().toString();
                        break;
                    case "education":
                        educationItem.GetEndDateNew =  tv_end.getText().toString();
                        break;
                }
                break;
            case R.id.tv_delete:
                switch (from){
                    case "work":
                        // The label passed here is also the key that confirmDelete switches on, so
                        // the two must match exactly. Education uses "教育背景" here, not the "教育经历"
                        // wording of its screen title.
                        confirmDelete("工作经历",workItem.ID);
                        break;
                    case "train":
                        confirmDelete("培训经历",trainItem.ID);
                        break;
                    case "education":
                        confirmDelete("教育背景",educationItem.ID);
                        break;
                    case "add":
                        confirmDelete("附加信息",addedItem.ID);
                        break;
                }
                break;
        }
    }

    /**
     * Opens a month picker for the start or end date ("start" or any other flag for end), starting
     * at the stored value when editing. The picked month is written both to the tapped view and to
     * the entry's date field.
     */
    public void showDatePicker(String flag) {
        // For an existing entry, the stored yyyy.MM value loses its dot and gets day 01 appended,
        // so "2019.03" becomes "20190301". A new entry passes only the appended "01".
        String time = "";
        if (!isNew) {
            String beginDate;
            String endDate;
            if (from.equals("train")) {
                beginDate = trainItem.GetBeginDateNew;
                endDate = trainItem.GetEndDateNew;
            } else if (from.equals("education")) {
                beginDate = educationItem.GetBeginDateNew;
                endDate = educationItem.GetEndDateNew;
            } else {
                beginDate = workItem.GetBeginDateNew;
                endDate = workItem.GetEndDateNew;
            }
            // The stored item dates are used, not the view text. They match because every pick and
            // the "至今" button update both.
            if (flag.equals("start")) {
                time = beginDate.replace(".", "");
            } else {
                // An open end date has no month to parse, so the current month formatted as yyyyMM
                // is used instead, then gets "01" appended below.
                if (tv_end.getText().toString().equals("至今")) {
                    time = DateUtils2.formatNow("yyyyMM");
                } else {
                    time = endDate.replace(".", "");
                }

            }
        }
        time = time + "01";
        new DatePickDialogBuilder(AddResumeTagActivity.this)
                .setTitle("选择" + tv_time_title.getText().toString())
                .setConfirm(AddResumeTagActivity.this.getString(R.string.common_confirm))
                .setCancel(AddResumeTagActivity.this.getString(R.string.common_cancel))
                .setDate(time)
                .setIgnoreDay()
                .setListener(new DateSelectListener() {
                    @SuppressLint("SimpleDateFormat")
                    @Override
                    public void onSelected(BaseDialog dialog, int year, int month, int day) {
                        // Calendar months are zero-based, hence month - 1. Picking year 2020 and
                        // month 5 gives "2020.05" after the yyyy.MM format, and the day is dropped
                        // by that format.
                        Calendar calendar = Calendar.getInstance();
                        calendar.set(Calendar.YEAR, year);
                        calendar.set(Calendar.MONTH, month - 1);
                        calendar.set(Calendar.DATE, day);

                        d_2.b("时间戳：" + calendar.getTimeInMillis());
                        SimpleDateFormat format2 = new SimpleDateFormat("yyyy.MM");
                        String s = format2.format(calendar.getTime());
                        // The view and the entry field are updated together so that validation,
                        // which reads the views, and the request, which reads the entry, agree.
                        if (flag.equals("start")) {
                            tv_start.setText(s);
                        } else {
                            tv_end.setText(s);
                        }
                        switch (from) {
                            case "work":
                                if (flag.equals("start")) {
                                    workItem.GetBeginDateNew = s;
                                } else {
                                    workItem.GetEndDateNew = s;
                                }
                                break;
                            case "train":
                                if (flag.equals("start")) {
                                    trainItem.GetBeginDateNew = s;
                                } else {
                                    trainItem.GetEndDateNew = s;
                                }
                                break;
                            case "education":
                                if (flag.equals("start")) {
                                    educationItem.GetBeginDateNew = s;
                                } else {
                                    educationItem.GetEndDateNew = s;
                                }
                                break;
                        }

                    }

                    @Override
                    public void onCancel(BaseDialog dialog) {
                    }
                }).show();

    }

    /**
     * Opens the shared popup, filled in with the row's current text, then installs an OK handler
     * for the current kind. The handler rejects empty input, shows the text in the row and copies
     * it into the entry field named by the row's title.
     */
    public void bindInputField(TextView tv_title, TextView tv_content) {
        String title = tv_title.getText().toString();
        inputPopup.setTitleAndHint(title);
        String content = tv_content.getText().toString();
        // "请填写" is the placeholder of an unfilled row, so it becomes an empty input instead of
        // being shown as existing text.
        if (!content.equals("请填写")) {
            inputPopup.setInputText(tv_content.getText().toString());
        } else {
            inputPopup.setInputText("");
        }
        // The hint repeats the row title, for example "请填写公司名称" for the company row.
        inputPopup.setHintText("请填写" + title);
        inputPopup.showPopupWindow();
        // The popup is already showing when the OK handler is installed; the handler replaces the
        // previous one, so each open binds the views passed in this call.
        switch (from) {
            case "work":
                inputPopup.setOkClick(v -> {
                    final String inputStr = inputPopup.getInputText();
                    // On empty input the popup stays open and only a toast names the missing row;
                    // the entry and the view are left unchanged.
                    if (isEmpty(inputStr)) {
                        toast("请填写" + tv_title.getText().toString());
                    } else {
                        tv_content.setText(inputPopup.getInputText());
                        // The row title, not the row id, decides which field receives the text. A
                        // title not listed here changes only the view, and that text would not be
                        // sent.
                        switch (tv_title.getText().toString()) {
                            case "公司名称":
                                workItem.CompanyName = inputPopup.getInputText();
                                break;
                            case "担任职务":
                                workItem.WorkName = inputPopup.getInputText();
                                break;
                            case "月薪情况":
                                workItem.Salary = inputPopup.getInputText();
                                break;
                            case "工作描述":
                                workItem.WorkIntro = inputPopup.getInputText();
                                break;
                        }
                        inputPopup.dismiss();
                    }

                });
                break;
            case "train":
                inputPopup.setOkClick(v -> {
                    final String inputStr = inputPopup.getInputText();
                    if (isEmpty(inputStr)) {
                        toast("请填写" + tv_title.getText().toString());
                    } else {
                        tv_content.setText(inputPopup.getInputText());
                        // Training has no third row, so only organization, course and content are
                        // mapped.
                        switch (tv_title.getText().toString()) {
                            case "培训机构":
                                trainItem.Organization = inputPopup.getInputText();
                                break;
                            case "培训课程":
                                trainItem.Course = inputPopup.getInputText();
                                break;
                            case "培训内容":
                                trainItem.TrainIntro = inputPopup.getInputText();
                                break;
                        }
                        inputPopup.dismiss();
                    }

                });
                break;
            case "education":
                inputPopup.setOkClick(v -> {
                    final String inputStr = inputPopup.getInputText();
                    if (isEmpty(inputStr)) {
                        toast("请填写" + tv_title.getText().toString());
                    } else {
                        tv_content.setText(inputPopup.getInputText());
                        // The education degree row never opens this popup, so only school and
                        // speciality are mapped.
                        switch (tv_title.getText().toString()) {
                            case "学校名称":
                                educationItem.School = inputPopup.getInputText();
                                break;
                            case "专业名称":
                                educationItem.Speciality = inputPopup.getInputText();
                                break;
                        }
                        inputPopup.dismiss();
                    }

                });
                break;
            case "add":
                inputPopup.setOkClick(v -> {
                    final String inputStr = inputPopup.getInputText();
                    if (isEmpty(inputStr)) {
                        toast("请填写" + tv_title.getText().toString());
                    } else {
                        tv_content.setText(inputPopup.getInputText());
                        // Added info shows only the title and content rows, so these two cases
                        // cover every row it can open.
                        switch (tv_title.getText().toString()) {
                            case "标题":
                                addedItem.ItemName = inputPopup.getInputText();
                                break;
                            case "内容":
                                addedItem.AddedContent = inputPopup.getInputText();
                                break;
                        }
                        inputPopup.dismiss();
                    }

                });
                break;
        }
    }


    @Override
    public void onRightClick(View v) {
        // The right-hand action only validates and saves; deleting has its own button.
        validateAndSubmit();
    }

    /**
     * Checks only the visible rows, in screen order, and stops at the first row still showing its
     * placeholder, with a toast naming it. When all pass, it sends the save request for the
     * current kind.
     */
    public void validateAndSubmit() {
        if (ll_1.getVisibility() == View.VISIBLE) {
            if (tv_content1.getText().toString().equals("请填写")) {
                toast("请填写" + tv_title1.getText());
                return;
            }
        }
        if (ll_2.getVisibility() == View.VISIBLE) {
            if (tv_content2.getText().toString().equals("请填写")) {
                toast("请填写" + tv_title2.getText());
                return;
            }
        }
        if (ll_3.getVisibility() == View.VISIBLE) {
            if (tv_content3.getText().toString().equals("请填写")) {
                toast("请填写" + tv_title3.getText());
                return;
            }
        }
        // The time row counts as unfilled if either date still shows its placeholder, "开始时间" or
        // "结束时间"; the message then uses "请选择", since dates are picked, not typed.
        if (ll_time.getVisibility() == View.VISIBLE) {
            if (tv_start.getText().toString().equals("开始时间") || tv_end.getText().toString().equals("结束时间")) {
                toast("请选择" + tv_time_title.getText().toString());
                return;
            }
        }
        if (ll_5.getVisibility() == View.VISIBLE) {
            if (tv_content5.getText().toString().equals("请填写")) {
                toast("请填写" + tv_title5.getText());
                return;
            }
        }
        // The switch keys on "from" rather than on the visible rows, so each kind sends only the
        // fields its request type carries.
        switch (from) {
            case "work":
                submitWorkInfo();
                break;
            case "train":
                submitTrainInfo();
                break;
            case "education":
                submitEducationInfo();
                break;
            case "add":
                submitAddedInfo();
                break;
        }
    }

    /**
     * 提交工作经历
     */
    public void submitWorkInfo() {
        showDialog();
        String flagid;
        String workid;
        String ComScale;
        String Department;
        String ComNature;
        // Flagid "1" with id "0" asks for a new record, and "2" with the entry's ID asks for an
        // update. Company nature, scale and department can't be edited here, so new entries send
        // "0", "0" and an empty department, while updates resend the values already on the item.
        if (isNew) {
            flagid = "1";
            workid = "0";
            ComScale = "0";
            Department = "";
            ComNature = "0";
        } else {
            flagid = "2";
            workid = workItem.ID;
            ComNature = workItem.ComNature;
            ComScale = workItem.ComScale;
            Department = workItem.Department;
        }

        // Every other request field comes from workItem, which the popup and pickers have kept in
        // step with the screen.
        RequestBuilders.getDownloadRequest(this)
                .a(new WorkExperienceRequest()
                        .setAction("EditWork")
                        .setUserId(UserManager.getInstance().getUserId())
                        .setFlagid(flagid)
                        .setWorkid(workid)
                        .setBeginDate(workItem.GetBeginDateNew)
                        .setEndDate(workItem.GetEndDateNew)
                        .setComName(workItem.CompanyName)
                        .setWorkName(workItem.WorkName)
                        .setSalary(workItem.Salary)
                        .setComNature(ComNature)
                        .setComScale(ComScale)
                        .setDepartment(Department)
                        .setWorkInfo(workItem.WorkIntro))
                .a(new a<ApiResult>(this) {
                    @Override
                    public void b(ApiResult result) {
                        // The server's message is shown as returned, whatever it says.
                        toast(result.getContent());
                        // Result codes follow one pattern across the save and delete paths. The
                        // tens digit is 1 for a created entry, 2 for an updated one and 3 for a
                        // deletion. The units digit is 2 for work, 3 for education, 4 for training
                        // and 5 for added info, so 22 means an updated work entry.
                        if (isNew) {
                            setResult(12);
                        } else {
                            // An update passes the edited entry back under "resumeBean"; a
                            // creation returns only the code.
                            setResult(22, new Intent().putExtra("resumeBean", workItem));
                        }
                        finish();
                    }

                    @Override
                    public void a(Exception e) {
                        super.a(e);

                    }
                });

    }

    /**
     * 提交培训经历
     */
    public void submitTrainInfo() {
        showDialog();
        String flagid;
        String trainid;
        // Same create and update flag scheme as submitWorkInfo, with the training ID in place of
        // the work ID.
        if (isNew) {
            flagid = "1";
            trainid = "0";
        } else {
            flagid = "2";
            trainid = trainItem.ID;
        }
        RequestBuilders.getDownloadRequest(this)
                .a(new TrainingRequest()
                        .setAction("EditTrain")
                        .setUserId(UserManager.getInstance().getUserId())
                        .setFlagid(flagid)
                        .setTrainID(trainid)
                        .setBeginDate(trainItem.GetBeginDateNew)
                        .setEndDate(trainItem.GetEndDateNew)
                        .setOrganization(trainItem.Organization)
                        .setCourse(trainItem.Course)
                        .setTrainIntro(trainItem.TrainIntro))
                .a(new a<ApiResult>(this) {
                    @Override
                    public void b(ApiResult result) {
                        toast(result.getContent());
                        if (isNew) {
                            // The codes 14 and 24 follow the pattern described in submitWorkInfo.
                            setResult(14);
                        } else {
                            setResult(24, new Intent().putExtra("resumeBean", trainItem));
                        }
                        finish();
                    }

                    @Override
                    public void a(Exception e) {
                        super.a(e);

                    }
                });
    }

    /**
     * 提交教育经历
     */
    public void submitEducationInfo() {
        showDialog();
        String flagid;
        String educid;
        // Same flag scheme again. The request sends DegreeID but not the degree name, so the ID
        // picked from the list is what gets saved.
        if (isNew) {
            flagid = "1";
            educid = "0";
        } else {
            flagid = "2";
            educid = educationItem.ID;
        }
        RequestBuilders.getDownloadRequest(this)
                .a(new EducationSaveRequest()
                        .setAction("EditEdu")
                        .setUserId(UserManager.getInstance().getUserId())
                        .setFlagid(flagid)
                        .setEducID(educid)
                        .setBeginDate(educationItem.GetBeginDateNew)
                        .setEndDate(educationItem.GetEndDateNew)
                        .setSchool(educationItem.School)
                        .setSpeciality(educationItem.Speciality)
                        .setDegreeID(educationItem.DegreeID))
                .a(new a<ApiResult>(this) {
                    @Override
                    public void b(ApiResult result) {
                        toast(result.getContent());
                        if (isNew) {
                            // The codes 13 and 23 follow the same pattern, with units digit 3 for
                            // education.
                            setResult(13);
                        } else {
                            setResult(23, new Intent().putExtra("resumeBean", educationItem));
                        }
                        finish();
                    }

                    @Override
                    public void a(Exception e) {
                        super.a(e);
                    }
                });
    }

    /**
     * 提交附加信息
     */
    public void submitAddedInfo() {
        showDialog();
        String addedid;
        // No flagid is sent; a new added item is told apart from an update only by ID "0".
        if (isNew) {
            addedid = "0";
        } else {
            addedid = addedItem.ID;
        }
        // ItemID "100", item type "txt" and empty image and extend fields are fixed values sent
        // for every added item; only the ID, name and content vary.
        RequestBuilders.getDownloadRequest(this)
                .a(new ResumeItemRequest()
                        .setAction("AddAdded")
                        .setUserId(UserManager.getInstance().getUserId())
                        .setID(addedid)
                        .setItemID("100")
                        .setItemName(addedItem.ItemName)
                        .setAddedContent(addedItem.AddedContent)
                        .setItemType("txt")
                        .setImgFile("")
                        .setExtend(""))
                .a(new a<ApiResult>(this) {
                    @Override
                    public void b(ApiResult result) {
                        toast(result.getContent());
                        if (isNew) {
                            // The codes 15 and 25 follow the same pattern, with units digit 5 for
                            // added info.
                            setResult(15);
                        } else {
                            setResult(25, new Intent().putExtra("resumeBean", addedItem));
                        }
                        finish();
                    }

                    @Override
                    public void a(Exception e) {
                        super.a(e);

                    }
                });
    }

    /**
     * The title is both the dialog text and the dispatch key. After confirming, a title that
     * matches no case only closes the dialog and sends no request.
     */
    public void confirmDelete(String title,String id) {
        new MessageDialog.Builder(this)
                .setTitle(null)
                .setMessage("确认删除这条"+title+"?")
                .setConfirm("确定")
                .setListener(new MessageDialog.DialogListener() {
                    @Override
                    public void onCancel(BaseDialog dialog) {
                        dialog.dismiss();
                    }
                    @Override
                    public void onConfirm(BaseDialog dialog) {
                        switch (title){
                            case "工作经历":
                                deleteWorkInfo(id);
                                break;
                            case "培训经历":
                                deleteTrainInfo(id);
                                break;
                            case "教育背景":
                                deleteEducationInfo(id);
                                break;
                            case "附加信息":
                                deleteAddedInfo(id);
                                break;

                        }
                        // The dialog is dismissed right after the delete request starts; the
                        // activity closes later from that request's body.
                        dialog.dismiss();
                    }
                }).show();
    }

    /**
     * 删除工作经历
     */
    public void deleteWorkInfo(String workids) {
        // Sends the single entry ID in the work ids field. The body then shows the message and
        // returns code 32 with the caller's index.
        showDialog();
        RequestBuilders.getDownloadRequest(this)
                .a(new WorkIdsRequest()
                        .setAction("DeleteWork")
                        .setUserId(UserManager.getInstance().getUserId())
                        .setWorkids(workids))
                .a(new a<ApiResult>(this) {
                    @Override
                    public void b(ApiResult result) {
                        toast(result.getContent());
                        // Only the index is returned, not the entry.
                        setResult(32, new Intent().putExtra("index", index));
                        finish();

                    }
                });
    }

    /**
     * 删除培训经历
     */
    public void deleteTrainInfo(String id) {
        showDialog();
        RequestBuilders.getDownloadRequest(this)
                .a(new TrainIdsRequest()
                        .setAction("DeleteTrain")
                        .setUserId(UserManager.getInstance().getUserId())
                        .setTrainids(id))
                .a(new a<ApiResult>(this) {
                    @Override
                    public void b(ApiResult result) {
                        toast(result.getContent());
                        // Code 34 is a deleted training entry and carries the same index extra as
                        // the other delete paths.
                        setResult(34, new Intent().putExtra("index", index));
                        finish();
                    }
                });
    }

    /**
     * 删除教育背景
     */
    public void deleteEducationInfo(String id) {
        showDialog();
        // Education uses its own ids request and the "DeleteEdu" action; the flow matches
        // deleteWorkInfo.
        RequestBuilders.getDownloadRequest(this)
                .a(new EducationIdsRequest()
                        .setAction("DeleteEdu")
                        .setUserId(UserManager.getInstance().getUserId())
                        .setEducIDs(id))
                .a(new a<ApiResult>(this) {
                    @Override
                    public void b(ApiResult result) {
                        toast(result.getContent());
                        // Code 33 is a deleted education entry.
                        setResult(33, new Intent().putExtra("index", index));
                        finish();
                    }
                });
    }

    /**
     * 删除附加信息
     */
    public void deleteAddedInfo(String addIds) {
        showDialog();
        RequestBuilders.getDownloadRequest(this)
                .a(new ResumeAddedIdsRequest()
                        .setAction("DelAdded")
                        .setUserId(UserManager.getInstance().getUserId())
                        .setAddedids(addIds))
                .a(new a<ApiResult>(this) {
                    @Override
                    public void b(ApiResult result) {
                        toast(result.getContent());
                        // Code 35 is a deleted added item, which closes the set of delete codes 32
                        // to 35.
                        setResult(35, new Intent().putExtra("index", index));
                        finish();
                    }
                });
    }

}
