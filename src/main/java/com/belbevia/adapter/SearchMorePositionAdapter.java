/*
 * Fills each row of a job-category list: a header with an icon-font glyph, colour and title chosen
 * by the row's OrderID, and a two-by-three grid of job-function names. Rows come from
 * model.RetrunValue, and getView inflates the item layout only when no recycled view is given,
 * keeping its views in a ViewHolder tag. Tapping the header opens SearchResultActivitys with an
 * empty "keywords" extra. Tapping a filled cell opens it with that cell's job-function name, and
 * hasJob stops a tap on an empty slot.
 */
package com.belbevia.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.belbevia.myjjoobb.R;
import cn.belbevia.view.MyTextView;

import com.belbevia.activity.SearchResultActivitys;
import com.belbevia.model.SearchMorePositionGsonModel;

/**
 * The adapter reads the model given to the constructor on every call rather than copying it, so
 * count and rows follow whatever model.RetrunValue holds at that moment.
 */
public class SearchMorePositionAdapter extends BaseAdapter{
    Context context;
    private SearchMorePositionGsonModel model;
	public SearchMorePositionAdapter(Context context,SearchMorePositionGsonModel model) {
		this.context = context;
		this.model = model;
	}
	@Override
	public int getCount() {
		int size = 0;
 	   // Row count equals the number of category entries; a null RetrunValue throws
 	   // NullPointerException here.
 	   size = model.RetrunValue.size();
        return size;
	}

	@Override
	public Object getItem(int position) {
		Object object = null;
 	  // Returns the whole category entry, not a single job-function name.
 	  object = model.RetrunValue.get(position);
 	  return object;
 	 
	}

	@Override
	public long getItemId(int position) {
		// Every row reports id 0, so ids cannot tell rows apart.
		return 0;
	}

	@Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
		// A null convertView means there is no recycled row. The layout is inflated with
		// attachToRoot false so the list attaches it itself, and all nine views are found once and
		// stored in the tag. Recycled rows take the holder back and skip findViewById.
		if (convertView == null) {
			 holder = new ViewHolder();
			 
			convertView =  LayoutInflater.from(context).inflate(R.layout.layout_search_more_pos_item, parent,false);
 
			holder.tv_up_left = (TextView) convertView.findViewById(R.id.tv_up_left);
			holder.tv_up_center = (TextView) convertView.findViewById(R.id.tv_up_center);
			holder.tv_up_right = (TextView) convertView.findViewById(R.id.tv_up_right);
			
			holder.tv_down_left = (TextView) convertView.findViewById(R.id.tv_down_left);
			holder.tv_down_center = (TextView) convertView.findViewById(R.id.tv_down_center);
			holder.tv_down_right = (TextView) convertView.findViewById(R.id.tv_down_right);
		
			holder.tv_title = (TextView)convertView.findViewById(R.id.tv_more_pos_name);
			holder.tv_logo = (MyTextView)convertView.findViewById(R.id.mytextview_more_pos_logo);
			holder.layout_Logo_Name = (LinearLayout)convertView.findViewById(R.id.layout_Logo_Name);
			 
           convertView.setTag(holder);

		} else {
			 holder = (ViewHolder) convertView.getTag();
		}
		//设置岗位名字   
		
