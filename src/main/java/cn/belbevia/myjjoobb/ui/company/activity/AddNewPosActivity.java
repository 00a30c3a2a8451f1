/*
 * Lets a company create a job posting or, when the intent's "from" extra is "up", edit the one
 * named by the "id" extra. Each field row opens the shared text popup, a list dialog or a picker
 * screen. Every handler writes both the shown text and the matching field of posInfo, which, with
 * the email box, is what the request is built from. Create mode first loads the company's contact
 * defaults, and edit mode loads the saved posting. The right-title action validates the fields and
 * then submits EditJob or PostJob.
 */
package cn.belbevia.myjjoobb.ui.company.activity;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.BindView;

import cn.belbevia.myjjoobb.R;
import cn.belbevia.myjjoobb.aop.SingleClick;
import cn.belbevia.myjjoobb.api.request2.JobFunctionRequest;
import cn.belbevia.myjjoobb.api.request2.PositionDeleteRequest;
import cn.belbevia.myjjoobb.api.request2.PositionManageRequest;
import cn.belbevia.myjjoobb.api.request2.PositionPublishRequest;
import cn.belbevia.myjjoobb.api.request2.PositionSaveRequest;
import cn.belbevia.myjjoobb.common.MyActivity;
import cn.belbevia.myjjoobb.dialog.ListDialog;
import cn.belbevia.myjjoobb.dialog.MessageDialog;
import cn.belbevia.myjjoobb.http.client.ApiResult;
import cn.belbevia.myjjoobb.http.client.RequestBuilders;
import cn.belbevia.myjjoobb.http.response.JobFunBean;
import cn.belbevia.myjjoobb.popup.InputTextPopup;
import cn.belbevia.myjjoobb.ui.company.http.response.PosDetailBean;
import cn.belbevia.myjjoobb.ui.personal.activity.LocationActivity;
import cn.belbevia.myjjoobb.ui.personal.activity.SelectZwActivity;
import cn.belbevia.myjjoobb.uitls.ArrayUtils;
import cn.belbevia.myjjoobb.uitls.CommonUtils;
import cn.belbevia.myjjoobb.uitls.UserManager;

import com.hjq.base.BaseDialog;

import d.f.a.d_2;

import java.util.ArrayList;
import java.util.List;

/**
 * 添加职位
 */
public final class AddNewPosActivity extends MyActivity {

    /**
     * One popup instance serves every free-text field. Each onClick case resets its title and text
     * and rebinds its OK handler, so the handler bound last decides which field is written.
     */
    private InputTextPopup inputPopup;
    /**
     * Compared with "up" to choose edit mode in initView and the request type in buildRequest. The
     * value read from the intent replaces this initial one.
     */
    private String from = "";
    @BindView(R.id.tv_name)
    AppCompatTextView tv_name;
    /**
     * tv_gzdy, tv_xl and tv_work_year are package-private so the pick listener classes in this
     * package can update them directly.
     */
    @BindView(R.id.tv_gzdy)
    AppCompatTextView tv_gzdy;
    @BindView(R.id.tv_zwlb)
    AppCompatTextView tv_zwlb;
    @BindView(R.id.tv_xl)
    AppCompatTextView tv_xl;
    @BindView(R.id.tv_work_year)
    AppCompatTextView tv_work_year;
    @BindView(R.id.tv_zprs)
    AppCompatTextView tv_zprs;
    @BindView(R.id.tv_zwms)
    AppCompatTextView tv_zwms;
    @BindView(R.id.tv_ads)
    AppCompatTextView tv_ads;
    @BindView(R.id.tv_lxr)
    AppCompatTextView tv_lxr;
    @BindView(R.id.tv_phone)
    AppCompatTextView tv_phone;
    /**
     * Unlike the other fields, the email is read straight from this box both when validating and
     * when building the request, so typing here takes effect without a popup.
     */
    @BindView(R.id.et_emal)
    EditText et_emal;
    /**
     * Kept in the same order as jobFuncNames; both are cleared and refilled on each category pick.
     */
    private List<String> jobFuncIds = new ArrayList<>();//多个id
    private List<String> jobFuncNames = new ArrayList<>();
    /**
     * Id of the posting being edited; it is sent only in edit mode.
     */
    private String posId;
    /**
     * Holds every submitted value except the email. It is package-private so the pick listeners
     * can write ids and labels into it, and in edit mode it is replaced by the bean loaded from
     * the server.
     */
    PosDetailBean posInfo = new PosDetailBean();

