/*
 * Shows the list of membership packages a company can buy, and leads on to buying one or to its
 * current membership. onCreate wires the views and reads the servicename and ComFlag extras. It
 * then posts a GetMemberService request for the logged-in user's id, and a good reply feeds the
 * inner adapter, which draws one row per entry in RetrunValue. Each row's button opens
 * OpenImmediateActivity with that row's name and price plus ComFlag. The header button opens
 * MymemberservicesActivity with servicename.
 */
package com.belbevia.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import androidx.appcompat.app.AppCompatActivity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import cn.belbevia.callBack.xUtilsCallBack;
import cn.belbevia.listview.XListView;
import cn.belbevia.myjjoobb.R;
import cn.belbevia.utils.UIHelper;

import com.belbevia.model.BaseGsonModel;
import com.belbevia.model.MemberServicesModel;
import com.belbevia.utils.MyUserUtils;
import com.belbevia.utils.xUtils;

import org.xutils.http.RequestParams;

//会员服务Activity
public class MemberServicesActivity extends AppCompatActivity implements View.OnClickListener {

	/**返回按钮*/
	private ImageView iv_back;
	/**我的会员按钮*/
	private TextView my_member;
	/**XListview控件*/
	private XListView member_services;
	/**会员服务数据Model*/
	private MemberServicesModel model;
	/**会员服务数据Adapter*/
	private memberservicesAdapter adapter;
	/**状态判断标志*/
	private String ComFlag;
	/**
	 * Service name passed in by the caller; it is never shown here and is only forwarded to
	 * MymemberservicesActivity when the header is tapped.
	 */
	private String servicename;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_member_services);
		member_services = (XListView) findViewById(R.id.member_services);
		iv_back = (ImageView) findViewById(R.id.iv_back);
		my_member = (TextView) findViewById(R.id.my_member);
		iv_back.setOnClickListener(this);
		my_member.setOnClickListener(this);
		// Both pull gestures are off, so the list is filled once by Next_com and the list itself
		// never reloads it.
		member_services.setPullLoadEnable(false);
		member_services.setPullRefreshEnable(false);
		servicename = getIntent().getStringExtra("servicename");
		// initView sets ComFlag, which every row button later reads when it opens
		// OpenImmediateActivity.
		initView();
		Next_com();
	}

	// 设置显示控件
	private void initView() {
		// Only the exact value 正式会员 shows the 我的会员 label. Null or any other value leaves the
		// header text empty, but the view keeps its click listener.
		ComFlag = getIntent().getStringExtra("ComFlag");
		if (ComFlag == null) {
			my_member.setText("");
		}

        else if (ComFlag.equals("正式会员")) {
			my_member.setText("我的会员");
		}
        else {
			my_member.setText("");
		}
	}
	/**
	 * 请求商家会员服务列表
	 */
	private void Next_com() {
		// Posts to the company handler with action GetMemberService and the user's id as comid;
		// doPost also gets the XListView and MemberServicesModel as the expected reply type.
		RequestParams rp = xUtils.getInstance().getParams("Company/CompanyHandler.ashx");
		rp.addBodyParameter("action", "GetMemberService");
		rp.addBodyParameter("comid", MyUserUtils.getInstance().getUserModel().getUser_id());
		xUtils.getInstance().doPost(this, rp, null, null, member_services, false, true,
				MemberServicesModel.class, new xUtilsCallBack() {
					@Override
					public void onSuccess(Object obj) {
						// A BaseGsonModel reply has its Content toasted. A null reply, or a
						// MemberServicesModel whose Status is not 0, is dropped without feedback.
						if (obj == null) {
							return;
						}
						if (obj instanceof BaseGsonModel) {
							UIHelper.ToastMessage(((BaseGsonModel) obj).Content);
						} else if (obj instanceof MemberServicesModel) {
							model = (MemberServicesModel) obj;
							// On Status 0 a fresh adapter is built on the new model and replaces
							// any earlier one.
							if (model.Status == 0) {
								Log.i("info", obj.toString());
								adapter = new memberservicesAdapter(model,MemberServicesActivity.this);
								member_services.setAdapter(adapter);
								adapter.notifyDataSetChanged();
							}
						}
					}
					@Override
					public void onError() {
					}
				});
	}
	//点击事件
	@Override
	public void onClick(View v) {
		// The back image closes the screen; the header text opens the membership screen whatever
		// text it currently shows.
		switch (v.getId()) {
		case R.id.iv_back:
			finish();
			break;
		case R.id.my_member:

			Intent intent = new Intent(this, MymemberservicesActivity.class);
			intent.putExtra("servicename", servicename);
			startActivity(intent);
			break;
		default:
			break;
		}
	}

	/**会员服务数据Adapter
	 */
	class memberservicesAdapter extends BaseAdapter {

		private MemberServicesModel model;
		private LayoutInflater inflater;
		private Context context;

		/**
		 * Keeps the model it is given and reads its RetrunValue on every call, so the rows follow
		 * that list directly. The context is used to start OpenImmediateActivity from a row.
		 */
		public memberservicesAdapter(MemberServicesModel models,Context context) {
			model = models;
			this.context=context;
			inflater = LayoutInflater.from(context);
		}

		@Override
		public int getCount() {
			// One row per entry in RetrunValue; getItemId below simply returns the position.
			return model.RetrunValue.size();
		}

		@Override
		public Object getItem(int position) {
			return model.RetrunValue.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup parent) {
			MyViewHolder viewHolder = null;
			// A recycled row reuses the holder stored in its tag, so the findViewById lookups run
			// only when a row is first inflated.
			if (convertView == null) {
				convertView = inflater.inflate(R.layout.member_services_item_listview, null);
				viewHolder = new MyViewHolder();
				/**Id_开通类别*/
				viewHolder.member_services_half_year = (TextView) convertView
						.findViewById(R.id.member_services_half_year);
				/**Id_有效期*/
				viewHolder.member_services_data = (TextView) convertView
						.findViewById(R.id.member_services_data);
				/**Id_价格*/
				viewHolder.member_services_price = (TextView) convertView
						.findViewById(R.id.member_services_price);
				/**Id_说明*/
				viewHolder.member_services_explain = (TextView) convertView
						.findViewById(R.id.member_services_explain);
				/**职位刷新条数*/
				viewHolder.tv_zw_number	= (TextView) convertView
						.findViewById( R.id.tv_zw_number);
				/**职位数据包有效周期*/
				viewHolder.tv_data = (TextView)convertView
						.findViewById(R.id.tv_data);
				/**搜索简历定制条数*/
				viewHolder.tv_number = (TextView)convertView
						.findViewById(R.id.tv_number);
				/**搜索简历包有效周期*/
				viewHolder.tv_yxq = (TextView)convertView.
						findViewById(R.id.tv_yxq);
				/**Id_立即开通按钮*/
				viewHolder.btn_member_services = (Button) convertView
						.findViewById(R.id.btn_member_services);


				convertView.setTag(viewHolder);
			} else {
				viewHolder = (MyViewHolder) convertView.getTag();
			}
			viewHolder.member_services_price.setText(model.RetrunValue.get(position).Price);
			viewHolder.member_services_half_year.setText(model.RetrunValue.get(position).Name);
			viewHolder.member_services_data.setText(model.RetrunValue.get(position).ServiceDate);
			viewHolder.member_services_explain.setText(model.RetrunValue.get(position).Intro);
			// String.valueOf turns each package figure into text, whatever its field type, before
			// it is displayed.
			viewHolder.tv_zw_number.setText(String.valueOf(model.RetrunValue.get(position).PosNumbers));
			viewHolder.tv_data.setText(String.valueOf(model.RetrunValue.get(position).PosExpiry));
			viewHolder.tv_number.setText(String.valueOf(model.RetrunValue.get(position).ResumeNumbers));
			viewHolder.tv_yxq.setText(String.valueOf(model.RetrunValue.get(position).ResumeExpiry));

			/**设置按钮点击事件*/
			viewHolder.btn_member_services.setOnClickListener( new View.OnClickListener() {
				@Override
				public void onClick(View v) {

					Intent intent = new Intent(context,OpenImmediateActivity.class);
					intent.putExtra("name",model.RetrunValue.get(position).Name);
					intent.putExtra("price",model.RetrunValue.get(position).Price);
					intent.putExtra("ComFlag",ComFlag);
					startActivity(intent);
				}
			});

			return convertView;
		}

		/**
		 * Caches a row's views so getView can rebind them without searching the layout again.
		 */
		class MyViewHolder{

			/**开通类别*/
			private TextView member_services_half_year;
			/**有效期*/
			private TextView member_services_data;
			/**价格*/
			private TextView member_services_price;
			/**说明*/
			private TextView member_services_explain;
			/**职位刷新条数*/
			private TextView tv_zw_number;
			/**职位数据包有效周期*/
			private TextView tv_data;
			/**搜索简历定制条数*/
			private TextView tv_number;
			/**搜索简历包有效周期*/
			private TextView tv_yxq;
			/**立即开通按钮*/
			private Button btn_member_services;
		}
	}

}
