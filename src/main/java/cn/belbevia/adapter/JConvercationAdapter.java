/*
 * Binds conversation notices from ChatNoticeGsonModel.RetrunValue into list rows and opens a
 * detail screen when a row is tapped. addModel appends further entries and delModel removes one,
 * and each then calls notifyDataSetChanged so the list redraws. Flag values 6 to 9 decide which
 * image field is shown and whether a tap does anything. RecordTypeID then chooses between
 * DynamicDetailsActivity and VomitDetailsActivity. The detail URL joins part of the current RongIM
 * user id, the entry's FDynID, MyUserID and FName, and the value from getUser_LoginMd5.
 */
package cn.belbevia.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.method.LinkMovementMethod;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.belbevia.activity.DynamicDetailsActivity;
import cn.belbevia.activity.VomitDetailsActivity;
import cn.belbevia.common.WholeObject;
import cn.belbevia.model.ChatNoticeGsonModel;
import cn.belbevia.myjjoobb.R;
import cn.belbevia.utils.MethedUtils;
import cn.belbevia.utils.StringUtils;

import cn.belbevia.utils.xImageLoader;

import io.rong.imkit.RongIM;

import java.net.URLEncoder;

public class JConvercationAdapter extends BaseAdapter {
	private Context context;
	private ChatNoticeGsonModel model;

	public JConvercationAdapter(Context context, ChatNoticeGsonModel model) {
		this.context = context;
		this.model = model;
	}

	public ChatNoticeGsonModel getModel() {
		return model;
	}

	/**
	 * Appends only when the incoming model and its list are present, and a null input is ignored
	 * without a refresh. The adapter's own model and RetrunValue are not checked, so they must
	 * already be non-null.
	 */
	public void addModel(ChatNoticeGsonModel positionGsonModel) {
		if (positionGsonModel != null && positionGsonModel.RetrunValue != null) {
			model.RetrunValue.addAll(positionGsonModel.RetrunValue);
			notifyDataSetChanged();
		}
	}

