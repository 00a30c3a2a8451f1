/*
 * Shows a pageable list of job positions from a PositionGsonModel using list_item_position rows,
 * and opens PostionDetailActivity for the tapped position. getView reads each row straight from
 * model.RetrunValue.PosList, so addModel, which appends to that list, is how later pages appear.
 * The flag passed to the constructor decides whether the distance field can be shown at all.
 * Recycled rows keep their previous contents, so getView sets the text or visibility of each view
 * on each bind.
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
import cn.belbevia.model.PositionGsonModel;
import cn.belbevia.myjjoobb.R;
import cn.belbevia.utils.IntentUtils;
import cn.belbevia.utils.MethedUtils;
import cn.belbevia.utils.xImageLoader;
import cn.belbevia.view.MyTextView;

public class PositionDataAdapter extends BaseAdapter{

	private Context context;
	private PositionGsonModel model;
	/**
	 * Zero allows the distance view to appear; any other value keeps it hidden for every row.
	 */
	private int flags;
	
	
	public PositionDataAdapter(Context context,PositionGsonModel model,int flag){
		this.context = context;
		this.model = model;
		this.flags = flag;
	}

	public PositionGsonModel getModel() {
		return model;
	}
	
	/**
	 * Merges a further page into the held model's PosList and redraws. The held model, its
	 * RetrunValue and PosList must already be non-null, while getCount treats any of them being
	 * null as zero rows.
	 */
	public void addModel(PositionGsonModel model){
		this.model.RetrunValue.PosList.addAll(model.RetrunValue.PosList);
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return (model != null && model.RetrunValue != null && model.RetrunValue.PosList != null) ? model.RetrunValue.PosList.size() : 0;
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
	public View getView(final int position, View convertView, ViewGroup parent) {
		final ViewHolder holder;
		if(convertView==null){
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.list_item_position, parent,false);
			holder.item_position_photo = (ImageView)convertView.findViewById(R.id.item_position_photo);
			holder.item_position_name = (TextView)convertView.findViewById(R.id.item_position_name);
			holder.item_position_time = (TextView)convertView.findViewById(R.id.item_position_time);
			holder.item_position_adn = (TextView)convertView.findViewById(R.id.item_position_adn);
			holder.item_position_salary = (TextView)convertView.findViewById(R.id.item_position_salary);
			holder.item_position_com = (MyTextView)convertView.findViewById(R.id.item_position_com);
			holder.tv_juli = (TextView) convertView.findViewById(R.id.item_position_M);
			holder.tv_tag1 = (TextView) convertView.findViewById(R.id.tags1);
			holder.tv_tag2 = (TextView) convertView.findViewById(R.id.tags2);
			holder.tv_tag3 = (TextView) convertView.findViewById(R.id.tags3);
			holder.tv_tag4 = (TextView) convertView.findViewById(R.id.tags4);
			holder.tv_JobPosIntro = (TextView)convertView.findViewById(R.id.job_tag_PosIntro);
			holder.layout_pos_det_Tags = (LinearLayout) convertView.findViewById(R.id.layout_pos_det_Tags);
			holder.tv_position_gift = (TextView) convertView.findViewById(R.id.item_position_gift);
			holder.text_isonline = (TextView) convertView.findViewById(R.id.text_isonline);
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder) convertView.getTag();
		}
		holder.item_position_name.setText(model.RetrunValue.PosList.get(position).PosName);
		holder.item_position_time.setText(model.RetrunValue.PosList.get(position).GetUpdateDate);
		holder.item_position_salary.setText((model.RetrunValue.PosList.get(position).GetSalary));
		// Company name and MemberRank are combined into styled text by MethedUtils.getPositionSpan
		// before being set on the custom text view.
		holder.item_position_com.setText(MethedUtils.getPositionSpan(context, model.RetrunValue.PosList.get(position).ComName, model.RetrunValue.PosList.get(position).MemberRank));
		// The second check alone decides the final visibility, so the distance shows only when
		// flags is 0 and Distinct is not 0.
		if(flags == 0){
			holder.tv_juli.setVisibility(View.VISIBLE);
		}else{
			holder.tv_juli.setVisibility(View.GONE);
		}
		if(flags != 0 || model.RetrunValue.PosList.get(position).Distinct==0){
			holder.tv_juli.setVisibility(View.GONE);
		}else{
			holder.tv_juli.setVisibility(View.VISIBLE);
		}
		// Distances strictly between 0 and 1 are shown in metres and all others in kilometres: 0.5
		// becomes 500.0 with the metre suffix, while 2.5 and 0 keep their value with the kilometre
		// suffix.
		if(model.RetrunValue.PosList.get(position).Distinct<1 && model.RetrunValue.PosList.get(position).Distinct>0){
			holder.tv_juli.setText((model.RetrunValue.PosList.get(position).Distinct)*1000+"米");
		}else{
			holder.tv_juli.setText((model.RetrunValue.PosList.get(position).Distinct)+"千米");
		}
		// Location, required degree and required work years are joined by single spaces; a null
		// field appears as the text null.
		holder.item_position_adn.setText((model.RetrunValue.PosList.get(position).JobLocation)+" "+(model.RetrunValue.PosList.get(position).GetReqDegree)+" "+(model.RetrunValue.PosList.get(position).GetReqWorkYear));
		xImageLoader.getInstance().displayCom(holder.item_position_photo, model.RetrunValue.PosList.get(position).LogoName, true, false);
		// The online marker is shown only for positions whose IsOnlineApp is true.
		if(!model.RetrunValue.PosList.get(position).IsOnlineApp){
			holder.text_isonline.setVisibility(View.GONE);
		}else{
			holder.text_isonline.setVisibility(View.VISIBLE);
		}
		
		//礼物岗位
		if(model.RetrunValue.PosList.get(position).IsGiftPosition.equals("1")){
			// The gift marker shows only when IsGiftPosition equals "1"; any other value hides it.
			holder.tv_position_gift.setVisibility(View.VISIBLE);
		}else{
			holder.tv_position_gift.setVisibility(View.GONE);
		}
		
		//职位简介/职点
		if(model.RetrunValue.PosList.get(position).PosTagList!=null){
			// A non-null PosTagList switches the row to tag mode: the tag strip is shown and the
			// intro text hidden, even when the list is empty.
			holder.layout_pos_det_Tags.setVisibility(View.VISIBLE);
			holder.tv_JobPosIntro.setVisibility(View.GONE);
			// Each size from 0 to 4 fills the first n tag views in order and hides the rest. A
			// list of more than four tags matches none of these branches, so the four views keep
			// the text and visibility left by the row's previous binding.
			if(model.RetrunValue.PosList.get(position).PosTagList.size()==0){
				holder.tv_tag1.setVisibility(View.GONE);
				holder.tv_tag2.setVisibility(View.GONE);
				holder.tv_tag3.setVisibility(View.GONE);
				holder.tv_tag4.setVisibility(View.GONE);
			}
			if(model.RetrunValue.PosList.get(position).PosTagList.size()==1){
				holder.tv_tag1.setText(model.RetrunValue.PosList.get(position).PosTagList.get(0).Tag);
				holder.tv_tag1.setVisibility(View.VISIBLE);
				holder.tv_tag2.setVisibility(View.GONE);
				holder.tv_tag3.setVisibility(View.GONE);
				holder.tv_tag4.setVisibility(View.GONE);
			}
			if(model.RetrunValue.PosList.get(position).PosTagList.size()==2){
				holder.tv_tag1.setText(model.RetrunValue.PosList.get(position).PosTagList.get(0).Tag);
				holder.tv_tag2.setText(model.RetrunValue.PosList.get(position).PosTagList.get(1).Tag);
				holder.tv_tag1.setVisibility(View.VISIBLE);
				holder.tv_tag2.setVisibility(View.VISIBLE);
				holder.tv_tag3.setVisibility(View.GONE);
				holder.tv_tag4.setVisibility(View.GONE);
			}
			if(model.RetrunValue.PosList.get(position).PosTagList.size()==3){
				holder.tv_tag1.setText(model.RetrunValue.PosList.get(position).PosTagList.get(0).Tag);
				holder.tv_tag2.setText(model.RetrunValue.PosList.get(position).PosTagList.get(1).Tag);
				holder.tv_tag3.setText(model.RetrunValue.PosList.get(position).PosTagList.get(2).Tag);
				holder.tv_tag1.setVisibility(View.VISIBLE);
				holder.tv_tag2.setVisibility(View.VISIBLE);
				holder.tv_tag3.setVisibility(View.VISIBLE);
				holder.tv_tag4.setVisibility(View.GONE);
			}
			if(model.RetrunValue.PosList.get(position).PosTagList.size()==4){
				holder.tv_tag1.setText(model.RetrunValue.PosList.get(position).PosTagList.get(0).Tag);
				holder.tv_tag2.setText(model.RetrunValue.PosList.get(position).PosTagList.get(1).Tag);
				holder.tv_tag3.setText(model.RetrunValue.PosList.get(position).PosTagList.get(2).Tag);
				holder.tv_tag4.setText(model.RetrunValue.PosList.get(position).PosTagList.get(3).Tag);
				holder.tv_tag1.setVisibility(View.VISIBLE);
				holder.tv_tag2.setVisibility(View.VISIBLE);
				holder.tv_tag3.setVisibility(View.VISIBLE);
				holder.tv_tag4.setVisibility(View.VISIBLE);
			}
			
		}else{
			// Without a tag list, all four tag views and their strip are hidden and JobPosIntro
			// takes their place. It is shown only when it is not the empty string, and it must be
			// non-null here.
			holder.tv_tag1.setVisibility(View.GONE);
			holder.tv_tag2.setVisibility(View.GONE);
			holder.tv_tag3.setVisibility(View.GONE);
			holder.tv_tag4.setVisibility(View.GONE);
			holder.layout_pos_det_Tags.setVisibility(View.GONE);
			if(!model.RetrunValue.PosList.get(position).JobPosIntro.equals("")){
				holder.tv_JobPosIntro.setVisibility(View.VISIBLE);
				holder.tv_JobPosIntro.setText(model.RetrunValue.PosList.get(position).JobPosIntro);
			}else{
				holder.tv_JobPosIntro.setVisibility(View.GONE);
			}
		}
		// A new listener replaces the recycled row's old one on every bind. It captures the final
		// position, so a tap reads the PosID and ComUserID of the entry bound now and passes them
		// under the posId and comuserId keys.
		convertView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Bundle bundle = new Bundle();
				bundle.putString("posId", model.RetrunValue.PosList.get(position).PosID);
				bundle.putString("comuserId", model.RetrunValue.PosList.get(position).ComUserID);
				IntentUtils.Go(context, PostionDetailActivity.class, bundle);
			}
		});
		return convertView;
	}
	
	
	/**
	 * Holds the looked-up views of one row so recycled rows skip findViewById; tv_juli is the view
	 * with id item_position_M.
	 */
	public class ViewHolder{
		private ImageView item_position_photo;
		private TextView item_position_name;
		private TextView item_position_time;
		private TextView item_position_salary;
		private TextView item_position_adn;
		private TextView tv_juli;
		private MyTextView item_position_com;
		private TextView tv_tag1,tv_tag2,tv_tag3,tv_tag4;
		private TextView tv_JobPosIntro;
		private LinearLayout layout_pos_det_Tags;
		private TextView tv_position_gift,text_isonline;
	}

}
