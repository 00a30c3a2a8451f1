/*
 * Lists member service records from MemberServiceListModel.RetrunValue, one row per record. Each
 * row shows the start and end date, paid amount, pay method and IsExpire text, plus a membership
 * label picked from the amount. The inflater is made once in the constructor and reused for every
 * row, and row sub-views are cached in a MyMemberHolder tag.
 */
package com.belbevia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.belbevia.myjjoobb.R;

import com.belbevia.model.MemberServiceListModel;

public class MemberServiceListAdapter extends BaseAdapter {
	private MemberServiceListModel model;
	private LayoutInflater inflater;
	private Context context;

	public MemberServiceListAdapter(Context context, MemberServiceListModel model) {
		this.context = context;
		this.model = model;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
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
	public View getView(int position, View convertView, ViewGroup parent) {
		MyMemberHolder holder = null;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.member_service_list, null);
			holder = new MyMemberHolder();
			holder.tv_pay_money = (TextView) convertView.findViewById(R.id.tv_pay_money);
			holder.time_member = (TextView) convertView.findViewById(R.id.time_member);
			holder.tv_start_data = (TextView) convertView.findViewById(R.id.tv_start_data);
			holder.tv_end_data = (TextView) convertView.findViewById(R.id.tv_end_data);
			holder.pay_method = (TextView) convertView.findViewById(R.id.pay_method);
			holder.tv_member_state = (TextView) convertView.findViewById(R.id.tv_member_state);

			convertView.setTag(holder);
		} else {
			holder = (MyMemberHolder) convertView.getTag();
		}

		holder.tv_start_data.setText(model.RetrunValue.get(position).StartDate);
		holder.tv_end_data.setText(model.RetrunValue.get(position).EndDate);
		holder.tv_pay_money.setText(model.RetrunValue.get(position).PayMoney);

		// The label is cleared first because a recycled row still holds the previous record's
		// label, and only the three exact amounts below replace it. For example, PayMoney
		// "3000.00" matches only the second check and shows 年会员, while "2500.00" or "3000" match
		// none and leave the label empty. PayMoney must be non-null, since equals is called on it.
		holder.time_member.setText("");
		if (model.RetrunValue.get(position).PayMoney.equals("2000.00")) {
			holder.time_member.setText("半年会员");
		}
		if (model.RetrunValue.get(position).PayMoney.equals("3000.00")) {
			holder.time_member.setText("年会员");

		}
		if (model.RetrunValue.get(position).PayMoney.equals("12800.00")) {
			holder.time_member.setText("金牌年会员");

		}
		holder.pay_method.setText(model.RetrunValue.get(position).PayMethod);
		holder.tv_member_state.setText(model.RetrunValue.get(position).IsExpire);

		return convertView;
	}

	class MyMemberHolder {
		private TextView tv_pay_money;
		private TextView tv_Tradeno;
		private TextView tv_start_data;
		private TextView tv_end_data;
		private TextView time_member;
		private TextView pay_method;
		private TextView tv_member_state;
	}
}
