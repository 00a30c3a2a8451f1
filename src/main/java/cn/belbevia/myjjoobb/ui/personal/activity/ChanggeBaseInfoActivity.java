/*
 * Edits the base fields of a resume passed in through the "resumeBean" intent extra. initData
 * copies its fields into the labels. Each row click opens a popup, dialog or other activity, and
 * the result updates a label and usually the matching resumeBean field. The birthday, sex,
 * work-year and job-intention listener classes write straight into the package-private views and
 * resumeBean. submitForm checks the labels before submitBaseInfo sends resumeBean to the server,
 * while a picked avatar is uploaded at once, apart from the form.
 */
package cn.belbevia.myjjoobb.ui.personal.activity;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.BindView;

import cn.belbevia.myjjoobb.R;
import cn.belbevia.myjjoobb.aop.SingleClick;
import cn.belbevia.myjjoobb.http.client.ApiResult;
import cn.belbevia.myjjoobb.http.client.RequestBuilders;
import cn.belbevia.myjjoobb.api.request.AvatarUploadRequest;
import cn.belbevia.myjjoobb.api.request.ResumeUpdateRequest;
import cn.belbevia.myjjoobb.common.MyActivity;
import cn.belbevia.myjjoobb.dialog.ChoiceDialog;
import cn.belbevia.myjjoobb.dialog.DateDialog;
import cn.belbevia.myjjoobb.dialog.ListDialog;
import cn.belbevia.myjjoobb.http.glide.GlideImageEngine;
import cn.belbevia.myjjoobb.http.response.ResumeBean;
import cn.belbevia.myjjoobb.popup.InputTextPopup;
import cn.belbevia.myjjoobb.uitls.ArrayUtils;
import cn.belbevia.myjjoobb.uitls.CommonUtils;
import cn.belbevia.myjjoobb.uitls.UserManager;

import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.config.PictureConfig;
import com.luck.picture.lib.config.PictureMimeType;
import com.luck.picture.lib.entity.LocalMedia;

import d.f.a.d_2;

import java.io.File;
import java.util.ArrayList;

public final class ChanggeBaseInfoActivity extends MyActivity {
    @BindView(R.id.iv_head)
    ImageView iv_head;
    @BindView(R.id.tv_name)
    AppCompatTextView tv_name;
    @BindView(R.id.tv_sex)
    AppCompatTextView tv_sex;
    @BindView(R.id.tv_time)
    AppCompatTextView tv_time;
    @BindView(R.id.tv_ads)
    AppCompatTextView tv_ads;
    @BindView(R.id.tv_work_year)
    AppCompatTextView tv_work_year;
    @BindView(R.id.tv_qzyx)
    AppCompatTextView tv_qzyx;
    @BindView(R.id.tv_phone)
    AppCompatTextView tv_phone;
    @BindView(R.id.tv_is_yz)
    AppCompatTextView tv_is_yz;
    @BindView(R.id.et_emal)
    EditText et_emal;
    @BindView(R.id.tv_qq)
    AppCompatTextView tv_qq;
    @BindView(R.id.tv_wx)
    AppCompatTextView tv_wx;

    /**
     * Last image returned by the avatar picker; set in onActivityResult just before its file is
     * uploaded.
     */
    private LocalMedia selectedMedia;

