/*
 * Shows job positions from WholeCityPositionGsonModel.RetrunValue.PosList as list rows and opens a
 * position detail screen when a row is tapped. getModel exposes the same model the adapter reads,
 * and addModel appends another page's PosList to it, so every read goes through one list. getView
 * reuses rows through a cached ViewHolder. It fills in the name, date, salary, a
 * location/degree/years line, the gift and online badges, the logo, the company and up to four
 * tags. When a position has no tags, an intro text takes their place.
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
import cn.belbevia.model.WholeCityPositionGsonModel;
import cn.belbevia.myjjoobb.R;
import cn.belbevia.utils.IntentUtils;
import cn.belbevia.utils.MethedUtils;
import cn.belbevia.utils.xImageLoader;
import cn.belbevia.view.MyTextView;

/**
 * 全城职位Adapter
 */
public class WholeCityPositionAdapter extends BaseAdapter {

	/**
	 * Used for inflation, for building the company span and for starting the detail activity.
	 */
	Context context;
	/**
	 * getCount, getItem and getView dereference model.RetrunValue.PosList directly, so the model,
	 * RetrunValue and PosList must all be non-null before the list view asks for rows.
	 */
	private WholeCityPositionGsonModel model;
	
	public WholeCityPositionAdapter(Context context,WholeCityPositionGsonModel CPModel) {
		this.context = context;
		this.model = CPModel;
	}

	/**
	 * Returns the live model, not a copy of it, so any changes made by the caller show up on the
	 * next refresh.
	 */
	public WholeCityPositionGsonModel getModel() {
		return model;
	}

	/**
	 * Appends wholeModel's positions after the current ones, then refreshes the list view; both
	 * lists must be non-null.
	 */
	public void addModel(WholeCityPositionGsonModel wholeModel){
		model.RetrunValue.PosList.addAll(wholeModel.RetrunValue.PosList);
		notifyDataSetChanged();
	}
	@Override
	public int getCount() {
		return model.RetrunValue.PosList.size();
		
	}
	

	@Override
	public Object getItem(int position) {
		return model.RetrunValue.PosList.get(position);
	}

	@Override
	public long getItemId(int positions) {
		// Every row reports id 0; rows are told apart only by position.
		return 0;
	}

