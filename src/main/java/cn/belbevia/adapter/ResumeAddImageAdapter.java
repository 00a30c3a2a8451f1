/*
 * Fills a grid with the photos of one added resume item. Each cell shows an image loaded through
 * xImageLoader and its caption. Tapping an image opens ImageActivity with that photo's URL after
 * "small_" is removed from it. The cell count is the size of PhotoList, or zero when the item or
 * its list is null.
 */
package cn.belbevia.adapter;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.belbevia.activity.ImageActivity;
import cn.belbevia.model.ResumeGsonModel.ResumeRetrunValues.AddedListValues;
import cn.belbevia.myjjoobb.R;
import cn.belbevia.utils.IntentUtils;
import cn.belbevia.utils.xImageLoader;

public class ResumeAddImageAdapter extends BaseAdapter {

	public final class ViewHolder {

		public ImageView grid_add_item_photo;
		public TextView grid_add_item_content;

	}

	private Context context;

	private AddedListValues model;

	public ResumeAddImageAdapter(Context context, AddedListValues model) {
		this.context = context;
		this.model = model;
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
		// A new cell is inflated with its views cached in a holder stored in the tag; a recycled
		// cell reuses its holder.
		if (convertView == null) {
			viewHolder = new ViewHolder();
			convertView = LayoutInflater.from(parent.getContext()).inflate(
					R.layout.view_gridview_resume_add_item, parent, false);

			viewHolder.grid_add_item_photo = (ImageView) convertView
					.findViewById(R.id.grid_add_item_photo);
			viewHolder.grid_add_item_content = (TextView) convertView
					.findViewById(R.id.grid_add_item_content);
			convertView.setTag(viewHolder);
		} else {
			viewHolder = (ViewHolder) convertView.getTag();
		}
		// The same placeholder drawable is passed for both resource arguments of display.
		xImageLoader.getInstance().display(viewHolder.grid_add_item_photo,
				model.PhotoList.get(position).ImageUrl, true,
				R.drawable.ic_job_default_loding,
				R.drawable.ic_job_default_loding);
		viewHolder.grid_add_item_content.setText(model.PhotoList.get(position).AddedContent);
		
		// The listener is replaced on each bind, so a recycled cell opens the photo at its current
		// position rather than the one it showed before.
		viewHolder.grid_add_item_photo.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Bundle b = new Bundle();
				// Every occurrence of "small_" is removed before the URL is passed on; for
				// example, "p/small_a.jpg" becomes "p/a.jpg".
				String URL = model.PhotoList.get(position).ImageUrl
						.replace("small_", "");
				// ImageActivity receives the URL under the key "url" in the bundle passed to
				// IntentUtils.Go.
				b.putString("url", URL);
				IntentUtils.Go(context, ImageActivity.class, b);
			}
		});

		return convertView;
	}

}
