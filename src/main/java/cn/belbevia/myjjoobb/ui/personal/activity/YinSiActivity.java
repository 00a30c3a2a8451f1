/*
 * Shows the privacy and resume-delivery settings and sends each change to the server. On start it
 * fetches the user's saved settings and fills three visibility switches, an auto-delivery switch
 * and the day and count bars. Toggling a switch sends an update right away; the three visibility
 * switches share one request type and differ only by a flag string. The day and count bars open
 * list dialogs whose listeners write deliveryDays and deliveryNumber back into this activity and
 * then call openDelivery.
 */
package cn.belbevia.myjjoobb.ui.personal.activity;

import android.view.View;

import butterknife.BindView;

import cn.belbevia.myjjoobb.R;
import cn.belbevia.myjjoobb.aop.SingleClick;
import cn.belbevia.myjjoobb.api.request.AccountSettingRequest;
import cn.belbevia.myjjoobb.api.request.DeliverySettingRequest;
import cn.belbevia.myjjoobb.api.request.OpenFlagSettingRequest;
import cn.belbevia.myjjoobb.common.MyActivity;
import cn.belbevia.myjjoobb.dialog.ListDialog;
import cn.belbevia.myjjoobb.http.client.ApiResult;
import cn.belbevia.myjjoobb.http.client.RequestBuilders;
import cn.belbevia.myjjoobb.http.response.ResumeSettings;
import cn.belbevia.myjjoobb.uitls.UserManager;

import com.hjq.widget.layout.SettingBar;
import com.hjq.widget.view.SwitchButton;

import java.util.ArrayList;
import java.util.List;

/**
 * 隐身设置、投简历隐私设置页面
 */
public final class YinSiActivity extends MyActivity {

    @BindView(R.id.btn_gkjl)
    SwitchButton btn_gkjl;
    @BindView(R.id.btn_head)
    SwitchButton btn_head;
    @BindView(R.id.btn_plus)
    SwitchButton btn_plus;
    @BindView(R.id.btn_wt)
    SwitchButton btn_wt;
    @BindView(R.id.sb_day)
    SettingBar sb_day;
    @BindView(R.id.sb_num)
    SettingBar sb_num;

    /**
     * Last settings loaded from the server; it is only read inside the load handler.
     */
    private ResumeSettings privacySettings;
    /**
     * Holds "1天" to "7天" once initData has run; the sb_day dialog lists these.
     */
    private List<String> dayOptions = new ArrayList<>();
    private List<String> numberOptions = new ArrayList<>();
    /**
     * Package-private so the two dialog listeners can write them. They hold bare numbers without a
     * suffix, and openDelivery sends them as they are. Both stay empty until loading completes or
     * a choice is made, so an earlier openDelivery sends empty strings.
     */
    String deliveryDays = "", deliveryNumber = "";

    @Override
    protected int getLayoutId() {
        return R.layout.activity_yinsi;
    }

    @Override
    protected void initView() {
        // Each visibility switch sends its own flag, "1", "2" or "3", together with its new
        // checked state.
        btn_gkjl.setOnCheckedChangeListener((button, isChecked) -> setOpenFlag(isChecked, "1"));
        btn_head.setOnCheckedChangeListener((button, isChecked) -> setOpenFlag(isChecked, "2"));
        btn_plus.setOnCheckedChangeListener((button, isChecked) -> setOpenFlag(isChecked, "3"));
        // On, this sends the stored days and count; off, it sends only the user id.
        btn_wt.setOnCheckedChangeListener((button, isChecked) -> {
            if (isChecked) openDelivery();
            else closeDelivery();
        });

        // The whole rows are clickable; onClick maps each row to its switch or to a list dialog.
        setOnClickListener(R.id.sb_gkjl, R.id.sb_head, R.id.sb_plus, R.id.sb_wt, R.id.sb_day, R.id.sb_num);

        // Fetches the saved state; its handler fills the switches, the bars and the two delivery
        // fields.
        loadPrivacySettings();
    }

    @Override
    protected void initData() {

        // Each label carries the 天 suffix, which DeliveryDayListener strips before storing.
        dayOptions.add("1天");
        dayOptions.add("2天");
        dayOptions.add("3天");
        dayOptions.add("4天");
        dayOptions.add("5天");
        dayOptions.add("6天");
        dayOptions.add("7天");

        // Counts 10 to 20 inclusive; DeliveryNumberListener strips the 份 suffix.
        numberOptions.add("10份");
        numberOptions.add("11份");
        numberOptions.add("12份");
        numberOptions.add("13份");
        numberOptions.add("14份");
        numberOptions.add("15份");
        numberOptions.add("16份");
        numberOptions.add("17份");
        numberOptions.add("18份");
        numberOptions.add("19份");
        numberOptions.add("20份");
    }

