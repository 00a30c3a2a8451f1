/*
 * Collects a new user's details on one form and posts them, with an optional cropped photo, to
 * create a resume and account in a single request. Pickers fill the city, position and birthday
 * fields, and a popup starts a camera or gallery flow. Every photo flow ends in a crop that writes
 * into tempFile. CreateResume checks the form, posts multipart data, and on Status 0 saves the
 * returned user as logged in before navigating on. tempFile, imageUri and BtnFlag are shared
 * between the click handlers, onActivityResult and the request.
 */
package cn.belbevia.activity;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import cn.belbevia.Db.Model.UserDbModel;
import cn.belbevia.Db.Utils.UserDbUtils;
import cn.belbevia.callBack.xUtilsCallBack;
import cn.belbevia.common.WholeObject;
import cn.belbevia.model.BaseGsonModel;
import cn.belbevia.model.LoginGsonModel;
import cn.belbevia.myjjoobb.BaseActivity;
import cn.belbevia.myjjoobb.R;
import cn.belbevia.rong.RongIMUtils;
import cn.belbevia.utils.DateUtil;
import cn.belbevia.utils.FileUtils;
import cn.belbevia.utils.IntentUtils;
import cn.belbevia.utils.PhotoUtils;
import cn.belbevia.utils.StringUtils;
import cn.belbevia.utils.UIHelper;
import cn.belbevia.utils.xImageLoader;
import cn.belbevia.utils.xUtils;
import cn.belbevia.view.SelectPopWindow;

import com.bigkoo.pickerview.TimePickerView;

import java.io.File;
import java.util.Date;

import org.xutils.http.RequestParams;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_createresume)
public class CreateResumeActivity extends BaseActivity {

    /**
     * Sent as-is. The radio group listener keeps it at "1" or "2".
     */
    private String Sex = "1";// 性别(1男2女)
    private String MyName;// 姓名
    private String Birthday = "1994-1-1";// 生日
    private String Phone;// 手机号码
    private String AutoApplyResume = "1";
    private String hopeCity;// 期望工作地点名称
    /**
     * Sent as HopeCity. This default is used until the city picker returns an id.
     */
    private String hopeCityId = "5";// 期望工作地点Id
    private String positionName;// 期望岗位名称
    private String positionId;// 期望岗位Id
    private String workyearId = "0";// 从事工作经验Id
    private String SalaryId = "6";// 期望工资Id
    private String SalaryName;
    private String workState;// 工作状态
    private String workyearName;
    private String workStateId = "3";// 工作状态编号
    private String schoolName;// 学校名称
    private String speciality;// 所学专业
    private String Password;// 密码
    private String LoginAccount;// 登录账号
    private String posId;// 岗位Id值
    private String PlusFlag;

    @ViewInject(R.id.radiogroup_sex)
    private RadioGroup radioGroup;

    @ViewInject(R.id.createresume_titlebartitle)
    private TextView textView_title;

    @ViewInject(R.id.radioButton_man)
    private RadioButton radioButton_man;

    @ViewInject(R.id.radioButton_woman)
    private RadioButton radioButton_woman;

    @ViewInject(R.id.edit_true_Name)
    private EditText editText_name;

    @ViewInject(R.id.textview_birthday)
    private EditText edit_birthday;

    @ViewInject(R.id.edit_cellphone)
    private EditText edit_phone;

    @ViewInject(R.id.Textview_City)
    private TextView tv_city;

    @ViewInject(R.id.Textview_work_position)
    private TextView job_position;

    @ViewInject(R.id.edit_password)
    private EditText edit_password;

    @ViewInject(R.id.edit_school)
    private EditText edit_school;

    @ViewInject(R.id.edit_zhuanye)
    private EditText edit_zhuanye;

    @ViewInject(R.id.TextView_account)
    private TextView tv_account;

    @ViewInject(R.id.create_img_photo)
    private ImageView img_photo;

    @ViewInject(R.id.text_createresume_hasaccount)
    private TextView tv_has_account;

    Context context;

