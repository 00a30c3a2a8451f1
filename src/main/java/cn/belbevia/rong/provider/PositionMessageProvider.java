/*
 * Displays a shared job position message as a chat card, with portrait and progress shown. The
 * card holds a company logo, the company and position names, the location, the required degree and
 * work years, and up to three tags. newView inflates the card and stores its views in a ViewHolder
 * tag, and bindView copies the message's fields into them. A tap opens one of two position detail
 * screens, chosen from the current user's id, and no summary text is given.
 */
package cn.belbevia.rong.provider;

import android.content.Context;
import android.os.Bundle;
import android.text.Spannable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.belbevia.activity.PostionDetailActivity;
import cn.belbevia.myjjoobb.R;
import cn.belbevia.rong.message.PositionMessage;
import cn.belbevia.utils.IntentUtils;
import cn.belbevia.utils.xImageLoader;

import com.belbevia.activity.PositionDetailActivity;

import io.rong.imkit.RongIM;
import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.model.UIMessage;
import io.rong.imkit.widget.provider.IContainerItemProvider;

@ProviderTag(messageContent = PositionMessage.class, showPortrait = true, showProgress = true,
        centerInHorizontal = false)
public class PositionMessageProvider extends IContainerItemProvider.MessageProvider<PositionMessage> {
	/**
	 * Set in the constructor and replaced on each newView call, so clicks start activities from
	 * the context of the row inflated most recently.
	 */
	Context mContext;

	public PositionMessageProvider(Context context) {
		mContext = context;
	}

	class ViewHolder {
		ImageView comLogo;
		TextView comName;
		TextView comPosition;
		TextView comaddress;
		TextView comedu;
		TextView comworkyear;
		TextView tag1;
		TextView tag2;
		TextView tag3;
	}

	@Override
	public void bindView(View v, int position, PositionMessage content, UIMessage message) {
		ViewHolder holder = (ViewHolder) v.getTag();
		holder.comName.setText(content.getComName());
		holder.comPosition.setText(content.getComPosition());
		holder.comaddress.setText(content.getJobLocation());
		holder.comedu.setText(content.getGetReqDegree());
		holder.comworkyear.setText(content.getGetReqWorkYear());
		xImageLoader.getInstance().displayPerson(holder.comLogo, content.getComLogo(), false, false);
		
		// Each tag is shown only when its text is non-empty and is hidden with GONE otherwise.
		// Both branches are needed because rows are reused: without the GONE branch, a row bound
		// to a message with no tag would keep the previous message's tag.
		if (!TextUtils.isEmpty(content.getTag1())) {
            holder.tag1.setVisibility(View.VISIBLE);
            holder.tag1.setText(content.getTag1());
        } else {
            holder.tag1.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(content.getTag2())) {
            holder.tag2.setVisibility(View.VISIBLE);
            holder.tag2.setText(content.getTag2());
        } else {
            holder.tag2.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(content.getTag3())) {
            holder.tag3.setVisibility(View.VISIBLE);
            holder.tag3.setText(content.getTag3());
        } else {
            holder.tag3.setVisibility(View.GONE);
        }
		
	}

	@Override
	public Spannable getContentSummary(PositionMessage data) {
		return null;
	}

	@Override
	public void onItemClick(View view, int position, PositionMessage positionMessage, UIMessage message) {
		// An id containing "com" opens the screen from the com.belbevia package with the keys id,
		// positionName and type 1. Any other id opens PostionDetailActivity with the keys posId
		// and comuserId. The two screens read different keys, so each bundle must keep its own
		// names.
		if(RongIM.getInstance().getCurrentUserId().contains("com")){
			Bundle bundle = new Bundle();
			bundle.putString("id", positionMessage.getPosID());
			bundle.putString("positionName", positionMessage.getComPosition());
			bundle.putInt("type", 1);
			IntentUtils.Go(mContext, PositionDetailActivity.class, bundle);
		}else{
			Bundle bundle = new Bundle();
			bundle.putString("posId", positionMessage.getPosID());
			bundle.putString("comuserId", positionMessage.getComUserID());
			IntentUtils.Go(mContext, PostionDetailActivity.class, bundle);
		}
	
	}

	@Override
	public View newView(Context context, ViewGroup group) {
		View view = LayoutInflater.from(context).inflate(R.layout.positionshare_customize_message, null);

		ViewHolder holder = new ViewHolder();
		holder.comLogo = (ImageView) view.findViewById(R.id.item_pos_logo);
		holder.comName = (TextView) view.findViewById(R.id.item_pos_comName);
		holder.comPosition = (TextView) view.findViewById(R.id.item_pos_name);
		holder.comaddress = (TextView) view.findViewById(R.id.item_pos_content);
		holder.comedu = (TextView) view.findViewById(R.id.item_pos_education);
		holder.comworkyear = (TextView) view.findViewById(R.id.item_pos_workyear);
		holder.tag1 = (TextView) view.findViewById(R.id.tag1);
        holder.tag2 = (TextView) view.findViewById(R.id.tag2);
        holder.tag3 = (TextView) view.findViewById(R.id.tag3);
		view.setTag(holder);
		 mContext = context;
		return view;
	}

	@Override
	public void onItemLongClick(View view, int position, PositionMessage content, UIMessage message) {

	}
}
