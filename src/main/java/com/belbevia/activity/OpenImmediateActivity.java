/*
 * Confirms the purchase of the package named by the name extra, then routes to payment or to
 * success. get_data posts StartOpenMemberService with a serviceFlag derived from the name.
 * set_data stores the reply in models and shows the fee, a balance tip and preview start and end
 * dates. The open button does nothing until models is set. After that it sends OpenMemberService
 * through get_ID; if the balance covers the fee, it goes straight to
 * ImmediateOpeningSuccessActivity, unless ComFlag is 正式会员, which gives a toast instead. If the
 * balance is short, get_ID's reply opens PayActivity.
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
import com.belbevia.model.PayMemberServicesModel;
import com.belbevia.utils.MyUserUtils;
import com.belbevia.utils.xUtils;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import org.xutils.http.RequestParams;

public class OpenImmediateActivity extends AppCompatActivity implements View.OnClickListener {

	/** "立即开通" */
	private Button btn_open;
	private TextView title;
	private ImageView iv_back;
	/**会员类别*/
	private TextView half_year_member;
	/**零钱余额*/
	private TextView tv_yemoney;
	/**服务费用*/
	private TextView servicesMoney;
	/** "我的会员" */
	private TextView my_member;
	/**会员开始日期*/
	private TextView member_data;
	/**会员结束日期*/
	private TextView member_data_data;
	/**支付总计*/
	private TextView zfmoney;
	private TextView tv_ymoney;
	/**余额提示*/
	private TextView tv;
	/** ID */
	private String ID;
	/**充值金额*/
	private String RechareMoney;
	/**
	 * Balance text from the StartOpenMemberService reply; it is forwarded to PayActivity when the
	 * balance is short.
	 */
	private String Balance;
	private String price;
	private String servicename;
	/**
	 * Service fee from the last reply; it is shown as the total and passed to the success screen
	 * as PayMoney.
	 */
	private String money;
	private PayMemberServicesModel models;
	private String ComFlag;
	private TextView tv_czmoney;
    /**
     * Preview dates computed in set_data from the device clock; here they are only displayed.
     */
    private String time2;
	private String time1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_open_immediate);
		initView();
		get_data();
	}

	/** 初始化控件 */
	private void initView() {
		btn_open = (Button) findViewById(R.id.btn_open);
		title = (TextView) findViewById(R.id.title);
		iv_back = (ImageView) findViewById(R.id.iv_back);
		half_year_member = (TextView) findViewById(R.id.half_year_member);
		servicesMoney = (TextView) findViewById(R.id.servicesMoney);
		my_member = (TextView) findViewById(R.id.my_member);
		member_data = (TextView)findViewById(R.id.member_data);
		zfmoney  = (TextView)findViewById(R.id.zfmoney);
		tv_yemoney = (TextView)findViewById( R.id.tv_yemoney );
		member_data_data = (TextView)findViewById(R.id.member_data_data);
		tv = (TextView)findViewById(R.id.tv);
		title.setText("立即开通");
		my_member.setText("");
		iv_back.setOnClickListener(this);
		btn_open.setOnClickListener(this);
		// ComFlag comes from the service list; only the exact value 正式会员 changes what the open
		// button does.
		ComFlag = getIntent().getStringExtra("ComFlag");
	}

	/** 点击事件 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_open:
			// Nothing happens until a reply to get_data has filled models.
			if (models == null || models.RetrunValue == null) {
				break;
			}
			// get_ID only sends the request, so the check below runs before its reply arrives. The
			// check reads models, which get_data's reply has set.
			get_ID();

			/** "立即开通" */
			// 余额不足时由 get_ID 的回调跳转支付界面，余额足够则跳转开通成功界面
			if ("正式会员".equals(ComFlag)) {
				UIHelper.ToastMessage("你已是收费会员，无需再次开通");
			} else {
				// Both strings are parsed as doubles, so a balance of 150.00 against a fee of 150
				// counts as enough, and equal amounts go to the success screen. Text that is not a
				// number throws NumberFormatException.
				if (Double.valueOf(models.RetrunValue.Balance)  >= Double.valueOf(models.RetrunValue.ServiceMoney))
				{
					Intent intent2 = new Intent(
							OpenImmediateActivity.this,
							ImmediateOpeningSuccessActivity.class);
					intent2.putExtra("servicename",servicename);
					intent2.putExtra("PayMoney",money);
					startActivity(intent2);
					finish();
				}
			}
			break;
		case R.id.iv_back:
			finish();
			break;
		}

	}
    /**传给服务器数据，获取ID*/
	private void get_ID() {
		RequestParams rp = xUtils.getInstance().getParams("Company/CompanyHandler.ashx");
		rp.addBodyParameter("action", "OpenMemberService");
		rp.addBodyParameter("comid", MyUserUtils.getInstance().getUserModel().getUser_id());
		// The name extra selects serviceFlag: 半年会员 gives 1, 年会员 gives 2 and 金牌年会员 gives 3. Any
		// other name sends the request with no serviceFlag.
		String name = getIntent().getStringExtra("name");
        /**金牌年会员*/
			if (name.equals("金牌年会员")) {
				String serviceFlag = "3";
				rp.addBodyParameter("serviceFlag", serviceFlag);
			}
			/**年会员*/
			if (name.equals("年会员")) {
				String serviceFlag = "2";
				rp.addBodyParameter("serviceFlag", serviceFlag);
			}
			/**半年会员*/
			if (name.equals("半年会员")) {
				String serviceFlag = "1";
				rp.addBodyParameter("serviceFlag", serviceFlag);
			}
        // On Status 0 the reply repeats onClick's balance-versus-fee comparison. Only a short
        // balance opens PayActivity, using the reply's RetrunValue as the ID to pay against
        // together with the stored recharge amount and balance. When the balance covers the fee,
        // nothing happens here.
        xUtils.getInstance().doPost(this, rp, null, null, null, false, false,
		BaseGsonModel.class,new xUtilsCallBack(){
				@Override
				public void onSuccess(Object obj) {
					if (obj == null) {
						return;
					}
					if (obj instanceof BaseGsonModel) {
						if (((BaseGsonModel) obj).Status == 0) {
							/**返回的ID*/
							if (Double.valueOf(models.RetrunValue.Balance)  < Double.valueOf(models.RetrunValue.ServiceMoney))
							{
							ID = ((BaseGsonModel) obj).RetrunValue;
							Intent intent = new Intent( OpenImmediateActivity.this, PayActivity.class);
							intent.putExtra("ID",ID);
							intent.putExtra("cz_money",RechareMoney);
							intent.putExtra("price",price);
							intent.putExtra("Balance",Balance);
							startActivity(intent);
							finish();
							Log.i("---------------------",ID);
							}
						}
					}
				}
				@Override
				public void onError() {
				}
			});

	}