    /**
     * Request codes used by onActivityResult. City and position use the literal codes 1 and 3,
     * which these constants avoid.
     */
    private final int SELECT_A_PICTURE = 11;
    private final int SELECET_A_PICTURE_AFTER_KIKAT = 2;
    private final int SET_PICTURE = 4;
    private final int TAKE_A_PICTURE = 5;
    /**
     * Chooses which gallery flow to use: a plain image-select intent on KitKat and later, or a
     * combined select-and-crop intent before that.
     */
    private final boolean mIsKitKat = Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT;
    /**
     * Target file of the camera and crop steps, and the file uploaded as imgfile. Its path is
     * saved in onSaveInstanceState and restored in onCreate so it survives the activity being
     * recreated while another app is in front.
     */
    private File tempFile;
    public Uri imageUri;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            builder.detectFileUriExposure();
        }
        getIntents();
        initView();
        // Restores the photo target after recreation so the pending crop or display step still
        // finds the file.
        if (savedInstanceState != null && savedInstanceState.getString("tempFile") != null) {
            tempFile = new File(savedInstanceState.getString("tempFile"));
            imageUri = Uri.fromFile(tempFile);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (tempFile != null) {
            outState.putString("tempFile", tempFile.getAbsolutePath());
        }
    }

    private void getIntents() {
        // Sent as PosID. It is null if the starting intent did not carry the extra.
        posId = getIntent().getStringExtra("posId");
    }

    public void initView() {
        context = this;
        textView_title.setText("创建简历");

        tv_has_account.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                IntentUtils.Go(context, LoginAndRegisterActivity.class);

            }
        });

        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == radioButton_man.getId()) {
                    Sex = "1";
                } else if (checkedId == radioButton_woman.getId()) {
                    Sex = "2";
                }

            }
        });
        // Copies the phone number into tv_account on every edit. CheckParams reads LoginAccount
        // from there, so the login account is always the phone number as typed.
        edit_phone.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                tv_account.setText(edit_phone.getText().toString());

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

    }

    /**
     * Nothing is sent unless CheckParams passes. CheckParams also fills the fields posted below,
     * so it has to run first.
     */
    private void CreateResume() {
        if (CheckParams()) {
            RequestParams params = xUtils.getParams("Person/PersonHandler.ashx");
            params.addBodyParameter("action", "CreateResume");
            params.addBodyParameter("MyName", MyName);
            params.addBodyParameter("Sex", Sex);
            params.addBodyParameter("Birthday", Birthday);
            params.addBodyParameter("MobilePhone", Phone);
            params.addBodyParameter("UserName", LoginAccount);
            params.addBodyParameter("Pwd", Password);
            params.addBodyParameter("JobFun", positionId);
            params.addBodyParameter("HopeCity", hopeCityId);
            params.addBodyParameter("PosID", posId);
            params.addBodyParameter("Extend", "jpg");
            params.addBodyParameter("imgfile", tempFile);
            // Set by CreateResumeClick just before this call, and read again in AfterCreateResume
            // to pick the next screen.
            params.addBodyParameter("BtnFlag", BtnFlag);
            params.addBodyParameter("SchoolName", schoolName);
            params.addBodyParameter("Speciality", speciality);
            params.addBodyParameter("regby", "17");

            // The reply is parsed as LoginGsonModel. Its Content message is toasted whatever the
            // Status; only Status 0 also finishes the account setup.
            xUtils.doPost(context, params, null, null, true, false, LoginGsonModel.class, new xUtilsCallBack() {

                @Override
                public void onSuccess(Object obj) {
                    if (obj != null) {
                        if (obj instanceof BaseGsonModel) {
                            BaseGsonModel myModel = (BaseGsonModel) obj;
                            UIHelper.ToastMessage(StringUtils.getString(myModel.Content));
                        } else if (obj instanceof LoginGsonModel) {
                            LoginGsonModel myModel = (LoginGsonModel) obj;
                            if (myModel.Status == 0) {
                                AfterCreateResume(myModel);
                            }
                            UIHelper.ToastMessage(StringUtils.getString(myModel.Content));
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
     * Turns the reply into a logged-in UserDbModel. It stores that user both as the global current
     * user and in the local database, then requests a RongIM token. After that it navigates:
     * BtnFlag "2" opens ChangeResumeActivity. Anything else starts MainActivity with CLEAR_TASK
     * and NEW_TASK, which empties the back stack so Back cannot return to this form.
     */
    private void AfterCreateResume(LoginGsonModel myModel) {
        UserDbModel model = new UserDbModel();
        // The account saved locally is the phone number, matching the UserName sent to the server.
        model.setUser_account(Phone);

        model.setUser_id(myModel.RetrunValue.myUserId);
        model.setUser_imurl(myModel.RetrunValue.photo);
        model.setUser_isLogined(1);
        model.setUser_name(myModel.RetrunValue.myName);
        model.setUser_rong_id(myModel.RetrunValue.rong_id);
        model.setUser_token(myModel.RetrunValue.token);
        model.setUser_LoginMd5(myModel.RetrunValue.LoginMd5);
        WholeObject.getInstance().setUserModel(model);
        UserDbUtils.getInstance().saveOrUpdate(model);
        RongIMUtils.getInstance().GetRongCloudToken(context, null, null, false);
        if (BtnFlag.equals("2"))
            IntentUtils.Go(context, ChangeResumeActivity.class);
        else {
            Intent intent = new Intent(context, MainActivity.class);
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    /**
     * Reads and trims each input in a fixed order and assigns it to its field. The first failing
     * check toasts a message and returns false, so fields later in the order keep older values.
     * The password must be 6 to 16 characters after trimming: "abc12" (5) fails and "abc123" (6)
     * passes. City and position are read from the TextViews that the pickers fill, so an empty
     * label means nothing was chosen.
     */
    private boolean CheckParams() {
        MyName = editText_name.getText().toString().trim();
        if (MyName.isEmpty()) {
            UIHelper.ToastMessage("请填写姓名");
            return false;
        }

        Birthday = edit_birthday.getText().toString().trim();
        if (Birthday.isEmpty()) {
            UIHelper.ToastMessage("请选择出生日期");
            return false;
        }

        Phone = edit_phone.getText().toString().trim();
        if (Phone.isEmpty()) {
            UIHelper.ToastMessage("请填写手机号码");
            return false;
        } else if (!StringUtils.isMobile(edit_phone.getText().toString().trim())) {
            UIHelper.ToastMessage("手机格式不合法");
            return false;
        }

        LoginAccount = tv_account.getText().toString().trim();
        if (LoginAccount.isEmpty()) {
            return false;
        }

        Password = edit_password.getText().toString().trim();
        if (Password.isEmpty()) {
            UIHelper.ToastMessage("请输入密码");
            return false;
        } else if (edit_password.getText().toString().trim().length() < 6 || edit_password.getText().toString().trim().length() > 16) {
            UIHelper.ToastMessage("密码过长或过短");
            return false;
        }

        schoolName = edit_school.getText().toString().trim();
        if (schoolName.isEmpty()) {
            UIHelper.ToastMessage("请输入学校名称");
            return false;
        }
        speciality = edit_zhuanye.getText().toString().trim();
        if (speciality.isEmpty()) {
            UIHelper.ToastMessage("请输入所学专业");
            return false;
        }

        hopeCity = tv_city.getText().toString().trim();
        if (hopeCity.isEmpty()) {
            UIHelper.ToastMessage("请选择期望城市");
            return false;
        }

        positionName = job_position.getText().toString().trim();
        if (positionName.isEmpty()) {
            UIHelper.ToastMessage("请选择期望岗位");
            return false;
        }

        return true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 在startActivityForResult执行后的回调方法，分析请求码，结果码可以判断出本次请求的异同
        if (resultCode != RESULT_CANCELED) {
            // Any result that is not a cancel is handled. The codes match the ones used by the
            // click handlers and the photo popup.
            switch (requestCode) {
                // Reply from SelectCityActivity, started by CityClick with code 1.
                case 1:
                    hopeCity = data.getStringExtra("CityName");
                    hopeCityId = data.getStringExtra("CityId");
                    tv_city.setText(hopeCity);

                    break;
                // Reply from SelectPositionActivity, started by PositionClick with code 3. The id
                // becomes JobFun in the request.
                case 3:// 选岗位
                    positionName = data.getStringExtra("JobFuncName");
                    positionId = data.getStringExtra("JobFuncID");
                    job_position.setText(positionName);

                    break;// 选头像
                // The camera wrote into imageUri. The same Uri is then cropped in place to
                // 400x400, and the crop returns with SET_PICTURE.
                case TAKE_A_PICTURE:
                    Intent intent = PhotoUtils.cameraCropImageUri(imageUri,
                            400, 400);
                    startActivityForResult(intent, SET_PICTURE);
                    break;
                case SELECT_A_PICTURE:
                    Intent intentGallaryCrop = PhotoUtils.cameraCropImageUri(imageUri,
                            400, 400);
                    startActivityForResult(intentGallaryCrop, SET_PICTURE);
                    break;
                // The picked item comes back as a content Uri. It is resolved to a file path, a
                // new tempFile is created, and the crop reads the picked file and writes into
                // tempFile.
                case SELECET_A_PICTURE_AFTER_KIKAT:
                    String mAlbunPicturePath = PhotoUtils.getPath(context, data.getData());
                    tempFile = FileUtils.getFileFromName(context, FileUtils.getPhotoFileName());
                    imageUri = Uri.fromFile(tempFile);
                    Intent intentAfterForResult = PhotoUtils.cropImageUriAfterKikat(Uri.fromFile(new File(mAlbunPicturePath)), imageUri,
                            400, 400);
                    startActivityForResult(intentAfterForResult, SET_PICTURE);
                    break;
                // Every photo flow ends here, so tempFile holds the cropped image that is shown
                // now and later uploaded.
                case SET_PICTURE:
                    xImageLoader.getInstance().displayPerson(img_photo, tempFile.getAbsolutePath(), true, true);
                    break;
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Event({R.id.textview_birthday})
    private void BirthdayClick(View view) {
        // Shows a year-month-day picker. The chosen date is formatted with DateUtil.formatPiker
        // into the birthday field, which CheckParams reads back.
        TimePickerView dataPopwindow = new TimePickerView(context, TimePickerView.Type.YEAR_MONTH_DAY);
        dataPopwindow.setOnTimeSelectListener(new TimePickerView.OnTimeSelectListener() {

            @Override
            public void onTimeSelect(Date date) {
                Birthday = DateUtil.getStringFromDate(date, DateUtil.formatPiker);
                edit_birthday.setText(Birthday);
            }
        });
        dataPopwindow.ShowPop(edit_birthday);
    }

    @Event({2131689888})
    private void CityClick(View view) {
        // Request code 1 routes the result to the city branch of onActivityResult.
        Intent intent = new Intent(context, SelectCityActivity.class);
        startActivityForResult(intent, 1);
    }

    @Event({2131689889})
    private void PositionClick(View view) {
        Intent intent = new Intent(this, SelectPositionActivity.class);
        // The "Tag" extra is passed to SelectPositionActivity as-is. The result comes back under
        // code 3.
        intent.putExtra("Tag", "SALARY");
        startActivityForResult(intent, 3);
    }

    @Event({2131689876})
    private void TakePhoto(View view) {
        showMenuWindows();
    }

    /**
     * Handles the photo popup. The popup is dismissed first. Before launching, the camera path and
     * the pre-KitKat gallery path create tempFile and imageUri, because the launched app writes
     * straight into that Uri. The KitKat path creates its file only after a picture has been
     * picked.
     */
    private View.OnClickListener itemsOnClick = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            menuWindow.dismiss();
            switch (v.getId()) {
                case R.id.btn_pick_photo_pop:
                    if (mIsKitKat) {
                        Intent intentFromCapture = PhotoUtils.SelectImageUriAfterKikat();
                        startActivityForResult(intentFromCapture, SELECET_A_PICTURE_AFTER_KIKAT);
                    } else {
                        tempFile = FileUtils.getFileFromName(context, FileUtils.getPhotoFileName());
                        imageUri = Uri.fromFile(tempFile);
                        Intent intentFromCapture = PhotoUtils.SelectImageUriBeforeKikat(imageUri);
                        startActivityForResult(intentFromCapture, SELECT_A_PICTURE);
                    }

                    break;
                case R.id.btn_take_photo_pop:

                    tempFile = FileUtils.getFileFromName(context, FileUtils.getPhotoFileName());
                    imageUri = Uri.fromFile(tempFile);
                    Intent intentFromGally = PhotoUtils.takePicture(imageUri);
                    startActivityForResult(intentFromGally, TAKE_A_PICTURE);
                    break;
            }

        }

    };
    private SelectPopWindow menuWindow;

    private void showMenuWindows() {
        // 实例化PopupWindow
        if (menuWindow == null) {
            // Created once and reused on later taps.
            menuWindow = new SelectPopWindow(this, itemsOnClick);
        }
        menuWindow.showAtLocation((View) findViewById(R.id.id_create_resume), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);// 对齐底部居中

    }

    private String BtnFlag;

    @Event(2131690658)
    private void backClick(View view) {
        finish();
    }

    @Event(2131690657)
    private void linClick(View view) {
        finish();
    }

    /**
     * "1" makes AfterCreateResume go to MainActivity after a successful create.
     */
    @Event(2131689890)
    private void CreateResumeClick(View view) {
        BtnFlag = "1";
        CreateResume();
    }

}
