/*
 * Binds nearby job positions from NearJobGsonModel.RetrunValue.PosList into rows. Each row shows
 * the name, distance, location, degree, work years, salary, company, logo, online-apply and gift
 * badges, and either up to four tags or an intro text. addModel appends further PosList entries
 * and refreshes the list. Tapping a row puts its PosID and ComUserID in a Bundle and opens
 * PostionDetailActivity through IntentUtils.Go. ViewHolder caches each child view of
 * list_item_position, so recycled rows are rebound without new lookups.
 */
package cn.belbevia.adapter;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.belbevia.activity.PostionDetailActivity;
import cn.belbevia.model.NearJobGsonModel;
import cn.belbevia.myjjoobb.R;
import cn.belbevia.utils.IntentUtils;
import cn.belbevia.utils.MethedUtils;
import cn.belbevia.utils.xImageLoader;
import cn.belbevia.view.MyTextView;

public class NearJobAdapter extends BaseAdapter {
	Context context;
	private NearJobGsonModel model;

	public NearJobAdapter(Context context,NearJobGsonModel model) {
		this.context=context;
		this.model=model;
	}
	public NearJobGsonModel getModel(){
		return model;
	}
	/**
	 * nearModel, its RetrunValue and PosList, and the adapter's own model must all be non-null.
	 * New entries go after the existing ones, so current positions keep their index.
	 */
	public void addModel(NearJobGsonModel nearModel){
		model.RetrunValue.PosList.addAll(nearModel.RetrunValue.PosList);
		notifyDataSetChanged();
	}
	
	@Override
	public int getCount() {
		// There is no null guard, so the model must be fully loaded before the list asks for its
		// count.
		return model.RetrunValue.PosList.size();
	}

