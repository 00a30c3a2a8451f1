/*
 * Drives a photo grid from GetPicListGsonModel.RetrunValue with two modes switched by isShowDel.
 * In normal mode, a tap opens the photo's getimgurl in ImageActivity. In delete mode, a checkbox
 * shows on each photo and a tap flips it, storing the state in the item's isSelect and marking the
 * photo with a colour filter. A long press or setIsShowDel switches modes, reports the new mode
 * through callBack.onSuccess and redraws every row.
 */
package com.belbevia.adapter;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;

import cn.belbevia.activity.ImageActivity;
import cn.belbevia.callBack.xUtilsCallBack;
import cn.belbevia.myjjoobb.R;

import com.belbevia.model.GetPicListGsonModel;
import com.belbevia.utils.IntentUtils;
import cn.belbevia.utils.xImageLoader;

public class ResumeChangePersonAdapter extends BaseAdapter {

	private boolean isShowDel = false;
	private Context context;
	private GetPicListGsonModel model;

	public void setIsShowDel(boolean b) {
		// The callback gets the new value before the field changes and the rows redraw.
		callBack.onSuccess(b);
		this.isShowDel = b;
		notifyDataSetChanged();
	}

	public boolean getIsShowDel() {
		return this.isShowDel;
	}

	private xUtilsCallBack callBack;

	public ResumeChangePersonAdapter(Context context, GetPicListGsonModel model, xUtilsCallBack callBack) {
		this.context = context;
		this.model = model;
		this.callBack = callBack;
	}

	@Override
	public int getCount() {
		if (model != null && model.RetrunValue != null) {
			return model.RetrunValue.size();
		}
		return 0;
	}

	@Override
	public Object getItem(int position) {
		return 0;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder;
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.resume_wall_item, parent, false);
			viewHolder.photo_wall_item_photo = (ImageView) convertView
					.findViewById(R.id.photo_wall_item_photo);
			viewHolder.photo_wall_item_cb = (CheckBox) convertView.findViewById(R.id.photo_wall_item_cb);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		final GetPicListGsonModel.GetPicListRetrunValue m = model.RetrunValue.get(position);
		xImageLoader
				.getInstance()
				.display(viewHolder.photo_wall_item_photo, model.RetrunValue.get(position).getimgurl, true, false,
						R.drawable.ic_job_default_loding);
		// 为了方便取得cb和img，设置tag

		viewHolder.photo_wall_item_cb.setTag(viewHolder);

		// The listener is attached before setChecked runs below, so that call fires it whenever
		// the box state changes. It then updates the filter and writes isChecked into the current
		// item's isSelect. A recycled row's old listener is replaced, so it no longer writes to
		// its former item.
		viewHolder.photo_wall_item_cb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				ViewHolder holder = (ViewHolder) buttonView.getTag();
				if (isChecked) {
					holder.photo_wall_item_photo.setColorFilter(ContextCompat.getColor(context, R.color.image_checked_bg));
				} else {
					holder.photo_wall_item_photo.setColorFilter(null);
				}
				m.isSelect = isChecked;
			}
		});
		// In delete mode the box mirrors isSelect. Otherwise it is hidden and unchecked, and if
		// that uncheck changes its state, the listener clears the filter and resets this item's
		// isSelect to false.
		if (isShowDel) {
			viewHolder.photo_wall_item_cb.setVisibility(View.VISIBLE);
			viewHolder.photo_wall_item_cb.setChecked(m.isSelect);
		} else {
			viewHolder.photo_wall_item_cb.setVisibility(View.GONE);
			viewHolder.photo_wall_item_cb.setChecked(false);
		}
		convertView.setOnLongClickListener(new View.OnLongClickListener() {
			@Override
			public boolean onLongClick(View v) {
				isShowDel = !isShowDel;
				callBack.onSuccess(isShowDel);//告诉调用者当前显示状态，让其响应状态
				notifyDataSetChanged();
				return true;
			}
		});
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				ViewHolder holder = (ViewHolder) v.getTag();
				if (isShowDel) {
					// Only the box is flipped here; the checked-change listener then updates the
					// filter and isSelect.
					holder.photo_wall_item_cb.setChecked(!m.isSelect);// 状态非选中则选中，反之
				} else {
					//如果当前是显示照片，那么大图查看
					Bundle b = new Bundle();
					b.putString("url", m.getimgurl);
					IntentUtils.getInstance().Go(context, ImageActivity.class, b);
				}
			}
		});
		return convertView;
	}

	public final class ViewHolder {
		public ImageView photo_wall_item_photo;
		public CheckBox photo_wall_item_cb;
	}

}
