/*
 * Shows a feed of FriendsDynamicList records from model.RetrunValue in a ListView, using five row
 * layouts chosen from each record's RecordTypeID. Before the list is first shown, the constructor
 * folds every type-8 record into one header row at index 0. getView inflates or recycles a row,
 * fills the shared ViewHolder class and wires clicks that open contact, feed-detail or position
 * screens. One ChatFaceRelativeLayout is the comment input for every row: PlOnClickListener opens
 * it, sends through MethedUtils.putPLData and appends the new comment to the record. Praise taps,
 * comment deletes and post deletes change the record objects in place and then redraw through
 * ChangePLView, MethedUtils.ChangeZanView or notifyDataSetChanged.
 */
package cn.belbevia.adapter;

import android.content.Context;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnLongClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.belbevia.activity.ContactDetailsActivity;
import cn.belbevia.activity.DynamicDetailsActivity;
import cn.belbevia.activity.PostionDetailActivity;
import cn.belbevia.callBack.xUtilsCallBack;
import cn.belbevia.common.WholeObject;
import cn.belbevia.model.BaseGsonModel;
import cn.belbevia.model.FriendsDynamicGsonModel;
import cn.belbevia.model.FriendsDynamicGsonModel.FriendsDynamicList;
import cn.belbevia.model.FriendsDynamicGsonModel.FriendsDynamicList.FriendsDynamicExDataList.PubCommentsLists;
import cn.belbevia.model.FriendsDynamicGsonModel.FriendsDynamicList.MyFrendsList;
import cn.belbevia.myjjoobb.R;
import cn.belbevia.utils.ArrayToListUtils;
import cn.belbevia.utils.ClipboardManagerUtils;
import cn.belbevia.utils.CustomLinkMovementMethod;
import cn.belbevia.utils.DeviceUtil;
import cn.belbevia.utils.FaceConversionUtil;
import cn.belbevia.utils.IntentUtils;
import cn.belbevia.utils.LineContent;
import cn.belbevia.utils.MethedUtils;
import cn.belbevia.utils.StringUtils;
import cn.belbevia.utils.UIHelper;
import cn.belbevia.utils.xImageLoader;
import cn.belbevia.view.CCImageView;
import cn.belbevia.view.ChatFaceRelativeLayout;
import cn.belbevia.view.MyDialogView;
import cn.belbevia.view.MyTextView;
import cn.belbevia.view.NineGridlayout;

import java.util.ArrayList;
import java.util.Iterator;

public class ContactQuanAdapter extends BaseAdapter {

    /**
     * Used to start activities, read colors and build the comment lines and header avatars; the
     * row layouts themselves are inflated from the parent's context in getView.
     */
    private Context context;
    /**
     * The constructor keeps the caller's object rather than a copy, so initDataTypeMore, addModel
     * and the delete and comment callbacks change the same list and records the caller holds.
     */
    private FriendsDynamicGsonModel model;
    /**
     * One input panel shared by all rows: PlOnClickListener shows it and installs the send action,
     * and most row, content and add-button taps hide it before doing their own work.
     */
    private ChatFaceRelativeLayout chatFaceRelativeLayout;
    /**
     * Only handed to UIHelper.showPrizeAnimation when a praise button is tapped.
     */
    private TextView prize_views;

    /**
     * Appends a further page to the shown list and redraws. It expects model and its RetrunValue
     * to be non-null, unlike getCount, which checks both. It does not run initDataTypeMore, so
     * type-8 records in the appended page stay as separate rows of view type 4 instead of joining
     * the header.
     */
    public void addModel(FriendsDynamicGsonModel onemodel) {
        model.RetrunValue.addAll(onemodel.RetrunValue);
        this.notifyDataSetChanged();
    }

    public ContactQuanAdapter(Context context, FriendsDynamicGsonModel model, ChatFaceRelativeLayout chatFaceRelativeLayout, TextView prize_views) {
        this.context = context;
        this.model = model;
        this.chatFaceRelativeLayout = chatFaceRelativeLayout;
        this.prize_views = prize_views;
        // Runs once, so by the time getCount is first asked, position 0 already holds the merged
        // header if there was anything to merge.
        initDataTypeMore();

    }

    // Collects all records of type 8 into a single header item placed at the top of the list.
    private void initDataTypeMore() {
        // Removal goes through the iterator's own remove, which keeps the loop valid while records
        // are dropped. Only the name, user id and photo of each type-8 record are carried into the
        // header. Example: records of types [1, 8, 4, 8] become [header with two friends, 1, 4],
        // and the header keeps the friends in their original order.
        if (model != null && model.RetrunValue != null) {
            FriendsDynamicList friendsDynamicList = new FriendsDynamicList();
            friendsDynamicList.RecordTypeID = 8;
            Iterator<FriendsDynamicList> stuIter = model.RetrunValue.iterator();
            while (stuIter.hasNext()) {
                FriendsDynamicList m = stuIter.next();
                if (m.RecordTypeID == 8) {
                    MyFrendsList myFrendsList = new MyFrendsList();
                    myFrendsList.MyName = m.MyName;
                    myFrendsList.MyUserID = m.MyUserID;
                    myFrendsList.PhotoName = m.PhotoName;
                    friendsDynamicList.MyFrendsLists.add(myFrendsList);
                    stuIter.remove();
                }
            }
            // The header is inserted only when at least one friend was collected, so a feed
            // without type-8 records is left unchanged and an empty feed still counts 0 rows.
            if (friendsDynamicList.MyFrendsLists.size() > 0) {
                model.RetrunValue.add(0, friendsDynamicList);
            }
        }
    }

    @Override
    public int getCount() {
        // A null model or a null RetrunValue gives an empty list instead of an exception.
        if (model != null && model.RetrunValue != null)
            return model.RetrunValue.size();
        else
            return 0;
    }

