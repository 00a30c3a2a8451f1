/*
 * Renders each job category as a card with an icon, a title and six job-function labels in two
 * rows of three, and turns each tap into a search. The category's OrderID picks the icon glyph,
 * its colour and the title text. The JobFuncName entries at indexes 0 to 5 fill the labels left to
 * right, top row first. Tapping the header opens the search results screen with an empty keyword.
 * Tapping a label opens it with that label's job-function name, and a label whose entry is null
 * shows blank and ignores taps.
 */
package cn.belbevia.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.belbevia.activity.SearchResultActivity;
import cn.belbevia.model.SearchMorePositionGsonModel;
import cn.belbevia.myjjoobb.R;
import cn.belbevia.view.MyTextView;

public class SearchMorePositionAdapter extends BaseAdapter {

	Context context;
	/**
	 * The category list to display; it is read on every bind and again inside each click handler.
	 */
	private SearchMorePositionGsonModel model;

	public SearchMorePositionAdapter(Context context,
			SearchMorePositionGsonModel model) {
		this.context = context;
		this.model = model;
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
			// Inflated against the parent without attaching, so the row root keeps its layout
			// parameters inside the list.
			convertView = LayoutInflater.from(context).inflate(
					R.layout.layout_search_more_pos_item, parent, false);
			holder.tv_up_left = (TextView) convertView
					.findViewById(R.id.tv_up_left);
			holder.tv_up_center = (TextView) convertView
					.findViewById(R.id.tv_up_center);
			holder.tv_up_right = (TextView) convertView
					.findViewById(R.id.tv_up_right);
			holder.tv_down_left = (TextView) convertView
					.findViewById(R.id.tv_down_left);
			holder.tv_down_center = (TextView) convertView
					.findViewById(R.id.tv_down_center);
			holder.tv_down_right = (TextView) convertView
					.findViewById(R.id.tv_down_right);
			holder.tv_title = (TextView) convertView
					.findViewById(R.id.tv_more_pos_name);
			// The logo is a text view whose glyph comes from a string resource, so its icon and
			// colour are changed through setText and setTextColor.
			holder.tv_logo = (MyTextView) convertView
					.findViewById(R.id.mytextview_more_pos_logo);
			holder.layout_Logo_Name = (LinearLayout) convertView
					.findViewById(R.id.layout_Logo_Name);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		// Each category needs at least six JobFuncName entries, because get(0) through get(5) are
		// read without a size check and a shorter list throws IndexOutOfBoundsException. A null
		// slot is allowed: it clears the label, which also wipes text left from a recycled row.
		if (model.RetrunValue.get(position).JobFuncName.get(0) == null) {
			holder.tv_up_left.setText("");
		} else {
			holder.tv_up_left
					.setText(model.RetrunValue.get(position).JobFuncName
							.get(0).JobFuncName);
		}

		// Index 1 feeds the top-centre label; the same pattern repeats for each of the six slots.
		if (model.RetrunValue.get(position).JobFuncName.get(1) == null) {
			holder.tv_up_center.setText("");
		} else {
			holder.tv_up_center
					.setText(model.RetrunValue.get(position).JobFuncName
							.get(1).JobFuncName);
		}

		if (model.RetrunValue.get(position).JobFuncName.get(2) == null) {
			holder.tv_up_right.setText("");
		} else {
			holder.tv_up_right
					.setText(model.RetrunValue.get(position).JobFuncName
							.get(2).JobFuncName);
		}

		// Indexes 3 to 5 fill the bottom row, left to right.
		if (model.RetrunValue.get(position).JobFuncName.get(3) == null) {
			holder.tv_down_left.setText("");
		} else {
			holder.tv_down_left
					.setText(model.RetrunValue.get(position).JobFuncName
							.get(3).JobFuncName);
		}

		if (model.RetrunValue.get(position).JobFuncName.get(4) == null) {
			holder.tv_down_center.setText("");
		} else {
			holder.tv_down_center
					.setText(model.RetrunValue.get(position).JobFuncName
							.get(4).JobFuncName);
		}

		if (model.RetrunValue.get(position).JobFuncName.get(5) == null) {
			holder.tv_down_right.setText("");
		} else {
			holder.tv_down_right
					.setText(model.RetrunValue.get(position).JobFuncName
							.get(5).JobFuncName);
		}

		// OrderID is compared as a string against "1" to "11", and each match sets the glyph,
		// colour and title. These are separate if statements, but at most one can match because
		// the values differ. For any other OrderID no branch runs, and the logo and title keep
		// whatever the view already held. For example, "4" selects the shangmao glyph in
		// job_green.
		if (model.RetrunValue.get(position).OrderID.equals("1")) {
			holder.tv_logo.setText(R.string.icon_hot_position);
			holder.tv_logo.setTextColor(ContextCompat.getColor(context,
					R.color.job_red));
			holder.tv_title.setText("热门职位");
		}
		if (model.RetrunValue.get(position).OrderID.equals("2")) {
			holder.tv_logo.setText(R.string.icon_IT_COM);
			holder.tv_logo.setTextColor(ContextCompat.getColor(context,
					R.color.job_blue));
			holder.tv_title.setText("IT/通讯");
		}
		if (model.RetrunValue.get(position).OrderID.equals("3")) {
			holder.tv_logo.setText(R.string.icon_education);
			holder.tv_logo.setTextColor(ContextCompat.getColor(context,
					R.color.job_orange));
			holder.tv_title.setText("教育培训");
		}
		if (model.RetrunValue.get(position).OrderID.equals("4")) {
			holder.tv_logo.setText(R.string.icon_shangmao);
			holder.tv_logo.setTextColor(ContextCompat.getColor(context,
					R.color.job_green));
			holder.tv_title.setText("商贸零售");
		}

		// Colours cycle through red, blue, orange and green, with purple only for "8": red for 1,
		// 5 and 11; blue for 2 and 6; orange for 3, 7 and 10; green for 4 and 9.
		if (model.RetrunValue.get(position).OrderID.equals("5")) {
			holder.tv_logo.setText(R.string.icon_fuzhuang);
			holder.tv_logo.setTextColor(ContextCompat.getColor(context,
					R.color.job_red));
			holder.tv_title.setText("服装纺织");
		}

		if (model.RetrunValue.get(position).OrderID.equals("6")) {
			holder.tv_logo.setText(R.string.icon_jixie);
			holder.tv_logo.setTextColor(ContextCompat.getColor(context,
					R.color.job_blue));
			holder.tv_title.setText("机械设备");
		}

		if (model.RetrunValue.get(position).OrderID.equals("7")) {
			holder.tv_logo.setText(R.string.icon_yiliao);
			holder.tv_logo.setTextColor(ContextCompat.getColor(context,
					R.color.job_orange));
			holder.tv_title.setText("医疗卫生");
		}

		if (model.RetrunValue.get(position).OrderID.equals("8")) {
			holder.tv_logo.setText(R.string.icon_guanggao);
			holder.tv_logo.setTextColor(ContextCompat.getColor(context,
					R.color.job_purple));
			holder.tv_title.setText("广告传媒");
		}

		if (model.RetrunValue.get(position).OrderID.equals("9")) {
			holder.tv_logo.setText(R.string.icon_jianzhu);
			holder.tv_logo.setTextColor(ContextCompat.getColor(context,
					R.color.job_green));
			holder.tv_title.setText("建筑房产");
		}

		if (model.RetrunValue.get(position).OrderID.equals("10")) {
			holder.tv_logo.setText(R.string.icon_canyin);
			holder.tv_logo.setTextColor(ContextCompat.getColor(context,
					R.color.job_orange));
			holder.tv_title.setText("餐饮酒店");
		}

		if (model.RetrunValue.get(position).OrderID.equals("11")) {
			holder.tv_logo.setText(R.string.icon_jinrong);
			holder.tv_logo.setTextColor(ContextCompat.getColor(context,
					R.color.job_red));
			holder.tv_title.setText("金融保护");
		}

		// A header tap carries no category term: the keywords extra is an empty string.
		holder.layout_Logo_Name.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(context, SearchResultActivity.class);
				intent.putExtra("keywords", "");
				context.startActivity(intent);
			}
		});

		// Each label tap reads the entry again at click time through the captured position, so it
		// follows the model's current contents. A null slot returns before any Intent is built.
		holder.tv_up_left.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (model.RetrunValue.get(position).JobFuncName.get(0) == null) return;
				Intent intent = new Intent(context, SearchResultActivity.class);
				intent.putExtra(
						"keywords",
						model.RetrunValue.get(position).JobFuncName.get(0).JobFuncName);
				context.startActivity(intent);
			}
		});

		// Same as the top-left handler, but for index 1.
		holder.tv_up_center.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (model.RetrunValue.get(position).JobFuncName.get(1) == null) return;
				Intent intent = new Intent(context, SearchResultActivity.class);
				intent.putExtra(
						"keywords",
						model.RetrunValue.get(position).JobFuncName.get(1).JobFuncName);
				context.startActivity(intent);
			}
		});

		// Index 2, the top-right label.
		holder.tv_up_right.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (model.RetrunValue.get(position).JobFuncName.get(2) == null) return;
				Intent intent = new Intent(context, SearchResultActivity.class);
				intent.putExtra(
						"keywords",
						model.RetrunValue.get(position).JobFuncName.get(2).JobFuncName);
				context.startActivity(intent);
			}
		});

		// Index 3, the first label of the bottom row.
		holder.tv_down_left.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (model.RetrunValue.get(position).JobFuncName.get(3) == null) return;
				Intent intent = new Intent(context, SearchResultActivity.class);
				intent.putExtra(
						"keywords",
						model.RetrunValue.get(position).JobFuncName.get(3).JobFuncName);
				context.startActivity(intent);
			}
		});

		// Index 4, the bottom-centre label.
		holder.tv_down_center.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (model.RetrunValue.get(position).JobFuncName.get(4) == null) return;
				Intent intent = new Intent(context, SearchResultActivity.class);
				intent.putExtra(
						"keywords",
						model.RetrunValue.get(position).JobFuncName.get(4).JobFuncName);
				context.startActivity(intent);
			}
		});

		// Index 5, the bottom-right label and the last slot read.
		holder.tv_down_right.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (model.RetrunValue.get(position).JobFuncName.get(5) == null) return;
				Intent intent = new Intent(context, SearchResultActivity.class);
				intent.putExtra(
						"keywords",
						model.RetrunValue.get(position).JobFuncName.get(5).JobFuncName);
				context.startActivity(intent);
			}
		});

		return convertView;
	}

	/**
	 * Static, so the holder holds no reference to the adapter; it only caches the nine looked-up
	 * views.
	 */
	public static class ViewHolder {
		private TextView tv_up_left;
		private TextView tv_up_center;
		private TextView tv_up_right;
		private TextView tv_down_left;
		private TextView tv_down_center;
		private TextView tv_down_right;
		private TextView tv_title;
		private MyTextView tv_logo;
		private LinearLayout layout_Logo_Name;
	}

}
