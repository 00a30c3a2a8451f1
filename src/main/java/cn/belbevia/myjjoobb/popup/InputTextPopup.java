/*
 * Single-field text entry popup. setTitleAndHint derives the title, the hint and the keyboard type
 * from one label. L() requests the keyboard through CommonUtils with the cursor after any preset
 * text, and b() hides the keyboard before calling super.b(). The popup never handles its own OK
 * view: the caller registers it through setOkClick and reads the trimmed value with getInputText.
 */
package cn.belbevia.myjjoobb.popup;

import android.content.Context;
import android.text.InputType;
import android.view.View;
import android.view.animation.Animation;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.belbevia.myjjoobb.R;
import cn.belbevia.myjjoobb.uitls.CommonUtils;

import razerdp.basepopup.BasePopupWindow;

/**
 * 文字输入框弹框
 */

public class InputTextPopup extends BasePopupWindow implements View.OnClickListener {
    private TextView titleView,okView;
    private EditText inputEdit;
    private ImageView closeIcon;
    public InputTextPopup(Context context) {
        super(context);
        initView();
    }

    private void initView() {
        o(2);
        o(48);
        q(false);
        e(e().getResources().getColor(R.color.transparent));
        closeIcon=findViewById(R.id.iv_close);
        okView=findViewById(R.id.tv_ok);
        titleView=findViewById(R.id.tv_title);
        inputEdit=findViewById(R.id.et_text);
        closeIcon.setOnClickListener(this);
    }

    @Override
    protected Animation G() {
        return a( 0f,1f, 200);
    }

    @Override
    protected Animation I() {
        return a( 1f,0f, 200);
    }

    /**
     * The label is both the title and the hint suffix; for example "QQ" yields the hint "请输入QQ"
     * and a single-line numeric field. A label with no match gets plain single-line text, and a
     * null label throws because switch on a null String throws.
     */
    public void setTitleAndHint(String hint){
        inputEdit.setHint("请输入"+hint);
        titleView.setText(hint);
        switch (hint){
            case "月薪情况":
            case "QQ":
            case "招聘人数":
            case "公司电话":
            case "刷新时间间隔(小时)":
            case "电话":
            case "手机号":
            case "固话":
            case "区号":
            case "自动刷新次数(次)":
                inputEdit.setInputType(InputType.TYPE_CLASS_NUMBER);
                inputEdit.setSingleLine(true);
                break;
            // Long free-text labels allow multiple lines.
            case "内容":
            case "职位描述":
            case "工作描述": case "培训内容": case "自我介绍":
            inputEdit.setInputType(InputType.TYPE_CLASS_TEXT);
            inputEdit.setSingleLine(false);
            break;
            // Uses the visible-password variation, so the typed text is shown rather than masked.
            case "密码":
                inputEdit.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                inputEdit.setSingleLine(true);
                break;
            default:
                inputEdit.setInputType(InputType.TYPE_CLASS_TEXT);
                inputEdit.setSingleLine(true);
                break;
        }
    }

    public void setInputText(String content){
        inputEdit.setText(content);
    }
    public void setHintText(String hint){
        inputEdit.setHint(hint);
    }

    @Override
    public void L() {
        super.L();
        CommonUtils.showSoftInputDelayed((android.app.Activity) e(),inputEdit);
        // Places the cursor after any text given to setInputText, so typing appends to it.
        inputEdit.setSelection(inputEdit.length());
    }
    @Override
    public void b() {
        InputMethodManager imm = (InputMethodManager) e().getSystemService(Context.INPUT_METHOD_SERVICE);
        // Hides the keyboard for the input field's window before super.b() runs; if the service is
        // null, this step is skipped.
        if (imm != null) imm.hideSoftInputFromWindow(inputEdit.getWindowToken(), 0);
        super.b();
    }
    /**
     * Trimmed, so input made only of spaces returns an empty string.
     */
    public String getInputText(){
        return  inputEdit.getText().toString().trim();
    }

    public void highlightOkButton(){
        okView.setTextColor(e().getResources().getColor(R.color.mainBlue));
    }

    @Override
    public View a() {
        return a(R.layout.popup_input);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            // The close icon goes through the overridden b(), so the keyboard is hidden on this
            // path too.
            case R.id.iv_close:
                b();
                break;
        }
    }
    /**
     * This is the only handler for the OK view; the popup adds none of its own.
     */
    public void setOkClick(View.OnClickListener clickListener){
        okView.setOnClickListener(clickListener);
    }


}
