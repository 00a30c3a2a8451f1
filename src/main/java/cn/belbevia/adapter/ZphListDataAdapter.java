/*
 * Lists job fairs from JobFairGsonModel.RetrunValue and opens a fair's detail screen on click,
 * passing the fair's name and id. The flag, fixed when the adapter is built, decides whether the
 * date or the address goes in each of the two secondary text views, and whether the type is shown.
 * addModel appends another page to the same list and refreshes.
 */
package cn.belbevia.adapter;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.belbevia.activity.JobFairDetailsActivity;
import cn.belbevia.model.JobFairGsonModel;
import cn.belbevia.myjjoobb.R;
import cn.belbevia.utils.IntentUtils;

/**
 * 招聘会列表Adapter
 */
public class ZphListDataAdapter extends BaseAdapter {

	private Context context;
	/**
	 * Compared only to 23 and 4 in getView; any other value selects the default layout of fields.
	 */
	private int flag;
	private JobFairGsonModel model;

	/**
	 * 构造函数
	 * 
	 * @param context
	 * @param model
	 * @param flag
	 */
	public ZphListDataAdapter(Context context, JobFairGsonModel model, int flag) {
		super();
		this.context = context;
		this.model = model;
		this.flag = flag;
	}

	public JobFairGsonModel getModel() {
		return model;
	}

	/**
	 * Appends myModel's fairs after the existing ones; both RetrunValue lists must be non-null.
	 */
	public void addModel(JobFairGsonModel myModel) {
		model.RetrunValue.addAll(myModel.RetrunValue);
		this.notifyDataSetChanged();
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
		return 0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.list_item_zph, null);
			holder.item_zph_com = (TextView) convertView
					.findViewById(R.id.item_zph_com);
			holder.item_position_addr = (TextView) convertView
					.findViewById(R.id.item_position_addr);
			holder.item_position_time = (TextView) convertView
					.findViewById(R.id.item_position_time);
			holder.item_zph_fl = (TextView) convertView
					.findViewById(R.id.item_zph_fl);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.item_zph_com.setText(model.RetrunValue.get(position).meetingName);
		// With flag 23 or 4, item_position_addr shows the date and item_position_time shows the
		// address; the default case reverses this. Only flag 23 writes meetingType. Because the
		// flag never changes, item_zph_fl keeps its inflated text in every other case.
		if (flag == 23) {
			holder.item_position_addr.setText(model.RetrunValue.get(position).meetingDate);
			holder.item_position_time.setText(model.RetrunValue.get(position).meetingAddress);
			holder.item_zph_fl.setText(model.RetrunValue.get(position).meetingType);
		} else if (flag == 4) {
			holder.item_position_addr.setText(model.RetrunValue.get(position).meetingDate);
			holder.item_position_time.setText(model.RetrunValue.get(position).meetingAddress);
		} else {
			holder.item_position_addr.setText(model.RetrunValue.get(position).meetingAddress);
			holder.item_position_time.setText(model.RetrunValue.get(position).meetingDate);
		}
		//详情数据跳转点击
		convertView.setOnClickListener(new View.OnClickListener() {
			// 进入招聘会详情
			@Override
			public void onClick(View v) {
				// The bundle passes meetingName under "name" and meetingId under "id", both read
				// at click time for the bound position.
				Bundle b = new Bundle();
				b.putString("name", model.RetrunValue.get(position).meetingName);
				b.putString("id", model.RetrunValue.get(position).meetingId);
				IntentUtils.Go(context, JobFairDetailsActivity.class, b);
			}
		});

		return convertView;
	}

	/**
	 * 控件缓存类
	 * 
	 */
	public class ViewHolder {
		public TextView item_zph_com;
		public TextView item_position_addr;
		public TextView item_position_time;
		public TextView item_zph_fl;
	}

}
