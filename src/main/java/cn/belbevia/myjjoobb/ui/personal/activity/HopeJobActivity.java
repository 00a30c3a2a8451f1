/*
 * Lets the user edit job preferences (desired positions, industries, salary and city) and submit
 * them to the server. On start it labels the city from UserManager, requests the saved resume with
 * GetEditInfo, splits its comma-separated names and ids into lists capped at three, and then
 * updateDisplay fills the labels. The city, industry and position pickers are launched for a
 * result and overwrite the matching ids and labels; salary is picked in a ListDialog whose
 * SalarySelectListener writes salaryId and tv_xinzi directly. The title-bar right button submits
 * through updateHopeJob, which sets a result based on the "type" extra and finishes.
 */
package cn.belbevia.myjjoobb.ui.personal.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import cn.belbevia.myjjoobb.R;
import cn.belbevia.myjjoobb.aop.SingleClick;
import cn.belbevia.myjjoobb.http.client.ApiResult;
import cn.belbevia.myjjoobb.http.client.RequestBuilders;
import cn.belbevia.myjjoobb.api.request.JobIntentionRequest;
import cn.belbevia.myjjoobb.api.request.ResumeRequest;
import cn.belbevia.myjjoobb.common.MyActivity;
import cn.belbevia.myjjoobb.dialog.ListDialog;
import cn.belbevia.myjjoobb.http.response.IndustryBean;
import cn.belbevia.myjjoobb.http.response.JobFunBean;
import cn.belbevia.myjjoobb.http.response.ResumeBean;
import cn.belbevia.myjjoobb.uitls.ArrayUtils;
import cn.belbevia.myjjoobb.uitls.CommonUtils;
import cn.belbevia.myjjoobb.uitls.SpUtils;
import cn.belbevia.myjjoobb.uitls.UserManager;

