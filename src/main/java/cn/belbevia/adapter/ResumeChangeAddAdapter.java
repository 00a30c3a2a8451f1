/*
 * Editable form of the added-items list, with the same two row layouts as ResumeAddAdapter plus a
 * selection marker on each row. The isShowDel flag switches all rows between normal mode and
 * selection mode. Long-pressing any row, or calling setIsShowDel, changes the flag, reports it
 * through callBack.onSuccess and rebinds the list. In selection mode, a tap flips the item's
 * isSelect flag and its marker. Otherwise, a tap starts ChangeAddItemImageActivity or
 * ChangeAddItemContentActivity for a result with request code 1. Rows rebound outside selection
 * mode clear their item's isSelect flag.
 */
package cn.belbevia.adapter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnLongClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.belbevia.activity.ChangeAddItemContentActivity;
import cn.belbevia.activity.ChangeAddItemImageActivity;
import cn.belbevia.callBack.xUtilsCallBack;
import cn.belbevia.model.ResumeGsonModel;
import cn.belbevia.model.ResumeGsonModel.ResumeRetrunValues.AddedListValues;
import cn.belbevia.myjjoobb.R;
import cn.belbevia.utils.StringUtils;
import cn.belbevia.view.CustomGridView;
import cn.belbevia.view.MyTextView;

import java.util.List;

public class ResumeChangeAddAdapter extends BaseAdapter {

	public final class ViewHolder {

		public TextView list_change_add1_title;

		public TextView list_change_add1_content;
		public MyTextView change_add1_del;
		public TextView list_change_add0_title;
		public CustomGridView change_add0_gridview;
		public MyTextView change_add0_del;

	}

	/**
	 * An Activity is kept rather than a plain Context because row taps call startActivityForResult
	 * on it.
	 */
	private Activity context;

	private List<AddedListValues> list;

	private ResumeGsonModel model;
	/**
	 * Selection mode applies to the whole list, starts off, and is read by every bind and every
	 * click listener.
	 */
	private boolean isShowDel = false;
	private xUtilsCallBack callBack;

	public ResumeChangeAddAdapter(Activity context, ResumeGsonModel model,
			xUtilsCallBack callBack) {
		this.context = context;
		this.model = model;
		this.callBack = callBack;
		list = this.model.getAddedListValues();
	}

	/**
	 * Returns the same list the rows are bound from, so callers can read the isSelect flags set by
	 * taps.
	 */
	public List<AddedListValues> getList() {
		return list;
	}

	public void setIsShowDel(boolean isShowDel) {
		// The callback receives the new value before the field changes; notifyDataSetChanged then
		// rebinds the rows so the markers appear or disappear.
		callBack.onSuccess(isShowDel);
		this.isShowDel = isShowDel;
		notifyDataSetChanged();
	}

	public boolean getIsShowDel() {
		return isShowDel;
	}