    /**
     * Sends one visibility toggle, where flag picks the switch and isOpen gives its new state; the
     * loading indicator is shown first.
     */
    private void setOpenFlag(boolean isOpen, String flag) {
        showLoading();
        OpenFlagSettingRequest openFlagSettingRequest = new OpenFlagSettingRequest()
                .setAction("SetOpenFlag")
                .setMyUserId(UserManager.getInstance().getUserId())
                .setIsOpen(isOpen)
                .setOpenFlag(flag);
        RequestBuilders.getDownloadRequest(this).request(openFlagSettingRequest)
                .enqueue(new d.f.a.j.a<ApiResult>(YinSiActivity.this) {
                    @Override
                    public void b(ApiResult result) {
                        toast(result.getContent());
                    }
                });
    }

    /**
     * Turns auto-delivery off; unlike openDelivery, it sends no days or count.
     */
    private void closeDelivery() {
        showLoading();
        AccountSettingRequest closeDeliveryRequest = new AccountSettingRequest()
                .setAction("CloseDelivery")
                .setMyUserId(UserManager.getInstance().getUserId());

        RequestBuilders.getDownloadRequest(this).request(closeDeliveryRequest)
                .enqueue(new d.f.a.j.a<ApiResult>(YinSiActivity.this) {
                    @Override
                    public void b(ApiResult result) {
                        toast(result.getContent());
                    }
                });
    }

    /**
     * Package-private so the dialog listeners can call it right after storing a new value. It
     * sends the current deliveryDays and deliveryNumber fields.
     */
    final void openDelivery() {
        showLoading();
        DeliverySettingRequest deliverySettingRequest = new DeliverySettingRequest()
                .setAction("OpenDelivery")
                .setMyUserId(UserManager.getInstance().getUserId())
                .setDeliveryDays(deliveryDays)
                .setDeliveryNumber(deliveryNumber);
        RequestBuilders.getDownloadRequest(this).request(deliverySettingRequest)
                .enqueue(new d.f.a.j.a<ApiResult>(YinSiActivity.this) {
                    @Override
                    public void b(ApiResult result) {
                        toast(result.getContent());
                    }
                });
    }

    @SingleClick
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.sb_gkjl: {
                btn_gkjl.setChecked(!btn_gkjl.a());
                break;
            }

            case R.id.sb_head: {
                btn_head.setChecked(!btn_head.a());
                break;
            }

            case R.id.sb_plus: {
                btn_plus.setChecked(!btn_plus.a());
                break;
            }

            case R.id.sb_wt: {
                btn_wt.setChecked(!btn_wt.a());
                break;
            }

            case R.id.sb_day: {
                // The cast makes the null title pick the CharSequence overload of setTitle; each
                // dialog gets a new listener.
                new ListDialog.ListDialogBuilder(YinSiActivity.this)
                        .setTitle((CharSequence) null)
                        .setList(dayOptions)
                        .setListener(new DeliveryDayListener(YinSiActivity.this))
                        .show();
                break;
            }

            case R.id.sb_num: {
                new ListDialog.ListDialogBuilder(YinSiActivity.this)
                        .setTitle((CharSequence) null)
                        .setList(numberOptions)
                        .setListener(new DeliveryNumberListener(YinSiActivity.this))
                        .show();
                break;
            }
        }
    }

    private void loadPrivacySettings() {
        showLoading();
        AccountSettingRequest userSecretRequest = new AccountSettingRequest()
                .setAction("UserSecret")
                .setMyUserId(UserManager.getInstance().getUserId());
        RequestBuilders.getDownloadRequest(this).request(userSecretRequest)
                .enqueue(new d.f.a.j.a<ApiResult<ResumeSettings>>(YinSiActivity.this) {
                    @Override
                    public void b(ApiResult<ResumeSettings> response) {
                        // The response must carry a value with a non-null ResumeDelivery, because
                        // both are dereferenced directly.
                        privacySettings = response.getReturnValue();
                        btn_gkjl.setChecked(privacySettings.IsOpenResume, false);
                        btn_head.setChecked(privacySettings.IsShowPhoto, false);
                        btn_plus.setChecked(privacySettings.IsJobPlus, false);
                        btn_wt.setChecked(privacySettings.ResumeDelivery.IsAutoDelivery, false);

                        // The suffix is added only for the bars, so "3" becomes "3天". The fields
                        // set below keep the bare value that openDelivery sends.
                        sb_day.d(privacySettings.ResumeDelivery.DeliveryDays + "天");
                        sb_num.d(privacySettings.ResumeDelivery.DeliveryNumber + "份");

                        deliveryDays = privacySettings.ResumeDelivery.DeliveryDays;
                        deliveryNumber = privacySettings.ResumeDelivery.DeliveryNumber;
                    }
                });
    }

}