    /**
     * Working copy of the resume, read from the intent in initView; package-private so the
     * listener classes can store chosen values in it.
     */
    ResumeBean resumeBean;
    /**
     * One popup shared by the name, QQ and WeChat rows; each row sets its title, current text and
     * OK handler before showing it.
     */
    private InputTextPopup inputPopup;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_changge_base;
    }


    /**
     * Checks the required labels in screen order and stops at the first empty one with a toast; QQ
     * and WeChat may stay empty. Phone, email, QQ and WeChat reach resumeBean only here, while the
     * other fields were stored when they were chosen.
     */
    public void submitForm() {
        if (isEmpty(tv_name.getText().toString())) {
            toast("请填写真实姓名");
            return;
        }
        if (isEmpty(tv_sex.getText().toString())) {
            toast("请选择性别");
            return;
        }
        if (isEmpty(tv_time.getText().toString())) {
            toast("请选择出生日期");
            return;
        }
        if (isEmpty(tv_ads.getText().toString())) {
            toast("请选择所在地");
            return;
        }
        if (isEmpty(tv_work_year.getText().toString())) {
            toast("请选择工作经验");
            return;
        }

        if (isEmpty(tv_qzyx.getText().toString())) {
            toast("请选择求职意向");
            return;
        }
        if (isEmpty(tv_phone.getText().toString())) {
            toast("请设置手机号");
            return;
        }
        if (isEmpty(et_emal.getText().toString())) {
            toast("请填写邮箱");
            return;
        }
        resumeBean.MobilePhone=tv_phone.getText().toString();
        resumeBean.Email=et_emal.getText().toString();
        resumeBean.Tencentqq=tv_qq.getText().toString();
        resumeBean.WeChart=tv_wx.getText().toString();
        submitBaseInfo();

    }

    @Override
    protected void initView() {
        inputPopup = new InputTextPopup(this);
        // initData dereferences resumeBean, so this assignment must be done before it runs.
        resumeBean = (ResumeBean) getIntent().getSerializableExtra("resumeBean");
        // Only these rows get click handling; the email field is an EditText edited in place and
        // read at submit.
        setOnClickListener(R.id.ll_head,R.id.ll_name, R.id.ll_sex, R.id.ll_time
                , R.id.ll_ads,R.id.ll_work_year,R.id.ll_qzyx,R.id.ll_phone,R.id.ll_qq,R.id.ll_wx);
    }

    /**
     * The right-hand action runs the same validation and submit path as submitForm.
     */
    @Override
    public void onRightClick(View view) {
        submitForm();
    }

    @Override
    protected void initData() {
        // The avatar starts from the stored photo name; a newly picked image replaces it in
        // onActivityResult.
        CommonUtils.loadAvatar(this, iv_head, resumeBean.PhotoName);
        tv_name.setText(resumeBean.MyName);
        // Sex 1 is male, anything else is shown as female
        if (resumeBean.Sex == 1) {
            tv_sex.setText("男");
        } else {
            tv_sex.setText("女");
        }
        tv_time.setText(resumeBean.BirthdayDate);
        tv_ads.setText(resumeBean.Address);
        tv_work_year.setText(resumeBean.WorkName);
        tv_qzyx.setText(resumeBean.CurrentStateName);
        tv_phone.setText(resumeBean.MobilePhone);
        // Verification state picks both the label text and its colour; the phone row's bind result
        // reuses the verified pair.
        if (resumeBean.IsCheckMobile) {
            tv_is_yz.setText("已认证");
            tv_is_yz.setTextColor(getResources().getColor(R.color.mainColor));
        } else {
            tv_is_yz.setText("未认证");
            tv_is_yz.setTextColor(getResources().getColor(R.color.text_3));
        }
        et_emal.setText(resumeBean.Email);
        tv_qq.setText(resumeBean.Tencentqq);
        tv_wx.setText(resumeBean.WeChart);


    }

    /**
     * Dispatches on the row ids registered in initView.
     */
    @SingleClick
    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.ll_name:
                inputPopup.setTitleAndHint("姓名");
                inputPopup.setInputText(tv_name.getText().toString());
                inputPopup.showPopupWindow();
                // Empty input keeps the popup open with a toast; otherwise the name goes to both
                // the label and resumeBean.
                inputPopup.setOkClick(v1 -> {
                    if (isEmpty(inputPopup.getInputText())) {
                        toast("请输入姓名");
                        return;
                    }
                    tv_name.setText(inputPopup.getInputText());
                    resumeBean.MyName = inputPopup.getInputText();
                    inputPopup.dismiss();
                });
                break;

          case R.id.ll_sex:
              String sexNmae = tv_sex.getText().toString();
              // The current label preselects the choice: "女" maps to index 1 and anything else to
              // index 0, which relies on the sex array listing those two entries in that order.
              int checkedIndex = sexNmae.equals("女") ? 1 : 0;
              ArrayList<String> sexNames = ArrayUtils.toList(ArrayUtils.getStringArray(this, R.array.sex));
              // SexSelectListener writes the chosen text into the label and the numeric Sex into
              // resumeBean.
              new ChoiceDialog.ChoiceDialogBuilder(this)
                      .setTitle("请选择你的性别")
                      .setList(sexNames)
                      .setSingleSelect()
                      .setSelect(new int[]{checkedIndex})
                      .setListener(new SexSelectListener(this))
                      .h();
                break;

          case R.id.ll_time:
              String time = resumeBean.BirthdayDate;
              // The dialog gets the stored date with its slashes removed, so 1990/05/03 becomes
              // 19900503.
              String replace = time.replace("/", "");
              d_2.b("time" + replace);
              // BirthdayPickListener formats the picked date back into the label and resumeBean.
              new DateDialog.DatePickDialogBuilder(this)
                      .setTitle("选择出生日期")
                      .setConfirm(getString(R.string.common_confirm))
                      .setCancel(getString(R.string.common_cancel))
                      .setDate(replace)
                      .setListener(new BirthdayPickListener(this))
                      .h();
                break;
            case R.id.ll_ads:
                // LocationActivity reports a city through result code 9 with a "city" extra; any
                // other code or a null intent leaves the address unchanged.
                startActivityForResult(new Intent(this, LocationActivity.class), (resultCode, data) -> {
                    if (data != null && resultCode == 9) {
                        tv_ads.setText(data.getStringExtra("city"));
                        resumeBean.Address = data.getStringExtra("city");
                    }
                });
                break;


            case R.id.ll_work_year:
                // Labels and ids come from parallel arrays, and WorkYearListener looks up the id
                // by the chosen position, so both arrays must keep the same length and order.
                ArrayList<String> strList = ArrayUtils.toList(ArrayUtils.getStringArray(this, R.array.workYear));
                ArrayList<String> id = ArrayUtils.toList(ArrayUtils.getStringArray(this, R.array.workYearId));
                new ListDialog.ListDialogBuilder(this)
                        .setCancel((CharSequence) null)
                        .setList(strList)
                        .setListener(new WorkYearListener(this, id))
                        .h();
                break;
            case R.id.ll_qzyx:
                // Same parallel-array rule as the work-year row; JobIntentionListener maps the
                // position to an id from idQ.
                ArrayList<String> strListQ = ArrayUtils.toList(ArrayUtils.getStringArray(this, R.array.qiuzhi));
                ArrayList<String> idQ = ArrayUtils.toList(ArrayUtils.getStringArray(this, R.array.qiuzhiId));
                new ListDialog.ListDialogBuilder(this)
                        .setCancel((CharSequence) null)
                        .setList(strListQ)
                        .setListener(new JobIntentionListener(this, idQ))
                        .h();
                break;
            case R.id.ll_phone:
                // A verified number opens in "up" mode and expects result 2 carrying the new
                // phone. An unverified one opens in "bind" mode and expects result 1, which marks
                // the phone verified in the label and in resumeBean.
                if (resumeBean.IsCheckMobile) {
                    startActivityForResult(new Intent(this, BindPhoneActivity.class).putExtra("type", "up").putExtra("phone", resumeBean.MobilePhone), (resultCode, data) -> {
                        if (resultCode == 2) {
                            if (data != null) {
                                String phone = data.getStringExtra("phone");
                                // Only the label changes here; submitForm later copies it into
                                // resumeBean.MobilePhone.
                                tv_phone.setText(phone);
                            }
                        }
                    });
                } else {
                    startActivityForResult(new Intent(this, BindPhoneActivity.class).putExtra("type", "bind").putExtra("phone", resumeBean.MobilePhone), (resultCode, data) -> {
                        if (resultCode == 1) {
                            resumeBean.IsCheckMobile = true;
                            tv_is_yz.setText("已认证");
                            tv_is_yz.setTextColor(getResources().getColor(R.color.mainColor));
                        }
                    });
                }

                break;


            case R.id.ll_qq:
                inputPopup.setTitleAndHint("QQ");
                inputPopup.setInputText(tv_qq.getText().toString());
                inputPopup.showPopupWindow();
                // QQ and WeChat values stay only in their labels until submitForm copies them into
                // resumeBean.
                inputPopup.setOkClick(v1 -> {
                    if (isEmpty(inputPopup.getInputText())) {
                        toast("请输入QQ");
                        return;
                    }
                    tv_qq.setText(inputPopup.getInputText());
                    inputPopup.dismiss();
                });
                break;
            case R.id.ll_wx:
                inputPopup.setTitleAndHint("微信");
                inputPopup.setInputText(tv_wx.getText().toString());
                inputPopup.showPopupWindow();
                inputPopup.setOkClick(v1 -> {
                    if (isEmpty(inputPopup.getInputText())) {
                        toast("请输入微信");
                        return;
                    }
                    tv_wx.setText(inputPopup.getInputText());
                    inputPopup.dismiss();
                });
                break;
            case R.id.ll_head:
                openAvatarPicker();
                break;
        }
    }

    /**
     * Single image, camera allowed, square crop under a circular overlay, then compression. The
     * result arrives in onActivityResult with request code PictureConfig.CHOOSE_REQUEST.
     */
    public void openAvatarPicker() {
        PictureSelector.create(this)
                .openGallery(PictureMimeType.ofImage())
                .loadImageEngine(GlideImageEngine.getInstance())
                .selectionMode(PictureConfig.SINGLE)
                .isCamera(true)
                .minimumCompressSize(50)
                .minSelectNum(1)
                .enableCrop(true)
                .circleDimmedLayer(true)
                .scaleEnabled(true)
                .withAspectRatio(1, 1)
                .compress(true)
                .forResult(PictureConfig.CHOOSE_REQUEST);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // PictureConfig.CHOOSE_REQUEST is the request code used by openAvatarPicker
        if (resultCode == RESULT_OK && requestCode == PictureConfig.CHOOSE_REQUEST) {
            // The picker runs in single mode, so only the first returned item is used.
            selectedMedia = PictureSelector.obtainMultipleResult(data).get(0);
            // The compressed file is preferred when compression produced one, both for the preview
            // and for the upload below.
            if (selectedMedia.isCompressed()) {
                CommonUtils.loadAvatar(this, iv_head, selectedMedia.getCompressPath());
            } else {
                CommonUtils.loadAvatar(this, iv_head, selectedMedia.getPath());
            }
            if (selectedMedia != null) {
                if (selectedMedia.isCompressed()) {
                    uploadPhoto(new File(selectedMedia.getCompressPath()));
                } else {
                    uploadPhoto(new File(selectedMedia.getPath()));
                }
            }
        }

    }

    /**
     * Sends the image to the EditUPMyPhoto action with the user id and the file's extension,
     * separately from the form submit. The handler below toasts the server message and stores the
     * returned string as the new photo name in resumeBean and UserManager, so the bean handed back
     * on submit carries it.
     */
    public void uploadPhoto(File file) {
        showDialog();
        RequestBuilders.getDownloadRequest(ChanggeBaseInfoActivity.this)
                .a(new AvatarUploadRequest()
                        .setAction("EditUPMyPhoto")
                        .setUserId(UserManager.getInstance().getUserId())
                        .setExtend(CommonUtils.getFileExtensionOf(file))
                        .setImgfile(file))
                .a(new d.f.a.j.a<ApiResult>(this) {
                    @Override
                    public void b(ApiResult result) {

                        ChanggeBaseInfoActivity.this.toast(result.getContent());
                        String s = (String) result.getReturnValue();
                        resumeBean.PhotoName = s;
                        UserManager.getInstance().setPhotoName(s);
                    }


                    @Override
                    public void a(Exception e) {
                        super.a(e);
                    }
                });
    }


    /**
     * Sends the resumeBean fields to UpdateMyBaseInfo. Sex travels as text, so 2 becomes "2". The
     * QQ value goes as IMNumber and the WeChat value as ZipCode. Province and city ids come from
     * UserManager rather than from the address text, and the two remaining location fields are
     * sent empty.
     */
    public void submitBaseInfo() {
        showDialog();

        RequestBuilders.getDownloadRequest(ChanggeBaseInfoActivity.this)
                .a(new ResumeUpdateRequest()
                        .setAction("UpdateMyBaseInfo")
                        .setUserId(UserManager.getInstance().getUserId())
                        .setMyName(resumeBean.MyName)
                        .setSex(resumeBean.Sex+"")
                        .setBirthdayDate(resumeBean.BirthdayDate)
                        .setAddress(resumeBean.Address)

                        .setWorkYearID(resumeBean.WorkYearID)
                        .setCurrentState(resumeBean.CurrentStateID)
                        .setMobilePhone(resumeBean.MobilePhone)
                        .setIMNumber(resumeBean.Tencentqq)
                        .setEmail(resumeBean.Email)
                        .setZipCode(resumeBean.WeChart)
                        .setLocation_P(UserManager.getInstance().getProvinceId())
                        .setLocation_C(UserManager.getInstance().getCityId())
                        .setLocation_Gov("")
                        .setLocation_Pos(""))
                .a(new d.f.a.j.a<ApiResult>(this) {

                    @Override
                    public void b(ApiResult result) {
                        ChanggeBaseInfoActivity.this.toast(result.getContent());
                        // Result code 11 hands the edited bean back to the caller, and the stored
                        // user name is updated before the screen closes.
                        setResult(11, new Intent().putExtra("resumeBean", resumeBean));
                        UserManager.getInstance().setUserName(resumeBean.MyName);
                        finish();
                    }

                    @Override
                    public void a(Exception e) {
                        super.a(e);
                    }

                });
    }
}
