/*
 * Shows the company's current membership. onCreate binds the views through initView, then get_data
 * posts GetComMemberService with the logged-in user's id. A reply with Status 0 reaches set_data,
 * which fills in the amount, dates, payment method and trade number, and derives the membership
 * label from the amount paid. The header text opens MemberServiceListActivity, and the back image
 * closes the screen.
 */
package com.belbevia.activity;

import android.content.Intent;
import android.os.Bundle;
import androidx.appcompat.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import cn.belbevia.callBack.xUtilsCallBack;
import cn.belbevia.myjjoobb.R;
import cn.belbevia.utils.UIHelper;

import com.belbevia.model.BaseGsonModel;
import com.belbevia.model.MyMemberServiceModel;
import com.belbevia.utils.MyUserUtils;
import com.belbevia.utils.xUtils;

import org.xutils.http.RequestParams;

//我的会员Activity
public class MymemberservicesActivity extends AppCompatActivity implements View.OnClickListener {
     private TextView title;
	/**开通记录按钮*/
	private TextView my_member;
	/**费用标签*/
	private TextView pay_money;
	/**开始时间标签*/
	private TextView tv_startdata;
	/**结束时间标签*/
	private TextView tv_enddata;
	/**付款方式标签*/
	private TextView tv_pay_method;
	/**交易单号标签*/
	private TextView tv_tradeno;
	/**返回按钮*/
	private ImageView iv_back;
	/**  继续按钮*/
	private Button btn_xufei;
	/**交易单号*/
	private TextView tv_jydh;
	/**开通哪种会员*/
	private TextView tv_member;
	/**开始时间*/
	private TextView tv_start;
	/**结束时间*/
	private TextView tv_end;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_mymemberservices);
		initView();
		get_data();

	}


	private void initView() {
		/**标题*/
		title = (TextView)findViewById(R.id.title);
		/** 我的会员 */
		my_member = (TextView) findViewById(R.id.my_member);
		/**费用标签*/
		pay_money = (TextView)findViewById(R.id.pay_money);
		/**开始时间标签*/
		tv_startdata = (TextView)findViewById(R.id.tv_startdata);
		/**结束时间标签*/
		tv_enddata = (TextView)findViewById(R.id.tv_enddata);
		/**付款方式标签*/
		tv_pay_method = (TextView)findViewById(R.id.tv_pay_method);
		/**交易单号标签*/
		tv_tradeno = (TextView)findViewById(R.id.tv_tradeno);
        /**返回按钮*/
		iv_back = (ImageView)findViewById(R.id.iv_back);
        /**交易单号*/
		tv_jydh = (TextView)findViewById(R.id.tv_jydh);
        /**开通类别*/
		tv_member = (TextView)findViewById(R.id.tv_member);
		/**开始时间*/
		tv_start = (TextView)findViewById(R.id.tv_start);
		/**结束时间*/
		tv_end = (TextView)findViewById(R.id.tv_end);
        /**返回按钮事件*/
		iv_back.setOnClickListener(this);
        /**开通记录按钮事件*/
		my_member.setOnClickListener(this);
		// The header's my_member view becomes the entry to the purchase records list here, so it
		// reads 开通记录 rather than the label used on the service list.
		title.setText("我的会员");
		my_member.setText("开通记录");
	}

	private void get_data() {
		RequestParams rp = xUtils.getInstance().getParams("Company/CompanyHandler.ashx");
		rp.addBodyParameter("action", "GetComMemberService");
		rp.addBodyParameter("comid", MyUserUtils.getInstance().getUserModel().getUser_id());
		// doPost is given MyMemberServiceModel as the expected reply type. The callback also
		// accepts a BaseGsonModel, whose Content is toasted, and ignores a null reply.
		xUtils.getInstance().doPost(this, rp, null, null, null, true, false,
				MyMemberServiceModel.class,new xUtilsCallBack(){
							@Override
							public void onSuccess(Object obj) {
								if (obj == null) {
									return;
								}
								if (obj instanceof BaseGsonModel) {
									UIHelper.ToastMessage(((BaseGsonModel) obj).Content);
								} else if (obj instanceof MyMemberServiceModel) {
									MyMemberServiceModel model = (MyMemberServiceModel) obj;
									if (model.Status == 0) {
										Log.i("info",obj.toString());
										set_data(model);
									}
								}
							}
							@Override
							public void onError() {
							}
				});
	}

	/**设置数据*/
	private void set_data(MyMemberServiceModel model) {
		// The label comes from an exact text match on the paid amount: 2000.00 gives 半年会员, 3000.00
		// gives 年会员 and 12800.00 gives 金牌年会员. Any other text, such as 2000 without decimals,
		// leaves tv_member as the layout set it.
		String money =  model.RetrunValue.PayMoney;
		pay_money.setText(money);
		if (money.equals("2000.00")) {
			/**开通的会员种类*/
			tv_member.setText("半年会员");
		} else if (money.equals("3000.00")){
			tv_member.setText("年会员");
		} else if (money.equals("12800.00")) {
			tv_member.setText("金牌年会员");
			}
        /** 开始时间*/
		tv_start.setText(model.RetrunValue.StartDate);
        /**结束时间*/
		tv_end.setText(model.RetrunValue.EndDate);
        /**开始时间标签*/
		tv_startdata.setText(model.RetrunValue.StartDate);
        /**结束时间标签*/
		tv_enddata.setText(model.RetrunValue.EndDate);
        /**付款方式*/
		tv_pay_method.setText(model.RetrunValue.PayMethod);
        /**交易单号*/
		tv_tradeno.setText(model.RetrunValue.TradeNO);


	}

	//点击事件
	@Override
	public void onClick(View v) {
		// my_member opens the purchase record list; iv_back closes this screen.
		switch (v.getId()) {
		case R.id.iv_back:
			finish();
			break;
		case R.id.my_member:
           startActivity(new Intent( this, MemberServiceListActivity.class));
			break;
		default:
			break;
		}
	}

}