	@Override
	public Object getItem(int position) {
		return model.RetrunValue.PosList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(final int position, View contentView, ViewGroup parent) {
		ViewHolder holder;
		// Finds every child view once per inflated row and stores it in the holder tag for reuse.
		if (contentView == null) {
			holder = new ViewHolder();
			contentView = LayoutInflater.from(context).inflate(R.layout.list_item_position, parent, false);
			holder.img_logo = (ImageView) contentView.findViewById(R.id.item_position_photo);
			holder.tv_positionName = (TextView) contentView.findViewById(R.id.item_position_name);
			holder.tv_juli = (TextView) contentView.findViewById(R.id.item_position_time);
			holder.tv_Content = (TextView) contentView.findViewById(R.id.item_position_adn);
			holder.tv_Salary = (TextView) contentView.findViewById(R.id.item_position_salary);
			holder.tv_CompanyName = (MyTextView) contentView.findViewById(R.id.item_position_com);
			holder.tv_tag1 = (TextView) contentView.findViewById(R.id.tags1);
			holder.tv_tag2 = (TextView) contentView.findViewById(R.id.tags2);
			holder.tv_tag3 = (TextView) contentView.findViewById(R.id.tags3);
			holder.tv_tag4 = (TextView) contentView.findViewById(R.id.tags4);
			holder.tv_JobPosIntro=(TextView) contentView.findViewById(R.id.job_tag_PosIntro);
			holder.layout_pos_det_Tags = (LinearLayout) contentView.findViewById(R.id.layout_pos_det_Tags);
			holder.tv_isgift = (TextView) contentView.findViewById(R.id.item_position_gift);
			holder.IsOnlineApp = (TextView) contentView.findViewById(R.id.text_isonline);
			contentView.setTag(holder);
		} else {
			holder = (ViewHolder) contentView.getTag();
		}
		holder.tv_positionName.setText(model.RetrunValue.PosList.get(position).PosName);
		// A Distinct below 1 is shown in metres: a value of 0.5 is multiplied to 500 and followed
		// by 米. A value of 1 or more is shown unchanged and followed by 千米.
		if (model.RetrunValue.PosList.get(position).Distinct < 1) {
			holder.tv_juli.setText(model.RetrunValue.PosList.get(position).Distinct * 1000 + "米");
		} else {
			holder.tv_juli.setText(model.RetrunValue.PosList.get(position).Distinct + "千米");
		}
		// Location, required degree and required work years are joined with single spaces into one
		// line.
		holder.tv_Content.setText(model.RetrunValue.PosList.get(position).JobLocation + " "
				+ model.RetrunValue.PosList.get(position).GetReqDegree + " "
				+ model.RetrunValue.PosList.get(position).GetReqWorkYear);
		holder.tv_Salary.setText(model.RetrunValue.PosList.get(position).GetSalary);
		// MethedUtils.getPositionSpan combines the company name and MemberRank into one styled
		// span.
		holder.tv_CompanyName.setText(MethedUtils.getPositionSpan(context, model.RetrunValue.PosList.get(position).ComName, model.RetrunValue.PosList.get(position).MemberRank));
		
		// Each badge is set to VISIBLE or GONE on every bind, because a recycled row may still
		// show the previous position's badge.
		if (model.RetrunValue.PosList.get(position).IsOnlineApp) {
			holder.IsOnlineApp.setVisibility(View.VISIBLE);
		} else {
			holder.IsOnlineApp.setVisibility(View.GONE);
		}
		
		// IsGiftPosition is a string flag. Only the value "1" shows the gift badge, and the field
		// must be non-null for equals to be called on it.
		if (model.RetrunValue.PosList.get(position).IsGiftPosition.equals("1")) {
			holder.tv_isgift.setVisibility(View.VISIBLE);
		} else {
			holder.tv_isgift.setVisibility(View.GONE);
		}
		xImageLoader.getInstance().displayCom(holder.img_logo,
				model.RetrunValue.PosList.get(position).LogoName, true, false);
		
		// When tags exist, the tag row replaces the intro text. Each size branch writes the first
		// N tags into tv_tag1 through tv_tagN and hides the remaining tag views. For example, with
		// three tags, tv_tag1 to tv_tag3 get tags 0 to 2 and tv_tag4 is hidden.
		if (model.RetrunValue.PosList.get(position).PosTagList.size() != 0) {
			holder.layout_pos_det_Tags.setVisibility(View.VISIBLE);
			holder.tv_JobPosIntro.setVisibility(View.GONE);
			if (model.RetrunValue.PosList.get(position).PosTagList.size() == 1) {
				holder.tv_tag1.setText(model.RetrunValue.PosList.get(position).PosTagList.get(0).Tag);
				holder.tv_tag1.setVisibility(View.VISIBLE);
				holder.tv_tag2.setVisibility(View.GONE);
				holder.tv_tag3.setVisibility(View.GONE);
				holder.tv_tag4.setVisibility(View.GONE);
			}
			if (model.RetrunValue.PosList.get(position).PosTagList.size() == 2) {
				holder.tv_tag1.setText(model.RetrunValue.PosList.get(position).PosTagList.get(0).Tag);
				holder.tv_tag2.setText(model.RetrunValue.PosList.get(position).PosTagList.get(1).Tag);
				holder.tv_tag1.setVisibility(View.VISIBLE);
				holder.tv_tag2.setVisibility(View.VISIBLE);
				holder.tv_tag3.setVisibility(View.GONE);
				holder.tv_tag4.setVisibility(View.GONE);
			}
			if (model.RetrunValue.PosList.get(position).PosTagList.size() == 3) {
				holder.tv_tag1.setText(model.RetrunValue.PosList.get(position).PosTagList.get(0).Tag);
				holder.tv_tag2.setText(model.RetrunValue.PosList.get(position).PosTagList.get(1).Tag);
				holder.tv_tag3.setText(model.RetrunValue.PosList.get(position).PosTagList.get(2).Tag);
				holder.tv_tag1.setVisibility(View.VISIBLE);
				holder.tv_tag2.setVisibility(View.VISIBLE);
				holder.tv_tag3.setVisibility(View.VISIBLE);
				holder.tv_tag4.setVisibility(View.GONE);
			}
			if (model.RetrunValue.PosList.get(position).PosTagList.size() == 4) {
				holder.tv_tag1.setText(model.RetrunValue.PosList.get(position).PosTagList.get(0).Tag);
				holder.tv_tag2.setText(model.RetrunValue.PosList.get(position).PosTagList.get(1).Tag);
				holder.tv_tag3.setText(model.RetrunValue.PosList.get(position).PosTagList.get(2).Tag);
				holder.tv_tag4.setText(model.RetrunValue.PosList.get(position).PosTagList.get(3).Tag);
				holder.tv_tag1.setVisibility(View.VISIBLE);
				holder.tv_tag2.setVisibility(View.VISIBLE);
				holder.tv_tag3.setVisibility(View.VISIBLE);
				holder.tv_tag4.setVisibility(View.VISIBLE);
			}
		} else {
			// With no tags, all four tag views and their container are hidden. The intro line is
			// shown instead, but only when JobPosIntro is not empty.
			holder.tv_tag1.setVisibility(View.GONE);
			holder.tv_tag2.setVisibility(View.GONE);
			holder.tv_tag3.setVisibility(View.GONE);
			holder.tv_tag4.setVisibility(View.GONE);
			holder.layout_pos_det_Tags.setVisibility(View.GONE);
			// JobPosIntro must be non-null here, and an empty string hides the intro line.
			if (!model.RetrunValue.PosList.get(position).JobPosIntro.equals("")) {
				holder.tv_JobPosIntro.setVisibility(View.VISIBLE);
				holder.tv_JobPosIntro.setText(model.RetrunValue.PosList.get(position).JobPosIntro);
			} else{
				holder.tv_JobPosIntro.setVisibility(View.GONE);
			}
		}
		// The listener is set on each bind and looks up the entry by position only when the row is
		// tapped.
		contentView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Bundle b = new Bundle();
				// The detail screen receives the position id under "posId" and the company user id
				// under "comuserId".
				b.putString("posId", model.RetrunValue.PosList.get(position).PosID);
				b.putString("comuserId", model.RetrunValue.PosList.get(position).ComUserID);
				IntentUtils.Go(context, PostionDetailActivity.class, b);
				
			}
		});

		return contentView;

	}

	/**
	 * Being a non-static inner class, each holder keeps a reference to its enclosing adapter.
	 */
	public class ViewHolder {
		private ImageView img_logo;
		private TextView tv_positionName;
		private TextView tv_juli;
		private TextView tv_Content;
		private TextView tv_Salary;
		private MyTextView tv_CompanyName;
		private TextView tv_tag1;
		private TextView tv_tag2;
		private TextView tv_tag3;
		private TextView tv_tag4;
		private TextView tv_JobPosIntro;
		private LinearLayout layout_pos_det_Tags;
		private TextView tv_isgift;
		private TextView IsOnlineApp;
	}



}
