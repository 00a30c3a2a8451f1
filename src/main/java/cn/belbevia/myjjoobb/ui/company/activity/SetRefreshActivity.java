/*
 * Lets the user set an auto-refresh count and an interval in hours. Each row opens a bottom list
 * dialog: a preset writes its number into the row's TextView, and the final entry opens the shared
 * text popup prefilled with the current value. A right-title click runs submitForm, which hides
 * the dialog and keyboard, shows a toast and sends an EmptyRequest with action "test". Neither
 * TextView value is added to that request, and its success callback is empty.
 */
package cn.belbevia.myjjoobb.ui.company.activity;

import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import cn.belbevia.myjjoobb.R;
import cn.belbevia.myjjoobb.aop.SingleClick;
import cn.belbevia.myjjoobb.common.MyActivity;
import cn.belbevia.myjjoobb.dialog.ListDialog;
import cn.belbevia.myjjoobb.http.client.ApiResult;
import cn.belbevia.myjjoobb.http.client.RequestBuilders;
import cn.belbevia.myjjoobb.api.request.EmptyRequest;
import cn.belbevia.myjjoobb.popup.InputTextPopup;
import cn.belbevia.myjjoobb.uitls.CommonUtils;

import com.hjq.base.BaseDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * 设置自动刷新
 */

public final class SetRefreshActivity extends MyActivity {

    @BindView(R.id.tv_count)
    TextView tv_count;
    @BindView(R.id.tv_time)
    TextView tv_time;

    /**
     * Created once in initView and reused for both fields. Each "more" choice registers a new OK
     * handler, so the handler writes to the field that was opened last.
     */
    private InputTextPopup inputPopup;



    /**
     * Type "count" gives the count presets and any other value gives the hour presets. Both lists
     * end with the entry that opens free input.
     */
    private void showOptionsDialog(String type) {
        List<String> list = new ArrayList<>();
        if (type.equals("count")){
            list.add("20次");
            list.add("50次");
            list.add("80次");
            list.add("150次");
            list.add("200次");
            list.add("更多");
        }else{
            list.add("1小时");
            list.add("2小时");
            list.add("6小时");
            list.add("12小时");
            list.add("24小时");
            list.add("更多");
        }

        new ListDialog.ListDialogBuilder(SetRefreshActivity.this).e(Gravity.BOTTOM).setTitle((CharSequence) null).setList(list).setListener(new ListDialog.ListDialogListener<String>() {
            @Override
            public void onSelected(BaseDialog dialog, int i, String item) {
                if (type.equals("count")){
                    if(item.equals("更多")){
                        inputPopup.setTitleAndHint("自动刷新次数(次)");
                        inputPopup.setInputText(tv_count.getText().toString());
                        inputPopup.showPopupWindow();
                        inputPopup.setOkClick(v->{
                            // Empty input keeps the popup open and shows a toast. Non-empty text
                            // is written as entered and the popup closes; no numeric check happens
                            // here.
                            if (isEmpty(inputPopup.getInputText())){
                                toast("请输入自动刷新次数");
                            }else{
                                tv_count.setText(inputPopup.getInputText());
                                inputPopup.dismiss();
                            }
                        });
                    }else{
                        // Strips the unit suffix, so the preset "50次" is shown as "50".
                        tv_count.setText(item.replace("次",""));
                    }
                }else{
                    if(item.equals("更多")){
                        inputPopup.setTitleAndHint("刷新时间间隔(小时)");
                        inputPopup.setInputText(tv_time.getText().toString());
                        inputPopup.showPopupWindow();
                        inputPopup.setOkClick(v->{
                            if (isEmpty(inputPopup.getInputText())){
                                toast("请输入自动刷新次数");
                            }else{
                                tv_time.setText(inputPopup.getInputText());
                                inputPopup.dismiss();
                            }
                        });
                    }else{
                        // Strips the hour suffix in the same way, so "12小时" is shown as "12".
                        tv_time.setText(item.replace("小时",""));
                    }
                }

            }

            @Override
            public void onCancel(BaseDialog dialog) {

            }
        }).h();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_zidong_sx;
    }



    @Override
    protected void initView() {
        inputPopup = new InputTextPopup(this);
        // Routes clicks on both rows to onClick below.
        setOnClickListener(R.id.ll_count, R.id.ll_time);
    }

    @Override
    protected void initData() {

    }

    @SingleClick
    @Override
    public void onClick(View view) {
        // Each row passes a type string that selects both the preset list and the TextView the
        // choice is written to.
        switch (view.getId()) {
            case R.id.ll_count:
                showOptionsDialog("count");
                break;
            case R.id.ll_time:
                showOptionsDialog("time");
                break;
        }

    }

    @Override
    public void onRightClick(View view) {
        submitForm();
    }

    /**
     * Shows the success toast before the request is sent, whatever reply comes back.
     */
    public void submitForm(){
        hideDialog();
        CommonUtils.hideSoftInput(this);
        toast("提交成功");
        RequestBuilders.getDownloadRequest(SetRefreshActivity.this).a(new EmptyRequest().setAction("test")).a(new d.f.a.j.a<ApiResult>(this) {
            @Override
            public void b(ApiResult result) {

            }

        });


    }



}