    @Override
    public Object getItem(int position) {
        // No bounds check: the position must be below getCount(), and any null model here throws.
        return model.RetrunValue.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids move when a record is removed or the header is
        // inserted; they do not follow a record.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Only the holder for this row's view type is assigned; the other four stay null, and each
        // branch of the switches below touches only its own variable.
        ViewHolder viewHolder1 = null;
        ViewHolder viewHolder2 = null;
        ViewHolder viewHolder3 = null;
        ViewHolder viewHolder4 = null;
        ViewHolder viewHolder5 = null;
        // The type picks both the layout to inflate and what the recycled view's tag holds.
        // ListView only hands back a convertView created for the same type, which is why
        // getViewTypeCount has to cover every value getItemViewType can return.
        int type = getItemViewType(position);
        if (convertView == null) {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            switch (type) {
            // Type 0 (RecordTypeID 1, or any ID that getItemViewType does not map): author avatar,
            // name and job line, text content with its up/down view, image grid, praise and
            // comment controls, comment lines and a delete button.
            case 0:
                convertView = inflater.inflate(R.layout.realname_dynamic_list_item_dynamic_view, parent, false);
                viewHolder1 = new ViewHolder();
                viewHolder1.realname_list_item_photo = (ImageView) convertView.findViewById(R.id.realname_list_item_photo);
                viewHolder1.realname_list_item_name = (TextView) convertView.findViewById(R.id.realname_list_item_name);
                viewHolder1.realname_list_item_feed_add = (TextView) convertView.findViewById(R.id.realname_list_item_feed_add);
                viewHolder1.realname_list_item_jobname = (TextView) convertView.findViewById(R.id.realname_list_item_jobname);
                viewHolder1.realname_list_item_content = (TextView) convertView.findViewById(R.id.realname_list_item_content);
                viewHolder1.realname_list_item_text_up_down = (TextView) convertView.findViewById(R.id.realname_list_item_text_up_down);
                viewHolder1.realname_list_item_image_lin = (NineGridlayout) convertView.findViewById(R.id.realname_list_item_image_lin);
                viewHolder1.realname_list_item_zan = (LinearLayout) convertView.findViewById(R.id.realname_list_item_zan);
                viewHolder1.realname_list_item_zan_img = (MyTextView) convertView.findViewById(R.id.realname_list_item_zan_img);
                viewHolder1.realname_list_item_zan_num = (TextView) convertView.findViewById(R.id.realname_list_item_zan_num);
                viewHolder1.realname_list_item_pl = (LinearLayout) convertView.findViewById(R.id.realname_list_item_pl);
                viewHolder1.realname_list_item_pl_num = (TextView) convertView.findViewById(R.id.realname_list_item_pl_num);
                viewHolder1.realname_list_item_zan_lin = (LinearLayout) convertView.findViewById(R.id.realname_list_item_zan_lin);
                viewHolder1.realname_list_item_zan_names = (TextView) convertView.findViewById(R.id.realname_list_item_zan_names);
                viewHolder1.realname_list_item_pl_content_alllin = (LinearLayout) convertView.findViewById(R.id.realname_list_item_pl_content_alllin);
                viewHolder1.realname_list_item_pl_content_lin = (LinearLayout) convertView.findViewById(R.id.realname_list_item_pl_content_lin);
                viewHolder1.realname_list_item_zan_pl_all_lin = (LinearLayout) convertView.findViewById(R.id.realname_list_item_zan_pl_all_lin);
                viewHolder1.realname_list_item_del = (TextView) convertView.findViewById(R.id.realname_list_item_del);
                // The holder is stored as the default tag; the else branch below reads it back
                // when this view is recycled.
                convertView.setTag(viewHolder1);
                break;
            // Type 1 (RecordTypeID 4): two avatars, the second person's name, job and number line,
            // a spanned sentence and a level icon; this layout has no praise, comment or delete
            // controls.
            case 1:
                convertView = inflater.inflate(R.layout.realname_dynamic_list_item_renshi_view, parent, false);
                viewHolder2 = new ViewHolder();
                viewHolder2.realname_renshi_list_item_content = (TextView) convertView.findViewById(R.id.realname_renshi_list_item_content);
                viewHolder2.realname_list_item_renshi_photo_1 = (ImageView) convertView.findViewById(R.id.realname_list_item_renshi_photo_1);
                viewHolder2.realname_list_item_renshi_photo_2 = (ImageView) convertView.findViewById(R.id.realname_list_item_renshi_photo_2);
                viewHolder2.realname_list_item_renshi_name_2 = (TextView) convertView.findViewById(R.id.realname_list_item_renshi_name_2);
                viewHolder2.realname_list_item_renshi_jobname_2 = (TextView) convertView.findViewById(R.id.realname_list_item_renshi_jobname_2);
                viewHolder2.realname_list_item_renshi_effact_2 = (TextView) convertView.findViewById(R.id.realname_list_item_renshi_effact_2);
                viewHolder2.frend_level = (MyTextView) convertView.findViewById(R.id.frend_level);
                viewHolder2.realname_list_item_renshi_photo_2re = (RelativeLayout) convertView.findViewById(R.id.realname_list_item_renshi_photo_2re);

                convertView.setTag(viewHolder2);
                break;
            // Type 2 (RecordTypeID 5) reuses the header and control ids of type 0 and adds a
            // second photo, name and job block (view_dynamic_self_lin) plus plain change content;
            // its avatar goes into realname_list_item_photo1.
            case 2:
                convertView = inflater.inflate(R.layout.realname_dynamic_list_item_change_view, parent, false);
                viewHolder3 = new ViewHolder();
                viewHolder3.realname_list_item_photo1 = (ImageView) convertView.findViewById(R.id.realname_list_item_photo);
                viewHolder3.realname_list_item_name = (TextView) convertView.findViewById(R.id.realname_list_item_name);
                viewHolder3.realname_list_item_feed_add = (TextView) convertView.findViewById(R.id.realname_list_item_feed_add);
                viewHolder3.realname_list_item_jobname = (TextView) convertView.findViewById(R.id.realname_list_item_jobname);
                viewHolder3.realname_list_item_change_content = (TextView) convertView.findViewById(R.id.realname_list_item_change_content);
                viewHolder3.realname_list_item_zan = (LinearLayout) convertView.findViewById(R.id.realname_list_item_zan);
                viewHolder3.realname_list_item_zan_img = (MyTextView) convertView.findViewById(R.id.realname_list_item_zan_img);
                viewHolder3.realname_list_item_zan_num = (TextView) convertView.findViewById(R.id.realname_list_item_zan_num);
                viewHolder3.realname_list_item_pl = (LinearLayout) convertView.findViewById(R.id.realname_list_item_pl);
                viewHolder3.realname_list_item_pl_num = (TextView) convertView.findViewById(R.id.realname_list_item_pl_num);
                viewHolder3.realname_list_item_zan_lin = (LinearLayout) convertView.findViewById(R.id.realname_list_item_zan_lin);
                viewHolder3.realname_list_item_zan_names = (TextView) convertView.findViewById(R.id.realname_list_item_zan_names);
                viewHolder3.realname_list_item_pl_content_lin = (LinearLayout) convertView.findViewById(R.id.realname_list_item_pl_content_lin);
                viewHolder3.realname_list_item_pl_content_alllin = (LinearLayout) convertView.findViewById(R.id.realname_list_item_pl_content_alllin);
                viewHolder3.realname_list_item_zan_pl_all_lin = (LinearLayout) convertView.findViewById(R.id.realname_list_item_zan_pl_all_lin);
                viewHolder3.realname_list_item_del = (TextView) convertView.findViewById(R.id.realname_list_item_del);
                viewHolder3.realname_list_item_change_photo = (ImageView) convertView.findViewById(R.id.realname_list_item_change_photo);
                viewHolder3.realname_name = (TextView) convertView.findViewById(R.id.realname_name);
                viewHolder3.realname_job = (TextView) convertView.findViewById(R.id.realname_job);
                viewHolder3.view_dynamic_self_lin = (LinearLayout) convertView.findViewById(R.id.view_dynamic_self_lin);

                convertView.setTag(viewHolder3);
                break;
            // Type 3 (RecordTypeID 3): the same header and controls, plus a block with a company
            // logo, position name and salary line that opens the position screen; its avatar goes
            // into realname_list_item_photo2.
            case 3:
                convertView = inflater.inflate(R.layout.realname_dynamic_list_item_mic_view, parent, false);
                viewHolder4 = new ViewHolder();
                viewHolder4.realname_list_item_photo2 = (ImageView) convertView.findViewById(R.id.realname_list_item_photo);
                viewHolder4.realname_list_item_name = (TextView) convertView.findViewById(R.id.realname_list_item_name);
                viewHolder4.realname_list_item_feed_add = (TextView) convertView.findViewById(R.id.realname_list_item_feed_add);
                viewHolder4.realname_list_item_jobname = (TextView) convertView.findViewById(R.id.realname_list_item_jobname);
                viewHolder4.realname_list_item_mic_content = (TextView) convertView.findViewById(R.id.realname_list_item_mic_content);
                viewHolder4.realname_list_item_zan = (LinearLayout) convertView.findViewById(R.id.realname_list_item_zan);
                viewHolder4.realname_list_item_zan_img = (MyTextView) convertView.findViewById(R.id.realname_list_item_zan_img);
                viewHolder4.realname_list_item_zan_num = (TextView) convertView.findViewById(R.id.realname_list_item_zan_num);
                viewHolder4.realname_list_item_pl = (LinearLayout) convertView.findViewById(R.id.realname_list_item_pl);
                viewHolder4.realname_list_item_pl_num = (TextView) convertView.findViewById(R.id.realname_list_item_pl_num);
                viewHolder4.realname_list_item_zan_lin = (LinearLayout) convertView.findViewById(R.id.realname_list_item_zan_lin);
                viewHolder4.realname_list_item_zan_names = (TextView) convertView.findViewById(R.id.realname_list_item_zan_names);
                viewHolder4.realname_list_item_pl_content_lin = (LinearLayout) convertView.findViewById(R.id.realname_list_item_pl_content_lin);
                viewHolder4.realname_list_item_pl_content_alllin = (LinearLayout) convertView.findViewById(R.id.realname_list_item_pl_content_alllin);
                viewHolder4.realname_list_item_zan_pl_all_lin = (LinearLayout) convertView.findViewById(R.id.realname_list_item_zan_pl_all_lin);
                viewHolder4.realname_list_item_del = (TextView) convertView.findViewById(R.id.realname_list_item_del);
                viewHolder4.view_dynamic_fabuzhiwei_lin = (LinearLayout) convertView.findViewById(R.id.view_dynamic_fabuzhiwei_lin);
                viewHolder4.realname_list_item_comlogo = (ImageView) convertView.findViewById(R.id.realname_list_item_comlogo);
                viewHolder4.realname_list_item_job = (TextView) convertView.findViewById(R.id.realname_list_item_job);
                viewHolder4.realname_list_item_salary = (TextView) convertView.findViewById(R.id.realname_list_item_salary);

                convertView.setTag(viewHolder4);
                break;
            // Type 4 (RecordTypeID 8, the merged header) needs only the container that later
            // receives one avatar view per collected friend.
            case 4:
                convertView = inflater.inflate(R.layout.realname_dynamic_list_item_top_view, parent, false);
                viewHolder5 = new ViewHolder();
                viewHolder5.realname_top_list_item_im_lin = (LinearLayout) convertView.findViewById(R.id.realname_top_list_item_im_lin);

                convertView.setTag(viewHolder5);
                break;
            }
        } else {
            // A recycled view already carries the holder built for its own type, so only the cast
            // is needed.
            switch (type) {
            case 0:
                viewHolder1 = (ViewHolder) convertView.getTag();
                break;
            case 1:
                viewHolder2 = (ViewHolder) convertView.getTag();
                break;
            case 2:
                viewHolder3 = (ViewHolder) convertView.getTag();
                break;
            case 3:
                viewHolder4 = (ViewHolder) convertView.getTag();
                break;
            case 4:
                viewHolder5 = (ViewHolder) convertView.getTag();
                break;
            }
        }

        // ComName and LatelyWork are passed through StringUtils.getString and written back into
        // the record, so every branch below, and the model itself, keep the returned values.
        final FriendsDynamicList m = model.RetrunValue.get(position);
        m.ComName = StringUtils.getString(m.ComName);
        m.LatelyWork = StringUtils.getString(m.LatelyWork);
        switch (type) {

        case 0:
            // The holder remembers its current record so the shared praise and comment listeners,
            // which only receive the tapped view, can reach it through the R.id.ViewHolder tag.
            // TalkFlag "1" is what PlOnClickListener sends with comments made on this row.
            viewHolder1.m = m;
            viewHolder1.TalkFlag = "1";
            xImageLoader.getInstance().displayCom(viewHolder1.realname_list_item_photo, m.PhotoName, true, false);
            // Avatar and name both open the author's contact screen with ToUserID, Name and url;
            // nothing happens while MyUserID is null.
            viewHolder1.realname_list_item_photo.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (m.MyUserID != null) {
                        Bundle b = new Bundle();
                        b.putString("ToUserID", m.MyUserID);
                        b.putString("Name", m.MyName);
                        b.putString("url", m.PhotoName);
                        IntentUtils.Go(context, ContactDetailsActivity.class, b);
                    }
                }
            });
            viewHolder1.realname_list_item_name.setText(StringUtils.getString(m.MyName));
            viewHolder1.realname_list_item_name.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (m.MyUserID != null) {
                        Bundle b = new Bundle();
                        b.putString("ToUserID", m.MyUserID);
                        b.putString("Name", m.MyName);
                        b.putString("url", m.PhotoName);
                        IntentUtils.Go(context, ContactDetailsActivity.class, b);
                    }
                }
            });
            // Company and last work are joined with no separator. Example: ComName "A" and
            // LatelyWork "B" give "AB"; "A" with "" gives "A"; "" with "B" gives "B"; both empty
            // show the placeholder text saying the job information has not been filled in.
            if (!m.ComName.equals("") && m.ComName != null) {
                if (!m.LatelyWork.equals("") && m.LatelyWork != null) {
                    viewHolder1.realname_list_item_jobname.setText(m.ComName + m.LatelyWork);
                } else {
                    viewHolder1.realname_list_item_jobname.setText(m.ComName);
                }
            } else {
                if (!m.LatelyWork.equals("") && m.LatelyWork != null) {
                    viewHolder1.realname_list_item_jobname.setText(m.LatelyWork);
                } else {
                    viewHolder1.realname_list_item_jobname.setText("职位信息未填写");
                }
            }
            // The add button is hidden in this layout yet still gets a listener: if shown, it
            // closes the input panel and calls MethedUtils.setTagPopupWindow for the author with
            // "AddFriendApply".
            UIHelper.setViewGONE(viewHolder1.realname_list_item_feed_add);
            viewHolder1.realname_list_item_feed_add.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    chatFaceRelativeLayout.setChatViewGone(context);
                    MethedUtils.setTagPopupWindow(context, m.MyUserID, "AddFriendApply", null);
                }
            });
            // Expression codes in PubTalkContent are turned into images at size 14, then
            // MethedUtils.getContentSpans adds its own spans; CustomLinkMovementMethod is set so
            // clickable spans in the text react to touches.
            SpannableString spanString = FaceConversionUtil.getInstace().getExpressionString(context, m.PubTalkContent, 14);
            SpannableStringBuilder span = MethedUtils.getContentSpans(context, spanString);
            viewHolder1.realname_list_item_content.setText(span);
            CustomLinkMovementMethod link = (CustomLinkMovementMethod) CustomLinkMovementMethod.getInstance();
            viewHolder1.realname_list_item_content.setMovementMethod(link);
            // The position tag and the LineContent task both concern the content view; post queues
            // the task on the UI thread, so it runs after getView returns and sees this row's new
            // text. It also receives the up/down view, the position and 5.
            viewHolder1.realname_list_item_content.setTag(position);
            viewHolder1.realname_list_item_content.post(new LineContent(viewHolder1.realname_list_item_content, viewHolder1.realname_list_item_text_up_down, position, 5));
            // Returning true marks the long press as handled, so copying the text to the clipboard
            // does not also trigger the click that opens the detail screen.
            viewHolder1.realname_list_item_content.setOnLongClickListener(new OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    TextView te = (TextView) v;
                    ClipboardManagerUtils.getInstance().copy(context, te.getText().toString());
                    return true;
                }
            });
            // GetImageUrls holds comma-separated entries: "a.jpg,b.jpg" becomes a list of two for
            // the grid. An empty value hides the grid, which keeps a recycled row from showing the
            // previous record's images.
            if (!StringUtils.getString(m.GetImageUrls).isEmpty()) {
                viewHolder1.realname_list_item_image_lin.setVisibility(View.VISIBLE);
                ArrayList<String> list = ArrayToListUtils.ArrayToArrayList(m.GetImageUrls.split(","));
                viewHolder1.realname_list_item_image_lin.setImagesData(list);
            } else {
                viewHolder1.realname_list_item_image_lin.setVisibility(View.GONE);
            }
            // A zero count shows a plain label instead of a number; any other count is shown as
            // digits, so 3 becomes "3". The comment count just below follows the same rule with
            // PubCommentsCount.
            if (m.PubTalkPraiseCount == 0) {
                viewHolder1.realname_list_item_zan_num.setText("赞");
            } else {
                viewHolder1.realname_list_item_zan_num.setText(m.PubTalkPraiseCount + "");
            }

            if (m.PubCommentsCount == 0) {
                viewHolder1.realname_list_item_pl_num.setText("评论");
            } else {
                viewHolder1.realname_list_item_pl_num.setText(m.PubCommentsCount + "");
            }
            // Only IsTalkPraise == 1 counts as praised by the current user and turns the icon
            // green; every other value is grey. ZanOnClickListener uses the same test to choose
            // between removing and adding praise.
            if (m.IsTalkPraise == 1) {
                viewHolder1.realname_list_item_zan_img.setTextColor(context.getResources().getColor(R.color.green_holo));
            } else {
                viewHolder1.realname_list_item_zan_img.setTextColor(context.getResources().getColor(R.color.grey));
            }
            // Mode 0 is passed while binding; the praise callbacks pass 1 and 2 to the same method
            // with the same views.
            MethedUtils.ChangeZanView(context, viewHolder1.realname_list_item_zan_num, viewHolder1.realname_list_item_zan_names, viewHolder1.realname_list_item_zan_lin, viewHolder1.realname_list_item_pl_num, viewHolder1.realname_list_item_pl_content_alllin,
                    viewHolder1.realname_list_item_zan_pl_all_lin, m, 0);
            // The praise and comment buttons share one listener instance across all rows, so each
            // button carries its holder in a tag. Clearing the PubCommentsLists tag makes a tap on
            // the comment button a comment on the record itself, not a reply.
            viewHolder1.realname_list_item_zan.setTag(R.id.ViewHolder, viewHolder1);
            viewHolder1.realname_list_item_zan.setOnClickListener(ZanOnClickListener);
            viewHolder1.realname_list_item_pl.setTag(R.id.ViewHolder, viewHolder1);
            viewHolder1.realname_list_item_pl.setTag(R.id.PubCommentsLists, null);
            viewHolder1.realname_list_item_pl.setOnClickListener(PlOnClickListener);
            // ChangePLView rebuilds the comment lines; the check after it then shows the outer
            // block whenever the comments box or the praise names row is visible, overriding the
            // choice ChangePLView made for that block.
            ChangePLView(viewHolder1);
            if (viewHolder1.realname_list_item_pl_content_alllin.getVisibility() == View.GONE && viewHolder1.realname_list_item_zan_lin.getVisibility() == View.GONE) {
                UIHelper.setViewGONE(viewHolder1.realname_list_item_zan_pl_all_lin);
            } else {
                UIHelper.setViewVISIBLE(viewHolder1.realname_list_item_zan_pl_all_lin);
            }
            // The delete button and its listener appear only on the current user's own records.
            // The comparison calls equals on MyUserID, so a record has to carry a non-null
            // MyUserID to get past this line.
            if (m.MyUserID.equals(WholeObject.getInstance().getUserModel().getUser_id())) {
                UIHelper.setViewVISIBLE(viewHolder1.realname_list_item_del);
                viewHolder1.realname_list_item_del.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // On success the record is removed from the shared list and the whole list
                        // redrawn with a short confirmation toast; on error nothing changes and no
                        // message appears.
                        MethedUtils.delDynamic(context, m.DynamicID, "1", new xUtilsCallBack() {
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
                UIHelper.setViewGONE(viewHolder1.realname_list_item_del);
            }
            // Tapping the content or anywhere else on the row closes the input panel and opens the
            // detail screen with the serialized record, Flag "0" and its RecordTypeID.
            viewHolder1.realname_list_item_content.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    chatFaceRelativeLayout.setChatViewGone(context);
                    Bundle b = new Bundle();
                    b.putSerializable("RetrunValueList", m);
                    b.putString("Flag", "0");
                    b.putInt("RecordTypeID", m.RecordTypeID);
                    IntentUtils.Go(context, DynamicDetailsActivity.class, b);
                }
            });
            convertView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    chatFaceRelativeLayout.setChatViewGone(context);
                    Bundle b = new Bundle();
                    b.putSerializable("RetrunValueList", m);
                    b.putString("Flag", "0");
                    b.putInt("RecordTypeID", m.RecordTypeID);
                    IntentUtils.Go(context, DynamicDetailsActivity.class, b);
                }
            });
            break;
        case 1:
            viewHolder2.m = m;
            viewHolder2.TalkFlag = "1";
            // Both names are normalized and stored back because they serve both as display text
            // and as indexOf targets in the sentence built below.
            m.MyName = StringUtils.getString(m.MyName);
            m.FrendsName = StringUtils.getString(m.FrendsName);
            xImageLoader.getInstance().displayCom(viewHolder2.realname_list_item_renshi_photo_1, m.PhotoName, true, false);
            xImageLoader.getInstance().displayCom(viewHolder2.realname_list_item_renshi_photo_2, m.FrendsPhotoName, true, false);
            viewHolder2.realname_list_item_renshi_name_2.setText(m.FrendsName);
            // Company and position are joined without a separator, and a null part is concatenated
            // as the text "null".
            viewHolder2.realname_list_item_renshi_jobname_2.setText(m.FrendsComName + m.FrendsPosName);
            // The number is turned into text before StringUtils.getString, so it appears as digits
            // after the fixed label.
            viewHolder2.realname_list_item_renshi_effact_2.setText("影响力:" + StringUtils.getString(m.FrendsEffectNum + ""));

            String myName = m.MyName;
            String friendsName = m.FrendsName;
            // The job part is dropped only when both FrendsComName and FrendsPosName are empty
            // strings, leaving exactly "| ".
            String friendsJob = "| " + m.FrendsComName + m.FrendsPosName;
            if (friendsJob.equals("| ")) {
                friendsJob = "";
            }
            String countText = m.FrendsCount + "个";
            // Example: MyName "A", FrendsName "B", company "C", position "D" and FrendsCount 2
            // give "A 认识了 B| CD", a line break, then "多了2个能帮忙的好友"; the second line always names
            // the count.
            String text = myName + " 认识了 " + friendsName + friendsJob + "\n" + "多了" + countText + "能帮忙的好友";
            // Each piece's start comes from indexOf, which returns the first match. For the
            // example above the starts are 0, 6, 7 and 14. If a piece also occurs earlier in the
            // text, say myName "AB" and friendsName "B", index[1] is 1 and the friend's styling
            // lands inside myName.
            int[] index = new int[4];
            index[0] = text.indexOf(myName);
            index[1] = text.indexOf(friendsName);
            index[2] = text.indexOf(friendsJob);
            index[3] = text.indexOf(countText);
            CustomLinkMovementMethod link2 = (CustomLinkMovementMethod) CustomLinkMovementMethod.getInstance();
            viewHolder2.realname_renshi_list_item_content.setMovementMethod(link2);
            SpannableString span2 = new SpannableString(text);
            // myName.length() works as the end because the text begins with myName, so index[0] is
            // 0.
            span2.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.titlebar_text)), index[0], myName.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            // Both names are colored and clickable; updateDrawState removes the underline a
            // ClickableSpan would otherwise draw. This one opens the author's contact screen, the
            // next one the other person's through OperationID.
            span2.setSpan(new ClickableSpan() {
                @Override
                public void updateDrawState(TextPaint ds) {
                    super.updateDrawState(ds);
                    ds.setUnderlineText(false);
                }

                @Override
                public void onClick(View widget) {
                    if (m.MyUserID != null) {
                        Bundle b = new Bundle();
                        b.putString("ToUserID", m.MyUserID);
                        b.putString("Name", m.MyName);
                        b.putString("url", m.PhotoName);
                        IntentUtils.Go(context, ContactDetailsActivity.class, b);
                    }
                }
            }, index[0], myName.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            span2.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.titlebar_text)), index[1], index[1] + friendsName.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            span2.setSpan(new ClickableSpan() {
                @Override
                public void updateDrawState(TextPaint ds) {
                    super.updateDrawState(ds);
                    ds.setUnderlineText(false);
                }

                @Override
                public void onClick(View widget) {
                    if (m.OperationID != null) {
                        Bundle b = new Bundle();
                        b.putString("ToUserID", m.OperationID);
                        b.putString("Name", m.FrendsName);
                        b.putString("url", m.FrendsPhotoName);
                        IntentUtils.Go(context, ContactDetailsActivity.class, b);
                    }
                }
            }, index[1], index[1] + friendsName.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            // Skipped when the job part is empty, because indexOf("") returns 0 and the grey 12dp
            // styling would otherwise start at the beginning of the text.
            if (!friendsJob.isEmpty()) {
                span2.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.grey)), index[2], index[2] + friendsJob.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                span2.setSpan(new AbsoluteSizeSpan(12, true), index[2], index[2] + friendsJob.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            // The friend count, including its trailing unit character, is colored like the names
            // but not clickable.
            span2.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.titlebar_text)), index[3], index[3] + countText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            viewHolder2.realname_renshi_list_item_content.setText(span2);

            // IsContact 1 and 2 each pick an icon string; any other value clears the text so a
            // recycled row does not keep an old icon.
            if (m.IsContact == 1) {
                viewHolder2.frend_level.setText(R.string.icon_yidu);
            } else if (m.IsContact == 2) {
                viewHolder2.frend_level.setText(R.string.icon_erdu);
            } else {
                viewHolder2.frend_level.setText("");
            }
            viewHolder2.realname_list_item_renshi_photo_1.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (m.MyUserID != null) {
                        Bundle b = new Bundle();
                        b.putString("ToUserID", m.MyUserID);
                        b.putString("Name", m.MyName);
                        b.putString("url", m.PhotoName);
                        IntentUtils.Go(context, ContactDetailsActivity.class, b);
                    }
                }
            });
            // The second avatar's RelativeLayout wrapper, not the image itself, takes the click
            // and opens the other person's contact screen through OperationID.
            viewHolder2.realname_list_item_renshi_photo_2re.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (m.OperationID != null) {
                        Bundle b = new Bundle();
                        b.putString("ToUserID", m.OperationID);
                        b.putString("Name", m.FrendsName);
                        b.putString("url", m.FrendsPhotoName);
                        IntentUtils.Go(context, ContactDetailsActivity.class, b);
                    }
                }
            });
            // For this type a row tap only closes the input panel; no detail screen is opened.
            convertView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    chatFaceRelativeLayout.setChatViewGone(context);
                }
            });
            break;
        case 2:
            viewHolder3.m = m;
            viewHolder3.TalkFlag = "1";
            if (m.MyUserID.equals(WholeObject.getInstance().getUserModel().getUser_id())) {
                UIHelper.setViewVISIBLE(viewHolder3.realname_list_item_del);
            } else {
                UIHelper.setViewGONE(viewHolder3.realname_list_item_del);
            }
            // Both the header avatar and the larger photo show the author's PhotoName, and the
            // name and job line are written into both blocks.
            xImageLoader.getInstance().displayCom(viewHolder3.realname_list_item_photo1, m.PhotoName, true, false);
            xImageLoader.getInstance().displayCom(viewHolder3.realname_list_item_change_photo, m.PhotoName, true, false);
            viewHolder3.realname_list_item_name.setText(StringUtils.getString(m.MyName));
            viewHolder3.realname_name.setText(StringUtils.getString(m.MyName));
            viewHolder3.realname_list_item_name.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (m.MyUserID != null) {
                        Bundle b = new Bundle();
                        b.putString("ToUserID", m.MyUserID);
                        b.putString("Name", m.MyName);
                        b.putString("url", m.PhotoName);
                        IntentUtils.Go(context, ContactDetailsActivity.class, b);
                    }
                }
            });

            if (!m.ComName.equals("") && m.ComName != null) {
                if (!m.LatelyWork.equals("") && m.LatelyWork != null) {
                    viewHolder3.realname_list_item_jobname.setText(m.ComName + m.LatelyWork);
                    viewHolder3.realname_job.setText(m.ComName + m.LatelyWork);
                } else {
                    viewHolder3.realname_list_item_jobname.setText(m.ComName);
                    viewHolder3.realname_job.setText(m.ComName);
                }
            } else {
                if (!m.LatelyWork.equals("") && m.LatelyWork != null) {
                    viewHolder3.realname_list_item_jobname.setText(m.LatelyWork);
                    viewHolder3.realname_job.setText(m.LatelyWork);
                } else {
                    viewHolder3.realname_list_item_jobname.setText("职位信息未填写");
                    viewHolder3.realname_job.setText("职位信息未填写");
                }
            }
            // PubTalkContent is set as plain text here, without the expression images, content
            // spans or line handling used for type 0.
            viewHolder3.realname_list_item_change_content.setText(m.PubTalkContent);
            viewHolder3.realname_list_item_feed_add.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    chatFaceRelativeLayout.setChatViewGone(context);
                    MethedUtils.setTagPopupWindow(context, m.MyUserID, "AddFriendApply", null);
                }
            });
            // INVISIBLE keeps the add button's space in the layout, whereas type 0 removes it with
            // GONE.
            UIHelper.setViewINVISIBLE(viewHolder3.realname_list_item_feed_add);
            if (m.PubTalkPraiseCount == 0) {
                viewHolder3.realname_list_item_zan_num.setText("赞");
            } else {
                viewHolder3.realname_list_item_zan_num.setText(m.PubTalkPraiseCount + "");
            }

            if (m.PubCommentsCount == 0) {
                viewHolder3.realname_list_item_pl_num.setText("评论");
            } else {
                viewHolder3.realname_list_item_pl_num.setText(m.PubCommentsCount + "");
            }
            if (m.IsTalkPraise == 1) {
                viewHolder3.realname_list_item_zan_img.setTextColor(context.getResources().getColor(R.color.green_holo));
            } else {
                viewHolder3.realname_list_item_zan_img.setTextColor(context.getResources().getColor(R.color.grey));
            }
            MethedUtils.ChangeZanView(context, viewHolder3.realname_list_item_zan_num, viewHolder3.realname_list_item_zan_names, viewHolder3.realname_list_item_zan_lin, viewHolder3.realname_list_item_pl_num, viewHolder3.realname_list_item_pl_content_alllin,
                    viewHolder3.realname_list_item_zan_pl_all_lin, m, 0);
            viewHolder3.realname_list_item_zan.setTag(R.id.ViewHolder, viewHolder3);
            viewHolder3.realname_list_item_zan.setOnClickListener(ZanOnClickListener);
            viewHolder3.realname_list_item_pl.setTag(R.id.ViewHolder, viewHolder3);
            viewHolder3.realname_list_item_pl.setTag(R.id.PubCommentsLists, null);
            viewHolder3.realname_list_item_pl.setOnClickListener(PlOnClickListener);
            ChangePLView(viewHolder3);

            if (viewHolder3.realname_list_item_pl_content_alllin.getVisibility() == View.GONE && viewHolder3.realname_list_item_zan_lin.getVisibility() == View.GONE) {
                UIHelper.setViewGONE(viewHolder3.realname_list_item_zan_pl_all_lin);
            } else {
                UIHelper.setViewVISIBLE(viewHolder3.realname_list_item_zan_pl_all_lin);
            }
            if (m.MyUserID.equals(WholeObject.getInstance().getUserModel().getUser_id())) {
                UIHelper.setViewVISIBLE(viewHolder3.realname_list_item_del);
                viewHolder3.realname_list_item_del.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        MethedUtils.delDynamic(context, m.DynamicID, "1", new xUtilsCallBack() {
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
                UIHelper.setViewGONE(viewHolder3.realname_list_item_del);
            }
            viewHolder3.realname_list_item_photo1.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (m.MyUserID != null) {
                        Bundle b = new Bundle();
                        b.putString("ToUserID", m.MyUserID);
                        b.putString("Name", m.MyName);
                        b.putString("url", m.PhotoName);
                        IntentUtils.Go(context, ContactDetailsActivity.class, b);
                    }
                }
            });
            // The second name and job block opens the author's contact screen, the same as the
            // avatar and name.
            viewHolder3.view_dynamic_self_lin.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (m.MyUserID != null) {
                        Bundle b = new Bundle();
                        b.putString("ToUserID", m.MyUserID);
                        b.putString("Name", m.MyName);
                        b.putString("url", m.PhotoName);
                        IntentUtils.Go(context, ContactDetailsActivity.class, b);
                    }
                }
            });
            // A row tap opens the detail screen in the same way as for type 0.
            convertView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    chatFaceRelativeLayout.setChatViewGone(context);
                    Bundle b = new Bundle();
                    b.putSerializable("RetrunValueList", m);
                    b.putString("Flag", "0");
                    b.putInt("RecordTypeID", m.RecordTypeID);
                    IntentUtils.Go(context, DynamicDetailsActivity.class, b);
                }
            });
            break;
        case 3:
            viewHolder4.m = m;
            // TalkFlag "4" rather than "1": PlOnClickListener sends this value with comments made
            // on this row.
            viewHolder4.TalkFlag = "4";
            if (m.MyUserID.equals(WholeObject.getInstance().getUserModel().getUser_id())) {
                UIHelper.setViewVISIBLE(viewHolder4.realname_list_item_del);
            } else {
                UIHelper.setViewGONE(viewHolder4.realname_list_item_del);
            }
            xImageLoader.getInstance().displayCom(viewHolder4.realname_list_item_photo2, m.PhotoName, true, false);
            xImageLoader.getInstance().displayCom(viewHolder4.realname_list_item_comlogo, m.LogoName, true, false);
            viewHolder4.realname_list_item_name.setText(StringUtils.getString(m.MyName));
            viewHolder4.realname_list_item_name.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (m.MyUserID != null) {
                        Bundle b = new Bundle();
                        b.putString("ToUserID", m.MyUserID);
                        b.putString("Name", m.MyName);
                        b.putString("url", m.PhotoName);
                        IntentUtils.Go(context, ContactDetailsActivity.class, b);
                    }
                }
            });
            if (!m.ComName.equals("") && m.ComName != null) {
                if (!m.LatelyWork.equals("") && m.LatelyWork != null) {
                    viewHolder4.realname_list_item_jobname.setText(m.ComName + m.LatelyWork);
                } else {
                    viewHolder4.realname_list_item_jobname.setText(m.ComName);
                }
            } else {
                if (!m.LatelyWork.equals("") && m.LatelyWork != null) {
                    viewHolder4.realname_list_item_jobname.setText(m.LatelyWork);
                } else {
                    viewHolder4.realname_list_item_jobname.setText("职位信息未填写");
                }
            }
            // PosName appears twice, once after a fixed label meaning "posted position" and once
            // in the position block; the salary line is PosCity, a space and GetSalary.
            viewHolder4.realname_list_item_mic_content.setText("发布职位：" + m.PosName);
            viewHolder4.realname_list_item_job.setText(m.PosName);
            viewHolder4.realname_list_item_salary.setText(m.PosCity + " " + m.GetSalary);
            viewHolder4.realname_list_item_feed_add.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    chatFaceRelativeLayout.setChatViewGone(context);
                    MethedUtils.setTagPopupWindow(context, m.MyUserID, "AddFriendApply", null);
                }
            });
            UIHelper.setViewINVISIBLE(viewHolder4.realname_list_item_feed_add);
            if (m.PubTalkPraiseCount == 0) {
                viewHolder4.realname_list_item_zan_num.setText("赞");
            } else {
                viewHolder4.realname_list_item_zan_num.setText(m.PubTalkPraiseCount + "");
            }

            if (m.PubCommentsCount == 0) {
                viewHolder4.realname_list_item_pl_num.setText("评论");
            } else {
                viewHolder4.realname_list_item_pl_num.setText(m.PubCommentsCount + "");
            }
            if (m.IsTalkPraise == 1) {
                viewHolder4.realname_list_item_zan_img.setTextColor(context.getResources().getColor(R.color.green_holo));
            } else {
                viewHolder4.realname_list_item_zan_img.setTextColor(context.getResources().getColor(R.color.grey));
            }
            MethedUtils.ChangeZanView(context, viewHolder4.realname_list_item_zan_num, viewHolder4.realname_list_item_zan_names, viewHolder4.realname_list_item_zan_lin, viewHolder4.realname_list_item_pl_num, viewHolder4.realname_list_item_pl_content_alllin,
                    viewHolder4.realname_list_item_zan_pl_all_lin, m, 0);
            viewHolder4.realname_list_item_zan.setTag(R.id.ViewHolder, viewHolder4);
            viewHolder4.realname_list_item_zan.setOnClickListener(ZanOnClickListener);
            viewHolder4.realname_list_item_pl.setTag(R.id.ViewHolder, viewHolder4);
            viewHolder4.realname_list_item_pl.setTag(R.id.PubCommentsLists, null);
            viewHolder4.realname_list_item_pl.setOnClickListener(PlOnClickListener);
            ChangePLView(viewHolder4);
            if (viewHolder4.realname_list_item_pl_content_alllin.getVisibility() == View.GONE && viewHolder4.realname_list_item_zan_lin.getVisibility() == View.GONE) {
                UIHelper.setViewGONE(viewHolder4.realname_list_item_zan_pl_all_lin);
            } else {
                UIHelper.setViewVISIBLE(viewHolder4.realname_list_item_zan_pl_all_lin);
            }
            if (m.MyUserID.equals(WholeObject.getInstance().getUserModel().getUser_id())) {
                UIHelper.setViewVISIBLE(viewHolder4.realname_list_item_del);
                viewHolder4.realname_list_item_del.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        MethedUtils.delDynamic(context, m.DynamicID, "1", new xUtilsCallBack() {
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
                UIHelper.setViewGONE(viewHolder4.realname_list_item_del);
            }
            viewHolder4.realname_list_item_photo2.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (m.MyUserID != null) {

                        Bundle b = new Bundle();
                        b.putString("ToUserID", m.MyUserID);
                        b.putString("Name", m.MyName);
                        b.putString("url", m.PhotoName);
                        IntentUtils.Go(context, ContactDetailsActivity.class, b);
                    }
                }
            });
            // The position block opens the position screen with PosId under the key "PosID";
            // unlike the other handlers it does not close the input panel first.
            viewHolder4.view_dynamic_fabuzhiwei_lin.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    Bundle b = new Bundle();
                    b.putString("PosID", m.PosId);
                    IntentUtils.Go(context, PostionDetailActivity.class, b);
                }
            });
            convertView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View view) {
                    chatFaceRelativeLayout.setChatViewGone(context);
                    Bundle b = new Bundle();
                    b.putSerializable("RetrunValueList", m);
                    b.putString("Flag", "0");
                    b.putInt("RecordTypeID", m.RecordTypeID);
                    IntentUtils.Go(context, DynamicDetailsActivity.class, b);
                }
            });
            break;
        case 4:
            // Old avatar views are removed so a recycled header row does not keep the previous
            // friends.
            viewHolder5.realname_top_list_item_im_lin.removeAllViews();
            if (m != null && m.MyFrendsLists != null && m.MyFrendsLists.size() != 0) {
                // Available width is the screen width in pixels minus 70dp converted to pixels.
                // Example: on a 1080-pixel screen at density 3, 70dp is 210 pixels, leaving 870,
                // so each avatar below is 174 pixels square.
                int ScreenWith = DeviceUtil.getScreenInfo(context).widthPixels - DeviceUtil.dp2px(context, 70);
                viewHolder5.realname_top_list_item_im_lin.removeAllViews();
                // A final copy of the holder is kept for the loop body.
                final ViewHolder hoder = viewHolder5;
                for (int i = 0; i < m.MyFrendsLists.size(); i++) {
                    final MyFrendsList myFrendsList = m.MyFrendsLists.get(i);
                    // Inflated with a null parent, so layout attributes on the item's root element
                    // are not applied; addView then gives it the container's default LinearLayout
                    // params.
                    LinearLayout Lin = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.view_dynamic_list_item_top_ccimageview, null);
                    CCImageView imView = (CCImageView) Lin.findViewById(R.id.view_dynamic_list_item_top_ccimageview_im);
                    TextView txView = (TextView) Lin.findViewById(R.id.view_dynamic_list_item_top_ccimageview_tx);
                    // Only the image view is resized to one fifth of the available width; the name
                    // text below it keeps its own size.
                    LayoutParams lp = new LinearLayout.LayoutParams(ScreenWith / 5, ScreenWith / 5);
                    imView.setLayoutParams(lp);
                    xImageLoader.getInstance().displayCom(imView, myFrendsList.PhotoName, true, false);
                    txView.setText(myFrendsList.MyName);
                    // Each friend view opens that friend's contact screen, using the values copied
                    // into MyFrendsList by initDataTypeMore.
                    Lin.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (myFrendsList.MyUserID != null) {
                                Bundle b = new Bundle();
                                b.putString("ToUserID", myFrendsList.MyUserID);
                                b.putString("Name", myFrendsList.MyName);
                                b.putString("url", myFrendsList.PhotoName);
                                IntentUtils.Go(context, ContactDetailsActivity.class, b);
                            }
                        }

                    });
                    hoder.realname_top_list_item_im_lin.addView(Lin);
                }
            }
            break;
        }
        // getItemViewType only returns 0 to 4, so one of the branches above has always filled this
        // view.
        return convertView;

    }

    /**
     * One holder class serves all five layouts; each layout fills only the fields it has, and the
     * rest stay null. The same instance is also placed in button and comment-line tags so the
     * shared listeners can reach the row's views and record.
     */
    private static class ViewHolder {
        public TextView realname_list_item_renshi_name_2;
        public TextView realname_renshi_list_item_content;
        public TextView realname_list_item_renshi_jobname_2;
        public TextView realname_list_item_renshi_effact_2;
        public ImageView realname_list_item_renshi_photo_1;
        public ImageView realname_list_item_renshi_photo_2;
        /**
         * realname_list_item_photo1 and photo2 are both looked up with
         * R.id.realname_list_item_photo, in layouts 2 and 3 respectively; layout 0 stores the same
         * id in realname_list_item_photo.
         */
        public ImageView realname_list_item_photo1;
        public ImageView realname_list_item_photo2;

        public TextView realname_list_item_mic_content;

        public ImageView realname_list_item_photo;
        public TextView realname_list_item_name;
        public TextView realname_list_item_jobname;
        public TextView realname_list_item_content;
        public TextView realname_list_item_text_up_down;
        public TextView realname_list_item_feed_add;
        public LinearLayout realname_list_item_zan;
        public MyTextView realname_list_item_zan_img;
        public TextView realname_list_item_zan_num;
        public LinearLayout realname_list_item_pl;
        public TextView realname_list_item_pl_num;
        public TextView realname_list_item_zan_names;
        public NineGridlayout realname_list_item_image_lin;
        public ImageView realname_list_item_change_photo;
        public TextView realname_list_item_change_content;
        public LinearLayout realname_list_item_pl_content_alllin;
        public LinearLayout realname_list_item_pl_content_lin;
        public LinearLayout realname_list_item_zan_lin;
        public LinearLayout realname_list_item_zan_pl_all_lin;
        public TextView realname_list_item_del;
        public TextView realname_job;
        public TextView realname_name;
        public MyTextView frend_level;
        public RelativeLayout realname_list_item_renshi_photo_2re;
        public ImageView realname_list_item_comlogo;
        public TextView realname_list_item_job;
        public TextView realname_list_item_salary;
        public LinearLayout realname_top_list_item_im_lin;
        public LinearLayout view_dynamic_fabuzhiwei_lin;
        public LinearLayout view_dynamic_self_lin;

        /**
         * The record this row currently shows; it is replaced whenever the row is rebound, which
         * is why callbacks compare it against the record they captured. TalkFlag is the value
         * PlOnClickListener sends with new comments.
         */
        public FriendsDynamicList m;
        public String TalkFlag;
    }

    /**
     * Maps RecordTypeID to a layout: 1→0, 4→1, 5→2, 3→3, 8→4. Any other ID, for example 2 or 7,
     * falls through with type 0 and is drawn as a type-0 row.
     */
    @Override
    public int getItemViewType(int position) {
        int type = 0;
        switch (model.RetrunValue.get(position).RecordTypeID) {
        case 1:
            type = 0;
            break;
        case 3:
            type = 3;
            break;
        case 4:
            type = 1;
            break;
        case 5:
            type = 2;
            break;
        case 8:
            type = 4;
            break;

        }
        return type;
    }

    @Override
    public int getViewTypeCount() {
        // Must stay above the largest value getItemViewType returns, which is 4; ListView keeps a
        // separate recycle pool for each type.
        return 5;
    }

    /**
     * Attached by ChangePLView only to comment lines written by the current user. It asks for
     * confirmation and, on OK, deletes the comment on the server; the local list and count change
     * only after a Status of 0 comes back.
     */
    private View.OnClickListener PLTextViewOnClick = new OnClickListener() {
        @Override
        public void onClick(View view) {
            final ViewHolder viewHolder = (ViewHolder) view.getTag(R.id.ViewHolder);
            final FriendsDynamicList m = viewHolder.m;
            // This local model is the tapped comment, not the adapter's data field of the same
            // name, which it hides inside this listener.
            final PubCommentsLists model = (PubCommentsLists) view.getTag(R.id.PubCommentsLists);
            MyDialogView dialog = new MyDialogView(context, "是否删除评论？", "取消", "确定", true, true, new MyDialogView.OnCustomDialogListener() {
                @Override
                public void back(Boolean isOk, MyDialogView myDialogView) {
                    if (isOk) {
                        // The CommentID of the tapped comment identifies what to delete; any other
                        // Status shows the server's Content as a toast and leaves the list
                        // unchanged.
                        MethedUtils.delPLData(context, "正在提交...", model.CommentID, new xUtilsCallBack() {
                            @Override
                            public void onSuccess(Object obj) {
                                if (obj != null && obj instanceof BaseGsonModel) {
                                    if (((BaseGsonModel) obj).Status == 0) {
                                        m.ExData.PubCommentsList.remove(model);
                                        // The count stops at zero. Example: count 4 becomes 3,
                                        // while a count that is already 0 stays 0.
                                        if (m.PubCommentsCount > 0)
                                            m.PubCommentsCount--;
                                        ChangePLView(viewHolder);
                                    } else {
                                        UIHelper.ToastMessage(((BaseGsonModel) obj).Content);
                                    }
                                }
                            }

                            @Override
                            public void onError() {
                            }
                        });
                    } else {
                        // Cancel only closes the dialog.
                        myDialogView.dismiss();
                    }
                }
            });
            dialog.show();
        }
    };

    /**
     * Attached to each row's comment button and to comment lines written by other users. Without a
     * PubCommentsLists tag the tap means commenting on the record; with one it means replying to
     * that comment. A second tap while the input panel is open closes it.
     */
    private View.OnClickListener PlOnClickListener = new OnClickListener() {
        @Override
        public void onClick(View view) {
            final ViewHolder viewHolder = (ViewHolder) view.getTag(R.id.ViewHolder);
            final PubCommentsLists mm = (PubCommentsLists) view.getTag(R.id.PubCommentsLists);
            final FriendsDynamicList m = viewHolder.m;
            // The hint shows whom the text will go to: the record's author or the author of the
            // tapped comment.
            if (mm == null) {
                chatFaceRelativeLayout.setEditHintString(m.MyName);
            } else {
                chatFaceRelativeLayout.setEditHintString(mm.CommentName);
            }
            // The send action is installed only when the panel opens, and it keeps the record and
            // comment from that tap until the panel is opened again.
            if (chatFaceRelativeLayout.getVisibility() == View.GONE) {
                chatFaceRelativeLayout.setChatViewVisibility(context);
                chatFaceRelativeLayout.setSendClick(new OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        final String Contents = chatFaceRelativeLayout.getTextString();
                        String ToUserID;
                        String ParentID;
                        String OperFlag;
                        final String PassiveComentName;
                        final String ParentID1;
                        final String ToUserID1;
                        // A comment on the record goes to its author with ParentID "0" and
                        // OperFlag "1"; a reply goes to the comment's author with that comment's
                        // CommentID as ParentID and OperFlag "2". Example: replying to comment
                        // "57" sends ParentID "57".
                        if (mm == null) {
                            ToUserID = m.MyUserID + "";
                            ParentID = "0";
                            OperFlag = "1";
                            PassiveComentName = null;
                            chatFaceRelativeLayout.setEditHintString(m.MyName);
                        } else {
                            ToUserID = mm.MyUserID;
                            ParentID = mm.CommentID;
                            OperFlag = "2";
                            PassiveComentName = mm.CommentName;
                            chatFaceRelativeLayout.setEditHintString(PassiveComentName);
                        }
                        ToUserID1 = ToUserID;
                        ParentID1 = ParentID;
                        // The current user is sender, the DynamicID identifies the record, and the
                        // row's TalkFlag ("1" or "4") is sent along with the typed text.
                        MethedUtils.putPLData(context, "正在提交...", null, WholeObject.getInstance().getUserModel().getUser_id(), ToUserID, m.DynamicID + "", ParentID, Contents, OperFlag, viewHolder.TalkFlag, new xUtilsCallBack() {
                            @Override
                            public void onSuccess(Object obj) {
                                if (obj != null && obj instanceof BaseGsonModel) {
                                    if (((BaseGsonModel) obj).Status == 0) {
                                        chatFaceRelativeLayout.setChatViewGone(context);
                                        PubCommentsLists list = new PubCommentsLists();
                                        // The server's RetrunValue becomes the CommentID, so the
                                        // new line can later be deleted through PLTextViewOnClick
                                        // without reloading.
                                        list.CommentID = ((BaseGsonModel) obj).RetrunValue;
                                        list.ParentID = ParentID1;
                                        list.DynamicID = m.DynamicID;
                                        list.MyUserID = WholeObject.getInstance().getUserModel().getUser_id();
                                        list.PassiveComentID = ToUserID1;
                                        list.PassiveComentName = PassiveComentName;
                                        list.Contents = Contents;
                                        list.CommentName = WholeObject.getInstance().getUserModel().getUser_name();
                                        // Added at the end of the list. If three or more comments
                                        // were already there, it falls outside the three-line
                                        // preview and only the count changes. A post without
                                        // extra data or comments gets them for its first one.
                                        if (m.ExData == null)
                                            m.ExData = new FriendsDynamicList.FriendsDynamicExDataList();
                                        if (m.ExData.PubCommentsList == null)
                                            m.ExData.PubCommentsList = new ArrayList<>();
                                        m.ExData.PubCommentsList.add(list);
                                        m.PubCommentsCount++;
                                        ChangePLView(viewHolder);
                                    } else {
                                        UIHelper.ToastMessage(((BaseGsonModel) obj).Content);
                                    }
                                }
                            }

                            @Override
                            public void onError() {
                            }
                        });
                    }
                });

            } else {
                chatFaceRelativeLayout.setChatViewGone(context);
            }

        }
    };
    /**
     * Toggles the current user's praise on the tapped record. IsTalkPraise == 1 sends mode 2 and
     * turns the icon grey; any other value sends mode 1 and turns it green. The animation runs at
     * once, before the server replies.
     */
    private View.OnClickListener ZanOnClickListener = new OnClickListener() {
        @Override
        public void onClick(final View v) {
            final ViewHolder vh = (ViewHolder) v.getTag(R.id.ViewHolder);
            final FriendsDynamicList m = vh.m;
            if (m.IsTalkPraise == 1) {
                UIHelper.showPrizeAnimation(context, v, prize_views, false, false);
                // The count view is passed along with the record; the callback result is cast to
                // int and -1 means nothing is redrawn.
                MethedUtils.putZanData(context, vh.realname_list_item_zan_num, m, 2, "1", new xUtilsCallBack() {
                    @Override
                    public void onSuccess(Object obj) {
                        // The result must be an Integer, because the cast unboxes it; a null
                        // result would throw here.
                        if ((int) obj != -1) {
                            MethedUtils.ChangeZanView(context, vh.realname_list_item_zan_num, vh.realname_list_item_zan_names, vh.realname_list_item_zan_lin, vh.realname_list_item_pl_num, vh.realname_list_item_pl_content_alllin, vh.realname_list_item_zan_pl_all_lin,  m,
                                    2);
                            vh.realname_list_item_zan_img.setTextColor(context.getResources().getColor(R.color.grey));
                            // The row may now show another item; rebind it from the model.
                            if (vh.m != m) {
                                notifyDataSetChanged();
                            }
                        }
                    }

                    @Override
                    public void onError() {
                    }
                });
            } else {
                // Adding praise mirrors the branch above with mode 1, the other animation flag and
                // a green icon.
                UIHelper.showPrizeAnimation(context, v, prize_views, true, false);
                MethedUtils.putZanData(context, vh.realname_list_item_zan_num, m, 1, "1", new xUtilsCallBack() {
                    @Override
                    public void onSuccess(Object obj) {
                        if ((int) obj != -1) {
                            MethedUtils.ChangeZanView(context, vh.realname_list_item_zan_num, vh.realname_list_item_zan_names, vh.realname_list_item_zan_lin, vh.realname_list_item_pl_num, vh.realname_list_item_pl_content_alllin, vh.realname_list_item_zan_pl_all_lin,  m,
                                    1);
                            vh.realname_list_item_zan_img.setTextColor(context.getResources().getColor(R.color.green_holo));
                            // The row may now show another item; rebind it from the model.
                            if (vh.m != m) {
                                notifyDataSetChanged();
                            }
                        }
                    }

                    @Override
                    public void onError() {
                    }
                });
            }

        }
    };

    /**
     * Rebuilds the comment lines of one row from viewHolder.m.ExData and sets the comment label
     * and the visibility of the comment and outer blocks. Called from getView and after a comment
     * is added or deleted, so it clears and redraws the whole box each time.
     */
    public void ChangePLView(ViewHolder viewHolder) {
        final FriendsDynamicList m = viewHolder.m;
        viewHolder.realname_list_item_pl_content_lin.removeAllViews();
        // With no ExData both labels are reset to their plain text and the outer block hidden;
        // during getView this replaces the counts set just before.
        if (m.ExData == null) {
            viewHolder.realname_list_item_zan_num.setText("赞");
            viewHolder.realname_list_item_pl_num.setText("评论");
            UIHelper.setViewGONE(viewHolder.realname_list_item_zan_pl_all_lin);
        }
        else if (m.ExData.PubCommentsList != null && m.ExData.PubCommentsList.size() != 0) {
            UIHelper.setViewVISIBLE(viewHolder.realname_list_item_zan_pl_all_lin);
            UIHelper.setViewVISIBLE(viewHolder.realname_list_item_pl_content_alllin);
            int size = m.ExData.PubCommentsList.size();
            // The label shows the larger of the loaded list size and PubCommentsCount. Example: 5
            // loaded with a count of 12 shows "12"; 4 loaded with a count of 2 shows "4".
            String count = size >= m.PubCommentsCount ? size + "" : m.PubCommentsCount + "";
            viewHolder.realname_list_item_pl_num.setText(count);
            // At most three comments are drawn, taken from the start of the list, so comments
            // appended after the third only change the count.
            for (int i = 0; i < (size > 3 ? 3 : size); i++) {
                TextView v = new TextView(context);
                // Both tags are needed by whichever listener is attached below: the holder to find
                // the record, the comment to know whom to reply to or what to delete.
                v.setTag(R.id.ViewHolder, viewHolder);
                v.setTag(R.id.PubCommentsLists, m.ExData.PubCommentsList.get(i));
                // ParentID "0" marks a comment on the record itself, drawn as the commenter's name
                // with a colon, then the content; the name part is green. ParentID must be
                // non-null here.
                if (m.ExData.PubCommentsList.get(i).ParentID.equals("0")) {
                    String s1 = m.ExData.PubCommentsList.get(i).CommentName + "：";
                    String s2 = m.ExData.PubCommentsList.get(i).Contents;
                    SpannableString spannableString = FaceConversionUtil.getInstace().getExpressionString(context, s2, 14);
                    SpannableStringBuilder span = new SpannableStringBuilder(s1);
                    span.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.green_holo)), 0, s1.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    span.append(spannableString);

                    v.setText(span);
                    v.setTextSize(13);
                } else {

                    // A reply is drawn as commenter, the fixed reply word, the replied person with
                    // a colon, then the content.
                    String s1 = StringUtils.getString(m.ExData.PubCommentsList.get(i).CommentName);
                    String s2 = "回复";
                    String s3 = m.ExData.PubCommentsList.get(i).PassiveComentName + "：";
                    String s4 = StringUtils.getString(m.ExData.PubCommentsList.get(i).Contents);
                    String s = s1 + s2 + s3;
                    SpannableString spannableString = FaceConversionUtil.getInstace().getExpressionString(context, s4, 14);
                    SpannableStringBuilder span = new SpannableStringBuilder(s);
                    // Example: s1 "A", s2 "回复" and s3 "B：" color characters 0–1 and 3–5 green,
                    // leaving the reply word in the default color.
                    span.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.green_holo)), 0, s1.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    span.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.green_holo)), (s1.length() + s2.length()), (s1.length() + s2.length() + s3.length()), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    span.append(spannableString);

                    v.setText(span);
                    v.setTextSize(13);
                }
                // The current user's own comments get the delete listener; anyone else's get the
                // reply listener.
                if (m.ExData.PubCommentsList.get(i).MyUserID.equals(WholeObject.getInstance().getUserModel().getUser_id())) {
                    v.setOnClickListener(PLTextViewOnClick);
                } else {
                    v.setOnClickListener(PlOnClickListener);
                }
                viewHolder.realname_list_item_pl_content_lin.addView(v);
            }
            // With more than three comments a fourth, green line shows the total taken from count;
            // it has no listener.
            if (size > 3) {
                TextView v = new TextView(context);
                // Clears only the default tag; this line carries neither of the keyed tags the
                // comment listeners read.
                v.setTag(null);
                SpannableString span = new SpannableString("查看全部" + count + "条评论...");
                span.setSpan(new ForegroundColorSpan(context.getResources().getColor(R.color.green_holo)), 0, span.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                v.setText(span);
                v.setTextSize(13);
                viewHolder.realname_list_item_pl_content_lin.addView(v);
            }
        } else {
            // ExData exists but holds no comments: the comments box is hidden and the label reset.
            viewHolder.realname_list_item_pl_num.setText("评论");
            UIHelper.setViewGONE(viewHolder.realname_list_item_pl_content_alllin);
            // The outer block is hidden only when there is no praise list either; otherwise its
            // visibility is left as it was.
            if (m.ExData.PubTalkPraiseList == null || m.ExData.PubTalkPraiseList.size() == 0) {
                viewHolder.realname_list_item_zan_num.setText("赞");
                UIHelper.setViewGONE(viewHolder.realname_list_item_zan_pl_all_lin);
            }
        }
    }

}
