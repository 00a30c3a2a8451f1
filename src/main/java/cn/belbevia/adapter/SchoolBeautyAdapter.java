/*
 * Binds profile entries to rows that show a photo, the name, age with height, and a speciality.
 * Each row gets two actions. Both first check the global user model; with no logged-in user they
 * open the login and register screen. For a logged-in user, the message button starts a private
 * chat with the entry's user, and tapping the row opens a contact-details screen with that user's
 * id, name and photo URL. addModel appends a further page of entries to the same list and redraws.
 */
package cn.belbevia.adapter;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.belbevia.activity.ContactDetailsActivity;
import cn.belbevia.activity.LoginAndRegisterActivity;
import cn.belbevia.common.WholeObject;
import cn.belbevia.model.SchoolBeautyGsonModel;
import cn.belbevia.myjjoobb.R;
import cn.belbevia.rong.RongIMUtils;
import cn.belbevia.utils.IntentUtils;
import cn.belbevia.utils.xImageLoader;

public class SchoolBeautyAdapter extends BaseAdapter {

	private SchoolBeautyGsonModel model;
	private Context context;

	public SchoolBeautyAdapter(Context context, SchoolBeautyGsonModel model) {
		this.context = context;
		this.model = model;
	}

	public SchoolBeautyGsonModel getModel() {
		return model;
	}

	/**
	 * Appends in place to the list held by the model, so getModel returns the grown list too.
	 * notifyDataSetChanged makes the list read getCount again and rebind its rows.
	 */
	public void addModel(SchoolBeautyGsonModel myModel) {
		model.RetrunValue.addAll(myModel.RetrunValue);
		notifyDataSetChanged();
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
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			// Inflated with no parent, so the list does not supply parent layout parameters to the
			// row root.
			convertView = LayoutInflater.from(context).inflate(
					R.layout.list_item_schoolbeauty, null);
			holder.item_school_photo = (ImageView) convertView
					.findViewById(R.id.item_school_photo);
			holder.item_school_name = (TextView) convertView
					.findViewById(R.id.item_school_name);
			holder.item_school_xz = (TextView) convertView
					.findViewById(R.id.item_school_xz);
			holder.item_school_degree = (TextView) convertView
					.findViewById(R.id.item_school_degree);
			holder.item_school_mes = (TextView) convertView
					.findViewById(R.id.item_school_mes);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		holder.item_school_name.setText(model.RetrunValue.get(position).MyName);
		// Age and height are joined by a tab with a "cm" suffix; for example, Age 22 and Height
		// 165 give "22\t165cm".
		holder.item_school_xz.setText(model.RetrunValue.get(position).Age
				+ "\t" + model.RetrunValue.get(position).Height + "cm");
		holder.item_school_degree
				.setText(model.RetrunValue.get(position).Speciality);
		// The photo is loaded by URL into the reused ImageView on each bind, so a recycled row
		// gets the current entry's picture.
		xImageLoader.getInstance().displayPerson(holder.item_school_photo,
				model.RetrunValue.get(position).Photo, true, true);
		// Both listeners are set again on every bind because they capture position, and a recycled
		// row may now show another entry.
		holder.item_school_mes.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (WholeObject.getInstance().getUserModel() == null) {
					IntentUtils.Go(context, LoginAndRegisterActivity.class);
				} else {
					// Opens a private chat using the entry's user id, name and photo, with the
					// "job" argument passed as given.
					RongIMUtils
							.getInstance()
							.StartPrivateChat(
									context,
									"job",
									model.RetrunValue.get(position).MyUserId,
									model.RetrunValue.get(position).MyName,
									model.RetrunValue.get(position).Photo);
				}
			}
		});
		convertView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (WholeObject.getInstance().getUserModel() != null) {
					// 跳转联系人详情页
					Bundle bundle = new Bundle();
					// Extras under the keys ToUserID, Name and url carry the entry's user id, name
					// and photo URL.
					bundle.putString("ToUserID",
							model.RetrunValue.get(position).MyUserId);
					bundle.putString("Name",
							model.RetrunValue.get(position).MyName);
					bundle.putString("url",
							model.RetrunValue.get(position).Photo);
					IntentUtils.Go(context, ContactDetailsActivity.class,
							bundle);

				} else {
					// 跳转登陆注册页
					IntentUtils.Go(context, LoginAndRegisterActivity.class);
				}
			}
		});

		return convertView;
	}

	public class ViewHolder {
		public ImageView item_school_photo;
		public TextView item_school_name;
		public TextView item_school_xz;
		public TextView item_school_degree;
		public TextView item_school_mes;
	}
}
