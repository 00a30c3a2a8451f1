/*
 * Shows the comments in m.RetrunValue.ExData.PubCommentsList, one row each, with the commenter's
 * photo and name. Emoticon codes in the content are turned into images by FaceConversionUtil. A
 * comment whose ParentID is "0" shows only its content. Any other comment is prefixed with a fixed
 * reply string, the replied-to name in green and a colon.
 */
package cn.belbevia.adapter;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import cn.belbevia.model.VomitDetailsGsonModel;
import cn.belbevia.myjjoobb.R;
import cn.belbevia.utils.FaceConversionUtil;
import cn.belbevia.utils.xImageLoader;
import cn.belbevia.view.CCImageView;

public class VomitDetailsPLListViewAdapter extends BaseAdapter {

	private Context context;
	private VomitDetailsGsonModel m;

	public VomitDetailsPLListViewAdapter(Context context, VomitDetailsGsonModel m) {
		this.context = context;
		this.m = m;
	}

	@Override
	public int getCount() {

		// A null or empty list gives zero rows, but RetrunValue and ExData themselves must be
		// non-null.
		return m.RetrunValue.ExData.PubCommentsList != null
				&& m.RetrunValue.ExData.PubCommentsList.size() != 0 ? m.RetrunValue.ExData.PubCommentsList
				.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		// getItem and getItemId return 0 for every position; getView reads each comment straight
		// from the list instead.
		return 0;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			// Rows are inflated with the parent's context, while the stored context is used for
			// emoticon conversion and colours.
			convertView = LayoutInflater.from(parent.getContext()).inflate(
					R.layout.view_vomit_detail_list_item_pl, parent, false);
			holder.view_vomit_detail_list_item_pl_photo = (CCImageView) convertView
					.findViewById(R.id.view_vomit_detail_list_item_pl_photo);
			holder.view_vomit_detail_list_item_pl_name = (TextView) convertView
					.findViewById(R.id.view_vomit_detail_list_item_pl_name);
			holder.view_vomit_detail_list_item_pl_content = (TextView) convertView
					.findViewById(R.id.view_vomit_detail_list_item_pl_content);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		VomitDetailsGsonModel.VomitDetailsValueList.ExDatas.VomitDetailsCommentsLists model = m.RetrunValue.ExData.PubCommentsList.get(position);
		xImageLoader.getInstance().displayCom(
				holder.view_vomit_detail_list_item_pl_photo,
				model.CommentPhotoName, true, false);
		holder.view_vomit_detail_list_item_pl_name
				.setText(model.CommentName);
		
		// ParentID must be non-null; the value "0" marks a top-level comment.
		if (model.ParentID.equals("0")) {
			SpannableString span = FaceConversionUtil.getInstace()
					.getExpressionString(context, model.Contents, 14);
			holder.view_vomit_detail_list_item_pl_content.setText(span);
		} else {
			// The reply text is assembled as the fixed reply string, then the name, a colon and
			// the content. For example, PassiveComentName "X" and Contents "hi" give the reply
			// string followed by a green "X" and ":hi".
			SpannableStringBuilder build = new SpannableStringBuilder();
			SpannableString span1 = new SpannableString(model.PassiveComentName);
			// The colour spans the whole name, from 0 to its length. SPAN_EXCLUSIVE_EXCLUSIVE
			// keeps text appended after it from inheriting the green.
			span1.setSpan(
					new ForegroundColorSpan(context.getResources().getColor(
							R.color.green_holo)), 0, span1.length(),
					Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
			SpannableString span = FaceConversionUtil.getInstace()
					.getExpressionString(context, model.Contents, 14);

			build.append("回复");
			build.append(span1);
			build.append(":");
			build.append(span);
			holder.view_vomit_detail_list_item_pl_content.setText(build);

		}

		return convertView;
	}

	class ViewHolder {
		private CCImageView view_vomit_detail_list_item_pl_photo;
		private TextView view_vomit_detail_list_item_pl_name;
		private TextView view_vomit_detail_list_item_pl_content;
	}

}