		if(model.RetrunValue.get(position).JobFuncName.get(0)==null){
			// JobFuncName must hold at least six entries, one per cell in the order up-left,
			// up-center, up-right, down-left, down-center, down-right. A shorter list makes get
			// throw IndexOutOfBoundsException, while a null entry only blanks its cell. Setting ""
			// matters because a recycled row would otherwise keep the name from the position it
			// showed before.
			holder.tv_up_left.setText("");
		}else{
			holder.tv_up_left.setText(model.RetrunValue.get(position).JobFuncName.get(0).JobFuncName);
		}
		if(model.RetrunValue.get(position).JobFuncName.get(1)==null){
			holder.tv_up_center.setText("");
		}else{
			holder.tv_up_center.setText(model.RetrunValue.get(position).JobFuncName.get(1).JobFuncName);
		}
		if(model.RetrunValue.get(position).JobFuncName.get(2)==null){
			holder.tv_up_right.setText("");
		}else{
			holder.tv_up_right.setText(model.RetrunValue.get(position).JobFuncName.get(2).JobFuncName);
		}
		if(model.RetrunValue.get(position).JobFuncName.get(3)==null){
			holder.tv_down_left.setText("");
		}else{
			holder.tv_down_left.setText(model.RetrunValue.get(position).JobFuncName.get(3).JobFuncName);
		}
		if(model.RetrunValue.get(position).JobFuncName.get(4)==null){
			holder.tv_down_center.setText("");
		}else{
			holder.tv_down_center.setText(model.RetrunValue.get(position).JobFuncName.get(4).JobFuncName);
		}
		if(model.RetrunValue.get(position).JobFuncName.get(5)==null){
			holder.tv_down_right.setText("");
		}else{
			holder.tv_down_right.setText(model.RetrunValue.get(position).JobFuncName.get(5).JobFuncName);
		}
		//判断是热门还是其它岗位   1 2 3 4 5 6 7 8 9 10 11
		if(model.RetrunValue.get(position).OrderID.equals("1")){
			// OrderID picks the header: each string "1" to "11" sets a glyph from the icon-font
			// string, a text colour and a title. For example, OrderID "3" gives the education
			// glyph in orange with the education title. The checks use String.equals, so a value
			// such as "03" or " 3" matches none of them, and a null OrderID throws
			// NullPointerException.
			holder.tv_logo.setText(R.string.icon_hot_position);
			holder.tv_logo.setTextColor(ContextCompat.getColor(context, R.color.job_red));
			holder.tv_title.setText("热门职位");
		}
		if(model.RetrunValue.get(position).OrderID.equals("2")){
			holder.tv_logo.setText(R.string.icon_IT_COM);
			holder.tv_logo.setTextColor(ContextCompat.getColor(context, R.color.job_blue));
			holder.tv_title.setText("IT/通讯");
		}
		if(model.RetrunValue.get(position).OrderID.equals("3")){
			holder.tv_logo.setText(R.string.icon_education);
			holder.tv_logo.setTextColor(ContextCompat.getColor(context, R.color.job_orange));
			holder.tv_title.setText("教育培训");
		}
		if(model.RetrunValue.get(position).OrderID.equals("4")){
			holder.tv_logo.setText(R.string.icon_shangmao);
			holder.tv_logo.setTextColor(ContextCompat.getColor(context, R.color.job_green));
			holder.tv_title.setText("商贸零售");
		}
		if(model.RetrunValue.get(position).OrderID.equals("5")){
			holder.tv_logo.setText(R.string.icon_fuzhuang);
			holder.tv_logo.setTextColor(ContextCompat.getColor(context, R.color.job_red));
			holder.tv_title.setText("服装纺织");
		}
		if(model.RetrunValue.get(position).OrderID.equals("6")){
			holder.tv_logo.setText(R.string.icon_jixie);
			holder.tv_logo.setTextColor(ContextCompat.getColor(context, R.color.job_blue));
			holder.tv_title.setText("机械设备");
		}
		if(model.RetrunValue.get(position).OrderID.equals("7")){
			holder.tv_logo.setText(R.string.icon_yiliao);
			holder.tv_logo.setTextColor(ContextCompat.getColor(context, R.color.job_orange));
			holder.tv_title.setText("医疗卫生");
		}
		if(model.RetrunValue.get(position).OrderID.equals("8")){
			holder.tv_logo.setText(R.string.icon_guanggao);
			holder.tv_logo.setTextColor(ContextCompat.getColor(context, R.color.job_purple));
			holder.tv_title.setText("广告传媒");
		}
		if(model.RetrunValue.get(position).OrderID.equals("9")){
			holder.tv_logo.setText(R.string.icon_jianzhu);
			holder.tv_logo.setTextColor(ContextCompat.getColor(context, R.color.job_green));
			holder.tv_title.setText("建筑房产");
		}
		if(model.RetrunValue.get(position).OrderID.equals("10")){
			holder.tv_logo.setText(R.string.icon_canyin);
			holder.tv_logo.setTextColor(ContextCompat.getColor(context, R.color.job_orange));
			holder.tv_title.setText("餐饮酒店");
		}
		if(model.RetrunValue.get(position).OrderID.equals("11")){
			holder.tv_logo.setText(R.string.icon_jinrong);
			holder.tv_logo.setTextColor(ContextCompat.getColor(context, R.color.job_red));
			holder.tv_title.setText("金融保护");
		}
		//岗位logo和岗位分类title onClick
		holder.layout_Logo_Name.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The header tap starts a search with an empty keyword rather than the category
				// title.
				Intent intent = new Intent(context,SearchResultActivitys.class);
				intent.putExtra("keywords", "");
				context.startActivity(intent);
			}
		});
		// Listeners are set on every getView call, not only at inflation, so that each one
		// captures the current final position. Without this, a recycled row would search the name
		// from the position it last showed.
		holder.tv_up_left.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// hasJob checks the slot again at tap time so that a blank cell starts no search.
				// The keyword is read from the model at that point, not from the TextView's text.
				if(!hasJob(position,0)) return;
				Intent intent = new Intent(context,SearchResultActivitys.class);
				intent.putExtra("keywords", model.RetrunValue.get(position).JobFuncName.get(0).JobFuncName);
				context.startActivity(intent);
				
			}
		});
		holder.tv_up_center.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(!hasJob(position,1)) return;
				Intent intent = new Intent(context,SearchResultActivitys.class);
				intent.putExtra("keywords", model.RetrunValue.get(position).JobFuncName.get(1).JobFuncName);
				context.startActivity(intent);
			}
			
		});
		holder.tv_up_right.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(!hasJob(position,2)) return;
				Intent intent = new Intent(context,SearchResultActivitys.class);
				intent.putExtra("keywords", model.RetrunValue.get(position).JobFuncName.get(2).JobFuncName);
				context.startActivity(intent);
				
			}
		});
		holder.tv_down_left.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(!hasJob(position,3)) return;
				Intent intent = new Intent(context,SearchResultActivitys.class);
				intent.putExtra("keywords", model.RetrunValue.get(position).JobFuncName.get(3).JobFuncName);
				context.startActivity(intent);
				
			}
		});
		holder.tv_down_center.setOnClickListener(new View.OnClickListener() {
 
			@Override
			public void onClick(View v) {
				if(!hasJob(position,4)) return;
				Intent intent = new Intent(context,SearchResultActivitys.class);
				intent.putExtra("keywords", model.RetrunValue.get(position).JobFuncName.get(4).JobFuncName);
				context.startActivity(intent);
			}
			
		});
		holder.tv_down_right.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(!hasJob(position,5)) return;
				Intent intent = new Intent(context,SearchResultActivitys.class);
				intent.putExtra("keywords", model.RetrunValue.get(position).JobFuncName.get(5).JobFuncName);
				context.startActivity(intent);
				
			}
		});
 
		
		return convertView;
	}
	
	
	

	
	/**
	 * Returns whether slot i of the row's job-function list is non-null. An index past the end of
	 * the list throws, as it does in getView.
	 */
	private boolean hasJob(int position, int i) {
		return model.RetrunValue.get(position).JobFuncName.get(i) != null;
	}

	/**
	 * Caches the header views and six cells of one row. Because it is static, it holds no
	 * reference to the adapter.
	 */
	public  static class ViewHolder{
		//岗位titleLogo  
		private MyTextView tv_logo;
		private TextView tv_title;
		private LinearLayout layout_Logo_Name;
		//左上单元格
		private TextView tv_up_left;
		//中间单元格
		private TextView tv_up_center;
		//右上单元格
		private TextView tv_up_right;
		//左下单元格
		private TextView tv_down_left;
		//中间单元格
		private TextView tv_down_center;
		//右下单元格
		private TextView tv_down_right;
	}
	

}
