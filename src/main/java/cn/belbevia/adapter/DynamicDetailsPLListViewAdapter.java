/*
 * Binds a list of comments; each row shows the commenter's photo, their name, their company plus
 * position, and the content with expressions converted by FaceConversionUtil. A comment whose
 * ParentID is "0" shows its content alone. Any other comment is drawn as a reply: a fixed prefix,
 * then the replied-to user's name as a green clickable span, then a colon and the content. Tapping
 * the commenter's photo or name, or the replied-to name, opens ContactDetailsActivity with that
 * user's id and name in the Bundle.
 */
package cn.belbevia.adapter;

import android.content.Context;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.belbevia.activity.ContactDetailsActivity;
import cn.belbevia.model.DynamicPLGsonModel;
import cn.belbevia.myjjoobb.R;
import cn.belbevia.utils.CustomLinkMovementMethod;
import cn.belbevia.utils.FaceConversionUtil;
import cn.belbevia.utils.IntentUtils;
import cn.belbevia.utils.StringUtils;
import cn.belbevia.utils.xImageLoader;
import cn.belbevia.view.CCImageView;

import java.util.List;

public class DynamicDetailsPLListViewAdapter extends BaseAdapter {

	private Context context;
	private List<DynamicPLGsonModel.DynamicPLRetrunValueList.ExDataList.DynamicPLPubCommentsLists> PubCommentsList;

	public DynamicDetailsPLListViewAdapter(Context context,
			List<DynamicPLGsonModel.DynamicPLRetrunValueList.ExDataList.DynamicPLPubCommentsLists> PubCommentsList) {
		this.context = context;
		this.PubCommentsList = PubCommentsList;
	}

	@Override
	public int getCount() {
		// A null list yields zero rows.
		return PubCommentsList == null ? 0 : PubCommentsList.size();
	}

	@Override
	public Object getItem(int position) {
		return PubCommentsList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The row id is simply the position.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			// Inflation uses the parent's context, while text colors and navigation use the stored
			// context.
			convertView = LayoutInflater
					.from(parent.getContext())
					.inflate(
							R.layout.view_dynamic_detail_list_item_pl,
							parent, false);
			holder.view_dynamic_detail_list_item_pl_photo = (CCImageView) convertView
					.findViewById(R.id.view_dynamic_detail_list_item_pl_photo);
			holder.view_dynamic_detail_list_item_pl_name = (TextView) convertView
					.findViewById(R.id.view_dynamic_detail_list_item_pl_name);
			holder.view_dynamic_detail_list_item_pl_jobcom = (TextView) convertView
					.findViewById(R.id.view_dynamic_detail_list_item_pl_jobcom);
			holder.view_dynamic_detail_list_item_pl_content = (TextView) convertView
					.findViewById(R.id.view_dynamic_detail_list_item_pl_content);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Declared final so that the click listeners and the span below capture this row's
		// comment.
		final DynamicPLGsonModel.DynamicPLRetrunValueList.ExDataList.DynamicPLPubCommentsLists model = PubCommentsList
				.get(position);
		xImageLoader.getInstance().displayCom(holder.view_dynamic_detail_list_item_pl_photo,
				model.CommentPhotoName, true, false);
		holder.view_dynamic_detail_list_item_pl_name
				.setText(model.CommentName);
		// Company and position are joined with no separator between them.
		String jobcom=StringUtils.getString(model.CommentComName)+ StringUtils.getString(model.CommentPosName);
		holder.view_dynamic_detail_list_item_pl_jobcom.setText(jobcom);
		// ParentID "0" marks a top-level comment, which needs no reply prefix or clickable name.
		if (model.ParentID.equals("0")) {
			SpannableString span=FaceConversionUtil.getInstace().getExpressionString(context, model.Contents, 14);
			
			holder.view_dynamic_detail_list_item_pl_content.setText(span);
		} else {
			SpannableStringBuilder build=new SpannableStringBuilder();
			final  SpannableString span1=new SpannableString(model.PassiveComentName);
			// The span covers the whole name, from 0 to its length, so only the name is clickable
			// and the prefix and content are not.
			span1.setSpan(new ClickableSpan() {
				@Override
				public void updateDrawState(TextPaint ds) {
					// The default drawing runs first; the color and the removed underline then
					// override it.
					super.updateDrawState(ds);
					ds.setColor(context.getResources().getColor(R.color.green_holo));
					ds.setUnderlineText(false);
				}
				@Override
				public void onClick(View widget) {
					Bundle b=new Bundle();
					b.putString("ToUserID", model.PassiveComentID);
					b.putString("Name", model.PassiveComentName);
					// Only the replied-to user's id and name are passed; url is left empty.
					b.putString("url", "");
					IntentUtils.Go(context, ContactDetailsActivity.class,b);
				}
			}, 0, span1.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			SpannableString span=FaceConversionUtil.getInstace().getExpressionString(context, model.Contents, 14);
			// Order matters: the prefix, the clickable name, the colon and then the converted
			// content are appended in reading order.
			build.append("回复");
			build.append(span1);
			build.append(":");
			build.append(span);
			holder.view_dynamic_detail_list_item_pl_content.setText(build);
			// A ClickableSpan receives taps only when its TextView has a link-handling movement
			// method; the shared getInstance result is cast to CustomLinkMovementMethod.
			CustomLinkMovementMethod link=(CustomLinkMovementMethod) CustomLinkMovementMethod.getInstance();
			holder.view_dynamic_detail_list_item_pl_content.setMovementMethod(link);
		}
		// The photo and the name both open the commenter's details, using MyUserID, CommentName
		// and CommentPhotoName.
		holder.view_dynamic_detail_list_item_pl_photo
				.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						Bundle b=new Bundle();
						b.putString("ToUserID", model.MyUserID);
						b.putString("Name", model.CommentName);
						b.putString("url",model.CommentPhotoName);
						IntentUtils.Go(context, ContactDetailsActivity.class, b);
					}
				});
		holder.view_dynamic_detail_list_item_pl_name
				.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						Bundle b=new Bundle();
						b.putString("ToUserID", model.MyUserID);
						b.putString("Name", model.CommentName);
						b.putString("url",model.CommentPhotoName);
						IntentUtils.Go(context, ContactDetailsActivity.class, b);
					}
				});
		// The no-op listener makes the row itself clickable, so taps on the row are handled here
		// and do nothing.
		convertView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
			}
		});
		return convertView;
	}

	class ViewHolder {
		private CCImageView view_dynamic_detail_list_item_pl_photo;
		private TextView view_dynamic_detail_list_item_pl_name;
		private TextView view_dynamic_detail_list_item_pl_jobcom;
		private TextView view_dynamic_detail_list_item_pl_content;
	}

}