	@Override
	public View getView(final int positions, View convertView, ViewGroup parent) {
		 ViewHolder holder = null;
		 if (convertView == null) {
			 holder = new ViewHolder();
			 // Inflates against parent without attaching, so the row's layout params come from the
			 // list view.
			 convertView = LayoutInflater.from(context).inflate(R.layout.list_item_position,parent,false);
			 holder.img_Whole_Logo = (ImageView)convertView.findViewById(R.id.item_position_photo);
			 holder.tv_Whole_posName = (TextView) convertView
			 .findViewById(R.id.item_position_name);
			 holder.tv_Whole_time = (TextView) convertView
			 .findViewById(R.id.item_position_time);
			 holder.tv_Whole_Content = (TextView) convertView
			 .findViewById(R.id.item_position_adn);
			 holder.tv_Whole_salary = (TextView) convertView
			 .findViewById(R.id.item_position_salary);
			 holder.tv_Whole_company = (MyTextView) convertView.findViewById(R.id.item_position_com);
			 holder.tv_tag1 =(TextView) convertView.findViewById(R.id.tags1);
			 holder.tv_tag2 =(TextView) convertView.findViewById(R.id.tags2);
			 holder.tv_tag3 =(TextView) convertView.findViewById(R.id.tags3);
			 holder.tv_tag4 =(TextView) convertView.findViewById(R.id.tags4);
			 holder.tv_JobPosIntro = (TextView)convertView.findViewById(R.id.job_tag_PosIntro);
			 holder.layout_pos_det_Tags = (LinearLayout) convertView.findViewById(R.id.layout_pos_det_Tags);
			 holder.tv_isGift = (TextView)convertView.findViewById(R.id.item_position_gift);
			 holder.IsOnlineApp = (TextView)convertView.findViewById(R.id.text_isonline);
			 convertView.setTag(holder);

		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		//设置内容
		holder.tv_Whole_posName.setText(model.RetrunValue.PosList.get(positions).PosName);
		 holder.tv_Whole_time.setText(model.RetrunValue.PosList.get(positions).GetUpdateDate);
		 holder.tv_Whole_salary.setText(model.RetrunValue.PosList.get(positions).GetSalary);
		 // The three fields are joined by single spaces. For example, location "A", degree "B" and
		 // years "C" give "A B C".
		 holder.tv_Whole_Content.setText(model.RetrunValue.PosList
		 .get(positions).JobLocation + " "
		 + model.RetrunValue.PosList.get(positions).GetReqDegree
		 + " "
		 + model.RetrunValue.PosList.get(positions).GetReqWorkYear);
		 
		// Only the exact string "1" shows the gift badge; any other value hides it.
		if( model.RetrunValue.PosList.get(positions).IsGiftPosition.equals("1")){
			holder.tv_isGift.setVisibility(View.VISIBLE);
		}else{
			holder.tv_isGift.setVisibility(View.GONE);
		}
		// Both badges are set on both branches so a recycled row never keeps the previous
		// position's badge.
		if(model.RetrunValue.PosList.get(positions).IsOnlineApp){
			holder.IsOnlineApp.setVisibility(View.VISIBLE);
		}else{
			holder.IsOnlineApp.setVisibility(View.GONE);
		}
		xImageLoader.getInstance().displayCom(holder.img_Whole_Logo,
				model.RetrunValue.PosList.get(positions).LogoName,true,false);
		holder.tv_Whole_company.setText(MethedUtils.getPositionSpan(context, model.RetrunValue.PosList.get(positions).ComName, model.RetrunValue.PosList.get(positions).MemberRank));
		
		//设置Tag
		if(model.RetrunValue.PosList.get(positions).PosTagList.size()!=0){
		// 复用的条目可能隐藏了标签栏
		holder.layout_pos_det_Tags.setVisibility(View.VISIBLE);
		// With tags present the intro text is hidden. Each tag count from 1 to 4 fills the first n
		// tag views and hides the rest.
		holder.tv_JobPosIntro.setVisibility(View.GONE);
		// Example: a one-tag list shows tv_tag1 with that tag and hides tags 2 to 4; a two-tag
		// list shows tv_tag1 and tv_tag2.
		if(model.RetrunValue.PosList.get(positions).PosTagList.size()==1)
		{
			holder.tv_tag1.setText(model.RetrunValue.PosList.get(positions).PosTagList.get(0).Tag);
			holder.tv_tag1.setVisibility(View.VISIBLE);
			holder.tv_tag2.setVisibility(View.GONE);
			holder.tv_tag3.setVisibility(View.GONE);
			holder.tv_tag4.setVisibility(View.GONE);
		}
		if(model.RetrunValue.PosList.get(positions).PosTagList.size()==2)
		{
			holder.tv_tag1.setText(model.RetrunValue.PosList.get(positions).PosTagList.get(0).Tag);
			holder.tv_tag2.setText(model.RetrunValue.PosList.get(positions).PosTagList.get(1).Tag);
			holder.tv_tag1.setVisibility(View.VISIBLE);
			holder.tv_tag2.setVisibility(View.VISIBLE);
			holder.tv_tag3.setVisibility(View.GONE);
			holder.tv_tag4.setVisibility(View.GONE);
		}
		if(model.RetrunValue.PosList.get(positions).PosTagList.size()==3)
		{
			holder.tv_tag1.setText(model.RetrunValue.PosList.get(positions).PosTagList.get(0).Tag);
			holder.tv_tag2.setText(model.RetrunValue.PosList.get(positions).PosTagList.get(1).Tag);
			holder.tv_tag3.setText(model.RetrunValue.PosList.get(positions).PosTagList.get(2).Tag);
			holder.tv_tag1.setVisibility(View.VISIBLE);
			holder.tv_tag2.setVisibility(View.VISIBLE);
			holder.tv_tag3.setVisibility(View.VISIBLE);
			holder.tv_tag4.setVisibility(View.GONE);
		}
		if(model.RetrunValue.PosList.get(positions).PosTagList.size()==4)
		{
			holder.tv_tag1.setText(model.RetrunValue.PosList.get(positions).PosTagList.get(0).Tag);
			holder.tv_tag2.setText(model.RetrunValue.PosList.get(positions).PosTagList.get(1).Tag);
			holder.tv_tag3.setText(model.RetrunValue.PosList.get(positions).PosTagList.get(2).Tag);
			holder.tv_tag4.setText(model.RetrunValue.PosList.get(positions).PosTagList.get(3).Tag);
			holder.tv_tag1.setVisibility(View.VISIBLE);
			holder.tv_tag2.setVisibility(View.VISIBLE);
			holder.tv_tag3.setVisibility(View.VISIBLE);
			holder.tv_tag4.setVisibility(View.VISIBLE);
		}
		}else{
			// With no tags the four tag views and their bar are hidden. The intro appears only
			// when JobPosIntro is not the empty string.
			holder.tv_tag1.setVisibility(View.GONE);
			holder.tv_tag2.setVisibility(View.GONE);
			holder.tv_tag3.setVisibility(View.GONE);
			holder.tv_tag4.setVisibility(View.GONE);
			holder.layout_pos_det_Tags.setVisibility(View.GONE);
			
			if(!model.RetrunValue.PosList.get(positions).JobPosIntro.equals("")){
				holder.tv_JobPosIntro.setVisibility(View.VISIBLE);
				holder.tv_JobPosIntro.setText(model.RetrunValue.PosList.get(positions).JobPosIntro);
			}else{
				holder.tv_JobPosIntro.setVisibility(View.GONE);
			}
			
		}
		//职位详情点击
		convertView.setOnClickListener(new View.OnClickListener() {			
			@Override
			public void onClick(View v) {
				// The listener captures the bind position and reads PosID and ComUserID from the
				// list at click time.
				Bundle bundle = new Bundle();
				bundle.putString("posId", model.RetrunValue.PosList.get(positions).PosID);
				bundle.putString("comuserId", model.RetrunValue.PosList.get(positions).ComUserID);
				IntentUtils.Go(context, PostionDetailActivity.class, bundle);
			}
		});
		return convertView;
	
	}

	/**
	 * 控件缓存类
	 * 
	 */
	public static class ViewHolder {
		private ImageView img_Whole_Logo;
		private TextView tv_Whole_posName;
		private TextView tv_Whole_time;
		private TextView tv_Whole_Content;
		private TextView tv_Whole_salary;
		private MyTextView tv_Whole_company;
		private TextView tv_tag1;
		private TextView tv_tag2;
		private TextView tv_tag3;
		private TextView tv_tag4;
		private TextView tv_JobPosIntro;
		private LinearLayout layout_pos_det_Tags;
		private TextView tv_isGift;
		private TextView IsOnlineApp;

	}
}