    @Override
    protected int getLayoutId() {
        return R.layout.activity_add_new_pos_com;
    }

    @Override
    protected void initView() {
        posId = getIntent().getStringExtra("id");
        from = getIntent().getStringExtra("from");

        if (from.equals("up")) {
            setTitle("修改职位");
            setRightTitle("保存并发布");
            loadPosInfo();
        } else {
            // Create mode starts from fixed defaults plus the company's stored contact info.
            loadCompanyDefaults();
        }

        inputPopup = new InputTextPopup(this);
        inputPopup.highlightOkButton();
        // Every row listed here routes to onClick, and ll_ads and ll_fbqy both lead to the
        // location screen.
        setOnClickListener(R.id.ll_name, R.id.ll_gzdy, R.id.ll_zwlb, R.id.ll_ads,
                R.id.ll_lxr, R.id.ll_fbqy, R.id.ll_work_year, R.id.ll_xl,
                R.id.ll_phone, R.id.ll_zprs, R.id.ll_zwms);
    }


    @Override
    protected void initData() {

    }

    @SingleClick
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_ads:
                // The result comes back through this callback. Only resultCode 9 with a non-null
                // intent is applied.
                startActivityForResult(new Intent(this, LocationActivity.class),
                        (resultCode, data) -> onAdsResult(resultCode, data));
                break;
            case R.id.ll_fbqy:
                startActivityForResult(new Intent(this, LocationActivity.class),
                        (resultCode, data) -> onFbqyResult(resultCode, data));
                break;
            case R.id.ll_gzdy:

                // The label and id arrays are used as parallel lists: the listener maps the picked
                // position to the id at the same index.
                ArrayList<String> salaryList = ArrayUtils.toList(ArrayUtils.getStringArray(this, R.array.salary));
                ArrayList<String> salaryIdList = ArrayUtils.toList(ArrayUtils.getStringArray(this, R.array.salaryId));
                new ListDialog.ListDialogBuilder(this)
                        .setCancel((CharSequence) null)
                        .setList(salaryList)
                        .setListener(new SalaryPickListener(this, salaryIdList))
                        .show();
                break;
            case R.id.ll_lxr:
                inputPopup.setTitleAndHint("联系人");
                // The prefill tests posInfo rather than the view, so a placeholder prompt shown in
                // the view is never copied into the input box.
                if (!isEmpty(posInfo.ContactPerson)) {
                    inputPopup.setInputText(tv_lxr.getText().toString());
                } else
                    inputPopup.setInputText("");
                inputPopup.showPopupWindow();
                // Bound after showing because the popup is shared; this replaces any OK handler
                // left from another field.
                inputPopup.setOkClick(view -> onContactInputOk(view));
                break;
            case R.id.ll_name:
                inputPopup.setTitleAndHint("职位名称");
                if (!isEmpty(posInfo.PosName)) {
                    inputPopup.setInputText(tv_name.getText().toString());
                } else
                    inputPopup.setInputText("");
                inputPopup.showPopupWindow();
                inputPopup.setOkClick(view -> onNameInputOk(view));
                break;
            case R.id.ll_phone:
                inputPopup.setTitleAndHint("电话");
                if (!isEmpty(posInfo.ContactPhone)) {
                    inputPopup.setInputText(tv_phone.getText().toString());
                } else
                    inputPopup.setInputText("");
                inputPopup.showPopupWindow();
                inputPopup.setOkClick(view -> onPhoneInputOk(view));
                break;
            case R.id.ll_work_year:
                ArrayList<String> workYearList = ArrayUtils.toList(ArrayUtils.getStringArray(this, R.array.workYear));
                ArrayList<String> workYearIdList = ArrayUtils.toList(ArrayUtils.getStringArray(this, R.array.workYearId));
                new ListDialog.ListDialogBuilder(this)
                        .setCancel((CharSequence) null)
                        .setList(workYearList)
                        .setListener(new WorkYearPickListener(this, workYearIdList))
                        .show();
                break;
            case R.id.ll_xl:
                ArrayList<String> educationList = ArrayUtils.toList(ArrayUtils.getStringArray(this, R.array.education));
                ArrayList<String> educationIdList = ArrayUtils.toList(ArrayUtils.getStringArray(this, R.array.educationId));
                new ListDialog.ListDialogBuilder(this)
                        .setCancel((CharSequence) null)
                        .setList(educationList)
                        .setListener(new EducationPickListener(this,educationIdList))
                        .show();
                break;
            case R.id.ll_zprs:
                inputPopup.setTitleAndHint("招聘人数");
                if (!isEmpty(posInfo.PosNumber)) {
                    inputPopup.setInputText(tv_zprs.getText().toString());
                } else
                    inputPopup.setInputText("");
                inputPopup.showPopupWindow();
                inputPopup.setOkClick(view -> onPosNumberInputOk(view));
                break;
            case R.id.ll_zwlb:
                // The result is handled in onJobFuncResult, which also fetches a description
                // template for the first picked function.
                startActivityForResult(new Intent(this, SelectZwActivity.class), (resultCode, data) -> onJobFuncResult(resultCode, data));
                break;
            case R.id.ll_zwms:
                inputPopup.setTitleAndHint("职位描述");
                if (!isEmpty(posInfo.PosIntro)) {
                    inputPopup.setInputText(tv_zwms.getText().toString());
                } else
                    inputPopup.setInputText("");
                inputPopup.showPopupWindow();
                inputPopup.setOkClick(view -> onDescInputOk(view));
                break;
        }
    }

    @Override
    public void onRightClick(View view) {
        // Submits only once validateInput finds every required value set.
        validateInput();

    }

    public void onAdsResult(int resultCode, @Nullable Intent data) {
        if (data != null && resultCode == 9) {
            String cityName = data.getStringExtra("city");
            tv_ads.setText(cityName);
            // The location screen keeps the picked city's id in UserManager.
            posInfo.JobLocationId = UserManager.getInstance().getCityId();
            posInfo.JobLocation = cityName;
        }
    }

    public void onFbqyResult(int resultCode, @Nullable Intent data) {
        if (data != null && resultCode == 9) {
            String cityName = data.getStringExtra("city");
            // Writes the same job location and the same view as onAdsResult, so both rows set one
            // value.
            tv_ads.setText(cityName);
            // The location screen keeps the picked city's id in UserManager.
            posInfo.JobLocationId = UserManager.getInstance().getCityId();
            posInfo.JobLocation = cityName;
        }
    }

    public void onJobFuncResult(int resultCode, @Nullable Intent data) {
        // Only resultCode 11 with data is applied; the picked functions are read as a list from
        // the "JobFuncName" extra.
        if (data != null && resultCode == 11) {
            List<JobFunBean.JobFuncName> mJobFunBeans = (List<JobFunBean.JobFuncName>) data.getSerializableExtra("JobFuncName");
            // Clearing first keeps a repeated pick from appending to the previous one, and it
            // keeps ids and names index-aligned.
            jobFuncIds.clear();
            jobFuncNames.clear();
            for (JobFunBean.JobFuncName jobFunBean : mJobFunBeans) {
                jobFuncIds.add(jobFunBean.JobFuncID);
                jobFuncNames.add(jobFunBean.JobFuncName);
            }
            // Example: picks with ids x and y give jobFunctionId equal to joinList of [x, y], and
            // JobFunction joins their names the same way.
            posInfo.jobFunctionId = CommonUtils.joinList(jobFuncIds);
            posInfo.JobFunction = CommonUtils.joinList(jobFuncNames);

            // Only the first picked function drives the description template lookup.
            loadPosIntro(jobFuncIds.get(0));
            tv_zwlb.setText(CommonUtils.joinList(jobFuncNames));
        }
    }

    //获取公司默认信息
    public void loadCompanyDefaults() {
        // Sends GetPubPosComInfo for the current company id. The code that receives the result
        // fills fixed defaults and the company's contact data.
        showDialog();
        RequestBuilders.getDownloadRequest(this)
                .a(new PositionManageRequest()
                        .setAction("GetPubPosComInfo")
                        .setComId(UserManager.getInstance().getComId())
                )
                .a(new d.f.a.j.a<ApiResult<PosDetailBean.ContactInfo>>(this) {
                    @Override
                    public void b(ApiResult<PosDetailBean.ContactInfo> result) {
                        // These placeholder texts leave PosName, PosNumber, PosIntro and
                        // jobFunctionId empty in posInfo, so validateInput still asks for them.
                        tv_name.setText("请填写职位名称");
                        tv_gzdy.setText("5k-6k");
                        // The default salary, degree and work-year ids are set alongside their
                        // shown labels, so those three pass validation without a pick.
                        posInfo.SalaryId = "8";
                        tv_zwlb.setText("请选择职位类别");
                        tv_xl.setText("本科");
                        posInfo.ReqDegreeId = "6";
                        posInfo.ReqWorkYearId = "5";
                        tv_work_year.setText("三年-五年");
                        tv_zprs.setText("请填写招聘人数");
                        tv_zwms.setText("请填写职位描述");
                        // Each contact value goes into posInfo only when the server returned one.
                        // Otherwise only a prompt is shown, and validation will ask for the value.
                        if (isEmpty(result.getReturnValue().Linkman))
                            tv_lxr.setText("请填写联系人");
                        else {
                            tv_lxr.setText(result.getReturnValue().Linkman);
                            posInfo.ContactPerson = result.getReturnValue().Linkman;
                        }
                        if (isEmpty(result.getReturnValue().Phone))
                            tv_phone.setText("请填写电话");
                        else {
                            tv_phone.setText(result.getReturnValue().Phone);
                            posInfo.ContactPhone = result.getReturnValue().Phone;
                        }
                        if (isEmpty(result.getReturnValue().Email))
                            et_emal.setHint("请填写邮箱");
                        else {
                            et_emal.setText(result.getReturnValue().Email);
                            posInfo.ReceiveEmail = result.getReturnValue().Email;
                        }

                        //工作地点
                        if (isEmpty(result.getReturnValue().Address_C)) {
                            // With no company address city, the location falls back to the city
                            // name and id kept in UserManager.
                            posInfo.JobLocationId = UserManager.getInstance().getCityId();
                            posInfo.JobLocation = UserManager.getInstance().getCityName();
                            tv_ads.setText(UserManager.getInstance().getCityName());
                        } else {
                            posInfo.JobLocationId = result.getReturnValue().Address_C;
                            posInfo.JobLocation = result.getReturnValue().AddressCName;
                            tv_ads.setText(result.getReturnValue().AddressCName);
                        }
                    }
                });
    }

    public void loadPosInfo() {
        // Sends EditPosInfo with the company id and the posting id.
        showDialog();
        RequestBuilders.getDownloadRequest(this)
                .a(new PositionDeleteRequest()
                        .setAction("EditPosInfo")
                        .setComId(UserManager.getInstance().getComId())
                        .setPosId(posId)
                )
                .a(new d.f.a.j.a<ApiResult<PosDetailBean>>(this) {
                    @Override
                    public void b(ApiResult<PosDetailBean> result) {
                        // Replaces posInfo wholesale, so the saved ids are what EditJob sends
                        // unless a field is changed. jobFuncIds stays empty until a new category
                        // pick.
                        posInfo = result.getReturnValue();
                        tv_name.setText(posInfo.PosName);
                        tv_gzdy.setText(posInfo.SalaryName);
                        tv_zwlb.setText(posInfo.JobFunction);
                        tv_xl.setText(posInfo.ReqDegree);
                        tv_work_year.setText(posInfo.ReqWorkYear);
                        tv_zprs.setText(posInfo.PosNumber);
                        tv_zwms.setText(posInfo.PosIntro);
                        tv_lxr.setText(posInfo.ContactPerson);
                        tv_phone.setText(posInfo.ContactPhone);
                        et_emal.setText(posInfo.ReceiveEmail);
                        tv_ads.setText(posInfo.JobLocation);
                    }
                });
    }

    public void validateInput() {
        // Checks run in display order and stop at the first missing value with its prompt. Salary,
        // category, degree and work year are checked by id, not by label.
        if (isEmpty(posInfo.PosName)) {
            toast("请填写职位名称");
            return;
        }
        if (isEmpty(posInfo.SalaryId)) {
            toast("请选择工资待遇");
            return;
        }
        if (isEmpty(posInfo.jobFunctionId)) {
            toast("请选择职位类别");
            return;
        }
        if (isEmpty(posInfo.ReqDegreeId)) {
            toast("请选择学历要求");
            return;
        }
        if (isEmpty(posInfo.ReqWorkYearId)) {
            toast("请选择工作经验");
            return;
        }
        if (isEmpty(posInfo.PosNumber)) {
            toast("请填写招聘人数");
            return;
        }
        if (isEmpty(posInfo.PosIntro)) {
            toast("请填写职位描述");
            return;
        }
        if (isEmpty(posInfo.ContactPerson)) {
            toast("请填写联系人");
            return;
        }
        if (isEmpty(posInfo.ContactPhone)) {
            toast("请填写电话");
            return;
        }
        // The email is checked from the box after trimming, so spaces alone count as empty.
        if (isEmpty(et_emal.getText().toString().trim())) {
            toast("请填写邮箱");
            return;
        }
        submitPosInfo();
    }

    public void submitPosInfo() {
        showDialog();
        // Hides the soft keyboard before the request is sent.
        CommonUtils.hideSoftInput(this);
        RequestBuilders.getDownloadRequest(this)
                .a(buildRequest()
                )
                .a(new d.f.a.j.a<ApiResult>(this) {
                    @Override
                    public void b(ApiResult result) {
                        d_2.b("1" + result.getStatus());
                        d_2.b("2" + result.toString());
                        // Shows the server's content text, returns result code 1 to the caller and
                        // closes the screen.
                        toast(result.getContent());
                        setResult(1);
                        finish();
                    }

                    @Override
                    public void a(Exception e) {
                        // In the override that receives the Exception, super runs first. Then the
                        // exception message is shown in a dialog with only a confirm button, and
                        // the screen stays open.
                        super.a(e);
                        new MessageDialog.Builder(AddNewPosActivity.this)
                                .setTitle(null)
                                .setMessage(e.getMessage())
                                .setConfirm("确定")
                                .setConfirmColor(R.color.mainBlue)
                                .setCancel((CharSequence) null)
                                .setListener(new MessageDialog.DialogListener() {

                                    @Override
                                    public void onConfirm(BaseDialog dialog) {
                                        dialog.dismiss();
                                    }

                                    @Override
                                    public void onCancel(BaseDialog dialog) {
                                    }
                                })
                                .show();
                    }
                });
    }

    private d.f.a.i.a buildRequest() {
        // Edit mode sends EditJob with posId; otherwise PostJob is sent without it. All other
        // fields are the same in both requests.
        if (from.equals("up"))
            return new PositionSaveRequest()
                    .setAction("EditJob")
                    .setComId(UserManager.getInstance().getComId())
                    .setPosId(posId)
                    .setPosName(posInfo.PosName)
                    .setSalary(posInfo.SalaryId)
                    .setJobFunctionID(posInfo.jobFunctionId)
                    .setJobFunction(posInfo.JobFunction)
                    .setJobLocationID(posInfo.JobLocationId)
                    .setJobLocation(posInfo.JobLocation)
                    .setReqDegree(posInfo.ReqDegreeId)
                    .setReqWorkYear(posInfo.ReqWorkYearId)
                    .setPosNumber(posInfo.PosNumber)
                    .setPosIntro(posInfo.PosIntro)
                    .setContactPerson(posInfo.ContactPerson)
                    .setContactPhone(posInfo.ContactPhone)
                    .setReceiveEmail(et_emal.getText().toString());
        else
            return new PositionPublishRequest()
                    .setAction("PostJob")
                    .setComId(UserManager.getInstance().getComId())
                    .setPosName(posInfo.PosName)
                    .setSalary(posInfo.SalaryId)
                    .setJobFunctionID(posInfo.jobFunctionId)
                    .setJobFunction(posInfo.JobFunction)
                    .setJobLocationID(posInfo.JobLocationId)
                    .setJobLocation(posInfo.JobLocation)
                    .setReqDegree(posInfo.ReqDegreeId)
                    .setReqWorkYear(posInfo.ReqWorkYearId)
                    .setPosNumber(posInfo.PosNumber)
                    .setPosIntro(posInfo.PosIntro)
                    .setContactPerson(posInfo.ContactPerson)
                    .setContactPhone(posInfo.ContactPhone)
                    .setReceiveEmail(et_emal.getText().toString());
    }

    public void loadPosIntro(String jobFuncID) {
        // Requests GetPosIntroStr for a single job function id.
        showDialog();
        RequestBuilders.getDownloadRequest(this)
                .a(new JobFunctionRequest()
                        .setAction("GetPosIntroStr")
                        .setJobFunctionID(jobFuncID)
                )
                .a(new d.f.a.j.a<ApiResult>(this) {
                    @Override
                    public void b(ApiResult result) {
                        // A non-empty template replaces the current description, including one the
                        // user typed; an empty one leaves the description unchanged.
                        if (!isEmpty(result.getReturnValue().toString())) {
                            tv_zwms.setText(result.getReturnValue().toString());
                            posInfo.PosIntro = result.getReturnValue().toString();
                        }
                    }
                });
    }

    public void onNameInputOk(View v) {
        // Empty input keeps the popup open and shows a prompt. Otherwise the view and posInfo are
        // updated and the popup closes. The handlers below follow the same steps for their own
        // field.
        if (isEmpty(inputPopup.getInputText())) {
            toast("请输入职位名称");
            return;
        }
        tv_name.setText(inputPopup.getInputText());
        posInfo.PosName = inputPopup.getInputText();
        inputPopup.dismiss();
    }

    public void onContactInputOk(View v) {
        if (isEmpty(inputPopup.getInputText())) {
            toast("请输入联系人");
            return;
        }
        tv_lxr.setText(inputPopup.getInputText());
        posInfo.ContactPerson = inputPopup.getInputText();
        inputPopup.dismiss();
    }

    public void onDescInputOk(View v) {
        if (isEmpty(inputPopup.getInputText())) {
            toast("请输入职位描述");
            return;
        }
        tv_zwms.setText(inputPopup.getInputText());
        posInfo.PosIntro = inputPopup.getInputText();
        inputPopup.dismiss();
    }

    public void onPosNumberInputOk(View v) {
        if (isEmpty(inputPopup.getInputText())) {
            toast("请输入招聘人数");
            return;
        }
        tv_zprs.setText(inputPopup.getInputText());
        // Stored as the entered text; no numeric check is made here.
        posInfo.PosNumber = inputPopup.getInputText();
        inputPopup.dismiss();
    }

    public void onPhoneInputOk(View v) {
        if (isEmpty(inputPopup.getInputText())) {
            toast("请输入电话");
            return;
        }
        tv_phone.setText(inputPopup.getInputText());
        posInfo.ContactPhone = inputPopup.getInputText();
        inputPopup.dismiss();
    }
}
