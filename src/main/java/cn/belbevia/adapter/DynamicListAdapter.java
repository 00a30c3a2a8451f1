/*
 * Renders a mixed feed in a ListView. Each record in model.RetrunValue is mapped by its
 * RecordTypeID to a row type, and getView inflates or reuses that type's layout, caching its views
 * in one shared ViewHolder class stored with setTag. Binding fills text and images and attaches
 * taps that open contact, detail or position screens, or delete the user's own record through
 * MethedUtils and then refresh. The praise and comment controls carry their holder under
 * R.id.ViewHolder, so ZanOnClickListener, PL and PLText recover the bound record at tap time, call
 * the server and redraw the row. PL drives the shared ChatFaceRelativeLayout input panel.
 */
package cn.belbevia.adapter;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.text.util.Linkify;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnLongClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.belbevia.activity.ContactDetailsActivity;
import cn.belbevia.activity.DynamicDetailsActivity;
import cn.belbevia.activity.PostionDetailActivity;
import cn.belbevia.callBack.xUtilsCallBack;
import cn.belbevia.common.WholeObject;
import cn.belbevia.model.BaseGsonModel;
import cn.belbevia.model.FriendsDynamicGsonModel;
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

/**
 * The adapter keeps one FriendsDynamicGsonModel for its whole life. Paging appends to that model's
 * list, and the delete callbacks remove from the same list. Rows therefore always reflect whatever
 * RetrunValue holds at the moment notifyDataSetChanged makes the ListView ask again.
 */
public class DynamicListAdapter extends BaseAdapter {
    /**
     * This is the backing data, and rows index directly into its RetrunValue list. Only getCount
     * checks for a null model or a null list and answers 0 in that case. getItem, getItemViewType
     * and getView dereference the list directly, and they rely on the ListView not calling them
     * when the count is 0.
     */
    private FriendsDynamicGsonModel model;
    /**
     * This Context is used to inflate the avatar tiles, resolve colors with ContextCompat, build
     * the comment TextViews and dialogs, and start activities through IntentUtils.Go.
     */
    private Context context;
    /**
     * This is the screen's shared comment input panel. PL shows it, sets its hint, installs the
     * send handler and reads its text. Several row taps call setChatViewGone on it before
     * navigating, so the panel does not stay open over another screen.
     */
    private ChatFaceRelativeLayout chatFaceRelativeLayout;
    /**
     * This view is only handed to UIHelper.showPrizeAnimation on each praise toggle. The adapter
     * never reads it or changes it in any other way.
     */
    private TextView prize_views;//点赞图标文字

    /**
     * The constructor only stores the four references and does not rearrange the list. Rows appear
     * in the order model.RetrunValue already has. Later changes made to that list from outside
     * show up after notifyDataSetChanged.
     */
    public DynamicListAdapter(Context context,
                              FriendsDynamicGsonModel model,
                              ChatFaceRelativeLayout chatFaceRelativeLayout,
                              TextView prize_views) {
        this.context = context;
        this.model = model;
        this.chatFaceRelativeLayout = chatFaceRelativeLayout;
        this.prize_views = prize_views;
    }


    /**
     * Appends another page of records after the current ones and redraws. For example, 10 shown
     * rows plus a page of 10 gives getCount() == 20. Both this.model.RetrunValue and
     * onemodel.RetrunValue must be non-null, because addAll is called on the first with the second
     * as its argument.
     */
    public void addModel(FriendsDynamicGsonModel onemodel) {
        model.RetrunValue.addAll(onemodel.RetrunValue);
        notifyDataSetChanged();
    }

    //将RecordTypeID为8的好友动态合并为一条，放在列表顶部
    private void initDataTypeMore() {
        if (model != null && model.RetrunValue != null) {
            // This synthetic record gets RecordTypeID 8, which getItemViewType maps to row type 4,
            // the horizontal strip of avatar tiles. Its MyFrendsLists is appended to directly, so
            // that list must exist as soon as the object is constructed.
            FriendsDynamicGsonModel.FriendsDynamicList friendsDynamicList = new FriendsDynamicGsonModel.FriendsDynamicList();
            friendsDynamicList.RecordTypeID = 8;
            // An explicit Iterator is used so that stuIter.remove() can delete while the loop
            // walks the list. Calling RetrunValue.remove inside a for-each loop would throw
            // ConcurrentModificationException.
            for (Iterator<FriendsDynamicGsonModel.FriendsDynamicList> stuIter = model.RetrunValue.iterator(); stuIter.hasNext(); ) {
                FriendsDynamicGsonModel.FriendsDynamicList m = stuIter.next();
                if (m.RecordTypeID == 8) {
                    FriendsDynamicGsonModel.FriendsDynamicList.MyFrendsList myFrendsList = new FriendsDynamicGsonModel.FriendsDynamicList.MyFrendsList();
                    myFrendsList.MyName = m.MyName;
                    myFrendsList.MyUserID = m.MyUserID;
                    myFrendsList.PhotoName = m.PhotoName;
                    friendsDynamicList.MyFrendsLists.add(myFrendsList);
                    // Each type-8 record is removed from its original position after its name, id
                    // and photo are copied into the merged record. Only the single combined entry
                    // remains.
                    stuIter.remove();
                }
            }
            // The merged record is inserted only when at least one type-8 record was found. Worked
            // case: types [1, 8, 5, 8] become [8 (two friends), 1, 5]. With no type-8 records, the
            // list is left untouched.
            if (friendsDynamicList.MyFrendsLists.size() > 0) {
                model.RetrunValue.add(0, friendsDynamicList);
            }
        }
    }

