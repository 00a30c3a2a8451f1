/*
 * Binds a list of contact entries held in a RenmaiGsonModel to rows of list_item_renmai, showing a
 * photo, a name, a company and position line and a relationship line for each entry. The adapter
 * keeps the model it was given and reads RetrunValue directly in getCount, getItem and getView.
 * addModel grows that same list for paging and tells the list to redraw. Rows are recycled through
 * a ViewHolder stored in each row's tag.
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

public class OneContactsAdapter extends BaseAdapter{

	private Context context;
	private RenmaiGsonModel model;
	
	/**
	 * Appends the new page's entries to the existing RetrunValue list and then refreshes. Both
	 * this.model and its RetrunValue must be non-null here, unlike getCount, which treats either
	 * being null as an empty list.
	 */
	public void addModel(RenmaiGsonModel onemodel){
		this.model.RetrunValue.addAll(onemodel.RetrunValue);
		notifyDataSetChanged();
	}
	
	public OneContactsAdapter(Context context,RenmaiGsonModel model){
		this.context = context;
		this.model = model;
	}
	
	@Override
	public int getCount() {
		return (model != null && model.RetrunValue != null) ? model.RetrunValue.size() :0;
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
		final ViewHolder holder;
		// A fresh row is inflated and its views are looked up once; a recycled row reuses the
		// holder in its tag, so every field below is set again on every call.
		if(convertView==null){
			holder= new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.list_item_renmai, parent,false);
			holder.img_contacts_photo = (ImageView) convertView.findViewById(R.id.img_contacts_photo);
			holder.tv_contacts_Name = (TextView) convertView.findViewById(R.id.tv_contacts_Name);
			holder.tv_contacts_pos = (TextView) convertView.findViewById(R.id.tv_contacts_pos);
			holder.tv_contacts_Comm = (TextView) convertView.findViewById(R.id.tv_contacts_Comm);
			holder.img_jidu_renmai = (MyTextView) convertView.findViewById(R.id.img_jidu_renmai);
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder) convertView.getTag();
		}
		RenmaiGsonModel.RetrunValueList mData = model.RetrunValue.get(position);//单个model
		xImageLoader.getInstance().displayCom(holder.img_contacts_photo, mData.FullPhotoName, true, false);
		holder.tv_contacts_Name.setText(mData.DesEnctyMobileName);
		// When both are non-empty, company and latest position are joined with no separator.
		// Otherwise whichever one is present is shown, and a fixed placeholder text covers the
		// case where both are null or empty. The inner check re-reads the same entry as mData.
		if(mData.LatelyWork!=null&&!mData.LatelyWork.equals("")){
			if(model.RetrunValue.get(position).ComName!=null&&!model.RetrunValue.get(position).ComName.equals("")){
				holder.tv_contacts_pos.setText(mData.ComName+mData.LatelyWork);
			}else{
				holder.tv_contacts_pos.setText(mData.LatelyWork);
			}
		}else{
			if(mData.ComName!=null&&!mData.ComName.equals("")){
				holder.tv_contacts_pos.setText(mData.ComName);
			}else{
				holder.tv_contacts_pos.setText("职位信息未填写");
			}
		}
		// For joined entries, a ContactsFlag of "1" produces the address-book text and any other
		// value produces the level text; e.g. FriendLevel 2 and FriendCounts 3 give
		// 我的LV2好友,3个共同好友. Entries whose IsJoin is not "1" get the not-joined text.
		if(mData.IsJoin.equals("1")){
			if(mData.ContactsFlag.equals("1")){
				holder.tv_contacts_Comm.setText("我的通讯录联系人,"+mData.ExData.FriendCounts+"个共同好友");
			}else{
				holder.tv_contacts_Comm.setText("我的" + "LV" + mData.FriendLevel + "好友," + mData.ExData.FriendCounts + "个共同好友");
			}
		}else{
			holder.tv_contacts_Comm.setText("还未加入九博");
		}
		// Sets the same icon string on every row, whatever the entry.
		holder.img_jidu_renmai.setText(R.string.icon_yidu);
		return convertView;
	}
	
	class ViewHolder{
		ImageView img_contacts_photo;
		TextView tv_contacts_Name;
		TextView tv_contacts_pos;
		TextView tv_contacts_Comm;
		MyTextView img_jidu_renmai;
	}

}
