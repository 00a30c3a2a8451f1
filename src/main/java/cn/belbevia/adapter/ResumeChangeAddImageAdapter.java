/*
 * Photo grid for editing one added item. Each cell shows an image and a CheckBox that appears only
 * in selection mode. A long press on any cell toggles isShowDel for the whole grid and reports it
 * through callBack.onSuccess. In selection mode, a tap flips the CheckBox, and the CheckBox
 * listener tints the photo and writes isSelect into that cell's PhotoListValues. Outside selection
 * mode, a tap opens ImageActivity with the photo's URL unchanged.
 */
package cn.belbevia.adapter;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnLongClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.CompoundButton.OnCheckedChangeListener;
import android.widget.ImageView;

import cn.belbevia.activity.ImageActivity;
import cn.belbevia.callBack.xUtilsCallBack;
import cn.belbevia.model.ResumeGsonModel.ResumeRetrunValues.AddedListValues;
import cn.belbevia.model.ResumeGsonModel.ResumeRetrunValues.AddedListValues.PhotoListValues;
import cn.belbevia.myjjoobb.R;
import cn.belbevia.utils.IntentUtils;
import cn.belbevia.utils.xImageLoader;

public class ResumeChangeAddImageAdapter extends BaseAdapter {

	public final class ViewHolder {

		public ImageView photo_wall_item_photo;
		public CheckBox photo_wall_item_cb;

	}

	private Context context;

	private AddedListValues model;
	/**
	 * Grid-wide selection flag, starting off; it is changed by setIsShowDel or by a long press on
	 * a cell.
	 */
	private boolean isShowDel = false;
	private xUtilsCallBack callBack;

	public ResumeChangeAddImageAdapter(Context context, AddedListValues model,
			xUtilsCallBack callBack) {
		this.context = context;
		this.model = model;
		this.callBack = callBack;
	}

	public void setIsShowDel(boolean isShowDel) {
		callBack.onSuccess(isShowDel);
		this.isShowDel = isShowDel;
		notifyDataSetChanged();
	}

	public boolean getIsShowDel() {
		return isShowDel;
	}

	@Override
	public int getCount() {
		if (model != null && model.PhotoList != null) {
			return model.PhotoList.size();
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
			convertView = LayoutInflater.from(parent.getContext()).inflate(
					R.layout.resume_wall_item, parent, false);

			viewHolder.photo_wall_item_photo = (ImageView) convertView
					.findViewById(R.id.photo_wall_item_photo);
			viewHolder.photo_wall_item_cb = (CheckBox) convertView
					.findViewById(R.id.photo_wall_item_cb);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		// This is final so the listeners below write to and read from this position's photo entry.
		final PhotoListValues m = model.PhotoList.get(position);
		xImageLoader.getInstance().display(viewHolder.photo_wall_item_photo,
				m.ImageUrl, true, R.drawable.ic_job_default_loding,
				R.drawable.ic_job_default_loding);
		// The CheckBox's tag holds the cell's holder, so its listener reaches the photo in the
		// same cell.
		viewHolder.photo_wall_item_cb.setTag(viewHolder);
		// The listener is attached before the setChecked calls below, so a state change made while
		// binding also updates the tint and m.isSelect. It also replaces the listener from the
		// cell's previous position.
		viewHolder.photo_wall_item_cb
				.setOnCheckedChangeListener(new OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {
						ViewHolder holder = (ViewHolder) buttonView.getTag();
						if (isChecked) {
							holder.photo_wall_item_photo
									.setColorFilter(context.getResources()
											.getColor(R.color.image_checked_bg));
						} else {
							holder.photo_wall_item_photo.setColorFilter(null);
						}
						m.isSelect = isChecked;
					}
				});
		if (isShowDel) {
			viewHolder.photo_wall_item_cb.setVisibility(View.VISIBLE);
			// In selection mode, the box mirrors the stored flag; the listener fires only if this
			// changes the checked state.
			viewHolder.photo_wall_item_cb.setChecked(m.isSelect);
		} else {
			viewHolder.photo_wall_item_cb.setVisibility(View.GONE);
			// If the recycled box was checked, unchecking it fires the listener, which clears the
			// tint and sets m.isSelect to false.
			viewHolder.photo_wall_item_cb.setChecked(false);
		}
		convertView.setOnLongClickListener(new OnLongClickListener() {

			@Override
			public boolean onLongClick(View v) {
				// The mode flips for every cell and is reported to callBack; returning true keeps
				// the tap handler from also running.
				isShowDel = !isShowDel;
				callBack.onSuccess(isShowDel);
				notifyDataSetChanged();
				return true;
			}
		});
		convertView.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				ViewHolder holder = (ViewHolder) v.getTag();
				if (isShowDel) {
					// Checking the box to the opposite of m.isSelect lets the CheckBox listener
					// update both the tint and the flag.
					holder.photo_wall_item_cb.setChecked(!m.isSelect);
				} else {
					Bundle b = new Bundle();
					// The URL is passed as stored, without the "small_" removal done in
					// ResumeAddImageAdapter.
					b.putString("url", m.ImageUrl);
					IntentUtils.Go(context, ImageActivity.class, b);
				}
			}
		});
		return convertView;
	}

}