    @Override
    public int getCount() {
        // Returns 0 when either the model or its list is null, so the ListView then requests no
        // rows at all.
        return (model != null && model.RetrunValue != null) ? model.RetrunValue.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        // The record is returned as a plain Object with no bounds check. A position past the end
        // throws from ArrayList.get.
        return model.RetrunValue.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id. Ids therefore shift whenever addModel appends before
        // them or a delete removes a record, so they identify slots, not records.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // Six holder variables exist, but only the one matching this row's type is ever assigned.
        // Both switches below branch on the same type value, so each branch touches only its own
        // holder and never reads one that is still null.
        ViewHolder dynamicHolder = null;
        ViewHolder renshiHolder = null;
        ViewHolder changeHolder = null;
        ViewHolder micHolder = null;
        ViewHolder topHolder = null;
        ViewHolder xjhHolder = null;
        // The type is computed once and drives both the inflate-or-reuse switch and the binding
        // switch. The ListView hands back a convertView only from rows of the same view type.
        // Because of that, getTag() in the reuse branch yields a holder whose fields were filled
        // for this exact layout.
        int type = getItemViewType(position);
        if (convertView == null) {
            LayoutInflater inflater = LayoutInflater.from(parent.getContext());
            switch (type) {
                // Type 0 is a text post with an optional image grid. Its holder gets the header,
                // content, grid, praise and comment controls, and the delete button.
                case 0:
                    convertView = inflater.inflate(R.layout.realname_dynamic_list_item_dynamic_view, parent, false);
                    dynamicHolder = new ViewHolder();
                    dynamicHolder.realname_list_item_photo = (ImageView) convertView.findViewById(R.id.realname_list_item_photo);
                    dynamicHolder.realname_list_item_name = (TextView) convertView.findViewById(R.id.realname_list_item_name);
                    dynamicHolder.realname_list_item_feed_add = (TextView) convertView.findViewById(R.id.realname_list_item_feed_add);
                    dynamicHolder.realname_list_item_jobname = (TextView) convertView.findViewById(R.id.realname_list_item_jobname);
                    dynamicHolder.realname_list_item_content = (TextView) convertView.findViewById(R.id.realname_list_item_content);
                    dynamicHolder.realname_list_item_text_up_down = (TextView) convertView.findViewById(R.id.realname_list_item_text_up_down);
                    dynamicHolder.realname_list_item_image_lin = (NineGridlayout) convertView.findViewById(R.id.realname_list_item_image_lin);
                    dynamicHolder.realname_list_item_zan = (LinearLayout) convertView.findViewById(R.id.realname_list_item_zan);
                    dynamicHolder.realname_list_item_zan_img = (MyTextView) convertView.findViewById(R.id.realname_list_item_zan_img);
                    dynamicHolder.realname_list_item_zan_num = (TextView) convertView.findViewById(R.id.realname_list_item_zan_num);
                    dynamicHolder.realname_list_item_pl = (LinearLayout) convertView.findViewById(R.id.realname_list_item_pl);
                    dynamicHolder.realname_list_item_pl_num = (TextView) convertView.findViewById(R.id.realname_list_item_pl_num);
                    dynamicHolder.realname_list_item_zan_lin = (LinearLayout) convertView.findViewById(R.id.realname_list_item_zan_lin);
                    dynamicHolder.realname_list_item_zan_names = (TextView) convertView.findViewById(R.id.realname_list_item_zan_names);
                    dynamicHolder.realname_list_item_pl_content_alllin = (LinearLayout) convertView.findViewById(R.id.realname_list_item_pl_content_alllin);
                    dynamicHolder.realname_list_item_pl_content_lin = (LinearLayout) convertView.findViewById(R.id.realname_list_item_pl_content_lin);
                    dynamicHolder.realname_list_item_zan_pl_all_lin = (LinearLayout) convertView.findViewById(R.id.realname_list_item_zan_pl_all_lin);
                    dynamicHolder.realname_list_item_del = (TextView) convertView.findViewById(R.id.realname_list_item_del);
                    // The holder is stored on the row so the reuse branch can fetch it back
                    // without repeating the findViewById lookups.
                    convertView.setTag(dynamicHolder);
                    break;
                // Type 1 shows two avatars, the second one's name, position and effect number, a
                // composed sentence and a contact-level icon.
                case 1:
                    convertView = inflater.inflate(R.layout.realname_dynamic_list_item_renshi_view, parent, false);
                    renshiHolder = new ViewHolder();
                    renshiHolder.realname_renshi_list_item_content = (TextView) convertView.findViewById(R.id.realname_renshi_list_item_content);
                    renshiHolder.realname_list_item_renshi_photo_1 = (ImageView) convertView.findViewById(R.id.realname_list_item_renshi_photo_1);
                    renshiHolder.realname_list_item_renshi_photo_2 = (ImageView) convertView.findViewById(R.id.realname_list_item_renshi_photo_2);
                    renshiHolder.realname_list_item_renshi_name_2 = (TextView) convertView.findViewById(R.id.realname_list_item_renshi_name_2);
                    renshiHolder.realname_list_item_renshi_jobname_2 = (TextView) convertView.findViewById(R.id.realname_list_item_renshi_jobname_2);
                    renshiHolder.realname_list_item_renshi_effact_2 = (TextView) convertView.findViewById(R.id.realname_list_item_renshi_effact_2);
                    renshiHolder.frend_level = (MyTextView) convertView.findViewById(R.id.frend_level);
                    renshiHolder.realname_list_item_renshi_photo_2re = (RelativeLayout) convertView.findViewById(R.id.realname_list_item_renshi_photo_2re);
                    convertView.setTag(renshiHolder);
                    break;
                // Type 2 uses the header views shared with type 0, a changed-photo image and a
                // profile card containing a name and a job.
                case 2:
                    convertView = inflater.inflate(R.layout.realname_dynamic_list_item_change_view, parent, false);
                    changeHolder = new ViewHolder();
                    changeHolder.realname_list_item_photo = (ImageView) convertView.findViewById(R.id.realname_list_item_photo);
                    changeHolder.realname_list_item_name = (TextView) convertView.findViewById(R.id.realname_list_item_name);
                    changeHolder.realname_list_item_feed_add = (TextView) convertView.findViewById(R.id.realname_list_item_feed_add);
                    changeHolder.realname_list_item_jobname = (TextView) convertView.findViewById(R.id.realname_list_item_jobname);
                    changeHolder.realname_list_item_change_content = (TextView) convertView.findViewById(R.id.realname_list_item_change_content);
                    changeHolder.realname_list_item_zan = (LinearLayout) convertView.findViewById(R.id.realname_list_item_zan);
                    changeHolder.realname_list_item_zan_img = (MyTextView) convertView.findViewById(R.id.realname_list_item_zan_img);
                    changeHolder.realname_list_item_zan_num = (TextView) convertView.findViewById(R.id.realname_list_item_zan_num);
                    changeHolder.realname_list_item_pl = (LinearLayout) convertView.findViewById(R.id.realname_list_item_pl);
                    changeHolder.realname_list_item_pl_num = (TextView) convertView.findViewById(R.id.realname_list_item_pl_num);
                    changeHolder.realname_list_item_zan_lin = (LinearLayout) convertView.findViewById(R.id.realname_list_item_zan_lin);
                    changeHolder.realname_list_item_zan_names = (TextView) convertView.findViewById(R.id.realname_list_item_zan_names);
                    changeHolder.realname_list_item_pl_content_lin = (LinearLayout) convertView.findViewById(R.id.realname_list_item_pl_content_lin);
                    changeHolder.realname_list_item_pl_content_alllin = (LinearLayout) convertView.findViewById(R.id.realname_list_item_pl_content_alllin);
                    changeHolder.realname_list_item_zan_pl_all_lin = (LinearLayout) convertView.findViewById(R.id.realname_list_item_zan_pl_all_lin);
                    changeHolder.realname_list_item_del = (TextView) convertView.findViewById(R.id.realname_list_item_del);
                    changeHolder.realname_list_item_change_photo = (ImageView) convertView.findViewById(R.id.realname_list_item_change_photo);
                    changeHolder.realname_name = (TextView) convertView.findViewById(R.id.realname_name);
                    changeHolder.realname_job = (TextView) convertView.findViewById(R.id.realname_job);
                    changeHolder.view_dynamic_self_lin = (LinearLayout) convertView.findViewById(R.id.view_dynamic_self_lin);
                    convertView.setTag(changeHolder);
                    break;
                // Type 3 shows a posted position: the header, a company logo, the position name,
                // the city with salary, and a card that opens the position screen.
                case 3:
                    convertView = inflater.inflate(R.layout.realname_dynamic_list_item_mic_view, parent, false);
                    micHolder = new ViewHolder();
                    micHolder.realname_list_item_photo = (ImageView) convertView.findViewById(R.id.realname_list_item_photo);
                    micHolder.realname_list_item_name = (TextView) convertView.findViewById(R.id.realname_list_item_name);
                    micHolder.realname_list_item_feed_add = (TextView) convertView.findViewById(R.id.realname_list_item_feed_add);
                    micHolder.realname_list_item_jobname = (TextView) convertView.findViewById(R.id.realname_list_item_jobname);
                    micHolder.realname_list_item_mic_content = (TextView) convertView.findViewById(R.id.realname_list_item_mic_content);
                    micHolder.realname_list_item_zan = (LinearLayout) convertView.findViewById(R.id.realname_list_item_zan);
                    micHolder.realname_list_item_zan_img = (MyTextView) convertView.findViewById(R.id.realname_list_item_zan_img);
                    micHolder.realname_list_item_zan_num = (TextView) convertView.findViewById(R.id.realname_list_item_zan_num);
                    micHolder.realname_list_item_pl = (LinearLayout) convertView.findViewById(R.id.realname_list_item_pl);
                    micHolder.realname_list_item_pl_num = (TextView) convertView.findViewById(R.id.realname_list_item_pl_num);
                    micHolder.realname_list_item_zan_lin = (LinearLayout) convertView.findViewById(R.id.realname_list_item_zan_lin);
                    micHolder.realname_list_item_zan_names = (TextView) convertView.findViewById(R.id.realname_list_item_zan_names);
                    micHolder.realname_list_item_pl_content_lin = (LinearLayout) convertView.findViewById(R.id.realname_list_item_pl_content_lin);
                    micHolder.realname_list_item_pl_content_alllin = (LinearLayout) convertView.findViewById(R.id.realname_list_item_pl_content_alllin);
                    micHolder.realname_list_item_zan_pl_all_lin = (LinearLayout) convertView.findViewById(R.id.realname_list_item_zan_pl_all_lin);
                    micHolder.realname_list_item_del = (TextView) convertView.findViewById(R.id.realname_list_item_del);
                    micHolder.view_dynamic_fabuzhiwei_lin = (LinearLayout) convertView.findViewById(R.id.view_dynamic_fabuzhiwei_lin);
                    micHolder.realname_list_item_comlogo = (ImageView) convertView.findViewById(R.id.realname_list_item_comlogo);
                    micHolder.realname_list_item_job = (TextView) convertView.findViewById(R.id.realname_list_item_job);
                    micHolder.realname_list_item_salary = (TextView) convertView.findViewById(R.id.realname_list_item_salary);
                    convertView.setTag(micHolder);
                    break;
                // Type 4 only needs the container that the avatar tiles are later added into.
                case 4:
                    convertView = inflater.inflate(R.layout.realname_dynamic_list_item_top_view, parent, false);
                    topHolder = new ViewHolder();
                    topHolder.realname_top_list_item_im_lin = (LinearLayout) convertView.findViewById(R.id.realname_top_list_item_im_lin);
                    convertView.setTag(topHolder);
                    break;
                // Type 5 uses a separate layout whose views go into the holder's generic tv_ and
                // img_ fields.
                case 5:
                    convertView = inflater.inflate(R.layout.dynamic_xjh_item, parent, false);
                    xjhHolder = new ViewHolder();
                    xjhHolder.img_photo = (ImageView) convertView.findViewById(R.id.img_dynamic_xjh);
                    xjhHolder.tv_Name = (TextView) convertView.findViewById(R.id.text_dynamic_company_name);
                    xjhHolder.tv_flag = (TextView) convertView.findViewById(R.id.text_dynamic_xjh_name);
                    xjhHolder.tv_content = (TextView) convertView.findViewById(R.id.text_dynamic_school);
                    xjhHolder.tv_time = (TextView) convertView.findViewById(R.id.text_dynamic_time);
                    convertView.setTag(xjhHolder);
                    break;
            }
        } else {
            // In the reuse branch the row already holds its holder from an earlier inflation of
            // the same type, so only the matching variable is filled.
            switch (type) {
                case 0:
                    dynamicHolder = (ViewHolder) convertView.getTag();
                    break;
                case 1:
                    renshiHolder = (ViewHolder) convertView.getTag();
                    break;
                case 2:
                    changeHolder = (ViewHolder) convertView.getTag();
                    break;
                case 3:
                    micHolder = (ViewHolder) convertView.getTag();
                    break;
                case 4:
                    topHolder = (ViewHolder) convertView.getTag();
                    break;
                case 5:
                    xjhHolder = (ViewHolder) convertView.getTag();
                    break;
            }
        }
        // m is final so that every listener created below closes over this record. When the row is
        // recycled, a new getView call attaches new listeners bound to the new record.
        final FriendsDynamicGsonModel.FriendsDynamicList m = model.RetrunValue.get(position);
        //对null的数据进行初始化
        m.ComName = StringUtils.getString(m.ComName);
        // The normalized value is written back into the record itself, not into a local, so it
        // persists for every later rebind and callback that reads the record.
        m.LatelyWork = StringUtils.getString(m.LatelyWork);
        switch (type) {
            // Type 0 binding proceeds in order: header, job line, content text, image grid, praise
            // and comment controls, then the delete button and the detail taps.
            case 0:
                dynamicHolder.m = m;
                // putPLData receives TalkFlag when the user sends a comment from this row. Type 0
                // and type 2 rows set "1", and type 3 rows set "4".
                dynamicHolder.TalkFlag = "1";

                xImageLoader.getInstance().displayCom(dynamicHolder.realname_list_item_photo, m.PhotoName, true, true);
                // Tapping the avatar opens ContactDetailsActivity with the keys ToUserID, Name and
                // url. When the record has no MyUserID the tap does nothing.
                dynamicHolder.realname_list_item_photo.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View arg0) {
                        if (m.MyUserID != null) {
                            Bundle b = new Bundle();
                            b.putString("ToUserID", m.MyUserID);
                            b.putString("Name", m.MyName);
                            b.putString("url", m.PhotoName);
                            IntentUtils.Go(context, ContactDetailsActivity.class, b);
                        }
                    }
                });

                dynamicHolder.realname_list_item_name.setText(StringUtils.getString(m.MyName));
                // The name text opens the same contact screen as the avatar and uses the same null
                // check.
                dynamicHolder.realname_list_item_name.setOnClickListener(new OnClickListener() {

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

                // This chooses the job line. With ComName "Acme" and LatelyWork "Dev" it shows
                // "AcmeDev", with no separator. With only LatelyWork it shows "Dev". When both are
                // empty it sets "", which also clears text left on a recycled row.
                if (!m.ComName.equals("") && m.ComName != null) {
                    if (!m.LatelyWork.equals("") && m.LatelyWork != null) {
                        dynamicHolder.realname_list_item_jobname.setText(m.ComName + m.LatelyWork);
                    } else {
                        dynamicHolder.realname_list_item_jobname.setText(m.ComName);
                    }
                } else {
                    if (!m.LatelyWork.equals("") && m.LatelyWork != null) {
                        dynamicHolder.realname_list_item_jobname.setText(m.LatelyWork);
                    } else {
                        dynamicHolder.realname_list_item_jobname.setText("");
                    }
                }

                // The add button is hidden for type 0 rows.
                UIHelper.setViewGONE(dynamicHolder.realname_list_item_feed_add);
                // The post text first goes through FaceConversionUtil with the value 14.
                // MethedUtils.getContentSpans then adds its spans to the result before the text is
                // shown.
                SpannableString spanString = FaceConversionUtil.getInstace().getExpressionString(context, m.PubTalkContent, 14);
                SpannableStringBuilder span = MethedUtils.getContentSpans(context, spanString);
                dynamicHolder.realname_list_item_content.setText(span);
                // A movement method must be installed for the ClickableSpans in the content to
                // receive taps. The shared CustomLinkMovementMethod instance is cast from
                // getInstance().
                CustomLinkMovementMethod link = (CustomLinkMovementMethod) CustomLinkMovementMethod.getInstance();
                dynamicHolder.realname_list_item_content.setMovementMethod(link);

                // post defers LineContent until after the TextView has been laid out. It receives
                // the content view, the up/down toggle view, the row position and 5.
                dynamicHolder.realname_list_item_content.post(new LineContent(dynamicHolder.realname_list_item_content, dynamicHolder.realname_list_item_text_up_down, position, 5));

                // A long press copies the whole displayed text through ClipboardManagerUtils.
                // Returning true consumes the press so it does not also count as a click.
                dynamicHolder.realname_list_item_content.setOnLongClickListener(new OnLongClickListener() {

                    @Override
                    public boolean onLongClick(View v) {
                        TextView te = (TextView) v;
                        ClipboardManagerUtils.getInstance().copy(context, te.getText().toString());
                        return true;
                    }
                });

                // GetImageUrls is a comma-separated list. For example, "a.jpg,b.jpg" becomes a
                // two-element list for the nine-grid. An empty value hides the grid, so a recycled
                // row shows no stale images.
                if (!StringUtils.getString(m.GetImageUrls).isEmpty()) {
                    dynamicHolder.realname_list_item_image_lin.setVisibility(View.VISIBLE);
                    String[] s = m.GetImageUrls.split(",");
                    ArrayList<String> list = ArrayToListUtils.ArrayToArrayList(s);
                    dynamicHolder.realname_list_item_image_lin.setImagesData(list);
                } else {
                    dynamicHolder.realname_list_item_image_lin.setVisibility(View.GONE);
                }

                // A zero count shows a fixed label instead of the number. Types 2 and 3 show "0"
                // for the same case. ChangeZanView and ChangePLView may then overwrite these
                // labels.
                if (m.PubTalkPraiseCount == 0) {
                    dynamicHolder.realname_list_item_zan_num.setText("赞");
                } else {
                    dynamicHolder.realname_list_item_zan_num.setText(m.PubTalkPraiseCount + "");
                }
                if (m.PubCommentsCount == 0) {
                    dynamicHolder.realname_list_item_pl_num.setText("评论");
                } else {
                    dynamicHolder.realname_list_item_pl_num.setText(m.PubCommentsCount + "");
                }
                // IsTalkPraise 1 paints the praise icon green, and any other value gives the
                // neutral color. ZanOnClickListener recolors the same view after a successful
                // toggle.
                if (m.IsTalkPraise == 1) {
                    dynamicHolder.realname_list_item_zan_img.setTextColor(ContextCompat.getColor(context, R.color.green_holo));
                } else {
                    dynamicHolder.realname_list_item_zan_img.setTextColor(ContextCompat.getColor(context, R.color.job_search_titlebar_back));
                }

                // Mode 0 is used for the initial bind. ZanOnClickListener calls the same helper
                // with mode 1 or 2 after the server accepts a toggle.
                MethedUtils.ChangeZanView(context, dynamicHolder.realname_list_item_zan_num, dynamicHolder.realname_list_item_zan_names, dynamicHolder.realname_list_item_zan_lin, dynamicHolder.realname_list_item_pl_num, dynamicHolder.realname_list_item_pl_content_alllin, dynamicHolder.realname_list_item_zan_pl_all_lin, m, 0);

                // The holder is tagged under R.id.ViewHolder because a single ZanOnClickListener
                // instance serves every row. It finds the tapped row's holder, and through it the
                // record, from this tag.
                dynamicHolder.realname_list_item_zan.setTag(R.id.ViewHolder, dynamicHolder);
                dynamicHolder.realname_list_item_zan.setOnClickListener(ZanOnClickListener);

                dynamicHolder.realname_list_item_pl.setTag(R.id.ViewHolder, dynamicHolder);
                // A null PubCommentsLists tag tells PL this is a comment on the post itself, sent
                // with ParentID "0". The preview TextViews built in ChangePLView carry a comment
                // object under the same key, which makes PL reply to that comment instead.
                dynamicHolder.realname_list_item_pl.setTag(R.id.PubCommentsLists, null);
                dynamicHolder.realname_list_item_pl.setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        PL(v);
                    }
                });

                // ChangePLView rebuilds the comment block first. The outer container's visibility
                // is then recomputed from its two children, and it is hidden only when both the
                // comment block and the praise-names block are GONE. This step has to run after
                // ChangeZanView and ChangePLView have set those children.
                ChangePLView(dynamicHolder);
                if (dynamicHolder.realname_list_item_pl_content_alllin.getVisibility() == View.GONE && dynamicHolder.realname_list_item_zan_lin.getVisibility() == View.GONE) {
                    UIHelper.setViewGONE(dynamicHolder.realname_list_item_zan_pl_all_lin);
                } else {
                    UIHelper.setViewVISIBLE(dynamicHolder.realname_list_item_zan_pl_all_lin);
                }
                //删除自己的信息
                if (m.MyUserID.equals(WholeObject.getInstance().getUserModel().getUser_id())) {
                    // The delete button is shown only when the record's MyUserID equals the
                    // logged-in user's id. The else branch hides it again, so a recycled row
                    // cannot keep showing it.
                    UIHelper.setViewVISIBLE(dynamicHolder.realname_list_item_del);
                    dynamicHolder.realname_list_item_del.setOnClickListener(new OnClickListener() {

                        @Override
                        public void onClick(View arg0) {
                            // The record is removed from the list only on server success, and the
                            // match is by identity on the captured record. onError is empty, so a
                            // failed delete leaves the list and the row as they were.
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
                    UIHelper.setViewGONE(dynamicHolder.realname_list_item_del);
                }

                //跳转到详情页
                dynamicHolder.realname_list_item_content.setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View arg0) {
                        // Before opening the detail screen, the input panel is hidden. DynamicID
                        // is passed as a Serializable, along with Flag "0" and the record's
                        // RecordTypeID.
                        chatFaceRelativeLayout.setChatViewGone(context);
                        Bundle b = new Bundle();
                        b.putSerializable("DynamicID", m.DynamicID);
                        b.putString("Flag", "0");
                        b.putInt("RecordTypeID", m.RecordTypeID);
                        IntentUtils.Go(context, DynamicDetailsActivity.class, b);
                    }
                });

                //空白处点击事件
                convertView.setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View arg0) {
                        // A tap on an empty area of the row behaves exactly like a tap on the
                        // content text: it hides the panel and opens DynamicDetailsActivity.
                        chatFaceRelativeLayout.setChatViewGone(context);
                        Bundle b = new Bundle();
                        b.putSerializable("DynamicID", m.DynamicID);
                        b.putString("Flag", "0");
                        b.putInt("RecordTypeID", m.RecordTypeID);
                        IntentUtils.Go(context, DynamicDetailsActivity.class, b);
                    }
                });

                break;
            // Type 1 builds a single sentence with styled, clickable parts. Its span offsets come
            // from indexOf on the assembled text.
            case 1:
                renshiHolder.m = m;
                renshiHolder.TalkFlag = "1";

                // Both names are written back normalized, so the string assembly and the indexOf
                // calls below work with non-null values.
                m.MyName = StringUtils.getString(m.MyName);
                m.FrendsName = StringUtils.getString(m.FrendsName);

                xImageLoader.getInstance().displayCom(renshiHolder.realname_list_item_renshi_photo_1, m.PhotoName, true, true);
                xImageLoader.getInstance().displayCom(renshiHolder.realname_list_item_renshi_photo_2, m.FrendsPhotoName, true, true);

                renshiHolder.realname_list_item_renshi_name_2.setText(m.FrendsName);
                renshiHolder.realname_list_item_renshi_jobname_2.setText(m.FrendsComName + m.FrendsPosName);
                // The effect number is turned into a String by concatenation before
                // StringUtils.getString is applied, and the result follows the fixed prefix.
                renshiHolder.realname_list_item_renshi_effact_2.setText("影响力:" + StringUtils.getString(m.FrendsEffectNum + ""));

                String myName = m.MyName;
                String friendName = m.FrendsName;
                // The job part is "| " followed by the company and the position. With "Acme" and
                // "Dev" it becomes "| AcmeDev". When both are empty it is exactly "| " and is
                // reset to "", so neither the separator nor its grey span appears.
                String jobText = "| " + m.FrendsComName + m.FrendsPosName;
                if (jobText.equals("| ")) {
                    jobText = "";
                }
                String countText = m.FrendsCount + "个";
                // The sentence reads: the poster's name, the fixed connector, the friend's name,
                // the job part, a newline, and then the count text wrapped in fixed words. For
                // example, names "Li" and "Wang" with FrendsCount 3 place "Wang" right after the
                // connector and "3个" on the second line.
                String fullText = myName + " 认识了 " + friendName + jobText + "\n多了" + countText + "能帮忙的好友";

                // Each offset is the first occurrence of its piece in fullText. If a name also
                // appears earlier, the span lands on that earlier position. indexOf("") is 0, and
                // for that reason the job spans are skipped when jobText is empty.
                final int[] index = {
                        fullText.indexOf(myName),
                        fullText.indexOf(friendName),
                        fullText.indexOf(jobText),
                        fullText.indexOf(countText)
                };
                CustomLinkMovementMethod renshiLink = (CustomLinkMovementMethod) CustomLinkMovementMethod.getInstance();
                renshiHolder.realname_renshi_list_item_content.setMovementMethod(renshiLink);
                SpannableString renshiText = new SpannableString(fullText);

                //我名字
                renshiText.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.titlebar_text)), index[0], myName.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                // fullText starts with myName, so index[0] is 0 and myName.length() is the
                // exclusive end of exactly the first name. updateDrawState lets the default
                // ClickableSpan styling apply and then removes the underline.
                renshiText.setSpan(new ClickableSpan() {
                    @Override
                    public void updateDrawState(TextPaint ds) {
                        super.updateDrawState(ds);
                        ds.setUnderlineText(false);//删除下划线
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
                }, index[0], myName.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                //认识的好友名字
                renshiText.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.titlebar_text)), index[1], index[1] + friendName.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                // The friend's name opens ContactDetailsActivity for OperationID. The Name and url
                // extras come from the poster's MyName and PhotoName, the same values the second
                // avatar's tap sends.
                renshiText.setSpan(new ClickableSpan() {
                    @Override
                    public void updateDrawState(TextPaint ds) {
                        super.updateDrawState(ds);
                        ds.setUnderlineText(false);//删除下划线
                    }

                    @Override
                    public void onClick(View widget) {
                        if (m.OperationID != null) {
                            Bundle b = new Bundle();
                            b.putString("ToUserID", m.OperationID);
                            b.putString("Name", m.MyName);
                            b.putString("url", m.PhotoName);
                            IntentUtils.Go(context, ContactDetailsActivity.class, b);
                        }
                    }
                }, index[1], index[1] + friendName.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                //公司和职位
                if (!jobText.isEmpty()) {
                    // The company and position part is drawn grey and at 12 dp, because
                    // AbsoluteSizeSpan's second argument true means the size is in dip.
                    renshiText.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.grey)), index[2], index[2] + jobText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    renshiText.setSpan(new AbsoluteSizeSpan(12, true), index[2], index[2] + jobText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                //个数
                renshiText.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.titlebar_text)), index[3], index[3] + countText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                // The text is set only after every span is attached, so the TextView renders the
                // finished spannable in one pass.
                renshiHolder.realname_renshi_list_item_content.setText(renshiText);

                // IsContact 1 and 2 choose between two icon strings. Any other value leaves
                // frend_level's text as it was.
                if (m.IsContact == 1) {
                    renshiHolder.frend_level.setText(R.string.icon_yidu);
                } else if (m.IsContact == 2) {
                    renshiHolder.frend_level.setText(R.string.icon_erdu);
                }

                // The first avatar opens the poster's contact screen, guarded by MyUserID.
                renshiHolder.realname_list_item_renshi_photo_1.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View arg0) {
                        if (m.MyUserID != null) {
                            Bundle b = new Bundle();
                            b.putString("ToUserID", m.MyUserID);
                            b.putString("Name", m.MyName);
                            b.putString("url", m.PhotoName);
                            IntentUtils.Go(context, ContactDetailsActivity.class, b);
                        }
                    }
                });
                // The second avatar's container opens OperationID's contact screen, matching the
                // friend-name span in the sentence.
                renshiHolder.realname_list_item_renshi_photo_2re.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View arg0) {
                        if (m.OperationID != null) {
                            Bundle b = new Bundle();
                            b.putString("ToUserID", m.OperationID);
                            b.putString("Name", m.MyName);
                            b.putString("url", m.PhotoName);
                            IntentUtils.Go(context, ContactDetailsActivity.class, b);
                        }
                    }
                });

                // For this row type a tap on the row only hides the input panel and does not
                // navigate anywhere.
                convertView.setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View arg0) {
                        chatFaceRelativeLayout.setChatViewGone(context);
                    }
                });
                break;
            // Type 2 binding mirrors type 0, but it adds the changed-photo image and a profile
            // card that repeats the name and the job line.
            case 2:
                changeHolder.m = m;
                changeHolder.TalkFlag = "1";

                if (m.MyUserID.equals(WholeObject.getInstance().getUserModel().getUser_id())) {
                    UIHelper.setViewVISIBLE(changeHolder.realname_list_item_del);
                } else {
                    UIHelper.setViewGONE(changeHolder.realname_list_item_del);
                }

                xImageLoader.getInstance().displayCom(changeHolder.realname_list_item_photo, m.PhotoName, true, true);
                // The same PhotoName is loaded into the header avatar and into the larger card
                // image. Only the last displayCom flag differs between the two calls.
                xImageLoader.getInstance().displayCom(changeHolder.realname_list_item_change_photo, m.PhotoName, true, false);

                changeHolder.realname_list_item_name.setText(StringUtils.getString(m.MyName));
                // The name is written to both the header and the card, so the two always agree for
                // this row.
                changeHolder.realname_name.setText(StringUtils.getString(m.MyName));
                changeHolder.realname_list_item_name.setOnClickListener(new OnClickListener() {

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

                // The job line follows the same rules as type 0 ("AcmeDev", "Dev" or ""). It is
                // written to both the header and the card's realname_job.
                if (!m.ComName.equals("") && m.ComName != null) {
                    if (!m.LatelyWork.equals("") && m.LatelyWork != null) {
                        changeHolder.realname_list_item_jobname.setText(m.ComName + m.LatelyWork);
                        changeHolder.realname_job.setText(m.ComName + m.LatelyWork);
                    } else {
                        changeHolder.realname_list_item_jobname.setText(m.ComName);
                        changeHolder.realname_job.setText(m.ComName);
                    }
                } else {
                    if (!m.LatelyWork.equals("") && m.LatelyWork != null) {
                        changeHolder.realname_list_item_jobname.setText(m.LatelyWork);
                        changeHolder.realname_job.setText(m.LatelyWork);
                    } else {
                        changeHolder.realname_list_item_jobname.setText("");
                        changeHolder.realname_job.setText("");
                    }
                }

                // The content is set as plain text here. Unlike type 0, it does not pass through
                // FaceConversionUtil or getContentSpans.
                changeHolder.realname_list_item_change_content.setText(m.PubTalkContent);

                // The add handler hides the panel and calls setTagPopupWindow with the poster's id
                // and "AddFriendApply". The next line then sets the button INVISIBLE.
                changeHolder.realname_list_item_feed_add.setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View arg0) {
                        chatFaceRelativeLayout.setChatViewGone(context);
                        MethedUtils.setTagPopupWindow(context, m.MyUserID, "AddFriendApply", null);
                    }
                });

                UIHelper.setViewINVISIBLE(changeHolder.realname_list_item_feed_add);

                // For this type a zero count shows "0" rather than a text label. ChangeZanView and
                // ChangePLView below may still replace it.
                if (m.PubTalkPraiseCount == 0) {
                    changeHolder.realname_list_item_zan_num.setText("0");
                } else {
                    changeHolder.realname_list_item_zan_num.setText(m.PubTalkPraiseCount + "");
                }
                if (m.PubCommentsCount == 0) {
                    changeHolder.realname_list_item_pl_num.setText("0");
                } else {
                    changeHolder.realname_list_item_pl_num.setText(m.PubCommentsCount + "");
                }
                if (m.IsTalkPraise == 1) {
                    changeHolder.realname_list_item_zan_img.setTextColor(ContextCompat.getColor(context, R.color.green_holo));
                } else {
                    changeHolder.realname_list_item_zan_img.setTextColor(ContextCompat.getColor(context, R.color.job_search_titlebar_back));
                }
                // From this point the praise and comment wiring matches type 0: the same helpers,
                // holder tags, shared listener and container visibility rule.
                MethedUtils.ChangeZanView(context, changeHolder.realname_list_item_zan_num, changeHolder.realname_list_item_zan_names, changeHolder.realname_list_item_zan_lin, changeHolder.realname_list_item_pl_num, changeHolder.realname_list_item_pl_content_alllin, changeHolder.realname_list_item_zan_pl_all_lin, m, 0);

                // The holder tag lets the shared ZanOnClickListener resolve this row's record at
                // the moment of the tap.
                changeHolder.realname_list_item_zan.setTag(R.id.ViewHolder, changeHolder);
                changeHolder.realname_list_item_zan.setOnClickListener(ZanOnClickListener);

                changeHolder.realname_list_item_pl.setTag(R.id.ViewHolder, changeHolder);
                changeHolder.realname_list_item_pl.setTag(R.id.PubCommentsLists, null);
                changeHolder.realname_list_item_pl.setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        PL(v);
                    }
                });
                // As in type 0, the outer container is hidden only when both its comment and
                // praise children ended up GONE.
                ChangePLView(changeHolder);
                if (changeHolder.realname_list_item_pl_content_alllin.getVisibility() == View.GONE && changeHolder.realname_list_item_zan_lin.getVisibility() == View.GONE) {
                    UIHelper.setViewGONE(changeHolder.realname_list_item_zan_pl_all_lin);
                } else {
                    UIHelper.setViewVISIBLE(changeHolder.realname_list_item_zan_pl_all_lin);
                }
                //删除自己的信息
                if (m.MyUserID.equals(WholeObject.getInstance().getUserModel().getUser_id())) {
                    UIHelper.setViewVISIBLE(changeHolder.realname_list_item_del);
                    changeHolder.realname_list_item_del.setOnClickListener(new OnClickListener() {

                        @Override
                        public void onClick(View arg0) {
                            // A successful delete removes the captured record from the list and
                            // refreshes. A failed delete changes nothing.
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
                    UIHelper.setViewGONE(changeHolder.realname_list_item_del);
                }

                // Both the header avatar and the profile card open the poster's contact screen
                // with identical extras.
                changeHolder.realname_list_item_photo.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View arg0) {
                        if (m.MyUserID != null) {
                            Bundle b = new Bundle();
                            b.putString("ToUserID", m.MyUserID);
                            b.putString("Name", m.MyName);
                            b.putString("url", m.PhotoName);

                            IntentUtils.Go(context, ContactDetailsActivity.class, b);
                        }
                    }
                });

                changeHolder.view_dynamic_self_lin.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View arg0) {
                        if (m.MyUserID != null) {
                            Bundle b = new Bundle();
                            b.putString("ToUserID", m.MyUserID);
                            b.putString("Name", m.MyName);
                            b.putString("url", m.PhotoName);

                            IntentUtils.Go(context, ContactDetailsActivity.class, b);
                        }
                    }
                });

                break;
            // Type 3 reuses the header and the praise and comment wiring, and adds the position
            // card.
            case 3:
                //发布职位
                micHolder.m = m;
                // "4" marks comments sent from a position row. PL forwards it to putPLData as the
                // talk flag, where type 0 and type 2 rows send "1".
                micHolder.TalkFlag = "4";
                if (m.MyUserID.equals(WholeObject.getInstance().getUserModel().getUser_id())) {
                    UIHelper.setViewVISIBLE(micHolder.realname_list_item_del);
                } else {
                    UIHelper.setViewGONE(micHolder.realname_list_item_del);
                }

                xImageLoader.getInstance().displayCom(micHolder.realname_list_item_photo, m.PhotoName, true, true);
                // The company logo comes from LogoName, while the avatar keeps using PhotoName.
                xImageLoader.getInstance().displayCom(micHolder.realname_list_item_comlogo, m.LogoName, true, true);
                micHolder.realname_list_item_name.setText(StringUtils.getString(m.MyName));
                micHolder.realname_list_item_name.setOnClickListener(new OnClickListener() {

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
                        micHolder.realname_list_item_jobname.setText(m.ComName + m.LatelyWork);
                    } else {
                        micHolder.realname_list_item_jobname.setText(m.ComName);
                    }
                } else {
                    if (!m.LatelyWork.equals("") && m.LatelyWork != null) {
                        micHolder.realname_list_item_jobname.setText(m.LatelyWork);
                    } else {
                        micHolder.realname_list_item_jobname.setText("");
                    }
                }

                // The summary line puts a fixed prefix before PosName. The card shows PosName
                // alone and then PosCity and GetSalary separated by a space, for example "Shanghai
                // 10k".
                micHolder.realname_list_item_mic_content.setText("发布职位：" + m.PosName);
                micHolder.realname_list_item_job.setText(m.PosName);
                micHolder.realname_list_item_salary.setText(m.PosCity + " " + m.GetSalary);

                micHolder.realname_list_item_feed_add.setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View arg0) {
                        chatFaceRelativeLayout.setChatViewGone(context);
                        MethedUtils.setTagPopupWindow(context, m.MyUserID, "AddFriendApply", null);
                    }
                });

                // The add button keeps the handler attached just above and is then set INVISIBLE,
                // which keeps its space in the layout.
                UIHelper.setViewINVISIBLE(micHolder.realname_list_item_feed_add);

                // A zero count shows "0", the same as type 2.
                if (m.PubTalkPraiseCount == 0) {
                    micHolder.realname_list_item_zan_num.setText("0");
                } else {
                    micHolder.realname_list_item_zan_num.setText(m.PubTalkPraiseCount + "");
                }
                if (m.PubCommentsCount == 0) {
                    micHolder.realname_list_item_pl_num.setText("0");
                } else {
                    micHolder.realname_list_item_pl_num.setText(m.PubCommentsCount + "");
                }
                if (m.IsTalkPraise == 1) {
                    micHolder.realname_list_item_zan_img.setTextColor(ContextCompat.getColor(context, R.color.green_holo));
                } else {
                    micHolder.realname_list_item_zan_img.setTextColor(ContextCompat.getColor(context, R.color.job_search_titlebar_back));
                }
                // The praise display is initialized with mode 0, the same as the other post types.
                MethedUtils.ChangeZanView(context, micHolder.realname_list_item_zan_num, micHolder.realname_list_item_zan_names, micHolder.realname_list_item_zan_lin, micHolder.realname_list_item_pl_num, micHolder.realname_list_item_pl_content_alllin, micHolder.realname_list_item_zan_pl_all_lin, m, 0);

                micHolder.realname_list_item_zan.setTag(R.id.ViewHolder, micHolder);
                micHolder.realname_list_item_zan.setOnClickListener(ZanOnClickListener);

                micHolder.realname_list_item_pl.setTag(R.id.ViewHolder, micHolder);
                micHolder.realname_list_item_pl.setTag(R.id.PubCommentsLists, null);
                micHolder.realname_list_item_pl.setOnClickListener(new OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        PL(v);
                    }
                });
                // The comment previews are rebuilt and the container visibility is recomputed with
                // the same two-child rule used elsewhere.
                ChangePLView(micHolder);
                if (micHolder.realname_list_item_pl_content_alllin.getVisibility() == View.GONE && micHolder.realname_list_item_zan_lin.getVisibility() == View.GONE) {
                    UIHelper.setViewGONE(micHolder.realname_list_item_zan_pl_all_lin);
                } else {
                    UIHelper.setViewVISIBLE(micHolder.realname_list_item_zan_pl_all_lin);
                }
                //删除自己的信息
                if (m.MyUserID.equals(WholeObject.getInstance().getUserModel().getUser_id())) {
                    UIHelper.setViewVISIBLE(micHolder.realname_list_item_del);
                    micHolder.realname_list_item_del.setOnClickListener(new OnClickListener() {

                        @Override
                        public void onClick(View arg0) {
                            // A successful delete removes the record from the list and refreshes.
                            // A failure is ignored.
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
                    UIHelper.setViewGONE(micHolder.realname_list_item_del);
                }

                micHolder.realname_list_item_photo.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View arg0) {
                        if (m.MyUserID != null) {
                            Bundle b = new Bundle();
                            b.putString("ToUserID", m.MyUserID);
                            b.putString("Name", m.MyName);
                            b.putString("url", m.PhotoName);
                            IntentUtils.Go(context, ContactDetailsActivity.class, b);
                        }
                    }
                });
                // The position card opens PostionDetailActivity with m.PosId under the key
                // "PosID". No null check is made on PosId.
                micHolder.view_dynamic_fabuzhiwei_lin.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View arg0) {
                        Bundle b = new Bundle();
                        b.putString("PosID", m.PosId);
                        IntentUtils.Go(context, PostionDetailActivity.class, b);
                    }
                });

                break;
            // A row with no friend list returns its view as it was inflated or recycled, without
            // adding tiles.
            case 4:
                if (m == null || m.MyFrendsLists == null || m.MyFrendsLists.size() == 0) {
                    break;
                }
                //动态列表顶部——你的好友更新动态信息
                int ScreenWith = DeviceUtil.getScreenInfo(context).widthPixels - DeviceUtil.dp2px(context, 70);
                // The container is cleared first because a recycled type 4 row still holds its
                // earlier tiles. Without this step, tiles would pile up on every rebind.
                topHolder.realname_top_list_item_im_lin.removeAllViews();
                for (int i = 0; i < m.MyFrendsLists.size(); i++) {
                    final FriendsDynamicGsonModel.FriendsDynamicList.MyFrendsList myFrendsList = m.MyFrendsLists.get(i);
                    // The tile is inflated with a null root, so its root layout parameters are not
                    // applied against a parent. The image size is therefore set explicitly with
                    // lp.
                    LinearLayout Lin = (LinearLayout) LayoutInflater.from(context)
                            .inflate(R.layout.view_dynamic_list_item_top_ccimageview, null);
                    CCImageView imView = (CCImageView) Lin.findViewById(R.id.view_dynamic_list_item_top_ccimageview_im);
                    TextView txView = (TextView) Lin.findViewById(R.id.view_dynamic_list_item_top_ccimageview_tx);
                    LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ScreenWith / 5, ScreenWith / 5);
                    imView.setLayoutParams(lp);

                    xImageLoader.getInstance().displayCom(imView, myFrendsList.PhotoName, true, true);
                    txView.setText(myFrendsList.MyName);
                    // myFrendsList is a new final local on each iteration, so every tile opens its
                    // own friend's contact screen.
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
                    topHolder.realname_top_list_item_im_lin.addView(Lin);
                }

                break;
            // Type 5 reads the generic holder fields and loads the photo with displayPerson
            // instead of displayCom.
            case 5:
                xjhHolder.m = m;
                xImageLoader.getInstance().displayPerson(xjhHolder.img_photo, m.PhotoName, true, true);
                xjhHolder.tv_Name.setText(StringUtils.getString(m.MyName));
                // tv_flag shows LatelyWork and tv_content shows PubTalkContent, each normalized
                // through StringUtils.getString.
                xjhHolder.tv_flag.setText(StringUtils.getString(m.LatelyWork));
                xjhHolder.tv_content.setText(StringUtils.getString(m.PubTalkContent));

                break;
        }
        // The same convertView that was inflated or reused is returned, now bound to this
        // position's record.
        return convertView;
    }

    /**
     * Maps the server's RecordTypeID to a layout index. For example, 4 becomes type 1 and 8
     * becomes type 4. An unlisted RecordTypeID keeps the initial 0 and is therefore drawn as a
     * type 0 row.
     */
    @Override
    public int getItemViewType(int position) {
        int type = 0;
        switch (model.RetrunValue.get(position).RecordTypeID) {
            case 1: //写动态
                type = 0;
                break;
            case 3://发布职位
                type = 3;
                break;
            case 4://人脉推荐
                type = 1;
                break;
            case 5://记录更改
                type = 2;
                break;
            case 8://顶上一行,你的好友
                type = 4;
                break;
            case 9:
                type = 5;
                break;
            case 10:
                type = 6;
                break;
        }
        return type;
    }

    @Override
    public int getViewTypeCount() {
        // The ListView needs every value returned by getItemViewType to be below this count. The
        // mapping above returns 0 through 6, which makes seven types.
        return 7;
    }

    /**
     * One holder class serves every layout. Each layout's inflation fills only its own subset of
     * fields, and the rest stay null for that row. m and TalkFlag are rewritten on every bind.
     */
    public static class ViewHolder {// 动态的
        //头
        public TextView tv_Name;
        public TextView tv_flag;
        public TextView tv_content;
        public ImageView img_photo;
        public TextView tv_time;

        public LinearLayout realname_top_list_item_im_lin;		//顶部好友列表
        // 动态
        public ImageView realname_list_item_photo;
        public TextView realname_list_item_name;
        public TextView realname_list_item_jobname;
        public TextView realname_list_item_feed_add;
        public TextView realname_list_item_del;
        public TextView realname_list_item_content;
        public TextView realname_list_item_text_up_down;
        public NineGridlayout realname_list_item_image_lin;


        //人脉
        public ImageView realname_list_item_renshi_photo_1;
        public ImageView realname_list_item_renshi_photo_2;
        public TextView realname_list_item_renshi_name_2;
        public TextView realname_list_item_renshi_jobname_2;
        public TextView realname_list_item_renshi_effact_2;
        public TextView realname_renshi_list_item_content;
        public RelativeLayout realname_list_item_renshi_photo_2re;
        public MyTextView frend_level;

        //记录
        public TextView realname_list_item_change_content;
        public ImageView realname_list_item_change_photo;
        public TextView realname_name;
        public TextView realname_job;

        //发布职位
        public ImageView realname_list_item_comlogo;
        public TextView realname_list_item_job;
        public TextView realname_list_item_salary;
        public TextView realname_list_item_mic_content;

        //公共
        public LinearLayout realname_list_item_zan_lin;
        public LinearLayout realname_list_item_zan;
        public MyTextView realname_list_item_zan_img;
        public TextView realname_list_item_zan_num;
        public TextView realname_list_item_zan_names;
        public LinearLayout realname_list_item_pl;
        public TextView realname_list_item_pl_num;
        public LinearLayout realname_list_item_pl_content_lin;
        public LinearLayout realname_list_item_pl_content_alllin;
        public LinearLayout realname_list_item_zan_pl_all_lin;

        /**
         * This field holds the record currently bound to the row. Because it is reassigned on
         * every getView, the praise and comment callbacks act on whatever the row shows at tap
         * time, not on the record it first displayed.
         */
        public FriendsDynamicGsonModel.FriendsDynamicList m;
        /**
         * The talk flag is set per row type during binding ("1" or "4") and read by PL when a
         * comment is sent.
         */
        public String TalkFlag;

        public LinearLayout view_dynamic_fabuzhiwei_lin;
        public LinearLayout view_dynamic_self_lin;
    }

    /**
     * A single instance serves every praise button. It reads the row's holder from the
     * R.id.ViewHolder tag and decides the direction from IsTalkPraise: a value of 1 sends mode 2,
     * and anything else sends mode 1.
     */
    private OnClickListener ZanOnClickListener = new OnClickListener() {

        @Override
        public void onClick(View v) {
            // Only views tagged in getView with setTag(R.id.ViewHolder, holder) receive this
            // listener, so the tag is present whenever it runs.
            final ViewHolder vh = (ViewHolder) v.getTag(R.id.ViewHolder);
            final FriendsDynamicGsonModel.FriendsDynamicList m = vh.m;
            if (m.IsTalkPraise == 1) {
                //取消赞
                UIHelper.showPrizeAnimation(context, v, prize_views, false, false);
                MethedUtils.putZanData(context, vh.realname_list_item_zan_num, m, 2, "1", new xUtilsCallBack() {
                    @Override
                    public void onSuccess(Object obj) {
                        // The callback's result is cast to Integer. A value of -1 leaves the row
                        // as it was. Any other value redraws the praise area in mode 2 and
                        // restores the neutral color.
                        if (((Integer) obj) != -1) {
                            MethedUtils.ChangeZanView(context, vh.realname_list_item_zan_num, vh.realname_list_item_zan_names, vh.realname_list_item_zan_lin, vh.realname_list_item_pl_num, vh.realname_list_item_pl_content_alllin, vh.realname_list_item_zan_pl_all_lin, m, 2);
                            vh.realname_list_item_zan_img.setTextColor(ContextCompat.getColor(context, R.color.job_search_titlebar_back));
                        }
                    }

                    @Override
                    public void onError() {
                    }
                });

            } else {
                //赞
                UIHelper.showPrizeAnimation(context, v, prize_views, true, false);
                MethedUtils.putZanData(context, vh.realname_list_item_zan_num, m, 1, "1", new xUtilsCallBack() {
                    @Override
                    public void onSuccess(Object obj) {
                        // Any result other than -1 redraws the praise area in mode 1 and turns the
                        // icon green. A value of -1 or an error leaves the row as it was.
                        if (((Integer) obj) != -1) {
                            MethedUtils.ChangeZanView(context, vh.realname_list_item_zan_num, vh.realname_list_item_zan_names, vh.realname_list_item_zan_lin, vh.realname_list_item_pl_num, vh.realname_list_item_pl_content_alllin, vh.realname_list_item_zan_pl_all_lin, m, 1);
                            vh.realname_list_item_zan_img.setTextColor(ContextCompat.getColor(context, R.color.green_holo));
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
     * Rebuilds the comment previews from the holder's record, and is used both at bind time and
     * after a comment is deleted. There are three cases: ExData is null, comments exist, or ExData
     * exists without comments. Each case decides the count label and whether the outer container
     * is visible.
     */
    public void ChangePLView(ViewHolder viewHolder) {
        final FriendsDynamicGsonModel.FriendsDynamicList m = viewHolder.m;
        // Previews are cleared first because the holder is reused across rebinds and re-renders.
        // Without this step, each call would append another copy of the comments.
        viewHolder.realname_list_item_pl_content_lin.removeAllViews();
        // With no extra data, both counters fall back to their fixed labels and the whole praise
        // and comment container is hidden.
        if (m.ExData == null) {
            viewHolder.realname_list_item_zan_num.setText("赞");
            viewHolder.realname_list_item_pl_num.setText("评论");
            UIHelper.setViewGONE(viewHolder.realname_list_item_zan_pl_all_lin);
        } else if (m.ExData.PubCommentsList != null && m.ExData.PubCommentsList.size() != 0) {
            UIHelper.setViewVISIBLE(viewHolder.realname_list_item_zan_pl_all_lin);
            UIHelper.setViewVISIBLE(viewHolder.realname_list_item_pl_content_alllin);
            int size = m.ExData.PubCommentsList.size();
            String PinLunSize;
            // The label shows the larger of the loaded list size and PubCommentsCount. With 2
            // loaded and a count of 7 it shows "7". With 4 loaded and a count of 3 it shows "4".
            if (size >= m.PubCommentsCount) {
                PinLunSize = size + "";
            } else {
                PinLunSize = m.PubCommentsCount + "";
            }
            viewHolder.realname_list_item_pl_num.setText(PinLunSize);

            //显示评论
            for (int i = 0; i < (size > 3 ? 3 : size); i++) {
                TextView v = new TextView(context);
                // Each preview carries both the holder and its own comment. When a ClickableSpan
                // receives the tap, PL or PLText reads these two tags from the widget passed in,
                // which is this TextView.
                v.setTag(R.id.ViewHolder, viewHolder);
                v.setTag(R.id.PubCommentsLists, m.ExData.PubCommentsList.get(i));

                // These values are copied into final locals because the anonymous span classes
                // below capture them.
                final String ToUserID = m.ExData.PubCommentsList.get(i).MyUserID;
                final String Name = m.ExData.PubCommentsList.get(i).CommentName;
                final String url = m.ExData.PubCommentsList.get(i).CommentPhotoName;
                final String PassiveComentID = m.ExData.PubCommentsList.get(i).PassiveComentID;
                final String PassiveComentName = m.ExData.PubCommentsList.get(i).PassiveComentName;
                SpannableStringBuilder span = new SpannableStringBuilder();
                // A ParentID of "0" marks a comment on the post itself. This is the same value PL
                // sends when the user comments without choosing a comment to reply to.
                if (m.ExData.PubCommentsList.get(i).ParentID.equals("0")) {
                    //直接评论
                    String nameText = Name + "：";
                    String contentText = m.ExData.PubCommentsList.get(i).Contents;

                    SpannableString spanString = new SpannableString(nameText);
                    // The commenter's name with its trailing colon is a green link to that
                    // commenter's contact screen.
                    spanString.setSpan(new ClickableSpan() {

                        @Override
                        public void updateDrawState(TextPaint ds) {
                            super.updateDrawState(ds);
                            ds.setColor(ContextCompat.getColor(context, R.color.green_holo));//设置文件颜色
                            ds.setUnderlineText(false);//删除下划线
                        }

                        @Override
                        public void onClick(View widget) {
                            Bundle b = new Bundle();
                            b.putString("ToUserID", ToUserID);
                            b.putString("Name", Name);
                            b.putString("url", url);
                            IntentUtils.Go(context, ContactDetailsActivity.class, b);
                        }
                    }, 0, nameText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    SpannableString spannableString = FaceConversionUtil.getInstace().getExpressionString(context, contentText, 14);
                    // Tapping the comment text branches on the commenter. When it is the logged-in
                    // user, PLText offers deletion. Otherwise PL opens the panel to reply to this
                    // comment.
                    spannableString.setSpan(new ClickableSpan() {
                        @Override
                        public void updateDrawState(TextPaint ds) {
                            super.updateDrawState(ds);
                            ds.setColor(ContextCompat.getColor(context, R.color.gray_dark));//设置文件颜色
                            ds.setUnderlineText(false);//删除下划线
                        }

                        @Override
                        public void onClick(View widget) {
                            if (ToUserID.equals(WholeObject.getInstance().getUserModel().getUser_id())) {
                                PLText(widget);
                            } else {
                                PL(widget);

                            }
                        }
                    }, 0, contentText.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);

                    span.append(spanString);
                    span.append(spannableString);
                    // setAutoLinkMask takes effect on the following setText, so web URLs and phone
                    // numbers in top-level comments are linked. The reply branch does not set this
                    // mask.
                    v.setAutoLinkMask(Linkify.WEB_URLS | Linkify.PHONE_NUMBERS);
                    v.setText(span);
                    v.setTextSize(13);

                    CustomLinkMovementMethod link = (CustomLinkMovementMethod) CustomLinkMovementMethod.getInstance();
                    v.setMovementMethod(link);
                } else {
                    String nameText = StringUtils.getString(m.ExData.PubCommentsList.get(i).CommentName);
                    String replyText = "回复";
                    String passiveText = m.ExData.PubCommentsList.get(i).PassiveComentName + "：";
                    String contentText = StringUtils.getString(m.ExData.PubCommentsList.get(i).Contents);
                    // The reply header reads name, the fixed reply word, the passive name and a
                    // colon. For "Li", "回复" and "Wang：" the two links cover [0,2) and [4,9).
                    String fullText = nameText + replyText + passiveText;

                    SpannableString spannableString = FaceConversionUtil.getInstace().getExpressionString(context, contentText, 14);
                    spannableString.setSpan(new ClickableSpan() {

                        @Override
                        public void updateDrawState(TextPaint ds) {
                            super.updateDrawState(ds);
                            ds.setColor(ContextCompat.getColor(context, R.color.gray_dark));//设置文件颜色
                            ds.setUnderlineText(false);//删除下划线
                        }

                        @Override
                        public void onClick(View widget) {
                            if (ToUserID.equals(WholeObject.getInstance().getUserModel().getUser_id())) {
                                PLText(widget);
                            } else {
                                PL(widget);
                            }
                        }
                    }, 0, contentText.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);

                    SpannableStringBuilder spanString = new SpannableStringBuilder(fullText);

                    // The first link spans only the commenter's name and opens that commenter's
                    // contact screen.
                    spanString.setSpan(new ClickableSpan() {
                        @Override
                        public void updateDrawState(TextPaint ds) {
                            super.updateDrawState(ds);
                            ds.setColor(ContextCompat.getColor(context, R.color.green_holo));//设置文件颜色
                            ds.setUnderlineText(false);//删除下划线
                        }

                        @Override
                        public void onClick(View widget) {
                            Bundle b = new Bundle();
                            b.putString("ToUserID", ToUserID);
                            b.putString("Name", Name);
                            b.putString("url", url);
                            IntentUtils.Go(context, ContactDetailsActivity.class, b);
                        }
                    }, 0, nameText.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                    // The second link starts after the name and the reply word and ends after the
                    // passive name and its colon. It opens PassiveComentID's contact screen.
                    spanString.setSpan(new ClickableSpan() {

                        @Override
                        public void updateDrawState(TextPaint ds) {
                            super.updateDrawState(ds);
                            ds.setColor(ContextCompat.getColor(context, R.color.green_holo));//设置文件颜色
                            ds.setUnderlineText(false);//删除下划线
                        }

                        @Override
                        public void onClick(View widget) {
                            Bundle b = new Bundle();
                            b.putString("ToUserID", PassiveComentID);
                            b.putString("Name", PassiveComentName);
                            // The comment record holds no photo for the user being replied to, so
                            // an empty url is passed.
                            b.putString("url", "");
                            IntentUtils.Go(context, ContactDetailsActivity.class, b);
                        }
                    }, nameText.length() + replyText.length(), nameText.length() + replyText.length() + passiveText.length(),
                            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

                    span.append(spanString);
                    span.append(spannableString);

                    v.setText(span);
                    v.setTextSize(13);
                    CustomLinkMovementMethod link = (CustomLinkMovementMethod) CustomLinkMovementMethod.getInstance();
                    v.setMovementMethod(link);
                }

                viewHolder.realname_list_item_pl_content_lin.addView(v);
            }

            // When more than three comments are loaded, a plain footer line is added that has no
            // click handler and no holder tag. For example, with 5 loaded and a count of 9 it
            // shows the total "9".
            if (size > 3) {
                TextView v = new TextView(context);
                v.setTag(null);

                SpannableString span = new SpannableString("查看全部" + PinLunSize + "条评论...");
                span.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, R.color.green_holo)), 0, span.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                v.setText(span);
                v.setTextSize(13);
                viewHolder.realname_list_item_pl_content_lin.addView(v);
            }
        } else {
            // This case is reached when ExData exists but its comment list is null or empty. The
            // comment block is hidden and the comment label is reset.
            viewHolder.realname_list_item_pl_num.setText("评论");
            UIHelper.setViewGONE(viewHolder.realname_list_item_pl_content_alllin);
            // The outer container is hidden only when the praise list is also empty. Otherwise it
            // keeps the visibility it already had.
            if (m.ExData.PubTalkPraiseList == null || m.ExData.PubTalkPraiseList.size() == 0) {
                viewHolder.realname_list_item_zan_num.setText("赞");
                UIHelper.setViewGONE(viewHolder.realname_list_item_zan_pl_all_lin);
            }
        }
    }

    /**
     * Deletes the user's own comment after a confirmation dialog. The holder and the comment are
     * read from the preview TextView's tags. On server Status 0 the comment leaves the record's
     * list, the count drops, and the previews are rebuilt.
     */
    private void PLText(View tagView) {
        final ViewHolder viewHolder = (ViewHolder) tagView.getTag(R.id.ViewHolder);
        final FriendsDynamicGsonModel.FriendsDynamicList m = viewHolder.m;
        // This tag holds the specific comment the user tapped. It is set only on preview TextViews
        // built by ChangePLView.
        final FriendsDynamicGsonModel.FriendsDynamicList.FriendsDynamicExDataList.PubCommentsLists comment = (FriendsDynamicGsonModel.FriendsDynamicList.FriendsDynamicExDataList.PubCommentsLists) tagView.getTag(R.id.PubCommentsLists);

        final MyDialogView dialog = new MyDialogView(context, "是否删除评论？", "取消", "确定", true, true, new MyDialogView.OnCustomDialogListener() {
            @Override
            public void back(Boolean isOk, final MyDialogView myDialogView) {
                if (isOk) {
                    // Deletion uses the tapped comment's CommentID. The cancel branch dismisses
                    // the dialog explicitly.
                    MethedUtils.delPLData(context, "正在提交...", comment.CommentID, new xUtilsCallBack() {
                        @Override
                        public void onSuccess(Object obj) {
                            // Only a BaseGsonModel result is handled. Status 0 means success, and
                            // any other status shows the server's Content as a toast.
                            if (obj != null && obj instanceof BaseGsonModel) {
                                if (((BaseGsonModel) obj).Status == 0) {
                                    m.ExData.PubCommentsList.remove(comment);
                                    // The guard keeps the count from going negative. A count of 1
                                    // becomes 0, and a count of 0 stays 0.
                                    if (m.PubCommentsCount > 0) {
                                        m.PubCommentsCount--;
                                    }
                                    // The previews are rebuilt from the shortened list, so a
                                    // fourth comment can move up into view and the footer
                                    // disappears once three or fewer remain.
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
                    myDialogView.dismiss();
                }
            }
        });
        dialog.show();
    }


    /**
     * Toggles the comment panel for a row. The hint is set to the poster's name for a post
     * comment, or to the tapped commenter's name for a reply. When the panel is hidden, it is
     * shown and given a send handler bound to this tap's holder and comment. When it is already
     * open, it is closed.
     */
    private void PL(View tagView) {
        final ViewHolder viewHolder = (ViewHolder) tagView.getTag(R.id.ViewHolder);
        final FriendsDynamicGsonModel.FriendsDynamicList.FriendsDynamicExDataList.PubCommentsLists comment = (FriendsDynamicGsonModel.FriendsDynamicList.FriendsDynamicExDataList.PubCommentsLists) tagView.getTag(R.id.PubCommentsLists);
        final FriendsDynamicGsonModel.FriendsDynamicList m = viewHolder.m;
        if (comment == null) {
            chatFaceRelativeLayout.setEditHintString(m.MyName);
        } else {
            chatFaceRelativeLayout.setEditHintString(comment.CommentName);
        }
        if (chatFaceRelativeLayout.getVisibility() == View.GONE) {
            chatFaceRelativeLayout.setChatViewVisibility(context);
            // Each opening installs a new send handler, so the target of the most recent opening
            // decides where the text is sent.
            chatFaceRelativeLayout.setSendClick(new OnClickListener() {

                @Override
                public void onClick(View view) {
                    // The text is read when send is pressed, not when the panel opens.
                    final String Contents = chatFaceRelativeLayout.getTextString();
                    String ToUserID;
                    String ParentID;
                    String PassiveComentName = null;
                    String OperFlag;
                    // A post comment goes to the poster with ParentID "0" and OperFlag "1". A
                    // reply goes to the commenter with that comment's CommentID as parent and
                    // OperFlag "2".
                    if (comment == null) {
                        ToUserID = m.MyUserID + "";
                        ParentID = "0";
                        OperFlag = "1";
                        chatFaceRelativeLayout.setEditHintString(m.MyName);
                    } else {
                        ToUserID = comment.MyUserID;
                        ParentID = comment.CommentID;
                        OperFlag = "2";
                        PassiveComentName = comment.CommentName;
                        chatFaceRelativeLayout.setEditHintString(PassiveComentName);
                    }
                    // Final copies are made because the anonymous callback below can only capture
                    // effectively final locals.
                    final String ToUserID1 = ToUserID;
                    final String ParentID1 = ParentID;
                    final String PassiveComentName1 = PassiveComentName;
                    // The logged-in user is the sender. The DynamicID is passed as a string, and
                    // the row's TalkFlag ("1" or "4") is passed along.
                    MethedUtils.putPLData(context, "正在提交...", null, WholeObject.getInstance().getUserModel().getUser_id(), ToUserID, m.DynamicID + "", ParentID, Contents, OperFlag, viewHolder.TalkFlag, new xUtilsCallBack() {
                        @Override
                        public void onSuccess(Object obj) {
                            if (obj != null && obj instanceof BaseGsonModel) {
                                // On Status 0 the panel is hidden, PubCommentsCount goes up by
                                // one, and ChangePLView redraws the row from the record.
                                if (((BaseGsonModel) obj).Status == 0) {
                                    chatFaceRelativeLayout.setChatViewGone(context);
                                    FriendsDynamicGsonModel.FriendsDynamicList.FriendsDynamicExDataList.PubCommentsLists pubCommentsList = new FriendsDynamicGsonModel.FriendsDynamicList.FriendsDynamicExDataList.PubCommentsLists();
                                    pubCommentsList.CommentID = ((BaseGsonModel) obj).RetrunValue;
                                    pubCommentsList.ParentID = ParentID1;
                                    pubCommentsList.DynamicID = m.DynamicID;
                                    pubCommentsList.MyUserID = WholeObject.getInstance().getUserModel().getUser_id();
                                    pubCommentsList.PassiveComentID = ToUserID1;
                                    pubCommentsList.PassiveComentName = PassiveComentName1;
                                    pubCommentsList.Contents = Contents;
                                    pubCommentsList.CommentName = WholeObject.getInstance().getUserModel().getUser_name();
                                    m.PubCommentsCount++;
                                    ChangePLView(viewHolder);
                                } else {
                                    // A non-zero status leaves the panel open and shows the
                                    // server's message.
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
            // A second tap while the panel is open closes it without sending anything.
            chatFaceRelativeLayout.setChatViewGone(context);
        }
    }

}