/**数据传给服务器,请求数据*/
	private void get_data() {
		RequestParams rp = xUtils.getInstance().getParams("Company/CompanyHandler.ashx");
		rp.addBodyParameter("action", "StartOpenMemberService");
		rp.addBodyParameter("comid", MyUserUtils.getInstance().getUserModel().getUser_id());
		// Uses the same name-to-serviceFlag mapping as get_ID, so both requests describe the same
		// package.
		String name = getIntent().getStringExtra("name");
		/**金牌年会员*/
		if (name.equals("金牌年会员")) {
			String serviceFlag = "3";
			rp.addBodyParameter("serviceFlag", serviceFlag);
		}
		/**年会员*/
		if (name.equals("年会员")) {
			String serviceFlag = "2";
			rp.addBodyParameter("serviceFlag", serviceFlag);
		}
		/**半年会员*/
		if (name.equals("半年会员")) {
			String serviceFlag = "1";
			rp.addBodyParameter("serviceFlag", serviceFlag);
		}
		xUtils.getInstance().doPost(this, rp, null, null, null, true, false,
		PayMemberServicesModel.class,new xUtilsCallBack(){
					@Override
					public void onSuccess(Object obj) {
						if (obj == null) {
							return;
						}
						// A BaseGsonModel reply is ignored on this screen, so no server message is
						// shown and the fee and balance views stay empty.
						if (obj instanceof BaseGsonModel) {
						} else if (obj instanceof PayMemberServicesModel) {
							models = (PayMemberServicesModel) obj;
							if (models.Status == 0) {
								Log.i("info", obj.toString());
								set_data(models);
							}
						}
					}
					@Override
					public void onError() {
					}
				});
	}

	/**赋值*/
	public void set_data(PayMemberServicesModel models) {
		/**服务金额类别*/
		servicename = getIntent().getStringExtra("name");
        half_year_member.setText(servicename);
		money = models.RetrunValue.ServiceMoney;
		zfmoney.setText(money);
         /**服务费用*/
		servicesMoney.setText(models.RetrunValue.ServiceMoney);
		Balance = models.RetrunValue.Balance;
		RechareMoney = models.RetrunValue.RechareMoney;
		/**余额达到服务价格*/
		if (Double.valueOf(models.RetrunValue.Balance)  >= Double.valueOf(models.RetrunValue.ServiceMoney)){
           String balanceTip = "您的零钱余额:"+ Balance + "元" ;
			tv.setText( balanceTip );
		}

		/**余额没有达到服务价格*/
		if ((Double.valueOf(models.RetrunValue.Balance) < Double.valueOf(models.RetrunValue.ServiceMoney))){
			String balance = Balance;
             // RechareMoney is shown as the server sent it, and the gap is not computed here. For
             // example, a balance of 500 with a recharge of 1500 reads 您的余额500元，需要充值1500元才能开通.
             String rechargeTip = "您的余额"+ balance + "元" +"，需要充值"+RechareMoney +"元才能开通";
			tv.setText( rechargeTip );
		}
         /**半年会员*/
		if (servicename.equals("半年会员")){
		SimpleDateFormat sdf=new SimpleDateFormat("yyyy-MM-dd");
		Calendar cal=Calendar.getInstance();//获取日历实例，获取当前日期
		time1=sdf.format(cal.getTime());//String格式化;
		member_data.setText(time1);
		SimpleDateFormat sdf2=new SimpleDateFormat("yyyy-MM-dd");
		Calendar cal1=Calendar.getInstance();
		cal1.add(Calendar.MONTH,6);
		time2=sdf2.format(cal1.getTime());
		member_data_data.setText(time2);
		}
	/**年会员和金牌会员*/
		else if (servicename.equals("年会员") || servicename.equals("金牌年会员")){
		SimpleDateFormat sdf=new SimpleDateFormat("yyyy-MM-dd");
		 Calendar cal=Calendar.getInstance();//获取日历实例，获取当前日期
		time1=sdf.format(cal.getTime());//String格式化;
		member_data.setText(time1);

		SimpleDateFormat sdf2=new SimpleDateFormat("yyyy-MM-dd");
		Calendar cal1=Calendar.getInstance();
		cal1.add(Calendar.MONTH,12);
		time2=sdf2.format(cal1.getTime());
		member_data_data.setText(time2);
		}

	}
}