	/**
	 * posion must be a valid index. remove(int) shifts every later entry down by one before the
	 * redraw.
	 */
	public void delModel(int posion) {
		model.RetrunValue.remove(posion);
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		if (model != null && model.RetrunValue != null) {
			return model.RetrunValue.size();
		} else {
			return 0;
		}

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
	public View getView(final int position, View contentView, ViewGroup parent) {
		ViewHolder holder;
		if (contentView == null) {
			holder = new ViewHolder();
			contentView = LayoutInflater.from(context).inflate(
					R.layout.view_list_item_conversation, parent, false);
			holder.layout_view_conversation = (LinearLayout) contentView
					.findViewById(R.id.layout_view_conversation);
			holder.view_conversation_item_timetext = (TextView) contentView
					.findViewById(R.id.view_conversation_item_timetext);
			holder.view_list_conversation_img = (ImageView) contentView
					.findViewById(R.id.view_list_conversation_img);
			holder.view_list_conversation_com = (TextView) contentView
					.findViewById(R.id.view_list_conversation_com);
			contentView.setTag(holder);
		} else {
			holder = (ViewHolder) contentView.getTag();
		}
		// For Flag 6, 7, 8 or 9 the avatar comes from Furl, and any other flag uses LogoName. Each
		// field passes through StringUtils.getString before display.
		if (model.RetrunValue.get(position).Flag == 6
				|| model.RetrunValue.get(position).Flag == 7
				|| model.RetrunValue.get(position).Flag == 8
				|| model.RetrunValue.get(position).Flag == 9) {
			xImageLoader.getInstance().displayPerson(
					holder.view_list_conversation_img,
					StringUtils.getString(model.RetrunValue.get(position).Furl),
					true, false);
		} else {
			xImageLoader.getInstance().displayPerson(
					holder.view_list_conversation_img,
					StringUtils.getString(model.RetrunValue.get(position).LogoName),
					true, false);
		}
		holder.view_conversation_item_timetext.setText(StringUtils.getString(model.RetrunValue.get(position).AddTime));
		// The content comes as a span from MethedUtils.getContentSpan. LinkMovementMethod is set
		// so that clickable spans in it respond to taps.
		holder.view_list_conversation_com.setText(MethedUtils.getContentSpan(
				context, model.RetrunValue.get(position)));
		holder.view_list_conversation_com.setMovementMethod(LinkMovementMethod
				.getInstance());
		// The handler looks up the entry by position when the tap happens, so it sees the list as
		// it stands at that moment, including changes made by addModel or delModel.
		holder.layout_view_conversation.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				
				// Tapping a row with any other Flag value does nothing.
				if (model.RetrunValue.get(position).Flag == 6
						|| model.RetrunValue.get(position).Flag == 7
						|| model.RetrunValue.get(position).Flag == 8
						|| model.RetrunValue.get(position).Flag == 9) {

					// RecordTypeID 1 opens DynamicDetailsActivity, and every other value opens
					// VomitDetailsActivity with the RecordTypeID extra set to "2".
					if (model.RetrunValue.get(position).RecordTypeID==1) {  //朋友圈1,匿名圈2
						Intent jka = new Intent(context,DynamicDetailsActivity.class);
						
						// substring(3, 10) takes seven characters of the current user id. The id
						// must therefore be at least 10 characters long, or a
						// StringIndexOutOfBoundsException is thrown.
						String u = RongIM.getInstance().getCurrentUserId().substring(3, 10);
						Log.i("======", u);
						String d = model.RetrunValue.get(position).FDynID;
						String userId = model.RetrunValue.get(position).MyUserID;
						String Name = model.RetrunValue.get(position).FName;
						String tk = WholeObject.getInstance().getUserModel().getUser_LoginMd5();
						// Only the name is URL-encoded. The values of u, d, tk and userId are
						// appended as they are.
						String url="https://jobapp.example/Mobile/Community/PnlDetail.aspx?u="+u+"&d="+d+"&tk="+tk+"&userId="+userId+"&name="+URLEncoder.encode(Name);
						jka.putExtra("url", url);
						jka.putExtra("user", model.RetrunValue.get(position).MyUserID);
						jka.putExtra("name", model.RetrunValue.get(position).FName);
						jka.putExtra("dyd", model.RetrunValue.get(position).FDynID);
						context.startActivity(jka);
					}else {
						Intent jka = new Intent(context,VomitDetailsActivity.class);
						String u = RongIM.getInstance().getCurrentUserId().substring(3, 10);
						String d = model.RetrunValue.get(position).FDynID;
						String tk = WholeObject.getInstance().getUserModel().getUser_LoginMd5();
						String userId = model.RetrunValue.get(position).MyUserID;
						String name = model.RetrunValue.get(position).FName;
						// When name is null, string concatenation writes the text "null" into the
						// URL.
						String url="https://jobapp.example/Mobile/Community/PnlAnonDetail.aspx?u="+u+"&d="+d+"&tk="+tk+"&userId="+userId+"&name="+(name == null ? null : URLEncoder.encode(name));
						Log.i("====", u);
						jka.putExtra("url", url);
						jka.putExtra("RecordTypeID", "2");
						jka.putExtra("Dyd", model.RetrunValue.get(position).FDynID);
						// A null FName is passed to the activity as "****" instead of null.
						if (model.RetrunValue.get(position).FName == null) {
							jka.putExtra("name", "****");
						} else {
							jka.putExtra("name",
									model.RetrunValue.get(position).FName);
						}
						jka.putExtra("userId",
								model.RetrunValue.get(position).MyUserID);
						context.startActivity(jka);
					}
				}

			}
		});
		return contentView;

	}

	public class ViewHolder {
		public TextView view_conversation_item_timetext;
		public TextView view_list_conversation_com;
		public ImageView view_list_conversation_img;
		public LinearLayout layout_view_conversation;
	}
}
