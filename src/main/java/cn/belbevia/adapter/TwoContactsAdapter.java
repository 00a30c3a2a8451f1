/*
 * Lists contacts from a RenmaiGsonModel, one row per RetrunValue entry. Each row shows a photo, a
 * name, a job line built from ComName and LatelyWork, a common-friend count and a fixed icon text.
 * addModel appends further entries to the same list and refreshes, so the list grows across loads.
 */
package cn.belbevia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.belbevia.model.RenmaiGsonModel;
import cn.belbevia.myjjoobb.R;
import cn.belbevia.utils.xImageLoader;
import cn.belbevia.view.MyTextView;

public class TwoContactsAdapter extends BaseAdapter {

	private Context context;
	private RenmaiGsonModel model;

	/**
	 * Unlike getCount, this needs model and its RetrunValue to be non-null. New entries are added
	 * at the end in order, with no check for duplicates.
	 */
	public void addModel(RenmaiGsonModel onemodel) {
		this.model.RetrunValue.addAll(onemodel.RetrunValue);
		notifyDataSetChanged();
	}

	public TwoContactsAdapter(Context ctx, RenmaiGsonModel model) {
		this.context = ctx;
		this.model = model;

	}

	@Override
	public int getCount() {

		// A null model or null list counts as zero rows.
		if (model != null && model.RetrunValue != null) {
			return model.RetrunValue.size();
		}

		return 0;
	}

	@Override
	public Object getItem(int position) {
		return model.RetrunValue.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {

		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.list_item_renmai, parent, false);
			holder.img_photo = (ImageView) convertView
					.findViewById(R.id.img_contacts_photo);
			holder.tv_Name = (TextView) convertView
					.findViewById(R.id.tv_contacts_Name);
			holder.tv_ComName = (TextView) convertView
					.findViewById(R.id.tv_contacts_pos);
			holder.tv_common_friends = (TextView) convertView
					.findViewById(R.id.tv_contacts_Comm);
			holder.img_jidu_renmai = (MyTextView) convertView
					.findViewById(R.id.img_jidu_renmai);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// The photo is requested again on every bind, so a recycled row's image is replaced with
		// the current contact's.
		xImageLoader.getInstance().displayCom(holder.img_photo,
				model.RetrunValue.get(position).FullPhotoName, true, false);
		holder.tv_Name.setText(model.RetrunValue.get(position).DesEnctyMobileName);
		// Job line rules: if both fields are null or empty, the row shows a fixed placeholder. If
		// only one is filled, it shows that one. If both are filled, it shows ComName directly
		// followed by LatelyWork with no separator, so "A" and "B" become "AB".
		if(model.RetrunValue.get(position).LatelyWork == null || model.RetrunValue.get(position).LatelyWork.equals("")){
			if(model.RetrunValue.get(position).ComName == null || model.RetrunValue.get(position).ComName.equals("")){
				holder.tv_ComName.setText("职位信息未填写");
			}else{
				holder.tv_ComName.setText(model.RetrunValue.get(position).ComName);
			}
		}else{
		if(model.RetrunValue.get(position).ComName == null || model.RetrunValue.get(position).ComName.equals("")){
			holder.tv_ComName.setText(model.RetrunValue.get(position).LatelyWork);
		}else{
			
			holder.tv_ComName.setText(model.RetrunValue.get(position).ComName+model.RetrunValue.get(position).LatelyWork);
		}
		}
		// ExData must be non-null; FriendCounts is concatenated before a fixed suffix string.
		holder.tv_common_friends.setText(model.RetrunValue.get(position).ExData.FriendCounts+"个共同好友");
		// Every row shows the same icon string resource.
		holder.img_jidu_renmai.setText(R.string.icon_erdu);

		return convertView;
	}

	public class ViewHolder {
		private ImageView img_photo;
		private TextView tv_Name;
		private TextView tv_ComName;
		private TextView tv_common_friends;
		private MyTextView img_jidu_renmai;
	}

}
