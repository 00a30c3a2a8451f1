/*
 * Loads the signed-in user's resume from the server, fills a scrolling page of header fields and
 * six list or grid sections, and opens a separate editor for each section. onCreate sets the title
 * and posts a GetEditInfo request. A ResumeGsonModel with Status 0 becomes the shared model field,
 * and setViewData builds one adapter per section from it. Each change_* handler passes the model,
 * or only the evaluation text, to an editor under a request code from 1 to 9. onActivityResult
 * then takes the returned copy and rebuilds only the matching section. Codes 10 to 12 drive the
 * photo flow: camera or photo-wall pick, then a 400x400 crop, then upload of tempFile.
 */
package cn.belbevia.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.belbevia.adapter.ResumeAddAdapter;
import cn.belbevia.adapter.ResumeListAdapter;
import cn.belbevia.adapter.ResumePersonAdapter;
import cn.belbevia.adapter.ResumeTagAdapter;
import cn.belbevia.callBack.xUtilsCallBack;
import cn.belbevia.common.WholeObject;
import cn.belbevia.model.BaseGsonModel;
import cn.belbevia.model.ResumeGsonModel;
import cn.belbevia.myjjoobb.BaseActivity;
import cn.belbevia.myjjoobb.R;
import cn.belbevia.photoview.PhotoWallActivity;
import cn.belbevia.utils.FileUtils;
import cn.belbevia.utils.GetPhotoUtils;
import cn.belbevia.utils.MethedUtils;
import cn.belbevia.utils.StringUtils;
import cn.belbevia.utils.UIHelper;
import cn.belbevia.utils.xImageLoader;
import cn.belbevia.utils.xUtils;
import cn.belbevia.view.CustomGridView;
import cn.belbevia.view.CustomListView;
import cn.belbevia.view.MyTextView;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;

import org.xutils.http.RequestParams;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

//编辑简历
@ContentView(R.layout.activity_change_resume)
public class ChangeResumeActivity extends BaseActivity {
    /**
     * Assigned in onCreate; used for colour lookups, temp-file creation and the upload helper.
     */
    private Context context;
    @ViewInject(R.id.resume_scroll)
    private ScrollView resume_scroll;
    @ViewInject(R.id.defult_view)
    private RelativeLayout defult_view;
    @ViewInject(R.id.resume_listview_ryjx)
    private CustomListView resume_listview_ryjx;
    @ViewInject(R.id.resume_gridview_grjn)
    private CustomGridView resume_gridview_grjn;
    @ViewInject(R.id.resume_gridview_px)
    private CustomListView resume_gridview_px;
    @ViewInject(R.id.resume_listview_gz)
    private CustomListView resume_listview_gz;
    @ViewInject(R.id.resume_listview_jy)
    private CustomListView resume_listview_jy;
    @ViewInject(R.id.resume_gridview_gr)
    private CustomGridView resume_gridview_gr;
    @ViewInject(R.id.resume_photo)
    private ImageView resume_photo;
    @ViewInject(R.id.resume_name)
    private TextView resume_name;
    @ViewInject(R.id.resume_sex)
    private MyTextView resume_sex;
    @ViewInject(R.id.resume_age)
    private TextView resume_age;
    @ViewInject(R.id.resume_near)
    private TextView resume_near;
    @ViewInject(R.id.resume_ligang)
    private TextView resume_ligang;
    @ViewInject(R.id.resume_phone)
    private TextView resume_phone;
    @ViewInject(R.id.resume_email)
    private TextView resume_email;
    @ViewInject(R.id.resume_qq)
    private TextView resume_qq;
    @ViewInject(R.id.resume_weixin)
    private TextView resume_weixin;
    @ViewInject(R.id.resume_salary)
    private TextView resume_salary;
    @ViewInject(R.id.title)
    private TextView title;
    @ViewInject(R.id.resume_zw)
    private TextView resume_zw;

    /**
     * Shared resume state, null until getData succeeds. Each editor result replaces it wholesale,
     * except code 8, which edits its Evaluation in place. Every change_* handler reads it.
     */
    private ResumeGsonModel model;