	@Override
	public int getCount() {
		if (model != null && list != null) {
			return this.list.size();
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
	public int getViewTypeCount() {
		return 2;
	}

	/**
	 * 判断是什么类型的
	 */
	@Override
	public int getItemViewType(int position) {
		int type = 0;
		if (list.get(position).ImageUrl == null
				|| list.get(position).ImageUrl.isEmpty()) {
			type = 1;
		}
		return type;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		// This is final so the click listener below can choose the marker field and the target
		// activity.
		final int type = getItemViewType(position);
		if (convertView == null) {
			LayoutInflater inflater = LayoutInflater.from(parent.getContext());
			switch (type) {

			case 0:
				viewHolder = new ViewHolder();
				convertView = inflater.inflate(
						R.layout.view_list_item_change_add0, parent, false);
				viewHolder.list_change_add0_title = (TextView) convertView
						.findViewById(R.id.list_change_add0_title);

				viewHolder.change_add0_del = (MyTextView) convertView
						.findViewById(R.id.change_add0_del);
				viewHolder.change_add0_gridview = (CustomGridView) convertView
						.findViewById(R.id.change_add0_gridview);

				convertView.setTag(viewHolder);
				break;
			case 1:
				viewHolder = new ViewHolder();
				convertView = inflater.inflate(
						R.layout.view_list_item_change_add1, parent, false);
				viewHolder.list_change_add1_title = (TextView) convertView
						.findViewById(R.id.list_change_add1_title);
				viewHolder.change_add1_del = (MyTextView) convertView
						.findViewById(R.id.change_add1_del);
				viewHolder.list_change_add1_content = (TextView) convertView
						.findViewById(R.id.list_change_add1_content);

				convertView.setTag(viewHolder);
				break;
			}

		} else {
			switch (type) {
			case 0:
				viewHolder = (ViewHolder) convertView.getTag();
				break;

			case 1:
				viewHolder = (ViewHolder) convertView.getTag();
				break;

			}
		}
		// This is final so the click listener toggles and passes on this exact item.
		final AddedListValues item = list.get(position);
		switch (type) {
		case 0:
			viewHolder.list_change_add0_title.setText(StringUtils
					.getString(item.ItemName));
			ResumeAddImageAdapter adapter = new ResumeAddImageAdapter(context,
					item);
			viewHolder.change_add0_gridview.setAdapter(adapter);

			// A selected item shows icon_qd_xuanze in job_color_title; an unselected one shows
			// icon_qd_weixuanze in grey.
			if (isShowDel) {
				viewHolder.change_add0_del.setVisibility(View.VISIBLE);
				viewHolder.change_add0_del.setText(item.isSelect ? R.string.icon_qd_xuanze
						: R.string.icon_qd_weixuanze);
				viewHolder.change_add0_del.setTextColor(context.getResources()
						.getColor(item.isSelect ? R.color.job_color_title : R.color.grey));
			} else {
				// Outside selection mode, the flag is cleared so that re-entering selection mode
				// starts with this row unselected. INVISIBLE keeps the marker's space in the
				// layout.
				item.isSelect = false;
				viewHolder.change_add0_del.setVisibility(View.INVISIBLE);
				viewHolder.change_add0_del
						.setText(R.string.icon_qd_weixuanze);
				viewHolder.change_add0_del.setTextColor(context.getResources()
						.getColor(R.color.grey));
			}

			break;

		case 1:
			viewHolder.list_change_add1_title.setText(StringUtils
					.getString(item.ItemName));
			viewHolder.list_change_add1_content.setText(StringUtils
					.getString(item.AddedContent));
			if (isShowDel) {
				viewHolder.change_add1_del.setVisibility(View.VISIBLE);
				viewHolder.change_add1_del.setText(item.isSelect ? R.string.icon_qd_xuanze
						: R.string.icon_qd_weixuanze);
				viewHolder.change_add1_del.setTextColor(context.getResources()
						.getColor(item.isSelect ? R.color.job_color_title : R.color.grey));
			} else {
				item.isSelect = false;
				viewHolder.change_add1_del.setVisibility(View.INVISIBLE);
				viewHolder.change_add1_del
						.setText(R.string.icon_qd_weixuanze);
				viewHolder.change_add1_del.setTextColor(context.getResources()
						.getColor(R.color.grey));
			}
			break;

		}
		// Each long press flips the mode for every row. Returning true consumes the event, so the
		// tap handler does not also run.
		convertView.setOnLongClickListener(new OnLongClickListener() {

			@Override
			public boolean onLongClick(View v) {
				isShowDel = !isShowDel;
				callBack.onSuccess(isShowDel);
				notifyDataSetChanged();

				return true;
			}
		});
		convertView.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				// v is the row view, whose tag holds this row's holder from getView.
				ViewHolder holder = (ViewHolder) v.getTag();

				if (isShowDel) {
					switch (type) {
					case 0:
						// The marker is redrawn directly from the old flag, then the flag is
						// flipped at the end. For example, isSelect false shows icon_qd_xuanze,
						// then becomes true.
						if (item.isSelect) {
							holder.change_add0_del
									.setText(R.string.icon_qd_weixuanze);
							holder.change_add0_del.setTextColor(context
									.getResources().getColor(R.color.grey));
						} else {
							holder.change_add0_del
									.setText(R.string.icon_qd_xuanze);
							holder.change_add0_del.setTextColor(context
									.getResources().getColor(
											R.color.job_color_title));
						}
						break;
					case 1:
						if (item.isSelect) {
							holder.change_add1_del
									.setText(R.string.icon_qd_weixuanze);
							holder.change_add1_del.setTextColor(context
									.getResources().getColor(R.color.grey));
						} else {
							holder.change_add1_del
									.setText(R.string.icon_qd_xuanze);
							holder.change_add1_del.setTextColor(context
									.getResources().getColor(
											R.color.job_color_title));
						}
						break;
					}
					item.isSelect = !item.isSelect;
				} else {
					// An image item passes the item and the model. A text item passes the model
					// and its position under "id".
					Intent intent = null;
					Bundle bundle = new Bundle();
					switch (type) {

					case 0:
						bundle.putSerializable("AddedListValues", item);
						bundle.putSerializable("ResumeGsonModel", model);
						intent = new Intent(context,
								ChangeAddItemImageActivity.class);

						break;

					case 1:
						bundle.putSerializable("ResumeGsonModel", model);
						bundle.putInt("id", position);
						intent = new Intent(context,
								ChangeAddItemContentActivity.class);
						break;

					}
					intent.putExtras(bundle);
					// Request code 1 is used for both target activities, so the result handler
					// cannot tell them apart by code.
					context.startActivityForResult(intent, 1);
				}

			}
		});
		return convertView;
	}

}
