/*
 * Binds a list of posts held in a VomitListGsonModel to reusable row views. Each row can open a
 * detail screen, copy its text, toggle a praise and, for the current user's own posts, delete the
 * post. addModel appends a later page to the same RetrunValue list and refreshes, so getCount,
 * getItem and getView all read the one list the caller passed in. getView fills each row from its
 * item and attaches listeners that capture that item. The praise and delete callbacks then change
 * the item or the list in place and update the held views or refresh the adapter.
 */
package cn.belbevia.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.text.SpannableString;
import android.text.method.ScrollingMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.belbevia.activity.VomitDetailsActivity;
import cn.belbevia.callBack.xUtilsCallBack;
import cn.belbevia.common.WholeObject;
import cn.belbevia.model.VomitListGsonModel;
import cn.belbevia.myjjoobb.R;
import cn.belbevia.utils.ArrayToListUtils;
import cn.belbevia.utils.ClipboardManagerUtils;
import cn.belbevia.utils.CustomLinkMovementMethod;
import cn.belbevia.utils.FaceConversionUtil;
import cn.belbevia.utils.LineContent;
import cn.belbevia.utils.MethedUtils;
import cn.belbevia.utils.StringUtils;
import cn.belbevia.utils.UIHelper;
import cn.belbevia.view.MyTextView;
import cn.belbevia.view.NineGridlayout;

import java.util.ArrayList;

/**
 * 吐糟广场Adapter
 */
public class VomitListAdapter extends BaseAdapter {

	/**
	 * Used to inflate rows, resolve colours and start the detail activity.
	 */
	private Context context;

	/**
	 * Its RetrunValue list is appended to by addModel and shrunk by the delete callback, so the
	 * caller's model object sees every change.
	 */
	private VomitListGsonModel model;// 获取数据model
	/**
	 * Passed to UIHelper.showPrizeAnimation on each praise click; the adapter reads it nowhere
	 * else.
	 */
	private TextView prize_views;

	
	/**
	 * Appends onemodel's items after the existing ones, in order, then refreshes the list view.
	 * getCount treats a null model or list as zero rows, but this method, getItem and getView
	 * dereference both directly, so both must be non-null here.
	 */
	public void addModel(VomitListGsonModel onemodel) {
		model.RetrunValue.addAll(onemodel.RetrunValue);
		this.notifyDataSetChanged();
	}

	/**
	 * 构造函数
	 * 
	 * @param context
	 * @param model
	 * @param prize_views
	 */
	public VomitListAdapter(Context context,
			cn.belbevia.model.VomitListGsonModel model, TextView prize_views) {
		super();
		this.context = context;
		this.model = model;
		this.prize_views = prize_views;
	}