    /**
     * Section adapters are kept as fields so initViewShow and onActivityResult can check getCount
     * to hide or show their views. The three ResumeListAdapter instances differ only by mode: 1
     * education, 2 work, 3 training.
     */
    private ResumePersonAdapter PersonAdapter;
    private ResumeListAdapter JYadapter;
    private ResumeListAdapter Wadapter;
    private ResumeListAdapter Tadapter;
    private ResumeAddAdapter Addadapter;
    private ResumeTagAdapter Tegadapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set before getData so the async callback and setViewData can use it for colour lookups.
        context = this;
        initView();
        getData();
        //支持7.0
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            builder.detectFileUriExposure();
        }
    }

    /**
     * Posts action GetEditInfo with the current user id to Person/MyResumeCenter.ashx and expects
     * a ResumeGsonModel. It assumes WholeObject already holds a user model.
     */
    private void getData() {

        RequestParams params = xUtils.getParams("Person/MyResumeCenter.ashx");
        params.addBodyParameter("action", "GetEditInfo");
        params.addBodyParameter("userId", WholeObject.getInstance().getUserModel().getUser_id());
        xUtils.doPost(this, params, null, defult_view, false, false, ResumeGsonModel.class, new xUtilsCallBack() {

            @Override
            public void onSuccess(Object result) {
                if (result == null) {
                    return;
                }
                // A plain BaseGsonModel result carries a server message in Content, which is
                // toasted. A ResumeGsonModel with any Status other than 0 is dropped silently,
                // leaving the page unfilled.
                if (result instanceof BaseGsonModel) {
                    BaseGsonModel model = (BaseGsonModel) result;
                    UIHelper.ToastMessage(StringUtils.getString(model.Content));
                } else if (result instanceof ResumeGsonModel) {
                    model = (ResumeGsonModel) result;
                    if (model.Status == 0) {
                        setViewData();
                    }
                }
            }

            // Network failures are ignored here; the page stays as laid out.
            @Override
            public void onError() {
            }
        });

    }


    /**
     * 显示数据
     */
    protected void setViewData() {
        // Returning here leaves every adapter field null, so initViewShow must only run after the
        // adapters below are built.
        ResumeGsonModel.ResumeRetrunValues m = model.RetrunValue;
        if (m == null) {
            return;
        }
        xImageLoader.getInstance().displayPerson(resume_photo, StringUtils.getString(m.PhotoName), true, true);
        PersonAdapter = new ResumePersonAdapter(this, model);
        JYadapter = new ResumeListAdapter(this, model, 1);
        Wadapter = new ResumeListAdapter(this, model, 2);
        Tadapter = new ResumeListAdapter(this, model, 3);
        Addadapter = new ResumeAddAdapter(this, model);
        Tegadapter = new ResumeTagAdapter(this, model);

        // Each section view gets its adapter before initViewShow reads the counts.
        resume_gridview_gr.setAdapter(PersonAdapter);
        resume_listview_jy.setAdapter(JYadapter);
        resume_listview_gz.setAdapter(Wadapter);
        resume_gridview_px.setAdapter(Tadapter);
        resume_gridview_grjn.setAdapter(Tegadapter);
        resume_listview_ryjx.setAdapter(Addadapter);

        resume_name.setText(m.MyName);

        // Only Sex 1 gets the man icon and man_lan colour; 0 or any other value falls to the women
        // icon.
        if (m.Sex == 1) {
            resume_sex.setText(R.string.icon_iman);
            resume_sex.setTextColor(ContextCompat.getColor(context, R.color.man_lan));
        } else {
            resume_sex.setText(R.string.icon_iwomen);
            resume_sex.setTextColor(ContextCompat.getColor(context, R.color.women_fen));
        }

        // At first load the age comes ready-made from the server; a basic-info edit (case 1)
        // recomputes it locally from BirthdayDate.
        resume_age.setText(StringUtils.getString(m.Age));
        resume_near.setText(StringUtils.getString(m.DegreeName) + StringUtils.getTString(m.WorkName) + StringUtils.getNString(m.Address));
        resume_ligang.setText(StringUtils.getString(m.CurrentStateName));
        resume_phone.setText("手机号：" + StringUtils.getString(m.MobilePhone));
        resume_email.setText("邮箱：" + StringUtils.getString(m.Email));
        resume_qq.setText("QQ：" + StringUtils.getString(m.Tencentqq));
        resume_weixin.setText("微信：" + StringUtils.getString(m.WeChart));
        // The 月薪 part is appended only when HopeSalary is non-empty. With HopeCity "A",
        // JobTypeName "B" and HopeSalary "", the text is A, then B through getTString, then the
        // industry and position parts. The same formula is repeated in case 3 and must be kept in
        // step.
        resume_salary.setText(StringUtils.getString(m.HopeCity)
                + StringUtils.getTString(m.JobTypeName)
                + (StringUtils.getString(m.HopeSalary).isEmpty() ? "" : (StringUtils.getTString("月薪") + StringUtils.getString(m.HopeSalary)))
                + StringUtils.getNString(m.IndustrysName)
                + StringUtils.getTString(m.HopePosName));
        resume_zw.setText(StringUtils.getString(m.Evaluation));
        initViewShow();
    }

    /**
     * Only hides views, never re-shows them, because it runs once after the first load. Later
     * edits toggle visibility both ways in onActivityResult.
     */
    private void initViewShow() {
        if (resume_salary.getText().toString().trim().isEmpty()) {
            resume_salary.setVisibility(View.GONE);
        }
        if (PersonAdapter.getCount() == 0) {
            resume_gridview_gr.setVisibility(View.GONE);
        }
        if (JYadapter.getCount() == 0) {
            resume_listview_jy.setVisibility(View.GONE);
        }
        if (Wadapter.getCount() == 0) {
            resume_listview_gz.setVisibility(View.GONE);
        }
        if (Tadapter.getCount() == 0) {
            resume_gridview_px.setVisibility(View.GONE);
        }
        if (Addadapter.getCount() == 0) {
            resume_listview_ryjx.setVisibility(View.GONE);
        }
        if (Tegadapter.getCount() == 0) {
            resume_gridview_grjn.setVisibility(View.GONE);
        }

        // Scrolls the page back to the top area after all sections were filled and hidden.
        resume_scroll.smoothScrollTo(0, 1);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled editor or picker changes nothing. Every other result code is treated as
        // success, and data is read without a null check.
        if (resultCode == RESULT_CANCELED) {
            super.onActivityResult(requestCode, resultCode, data);
            return;
        }
        switch (requestCode) {
            // Basic info refreshes only the header text views; no adapter is rebuilt.
            case 1://基本资料
                if (data.hasExtra("ResumeGsonModel")) {
                    model = (ResumeGsonModel) data.getSerializableExtra("ResumeGsonModel");
                    ResumeGsonModel.ResumeRetrunValues m = model.RetrunValue;

                    resume_name.setText(m.MyName);

                    if (m.Sex == 1) {
                        resume_sex.setText(R.string.icon_iman);
                        resume_sex.setTextColor(ContextCompat.getColor(context, R.color.man_lan));
                    } else {
                        resume_sex.setText(R.string.icon_iwomen);
                        resume_sex.setTextColor(ContextCompat.getColor(context, R.color.women_fen));
                    }

                    // The birth year is the first four characters of BirthdayDate. substring
                    // throws if the string is shorter than four, and parseInt throws if they are
                    // not digits. A negative year difference shows 未知; otherwise the difference
                    // plus 岁 is shown, ignoring month and day.
                    if (Calendar.getInstance().get(Calendar.YEAR) - Integer.parseInt(m.BirthdayDate.substring(0, 4)) < 0) {
                        resume_age.setText("未知");
                    } else {
                        resume_age.setText((Calendar.getInstance().get(Calendar.YEAR) - Integer.parseInt(m.BirthdayDate.substring(0, 4))) + "岁");
                    }

                    resume_near.setText(StringUtils.getString(m.DegreeName) + StringUtils.getTString(m.WorkName) + StringUtils.getNString(m.Address));
                    resume_ligang.setText(StringUtils.getString(m.CurrentStateName));
                    resume_phone.setText("手机号：" + StringUtils.getString(m.MobilePhone));
                    resume_email.setText("邮箱：" + StringUtils.getString(m.Email));
                    resume_qq.setText("QQ：" + StringUtils.getString(m.Tencentqq));
                    resume_weixin.setText("微信：" + StringUtils.getString(m.WeChart));
                }
                break;
            // Personal-style grid: rebuilt from the returned model, then shown or hidden by item
            // count.
            case 2://个人风采
                if (data.hasExtra("ResumeGsonModel")) {
                    model = (ResumeGsonModel) data.getSerializableExtra("ResumeGsonModel");
                    PersonAdapter = new ResumePersonAdapter(this, model);
                    resume_gridview_gr.setAdapter(PersonAdapter);
                    if (PersonAdapter.getCount() == 0) {
                        resume_gridview_gr.setVisibility(View.GONE);
                    } else {
                        resume_gridview_gr.setVisibility(View.VISIBLE);
                    }
                }
                break;
            // Job intent: rebuilds the summary line with the same concatenation as setViewData,
            // hiding it when the trimmed text is empty.
            case 3://求职意向
                if (data.hasExtra("ResumeGsonModel")) {
                    model = (ResumeGsonModel) data.getSerializableExtra("ResumeGsonModel");
                    ResumeGsonModel.ResumeRetrunValues m = model.RetrunValue;
                    resume_salary.setText(StringUtils.getString(m.HopeCity)
                            + StringUtils.getTString(m.JobTypeName)
                            + (StringUtils.getString(m.HopeSalary).isEmpty() ? "" : (StringUtils.getTString("月薪") + StringUtils.getString(m.HopeSalary)))
                            + StringUtils.getNString(m.IndustrysName)
                            + StringUtils.getTString(m.HopePosName));
                    if (resume_salary.getText().toString().trim().isEmpty()) {
                        resume_salary.setVisibility(View.GONE);
                    } else {
                        resume_salary.setVisibility(View.VISIBLE);
                    }
                }
                break;
            // Education uses ResumeListAdapter mode 1; the newly built adapter is the one left
            // attached.
            case 4://教育背景
                if (data.hasExtra("ResumeGsonModel")) {
                    model = (ResumeGsonModel) data.getSerializableExtra("ResumeGsonModel");

                    resume_listview_jy.setAdapter(JYadapter);
                    JYadapter = new ResumeListAdapter(this, model, 1);
                    resume_listview_jy.setAdapter(JYadapter);
                    if (JYadapter.getCount() == 0) {
                        resume_listview_jy.setVisibility(View.GONE);
                    } else {
                        resume_listview_jy.setVisibility(View.VISIBLE);
                    }
                }
                break;
            // Work history uses mode 2 of the list adapter.
            case 5://工作记录
                if (data.hasExtra("ResumeGsonModel")) {
                    model = (ResumeGsonModel) data.getSerializableExtra("ResumeGsonModel");

                    Wadapter = new ResumeListAdapter(this, model, 2);
                    resume_listview_gz.setAdapter(Wadapter);
                    if (Wadapter.getCount() == 0) {
                        resume_listview_gz.setVisibility(View.GONE);
                    } else {
                        resume_listview_gz.setVisibility(View.VISIBLE);
                    }
                }
                break;
            // Training uses mode 3 and is shown in the view injected as resume_gridview_px.
            case 6://培训经历
                if (data.hasExtra("ResumeGsonModel")) {
                    model = (ResumeGsonModel) data.getSerializableExtra("ResumeGsonModel");
                    Tadapter = new ResumeListAdapter(this, model, 3);
                    resume_gridview_px.setAdapter(Tadapter);
                    if (Tadapter.getCount() == 0) {
                        resume_gridview_px.setVisibility(View.GONE);
                    } else {
                        resume_gridview_px.setVisibility(View.VISIBLE);
                    }
                }
                break;
            // Skill tags get a fresh ResumeTagAdapter over the returned model.
            case 7://个人技能（标签）
                if (data.hasExtra("ResumeGsonModel")) {
                    model = (ResumeGsonModel) data.getSerializableExtra("ResumeGsonModel");
                    Tegadapter = new ResumeTagAdapter(this, model);
                    resume_gridview_grjn.setAdapter(Tegadapter);
                    if (Tegadapter.getCount() == 0) {
                        resume_gridview_grjn.setVisibility(View.GONE);
                    } else {
                        resume_gridview_grjn.setVisibility(View.VISIBLE);
                    }
                }
                break;
            // The evaluation editor returns only a string under Evaluation, not a model. It is
            // written into the existing model so later editors receive it, which needs model to be
            // non-null.
            case 8:
                if (data.hasExtra("Evaluation")) {
                    String evaluation = data.getStringExtra("Evaluation");
                    model.RetrunValue.Evaluation = evaluation;
                    resume_zw.setText(StringUtils.getString(model.RetrunValue.Evaluation));
                    if (resume_zw.getText().toString().trim().isEmpty()) {
                        resume_zw.setVisibility(View.GONE);
                    } else {
                        resume_zw.setVisibility(View.VISIBLE);
                    }
                }
                break;
            // Additional-info section, edited through ChangeAddActivity, is shown by
            // ResumeAddAdapter.
            case 9:
                if (data.hasExtra("ResumeGsonModel")) {
                    model = (ResumeGsonModel) data.getSerializableExtra("ResumeGsonModel");
                    Addadapter = new ResumeAddAdapter(this, model);
                    resume_listview_ryjx.setAdapter(Addadapter);
                    if (Addadapter.getCount() == 0) {
                        resume_listview_ryjx.setVisibility(View.GONE);
                    } else {
                        resume_listview_ryjx.setVisibility(View.VISIBLE);
                    }
                }

                break;
            // After the camera has written to tempFile, the crop is requested at 400x400 into
            // imageUri, and its result comes back as SET_PICTURE.
            case TAKE_A_PICTURE:
                if (tempFile != null) {
                    Intent intent = GetPhotoUtils.cameraCropImageUri(imageUri, 400, 400);
                    startActivityForResult(intent, SET_PICTURE);
                } else {
                    // Returning here and in the branches below skips the super call at the end of
                    // the method.
                    return;
                }
                break;
            // The crop finished, so tempFile is uploaded and the new photo is shown on success.
            case SET_PICTURE:
                if (tempFile != null) {
                    sendImageData();
                } else {
                    return;
                }
                break;
            case SELECT_A_PICTURE: {
                // The photo wall reports success by putting code 100 in the result. Only the first
                // returned path is cropped, matching limitNum of 1.
                if (data.getIntExtra("code", -1) == 100) {
                    takePaths = data.getStringArrayListExtra("paths");
                    if (takePaths != null && takePaths.size() > 0) {
                        //4.4以上需要进行过渡一下
                        Intent intents = GetPhotoUtils.cropImageUriAfterKikat(Uri.fromFile(new File(takePaths.get(0))), imageUri, 400,
                                400);
                        startActivityForResult(intents, SET_PICTURE);
                    }
                } else {
                    return;
                }
            }

        }
        // Reached for every handled section code and for the picture codes that did not return
        // early.
        super.onActivityResult(requestCode, resultCode, data);
    }

    private void initView() {
        title.setText("编辑简历");
    }

    /**
     * Crop output target passed to both crop intents.
     */
    public Uri imageUri;
    private final boolean mIsKitKat = Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT;
    /**
     * The photo codes 10, 11 and 12 lie outside the section codes 1 to 9, so one switch can
     * dispatch both kinds of result.
     */
    private final int SELECT_A_PICTURE = 11;// 图库选取图片标识请求码
    private final int SELECET_A_PICTURE_AFTER_KIKAT = 2;// 4.4以上图库选取图片标识请求码
    private final int SET_PICTURE = 12;// 头像设置标识请求码
    private final int TAKE_A_PICTURE = 10;// 拍照获取相片标识请求码
    /**
     * Recreated with a new photo name each time a permission is granted. The camera writes to it,
     * and sendImageData uploads it.
     */
    private File tempFile;// 创建临时文件用于保存拍照的图片
    private ArrayList<String> imagePathList = new ArrayList<String>();
    /**
     * Passed to PhotoWallActivity as the maximum number of photos to select.
     */
    private int limitNum = 1;
    private ArrayList<String> takePaths = new ArrayList<String>();

    /**
     * Uploads tempFile through MethedUtils.upDataUrl. On success, RetrunValue of the BaseGsonModel
     * reply is used as the photo name for the header image; errors are ignored.
     */
    private void sendImageData() {
        MethedUtils.upDataUrl(context, tempFile, new xUtilsCallBack() {

            @Override
            public void onSuccess(Object result) {
                BaseGsonModel m = (BaseGsonModel) result;
                xImageLoader.getInstance().displayPerson(resume_photo, m.RetrunValue, true, true);
            }

            @Override
            public void onError() {
            }
        });
    }

    /**
     * Opens the basic-info editor with the model serialized under ResumeGsonModel. The editor is
     * expected to return the updated model under the same key for request code 1. The other
     * model-passing handlers follow this pattern with codes 2 to 7 and 9.
     */
    @Event(R.id.change_base)
    private void change_base(View v) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("ResumeGsonModel", model);
        Intent intent = new Intent(this, ChangeBaseActivity.class);
        intent.putExtras(bundle);
        startActivityForResult(intent, 1);
    }

    @Event(R.id.change_grfc)
    private void change_grfc(View v) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("ResumeGsonModel", model);
        Intent intent = new Intent(this, ChangePersonActivity.class);
        intent.putExtras(bundle);
        startActivityForResult(intent, 2);
    }

    @Event(R.id.change_qzyx)
    private void change_qzyx(View v) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("ResumeGsonModel", model);
        Intent intent = new Intent(this, ChangeJobHopeActivity.class);
        intent.putExtras(bundle);
        startActivityForResult(intent, 3);
    }

    /**
     * Unlike the others, this sends only the evaluation text under name and expects a plain string
     * back on code 8.
     */
    @Event(R.id.change_zwjs)
    private void change_zwjs(View v) {
        Bundle bundle = new Bundle();
        bundle.putString("name", model.RetrunValue.Evaluation);
        Intent intent = new Intent(this, ChangeZwActivity.class);
        intent.putExtras(bundle);
        startActivityForResult(intent, 8);
    }

    @Event(R.id.change_jybj)
    private void change_jybj(View v) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("ResumeGsonModel", model);
        Intent intent = new Intent(this, ChangeEducationActivity.class);
        intent.putExtras(bundle);
        startActivityForResult(intent, 4);
    }

    @Event(R.id.change_gzjl)
    private void change_gzjl(View v) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("ResumeGsonModel", model);
        Intent intent = new Intent(this, ChangeWorkActivity.class);
        intent.putExtras(bundle);
        startActivityForResult(intent, 5);
    }

    @Event(R.id.change_pxjl)
    private void change_pxjl(View v) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("ResumeGsonModel", model);
        Intent intent = new Intent(this, ChangeTrainActivity.class);
        intent.putExtras(bundle);
        startActivityForResult(intent, 6);
    }

    @Event(R.id.change_grjn)
    private void change_grjn(View v) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("ResumeGsonModel", model);
        Intent intent = new Intent(this, ChangeTagListActivity.class);
        intent.putExtras(bundle);
        startActivityForResult(intent, 7);
    }

    @Event(R.id.change_fjxx)
    private void change_fjxx(View v) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("ResumeGsonModel", model);
        Intent intent = new Intent(this, ChangeAddActivity.class);
        intent.putExtras(bundle);
        startActivityForResult(intent, 9);
    }
    @Event(R.id.resume_photo)
    private void resume_photo(View v) {
    }

    /**
     * 权限
     */
    private static final int WRITE_EXTERNAL_STORAGE = 101;
    private static final int FINE_LOCATION = 100;
    private static final int CAMERA = 100;

    /**
     * A granted camera permission opens the camera writing to a new tempFile, with the result
     * coming back as TAKE_A_PICTURE. A granted storage permission opens PhotoWallActivity for one
     * photo under SELECT_A_PICTURE. An empty or denied grant does nothing. The failure toast
     * appears only when the first permission name does not match the expected one.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case CAMERA:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    if (permissions[0].equals(Manifest.permission.CAMERA)) {
                        tempFile = FileUtils.getFileFromName(context, FileUtils.getPhotoFileName());
                        Intent openCameraIntent = GetPhotoUtils.takePicture(Uri.fromFile(tempFile));
                        startActivityForResult(openCameraIntent, TAKE_A_PICTURE);
                    } else {
                        UIHelper.ToastMessage("获取权限失败");
                    }
                }
                break;
            case WRITE_EXTERNAL_STORAGE:
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    if (permissions[0].equals(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
                        tempFile = FileUtils.getFileFromName(context, FileUtils.getPhotoFileName());
                        Intent openAlbumIntent = new Intent(this, PhotoWallActivity.class);
                        openAlbumIntent.putExtra("resultCode", SELECT_A_PICTURE);
                        openAlbumIntent.putExtra("limitNum", limitNum);
                        startActivityForResult(openAlbumIntent, SELECT_A_PICTURE);
                    } else {
                        UIHelper.ToastMessage("获取权限失败");
                    }
                }
                break;
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }


    /**
     * Closes the page without setting a result for the caller.
     */
    @Event(R.id.back_lin)
    private void back_lin(View v) {
        finish();
    }
}