import com.hjq.http.listener.HttpCallback;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class HopeJobActivity extends MyActivity {

    /**
     * Position count label, written as "(n/3)" both after the resume loads and after the position
     * picker returns.
     */
    @BindView(R.id.tv_zw_conut)
    TextView tv_zw_conut;
    @BindView(R.id.tv_zhiwei)
    TextView tv_zhiwei;

    @BindView(R.id.tv_xinzi)
    TextView tv_xinzi;
    @BindView(R.id.tv_city)
    TextView tv_city;
    @BindView(R.id.tv_hangye)
    TextView tv_hangye;
    @BindView(R.id.tv_hy_conut)
    TextView tv_hy_conut;
    /**
     * Salary name from the resume, read only in updateDisplay; when it is empty there, salaryId is
     * reset to "0".
     */
    private String salary;

    /**
     * Salary id sent with UpdateHopeJob. It is set by the resume response, by updateDisplay's
     * empty fallback, or by SalarySelectListener, which is why it is package-visible.
     */
    String salaryId;

    /**
     * 薪资名
     */
    List<String> salaryNames = new ArrayList<>();

    /**
     * 薪资id
     */
    List<String> salaryIds = new ArrayList<>();

    /**
     * Filled only from the resume response and used for the first labels and counts; picker
     * results write the labels directly and leave these name lists unchanged.
     */
    private List<String> positionNames = new ArrayList<>();

    private List<String> industryNames = new ArrayList<>();


    /**
     * 职位id
     */
    List<String> positionIds = new ArrayList<>();
    /**
     * 行业id
     */
    List<String> industryIds = new ArrayList<>();

    /**
     * Returned as the "Refresh_TyPe" extra when "type" is not "BJ". It stays "" unless the city
     * changes to a different name ("city") or a position result arrives ("title"); the last of
     * these wins.
     */
    private String refreshType = "";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_hope_job;
    }

    @Override
    protected void initView() {
        // With no stored city name, the label falls back to the placeholder "城市".
        if (isEmpty(UserManager.getInstance().getCityName())){
            tv_city.setText("城市");
        }else{
            tv_city.setText(UserManager.getInstance().getCityName());
        }

        loadEditInfo();
        // The two resource arrays must stay index-aligned, because SalarySelectListener reads
        // salaryIds at the same position the user tapped in salaryNames.
        salaryNames = ArrayUtils.toList(ArrayUtils.getStringArray(HopeJobActivity.this, R.array.salary));
        salaryIds = ArrayUtils.toList(ArrayUtils.getStringArray(HopeJobActivity.this, R.array.salaryId));

        setOnClickListener(R.id.rl_city,R.id.rl_xinzi,R.id.rl_hangye,R.id.rl_zhiwei);

    }

    @Override
    protected void initData() {

    }

    @SingleClick
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_city:
                // Only result code 9 with data is accepted, and refreshType changes only when the
                // returned city differs from the current label text.
                startActivityForResult(new Intent(this, LocationActivity.class),
                        (resultCode, data) -> {
                            if (data != null && resultCode == 9) {
                                if (!tv_city.getText().toString().equals(data.getStringExtra("city"))) {
                                    refreshType = "city";
                                }
                                tv_city.setText(data.getStringExtra("city"));
                            }
                        });
                break;
            case R.id.rl_xinzi:
                //薪资选择
                new ListDialog.ListDialogBuilder(HopeJobActivity.this)
                        .setTitle((CharSequence) null)
                        .setList(salaryNames)
                        .setListener(new SalarySelectListener(HopeJobActivity.this))
                        .show();
                break;

            case R.id.rl_hangye:
                /**
                 * 选择行业
                 */
                startActivityForResult(new Intent(this, SelectHyActivity.class).putExtra("from", "hope"),
                        (resultCode, data) -> {
                            // The picked industries replace industryIds. Each name is prepended,
                            // so picking A then B gives "B      A      " in the label.
                            if (data != null && resultCode == 10) {
                                List<IndustryBean> industryBeans = (List<IndustryBean>) data.getSerializableExtra("industryList");
                                industryIds.clear();
                                String hangyeStr = "";
                                for (IndustryBean industryBean : industryBeans) {
                                    hangyeStr = industryBean.IndustryName+ "      " + hangyeStr;
                                    industryIds.add(industryBean.getIndustryId());
                                }
                                tv_hangye.setText(hangyeStr);
                                // The count reflects the picker's list size, e.g. two industries
                                // show "(2/3)".
                                tv_hy_conut.setText("(" + industryBeans.size() + "/3)");
                            }
                        });
                break;
            case R.id.rl_zhiwei:
                startActivityForResult(new Intent(this, SelectZwActivity.class),
                        (resultCode, data) -> {
                            // Only result code 11 is accepted. Any accepted result sets
                            // refreshType to "title", even if the same positions were picked
                            // again.
                            if (data != null && resultCode == 11) {
                                refreshType = "title";
                                List<JobFunBean.JobFuncName> jobFuncNames = (List<JobFunBean.JobFuncName>) data.getSerializableExtra("JobFuncName");
                                positionIds.clear();
                                String zhiweiStr = "";
                                for (JobFunBean.JobFuncName jobFuncName : jobFuncNames) {
                                    zhiweiStr = jobFuncName.JobFuncName + "      " + zhiweiStr;
                                    positionIds.add(jobFuncName.JobFuncID);
                                }
                                tv_zhiwei.setText(zhiweiStr);
                                tv_zw_conut.setText("(" + jobFuncNames.size() + "/3)");
                            }
                        });

                break;
            default:
                break;
        }
    }

    // 确定就 修改期望职位
    @Override
    public void onRightClick(View view) {
        // positionIds can already hold ids from the resume, so a user with saved positions can
        // submit without opening the picker.
        if (positionIds.size() == 0) {
            toast("请选择期望职位");
        } else {
            updateHopeJob();
        }

    }

    public void updateHopeJob() {
        // id 拼接
        String positionIdStr = CommonUtils.joinList(positionIds);
        String industryIdStr = CommonUtils.joinList(industryIds);
        showDialog();
        // The job location sent is UserManager's city id, not the text in tv_city; the city picker
        // only changes the label and refreshType.
        RequestBuilders.getDownloadRequest(this)
                .api(new JobIntentionRequest()
                        .setAction("UpdateHopeJob")  // 方法
                        .setLatelyWork("")
                        .setJobFunction(positionIdStr) //    期望职位
                        .setUserId(UserManager.getInstance().getUserId()) //    id
                        .setJobLocation(UserManager.getInstance().getCityId())
                        .setJobInustry(industryIdStr)
                        .setSalaryID(salaryId) //   薪资

                ).request(new HttpCallback<ApiResult>(HopeJobActivity.this) {
            @Override
            public void onSucceed(ApiResult result) {
                // For type "BJ", the code stores the "is_Refresh_position" flag and returns result
                // code 1 with the three label texts. Otherwise it returns RESULT_OK carrying
                // refreshType.
                if (getIntent().getStringExtra("type").equals("BJ")) {
                    SpUtils.putString(HopeJobActivity.this, "is_Refresh_position", "1");
                    setResult(1, new Intent().putExtra("zw", tv_zhiwei.getText().toString())
                            .putExtra("xz", tv_xinzi.getText().toString())
                            .putExtra("hy", tv_hangye.getText().toString()));
                } else {
                    setResult(RESULT_OK, new Intent().putExtra("Refresh_TyPe", refreshType));
                }
                finish();
            }
        });
    }

    /**
     * 获取用户的简历
     */
    public void loadEditInfo() {
        // Each call appends to the four lists without clearing them, so a second call would
        // duplicate their entries; initView calls it once.
        showDialog(); //显示Dialog
        RequestBuilders.getDownloadRequest(this)
                .api(new ResumeRequest().setAction("GetEditInfo")
                        .setUserId(UserManager.getInstance().getUserId())

                ).request(new HttpCallback<ApiResult<ResumeBean>>(this) {
            @Override
            public void onSucceed(ApiResult<ResumeBean> infoApiResult) {
                //期望薪资
                salary = infoApiResult.getReturnValue().HopeSalary;


                salaryId = infoApiResult.getReturnValue().HopeSalaryID;

                String str = infoApiResult.getReturnValue().HopePosName;


                //期望职位
                if (!isEmpty(str)) {
                    // A value without a comma is taken whole. For example, "7,8,9,10" is split and
                    // only "7", "8" and "9" are kept.
                    if (!str.contains(",")) {
                        positionNames.add(str);
                    } else {
                        String[] split = str.split(","); //将值用,分割成 多个
                        List<String> strings = Arrays.asList(split);
                        if (strings.size() > 3) { //最多取3个
                            for (int i = 0; i < 3; i++) {
                                positionNames.add(strings.get(i));
                            }
                        } else {
                            positionNames.addAll(strings);
                        }
                    }
                }
                //期望行业
                String industrysName = infoApiResult.getReturnValue().IndustrysName;
                if (!isEmpty(industrysName)) {
                    if (!industrysName.contains(",")) {
                        industryNames.add(industrysName);
                    } else {
                        String[] split = industrysName.split(",");
                        List<String> strings = Arrays.asList(split);
                        if (strings.size() > 3) {
                            for (int i = 0; i < 3; i++) {
                                industryNames.add(strings.get(i));
                            }
                        } else {
                            industryNames.addAll(strings);
                        }
                    }
                }

                //期望职位ID
                String positionID = infoApiResult.getReturnValue().HopePosID;
                if (!isEmpty(positionID)) {
                    if (!positionID.contains(",")) {
                        positionIds.add(positionID);
                    } else {
                        String[] split = positionID.split(",");
                        List<String> strings = Arrays.asList(split);
                        if (strings.size() > 3) {
                            for (int i = 0; i < 3; i++) {
                                positionIds.add(strings.get(i));
                            }
                        } else {
                            positionIds.addAll(strings);
                        }

                    }
                }
                //期望行业ID
                String industrysID = infoApiResult.getReturnValue().IndustrysID;
                if (!isEmpty(industrysID)) {
                    if (!industrysID.contains(",")) {
                        industryIds.add(industrysID);
                    } else {
                        String[] split = industrysID.split(",");
                        List<String> strings = Arrays.asList(split);
                        if (strings.size() > 3) {
                            for (int i = 0; i < 3; i++) {
                                industryIds.add(strings.get(i));
                            }
                        } else {
                            industryIds.addAll(strings);
                        }
                    }
                }

                // Labels are refreshed only after all four lists are filled from this response.
                updateDisplay();

            }

            @Override
            public void onFail(Exception e) {
                super.onFail(e);
            }
        });
    }

    @SuppressLint("SetTextI18n")
    public void updateDisplay() {
        // The counts come from the name lists, not the id lists.
        tv_zw_conut.setText("(" + positionNames.size() + "/" + 3 + ")");
        tv_hy_conut.setText("(" + industryNames.size() + "/" + 3 + ")"); //行业

        // An empty salary shows "不限" and sends salaryId "0" unless the user picks a salary.
        if (!isEmpty(salary)) { //不为空
            tv_xinzi.setText(salary);
        } else {
            salaryId = "0";
            tv_xinzi.setText("不限");
        }


        // Names are prepended as in the picker callbacks, so ["A","B"] renders as "B      A
        // ".
        if (positionNames.size() > 0) {// list中的数据
            String zhiweiStr = ""; //存储拼接的职位名
            for (int i = 0; i < positionNames.size(); i++) {
                zhiweiStr = positionNames.get(i) + "      " + zhiweiStr;
            }
            tv_zhiwei.setText(zhiweiStr); //显示
        }
        if (industryNames.size() > 0) {
            String hangyeStr = "";  //行业
            for (int i = 0; i < industryNames.size(); i++) {
                hangyeStr = industryNames.get(i) + "      " + hangyeStr;
            }
            tv_hangye.setText(hangyeStr);
        }

    }
}