	@Override
	public int getCount() {
		// A null model or a null RetrunValue yields 0 rows instead of an exception.
		return model != null && model.RetrunValue != null ? model.RetrunValue
				.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return model.RetrunValue.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is just the position, so after a deletion every later row's id moves down by one.
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final ViewHolder holder;
		// A new row is inflated and its ViewHolder is cached in the view's tag. A recycled row
		// reuses that holder, which is why each visibility and text below is set on both branches:
		// otherwise it would keep the previous item's state.
		if (convertView == null) {
			// 导入layout
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.item_vomit_square_text, parent, false);
			// 绑定控件
			holder.tv_vomit_Content = (TextView) convertView
					.findViewById(R.id.tv_vomit_Content);
			holder.text_up_down = (TextView) convertView
					.findViewById(R.id.text_up_down);
			holder.vomit_item_image_lin = (NineGridlayout) convertView
					.findViewById(R.id.vomit_item_image_lin);
			holder.view_vomit_teg_id = (TextView) convertView
					.findViewById(R.id.view_vomit_teg_id);
			holder.realname_list_item_zan_img = (MyTextView) convertView
					.findViewById(R.id.realname_list_item_zan_img);
			holder.realname_list_item_zan_num = (TextView) convertView
					.findViewById(R.id.realname_list_item_zan_num);
			holder.realname_list_item_pl_num = (TextView) convertView
					.findViewById(R.id.realname_list_item_pl_num);
			holder.realname_list_item_zan = (LinearLayout) convertView
					.findViewById(R.id.realname_list_item_zan);
			holder.realname_list_item_del = (TextView) convertView
					.findViewById(R.id.realname_list_item_del);

			// 缓存
			convertView.setTag(holder);
		} else {
			// 取出缓存
			holder = (ViewHolder) convertView.getTag();
		}
		// 把数据设置到控件
		final VomitListGsonModel.VomitRetrunValueList m = model.RetrunValue.get(position);
		// Records which item the row currently shows; the praise callback compares against this
		// when the network reply arrives.
		holder.item = m;
		if (m != null) {
			// 内容
			SpannableString span = FaceConversionUtil.getInstace() // 表情正则转换
					.getExpressionString(context,
							StringUtils.getString(m.PubTalkContent), 14);
			holder.tv_vomit_Content.setText(span);
			holder.tv_vomit_Content.setMovementMethod(ScrollingMovementMethod
					.getInstance());
			holder.tv_vomit_Content.setTag(position);
			// 全文展开按钮
			holder.tv_vomit_Content.post(new LineContent(
					holder.tv_vomit_Content, holder.text_up_down,
					position, 20));
			// 图片
			if (!StringUtils.getString(m.GetImageUrls).isEmpty()) {
				holder.vomit_item_image_lin.setVisibility(View.VISIBLE);
				String[] s = m.GetImageUrls.split(",");
				ArrayList<String> list = ArrayToListUtils.ArrayToArrayList(s);
				holder.vomit_item_image_lin.setImagesData(list);
			} else {
				holder.vomit_item_image_lin.setVisibility(View.GONE);
			}
			// 话题列表
			if (m.TopicNames != null && !m.TopicNames.isEmpty()) {
				holder.view_vomit_teg_id.setVisibility(View.VISIBLE);
				holder.view_vomit_teg_id.setText(MethedUtils.getTopickSpan(
						context, m.TopicNames));
				CustomLinkMovementMethod link = (CustomLinkMovementMethod) CustomLinkMovementMethod
						.getInstance();
				holder.view_vomit_teg_id.setMovementMethod(link);
			} else {
				holder.view_vomit_teg_id.setVisibility(View.GONE);
			}
			// 评论数
			if (m.PubCommentsCount == 0) {
				holder.realname_list_item_pl_num.setText("评论");
			} else {
				holder.realname_list_item_pl_num.setText(m.PubCommentsCount
						+ "");
			}
			// 赞
			if (m.PubTalkPraiseCount == 0) {
				holder.realname_list_item_zan_num.setText("赞");
			} else {
				holder.realname_list_item_zan_num
						.setText(m.PubTalkPraiseCount + "");
			}
			// 是否赞过
			if (m.IsTalkPraise == 0) {
				holder.realname_list_item_zan_img
						.setTextColor(ContextCompat.getColor(context,R.color.job_search_titlebar_back));
			} else {
				holder.realname_list_item_zan_img
						.setTextColor(ContextCompat.getColor(context,R.color.green_holo));
			}
			// 是否自己的贴子
			if (m.MyUserID
					.equals(WholeObject.getInstance().getUserModel().getUser_id())) {
				UIHelper.setViewVISIBLE(holder.realname_list_item_del);
				holder.realname_list_item_del
						.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View arg0) {
								// 删除Click
								MethedUtils.delDynamic(context, m.DynamicID, "2", new xUtilsCallBack() {
									
									@Override
									public void onSuccess(Object obj) {
										model.RetrunValue.remove(m);
										notifyDataSetChanged();
										UIHelper.ToastMessage("已删除");
									}
									
									@Override
									public void onError() {
									}
								});
							
							}
						});
			} else {
				UIHelper.setViewGONE(holder.realname_list_item_del);
			}
		}
		// 设置赞的点击事件
		holder.realname_list_item_zan.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				if (m.IsTalkPraise == 0) {
					UIHelper.showPrizeAnimation(context, arg0, prize_views,true,false);			
				} else {
					UIHelper.showPrizeAnimation(context, arg0, prize_views,false,false);	
				}
				// The action string is chosen from the flag before the request, so it matches the
				// state the user saw when clicking.
				MethedUtils.putVomitZanData(context, arg0, m.MyUserID,m.DynamicID,
						m.IsTalkPraise == 0 ? "1" : "2",
								new xUtilsCallBack() {

									@Override
									public void onSuccess(Object obj) {
										// The item is changed in place, so any later bind of this
										// position shows the new flag and count.
										if (m.IsTalkPraise == 0) {
											m.IsTalkPraise = 1;
											m.PubTalkPraiseCount++;
											holder.realname_list_item_zan_img
													.setTextColor(ContextCompat.getColor(context,R.color.green_holo));
										} else {
											m.IsTalkPraise = 0;
											m.PubTalkPraiseCount--;
											holder.realname_list_item_zan_img
													.setTextColor(ContextCompat.getColor(context,R.color.job_search_titlebar_back));
										}
										if (m.PubTalkPraiseCount == 0) {
											holder.realname_list_item_zan_num
													.setText("赞");
										} else {
											holder.realname_list_item_zan_num
													.setText(m.PubTalkPraiseCount
															+ "");
										}
										// The row may now show another item; rebind it from the model.
										if (holder.item != m) {
											notifyDataSetChanged();
										}
									}

									@Override
									public void onError() {
									}
								});
			}
		});
		// 设置内容的点击事件
		holder.tv_vomit_Content.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent(context,
						VomitDetailsActivity.class);
				intent.putExtra("DynamicID", m.DynamicID);
				context.startActivity(intent);
			}
		});
		//设置复制监听
		holder.tv_vomit_Content.setOnLongClickListener(new View.OnLongClickListener() {
			
			// Copies the raw PubTalkContent, not the emoticon-converted span. Returning true
			// consumes the long press, so no click follows it.
			@Override
			public boolean onLongClick(View v) {
				ClipboardManagerUtils.getInstance().copy(context, m.PubTalkContent);
				return true;
			}
		});
		//设置Click点击事件
		convertView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent(context,
						VomitDetailsActivity.class);
				intent.putExtra("DynamicID", m.DynamicID);
				context.startActivity(intent);
			}
		});

		return convertView;
	}

	/**
	 * 控件集合类
	 * 
	 */
	private class ViewHolder {
		private TextView tv_vomit_Content;
		private TextView text_up_down;
		private NineGridlayout vomit_item_image_lin;
		private TextView view_vomit_teg_id;
		private MyTextView realname_list_item_zan_img;
		private TextView realname_list_item_zan_num;
		private TextView realname_list_item_pl_num;
		private LinearLayout realname_list_item_zan;
		private TextView realname_list_item_del;
		/**
		 * Set on every bind and compared by reference in the praise callback.
		 */
		private VomitListGsonModel.VomitRetrunValueList item;

	}



}
