/*
 * Lets the user enter a minimum and maximum salary and choose yearly or monthly. It returns the
 * result to the caller as result code 5 with a "salary" extra such as "3000-5000/月薪". onCreate
 * first looks up the views, then wires the two check boxes, then the OK button. The later steps
 * use the fields that initView fills, so that order must be kept.
 */
package com.belbevia.activity;

import android.content.Intent;
import android.os.Bundle;
import androidx.appcompat.app.AppCompatActivity;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import cn.belbevia.myjjoobb.R;
import cn.belbevia.utils.UIHelper;
import cn.belbevia.view.MyTextView;

public class SalaryActivity extends AppCompatActivity {

    private EditText et_minSalary;
    private EditText et_maxSalary;
    private CheckBox cb_year;
    private CheckBox cb_month;
    private TextView tv_ok;
    /**
     * Pay period flag: 0 means yearly (年薪) and 1 means monthly (月薪). It starts at 0, so if neither
     * box is ticked the result is yearly.
     */
    private int i=0;
    private String minSalary;
    private String maxSalary;
    private TextView title;
    private MyTextView back;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_salary);
        initView();
        getCheckboxState();
        sendData();
    }

    private void initView() {
        title = (TextView) findViewById(R.id.com_view_titlebar_text);
        title.setText("工资待遇");
        et_minSalary = (EditText) findViewById(R.id.et_minSalary);
        et_maxSalary = (EditText) findViewById(R.id.et_maxSalary);
        cb_year = (CheckBox) findViewById(R.id.cb_year);
        cb_month = (CheckBox) findViewById(R.id.cb_month);
        tv_ok = (TextView) findViewById(R.id.tv_ok);
        back= (MyTextView)findViewById(R.id.com_view_titlebar_back);
        back.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * Makes the two boxes behave like radio buttons: ticking one unticks the other and sets i.
     * Unticking the ticked box by hand leaves both boxes empty, and i keeps its last value.
     */
    public void getCheckboxState() {
        cb_year.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked){
                    cb_month.setChecked(!isChecked);
                    cb_year.setChecked(isChecked);
                    i=0;
                }
            }
        });cb_month.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked){
                    cb_year.setChecked(!isChecked);
                    cb_month.setChecked(isChecked);
                    i=1;
                }
            }
        });
    }

    private void sendData() {
        tv_ok.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                // Integer.valueOf throws for empty text, non-digits and values outside the int
                // range. Each of these shows the format toast and returns, and the screen stays
                // open.
                minSalary = et_minSalary.getText().toString().trim();
                maxSalary = et_maxSalary.getText().toString().trim();
                Intent intent = new Intent();
                int max;
                int min;
                try {
                    max = Integer.valueOf(maxSalary);
                    min = Integer.valueOf(minSalary);
                } catch (NumberFormatException e) {
                    UIHelper.ToastMessage("格式不正确，请重新输入");
                    return;
                }
                // The maximum must be strictly greater than the minimum, so 5000 and 5000 is
                // rejected. The extra uses the trimmed text as typed, not the parsed numbers: min
                // "03000", max "5000" with monthly gives "03000-5000/月薪".
                if(max>min){
                    if(i==0){
                        intent.putExtra("salary",minSalary + "-" +maxSalary + "/年薪");
                        // The caller has to check for result code 5 to read the "salary" extra.
                        setResult(5,intent);
                    }else{
                        intent.putExtra("salary",minSalary + "-" +maxSalary + "/月薪");
                        setResult(5,intent);
                    }
                    finish();
                }else {
                    UIHelper.ToastMessage("格式不正确，请重新输入");
                }
            }
        });
    }

}
