/*
 * Purchase popup with a quantity field whose text watcher shows the price at 2 元 per unit. It also
 * has three option rows and an OK view, whose listeners the caller supplies. The entered quantity
 * is read back raw through getInputText, so any parsing is left to the caller.
 */
package cn.belbevia.myjjoobb.popup;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.animation.Animation;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.belbevia.myjjoobb.R;

import razerdp.basepopup.BasePopupWindow;

public class VipBuyPopup extends BasePopupWindow implements View.OnClickListener {
    private TextView okView,countView;
    private EditText inputEdit;
    private LinearLayout layout1,layout2,layout3;
    public VipBuyPopup(Context context) {
        super(context);
        n(Gravity.BOTTOM);
        initView();
    }

    private void initView() {
        inputEdit=findViewById(R.id.et_text);
        countView=findViewById(R.id.tv_count);
        okView=findViewById(R.id.tv_ok);
        layout1=findViewById(R.id.ll1);
        layout2=findViewById(R.id.ll2);
        layout3=findViewById(R.id.ll3);
        // Recomputes the price on every edit: "3" shows "6元" and an empty field shows "0元".
        // Integer.valueOf parses the whole text, so the field is expected to hold digits only.
        inputEdit.addTextChangedListener(new TextWatcher() {
            @SuppressLint("SetTextI18n")
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (!TextUtils.isEmpty(s.toString())){
                    countView.setText(Integer.valueOf(s.toString())*2+"元");
                }else {
                    countView.setText(0+"元");
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
    }
    @Override
    protected Animation G() {
        return a( 0f,1f, 300);
    }

    @Override
    protected Animation I() {
        return a( 1f,0f, 300);
    }
    @Override
    public View a() {
        return a(R.layout.popup_vip_buy);
    }


    /**
     * Returned untrimmed and possibly empty; callers parse it themselves.
     */
    public String getInputText(){
        return  inputEdit.getText().toString();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.iv_close:
                break;
        }
    }
    /**
     * Each option row and the OK view act only through these caller listeners, and each setter
     * replaces any earlier listener.
     */
    public void setLl1Click(View.OnClickListener clickListener){
        layout1.setOnClickListener(clickListener);
    }
    public void setLl2Click(View.OnClickListener clickListener){
        layout2.setOnClickListener(clickListener);
    }
    public void setLl3Click(View.OnClickListener clickListener){
        layout3.setOnClickListener(clickListener);
    }
    public void setTv_okClick(View.OnClickListener clickListener){
        okView.setOnClickListener(clickListener);
    }

}
