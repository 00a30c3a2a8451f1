/*
 * Supplies the rows for a resume model's added items, using one of two layouts for each item. An
 * item with a non-empty ImageUrl gets the image row, whose nested CustomGridView is filled by a
 * new ResumeAddImageAdapter built from that item. Any other item gets the text row, which shows
 * its name and added content. The constructor reads the list reference from the model once, and
 * every row is bound from that list.
 */
package cn.belbevia.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.belbevia.model.ResumeGsonModel;
import cn.belbevia.model.ResumeGsonModel.ResumeRetrunValues.AddedListValues;
import cn.belbevia.myjjoobb.R;
import cn.belbevia.utils.StringUtils;
import cn.belbevia.view.CustomGridView;

import java.util.List;

/**
 * Read-only adapter; each row's layout is chosen by getItemViewType, and rows are recycled through
 * the ViewHolder stored in the view's tag.
 */
public class ResumeAddAdapter extends BaseAdapter {

	public final class ViewHolder {

		public TextView list_add1_title;
		public TextView list_add1_content;
		public View list_add1_view;
		public TextView list_add0_title;
		public CustomGridView list_add0_gridview;
		public View list_add0_view;

	}

	private Context context;

	private List<AddedListValues> list;

	private ResumeGsonModel model;

	/**
	 * The model must not be null, because getAddedListValues is called on it here.
	 */
	public ResumeAddAdapter(Context context, ResumeGsonModel model) {
		this.context = context;
		this.model = model;
		list = this.model.getAddedListValues();
	}

	@Override
	public int getCount() {
		// A null list gives zero rows, so a model without added items shows an empty list.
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
		// Two types match the values 0 and 1 from getItemViewType, so the ListView only recycles a
		// row into a row of the same layout.
		return 2;
	}

	/**
	 * 判断是什么类型的
	 */
	@Override
	public int getItemViewType(int position) {
		// Type 0 is the image layout and type 1 the text layout; for example, an ImageUrl of null
		// or "" gives 1, and any other string gives 0.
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
		int type = getItemViewType(position);
		// A new row is inflated for its type, its views are cached in a holder, and the holder is
		// stored as the tag for later reuse.
		if (convertView == null) {
			LayoutInflater inflater = LayoutInflater.from(parent.getContext());
			switch (type) {

			case 0:
				viewHolder = new ViewHolder();
				convertView = inflater.inflate(
						R.layout.view_list_item_add0, parent, false);
				viewHolder.list_add0_title = (TextView) convertView
						.findViewById(R.id.list_add0_title);
				viewHolder.list_add0_gridview = (CustomGridView) convertView
						.findViewById(R.id.list_add0_gridview);
				viewHolder.list_add0_view = (View) convertView
						.findViewById(R.id.list_add0_view);
				viewHolder.list_add0_view.setVisibility(View.VISIBLE);
				convertView.setTag(viewHolder);
				break;
			case 1:
				viewHolder = new ViewHolder();
				convertView = inflater.inflate(
						R.layout.view_list_item_add1, parent, false);
				viewHolder.list_add1_title = (TextView) convertView
						.findViewById(R.id.list_add1_title);
				viewHolder.list_add1_content = (TextView) convertView
						.findViewById(R.id.list_add1_content);
				viewHolder.list_add1_view = (View) convertView
						.findViewById(R.id.list_add1_view);
				viewHolder.list_add1_view.setVisibility(View.VISIBLE);
				convertView.setTag(viewHolder);
				break;
			}

		} else {
			// Type-matched recycling means the tag already holds a holder whose fields belong to
			// this layout.
			switch (type) {
			case 0:
				viewHolder = (ViewHolder) convertView.getTag();
				break;

			case 1:
				viewHolder = (ViewHolder) convertView.getTag();
				break;

			}
		}
		AddedListValues item = list.get(position);
		switch (type) {
		case 0:
			viewHolder.list_add0_title.setText(StringUtils
					.getString(item.ItemName));
			// A new grid adapter is made on every bind, so a recycled grid always shows the photos
			// of the item now at this position.
			ResumeAddImageAdapter adapter = new ResumeAddImageAdapter(context,
					item);
			viewHolder.list_add0_gridview.setAdapter(adapter);
			break;

		case 1:
			viewHolder.list_add1_title.setText(StringUtils
					.getString(item.ItemName));
			viewHolder.list_add1_content.setText(StringUtils
					.getString(item.AddedContent));
			break;

		}

		return convertView;
	}

}
