/*
 * Shows one posted item in detail: its author, time, text, images, praise and comment counts, and
 * the lists of praises and comments. The fragment is built with an item ID argument, which
 * onCreate reads before onCreateView inflates the layout and sends the first fetch. A successful
 * fetch stores the response in PLmodel, and setView rebuilds every view from it. Clicks switch
 * which list is shown, send a praise add or remove, or point the comment input at the poster or at
 * a chosen comment. A successful praise or comment starts another fetch, so the screen is redrawn
 * from fresh server data.
 */
package cn.belbevia.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.belbevia.activity.ContactDetailsActivity;
import cn.belbevia.adapter.DynamicDetailsPLListViewAdapter;
import cn.belbevia.adapter.DynamicDetailsZanListViewAdapter;
import cn.belbevia.callBack.xUtilsCallBack;
import cn.belbevia.common.WholeObject;
import cn.belbevia.model.BaseGsonModel;
import cn.belbevia.model.DynamicPLGsonModel;
import cn.belbevia.myjjoobb.R;
import cn.belbevia.utils.ArrayToListUtils;
import cn.belbevia.utils.ClipboardManagerUtils;
import cn.belbevia.utils.FaceConversionUtil;
import cn.belbevia.utils.IntentUtils;
import cn.belbevia.utils.MethedUtils;
import cn.belbevia.utils.StringUtils;
import cn.belbevia.utils.UIHelper;
import cn.belbevia.utils.xImageLoader;
import cn.belbevia.utils.xUtils;
import cn.belbevia.view.CCImageView;
import cn.belbevia.view.ChatFaceRelativeLayout;
import cn.belbevia.view.MyTextView;
import cn.belbevia.view.NineGridlayout;
import cn.belbevia.view.NoScrollListView;

import java.util.ArrayList;

import org.xutils.http.RequestParams;

/**
 * Handles its own view clicks and comment-list item clicks, dispatching on view ID in onClick and
 * on row index in onItemClick.
 */
public class DynamicDetailFragmentRealname extends Fragment implements View.OnClickListener, AdapterView.OnItemClickListener {

    private Context context;
    private TextView dynamic_subview_dynamic_name, dynamic_subview_dynamic_time, dynamic_subview_dynamic_job_name,
            dynamic_subview_dynamic_content, dynamic_mid_zan_num, dynamic_mid_pl_num, dynamic_subview_zan, dynamic_subview_pl;
    private CCImageView dynamic_subview_dynamic_photo;
    private ImageView dynamic_subview_zan_im, dynamic_subview_pl_im;
    private NineGridlayout dynamic_subview_dynamic_ninegridlayout;
    private NoScrollListView dynamic_details_list_zan, dynamic_details_list_pl;
    private LinearLayout dynamic_mid_zan, dynamic_mid_pl, dynamic_subview_zan_lin, dynamic_subview_pl_lin;
    private MyTextView dynamic_mid_zan_img;
    private ChatFaceRelativeLayout chatFaceRelativeLayout;
    private ScrollView dynamic_details_scrollView;
    private RelativeLayout default_view;
    private DynamicDetailsZanListViewAdapter ZanAdapter;
    private DynamicDetailsPLListViewAdapter PLAdapter;

    /**
     * Set from the fragment arguments in onCreate and sent with every fetch; if no arguments were
     * set, it stays null.
     */
    String DynamicID;
    /**
     * Last response whose Status was 0; replaced on each such fetch and read by setView and by all
     * click handlers.
     */
    private DynamicPLGsonModel PLmodel;
    /**
     * Target view passed to the praise animation when the praise button is tapped.
     */
    private TextView prize_views;

    /**
     * Stores the ID in the argument bundle under "DynamicID", the same key onCreate reads, so the
     * value survives the framework recreating the fragment.
     */
    public static DynamicDetailFragmentRealname newInstance(String DynamicID) {
        DynamicDetailFragmentRealname newFragment = new DynamicDetailFragmentRealname();
        Bundle bundle = new Bundle();
        bundle.putString("DynamicID", DynamicID);
        newFragment.setArguments(bundle);

        return newFragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            DynamicID = args.getString("DynamicID");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with attachToRoot false because the fragment framework attaches the returned
        // view to the container itself.
        View view = inflater.inflate(R.layout.fragment_dynamic_details_realname, container, false);
        // Must be set before initListData, because the request and every later callback use this
        // context.
        context = getActivity();
        initView(view);
        // The first fetch runs each time the view is created and passes default_view; later
        // refreshes pass null instead.
        initListData(default_view);
        return view;
    }

    private void initView(View v) {
        default_view = (RelativeLayout) v.findViewById(R.id.defult_view);
        dynamic_subview_dynamic_photo = (CCImageView) v.findViewById(R.id.dynamic_subview_dynamic_photo);
        dynamic_subview_dynamic_name = (TextView) v.findViewById(R.id.dynamic_subview_dynamic_name);
        dynamic_subview_dynamic_time = (TextView) v.findViewById(R.id.dynamic_subview_dynamic_time);
        dynamic_subview_dynamic_job_name = (TextView) v.findViewById(R.id.dynamic_subview_dynamic_job_name);
        dynamic_subview_dynamic_content = (TextView) v.findViewById(R.id.dynamic_subview_dynamic_content);
        dynamic_subview_dynamic_ninegridlayout = (NineGridlayout) v.findViewById(R.id.dynamic_subview_dynamic_ninegridlayout);
        dynamic_mid_zan = (LinearLayout) v.findViewById(R.id.dynamic_mid_zan);
        dynamic_mid_pl = (LinearLayout) v.findViewById(R.id.dynamic_mid_pl);
        dynamic_mid_zan_img = (MyTextView) v.findViewById(R.id.dynamic_mid_zan_img);
        dynamic_mid_zan_num = (TextView) v.findViewById(R.id.dynamic_mid_zan_num);
        dynamic_mid_pl_num = (TextView) v.findViewById(R.id.dynamic_mid_pl_num);

        dynamic_subview_zan = (TextView) v.findViewById(R.id.dynamic_subview_zan);
        dynamic_subview_pl = (TextView) v.findViewById(R.id.dynamic_subview_pl);
        dynamic_subview_zan_im = (ImageView) v.findViewById(R.id.dynamic_subview_zan_im);
        dynamic_subview_pl_im = (ImageView) v.findViewById(R.id.dynamic_subview_pl_im);
        dynamic_subview_zan_lin = (LinearLayout) v.findViewById(R.id.dynamic_subview_zan_lin);
        dynamic_subview_pl_lin = (LinearLayout) v.findViewById(R.id.dynamic_subview_pl_lin);
        dynamic_details_list_zan = (NoScrollListView) v.findViewById(R.id.dynamic_details_list_zan);
        dynamic_details_list_pl = (NoScrollListView) v.findViewById(R.id.dynamic_details_list_pl);
        chatFaceRelativeLayout = (ChatFaceRelativeLayout) v.findViewById(R.id.FaceRelativeLayout);
        dynamic_details_scrollView = (ScrollView) v.findViewById(R.id.dynamic_details_scrollView);
        prize_views = (TextView) v.findViewById(R.id.prize_views);


        // The four tap areas all route to onClick, and taps on comment rows route to onItemClick.
        dynamic_mid_zan.setOnClickListener(this);
        dynamic_mid_pl.setOnClickListener(this);
        dynamic_subview_zan_lin.setOnClickListener(this);
        dynamic_subview_pl_lin.setOnClickListener(this);
        dynamic_details_list_pl.setOnItemClickListener(this);

        // The comment list starts visible and the praise list hidden, the same list state
        // ChangeUpImView(2) sets; the two marker images keep their layout visibility.
        UIHelper.setViewVISIBLE(dynamic_details_list_pl);
        UIHelper.setViewGONE(dynamic_details_list_zan);
    }

    private void initListData(View view) {
        // Posts action GetPubOnePraListByDynID with the signed-in user's ID from WholeObject, the
        // item ID and Flag "1".
        RequestParams params = xUtils.getParams("Person/MyFriendsHandler.ashx");
        params.addBodyParameter("action", "GetPubOnePraListByDynID");
        params.addBodyParameter("MyUserID", WholeObject.getInstance().getUserModel().getUser_id());
        params.addBodyParameter("DynamicID", DynamicID);
        params.addBodyParameter("Flag", "1");
        xUtils.doPost(context, params, null, view, true, false, DynamicPLGsonModel.class, new xUtilsCallBack() {
            @Override
            public void onSuccess(Object obj) {
                // Only Status 0 replaces PLmodel and redraws the screen; any other status shows
                // the server's Content text as a toast. A null or foreign result and onError
                // change nothing, so the previous PLmodel stays in place.
                if (obj != null && obj instanceof DynamicPLGsonModel) {
                    if (((DynamicPLGsonModel) obj).Status == 0) {
                        PLmodel = (DynamicPLGsonModel) obj;
                        setView(PLmodel);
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

    /**
     * Called from initListData with the model that was just stored in PLmodel, so the parameter
     * and the field refer to the same object.
     */
    private void setView(final DynamicPLGsonModel model) {
        xImageLoader.getInstance().displayCom(dynamic_subview_dynamic_photo, model.RetrunValue.PhotoName, true, false);
        dynamic_subview_dynamic_name.setText(StringUtils.getString(model.RetrunValue.MyName));
        dynamic_subview_dynamic_time.setText(StringUtils.getString(model.RetrunValue.GetAddTime));
        dynamic_subview_dynamic_job_name.setText(StringUtils.getString(model.RetrunValue.ComName) + StringUtils.getString(model.RetrunValue.LatelyWork));
        // A zero count shows a fixed label instead of a number; a count of 3 shows "3".
        dynamic_mid_zan_num.setText(PLmodel.RetrunValue.PubTalkPraiseCount == 0 ? "赞" : PLmodel.RetrunValue.PubTalkPraiseCount + "");
        dynamic_mid_pl_num.setText(PLmodel.RetrunValue.PubCommentsCount == 0 ? "评论" : PLmodel.RetrunValue.PubCommentsCount + "");

        // The tab counters always show the number, including 0.
        dynamic_subview_zan.setText(PLmodel.RetrunValue.PubTalkPraiseCount + "");
        dynamic_subview_pl.setText(PLmodel.RetrunValue.PubCommentsCount + "");
        // Both adapters are rebuilt on each refresh over the lists inside the new response, so
        // they never hold rows from an older fetch.
        ZanAdapter = new DynamicDetailsZanListViewAdapter(context, PLmodel.RetrunValue.ExData.PubTalkPraiseList);
        PLAdapter = new DynamicDetailsPLListViewAdapter(context, PLmodel.RetrunValue.ExData.PubCommentsList);
        dynamic_details_list_zan.setAdapter(ZanAdapter);
        dynamic_details_list_pl.setAdapter(PLAdapter);
        // Scrolls back to the top after the lists are replaced, so the view does not stay at an
        // old scroll offset.
        dynamic_details_scrollView.smoothScrollTo(0, 1);
        // Emoticon codes in the content are turned into image spans at size 14, then
        // getContentSpans adds its own spans. LinkMovementMethod is needed so that any clickable
        // spans react to taps.
        SpannableString spanString = FaceConversionUtil.getInstace().getExpressionString(context, StringUtils.getString(model.RetrunValue.PubTalkContent), 14);
        SpannableStringBuilder span = MethedUtils.getContentSpans(context, spanString);
        dynamic_subview_dynamic_content.setText(span);
        dynamic_subview_dynamic_content.setMovementMethod(LinkMovementMethod.getInstance());
        // A long press copies the text without its spans, because toString drops them, and returns
        // true to consume the press.
        dynamic_subview_dynamic_content.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                TextView te = (TextView) v;
                ClipboardManagerUtils.getInstance().copy(context, te.getText().toString());
                return true;
            }
        });
        // The URL string is comma-separated, so "a.jpg,b.jpg" gives a two-item list. When the
        // string is empty, setImagesData is not called and a grid filled by an earlier refresh
        // keeps its images.
        if (!StringUtils.getString(model.RetrunValue.GetImageUrls).isEmpty()) {
            String s[] = model.RetrunValue.GetImageUrls.split(",");
            ArrayList<String> list = ArrayToListUtils.ArrayToArrayList(s);
            dynamic_subview_dynamic_ninegridlayout.setImagesData(list);
        }
        // Index -1 points the comment input at the post itself, so every redraw resets replies to
        // target the poster.
        ListViewItemPLOnclick(-1);
        // IsTalkPraise 0 means the current user has not praised the post and gets the neutral
        // colour; any other value gets green.
        if (model.RetrunValue.IsTalkPraise == 0) {
            dynamic_mid_zan_img.setTextColor(ContextCompat.getColor(context, R.color.job_search_titlebar_back));
        } else {
            dynamic_mid_zan_img.setTextColor(ContextCompat.getColor(context, R.color.green_holo));
        }
        // The photo and the name both open the poster's contact details with the same user ID,
        // name and photo URL.
        dynamic_subview_dynamic_photo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("ToUserID", model.RetrunValue.MyUserID);
                bundle.putString("Name", model.RetrunValue.MyName);
                bundle.putString("url", model.RetrunValue.PhotoName);
                IntentUtils.Go(context, ContactDetailsActivity.class, bundle);
            }
        });
        dynamic_subview_dynamic_name.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Bundle bundle = new Bundle();
                bundle.putString("ToUserID", model.RetrunValue.MyUserID);
                bundle.putString("Name", model.RetrunValue.MyName);
                bundle.putString("url", model.RetrunValue.PhotoName);
                IntentUtils.Go(context, ContactDetailsActivity.class, bundle);
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.dynamic_subview_zan_lin:
                ChangeUpImView(1);
                break;
            case R.id.dynamic_subview_pl_lin:
                ChangeUpImView(2);
                break;
            case R.id.dynamic_mid_zan:
                // Toggles the praise: when IsTalkPraise is 0 it sends "1" and plays the adding
                // animation, otherwise it sends "2" and plays the removing one. Taps before the
                // first successful fetch are ignored.
                if (PLmodel != null) {
                    String isAdd = "";
                    if (PLmodel.RetrunValue.IsTalkPraise == 0) {
                        isAdd = "1";
                        UIHelper.showPrizeAnimation(context, v, prize_views, true, false);
                    } else {
                        isAdd = "2";
                        UIHelper.showPrizeAnimation(context, v, prize_views, false, false);
                    }
                    // On success it fetches again with no placeholder view, then sets the button
                    // colour from the IsTalkPraise value held in PLmodel.
                    MethedUtils.putZanDataOnlyDetail(context, dynamic_mid_zan, PLmodel, PLmodel.RetrunValue, "1", isAdd, new xUtilsCallBack() {
                        @Override
                        public void onSuccess(Object obj) {
                            initListData(null);
                            if (PLmodel.RetrunValue.IsTalkPraise == 0) {
                                dynamic_mid_zan_img.setTextColor(ContextCompat.getColor(context, R.color.job_search_titlebar_back));
                            } else {
                                dynamic_mid_zan_img.setTextColor(ContextCompat.getColor(context, R.color.green_holo));
                            }
                        }

                        @Override
                        public void onError() {

                        }
                    });
                }
                break;
            case R.id.dynamic_mid_pl:
                if (PLmodel != null) {
                    // Points the comment input back at the post; this is ignored until a model has
                    // loaded.
                    ListViewItemPLOnclick(-1);
                }
                break;
        }
    }

    /**
     * An id of 1 shows the praise list and its marker image; any other value shows the comment
     * list and its marker.
     */
    private void ChangeUpImView(int id) {
        if (id == 1) {
            UIHelper.setViewGONE(dynamic_subview_pl_im);
            UIHelper.setViewVISIBLE(dynamic_subview_zan_im);
            UIHelper.setViewGONE(dynamic_details_list_pl);
            UIHelper.setViewVISIBLE(dynamic_details_list_zan);
        } else {
            UIHelper.setViewGONE(dynamic_subview_zan_im);
            UIHelper.setViewVISIBLE(dynamic_subview_pl_im);
            UIHelper.setViewGONE(dynamic_details_list_zan);
            UIHelper.setViewVISIBLE(dynamic_details_list_pl);
        }
        dynamic_details_scrollView.smoothScrollTo(0, 1);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The position is the row index in the comment list and is used as an index into
        // PubCommentsList.
        ListViewItemPLOnclick(position);
    }

    /**
     * Needs PLmodel to be loaded, which holds for each caller: setView runs after it is set, the
     * comment button checks it, and comment rows exist only once the adapter has been set. Index
     * -1 replies to the post with comment ID "0" and the poster's ID and name; any other index
     * replies to that comment's ID and author.
     */
    private void ListViewItemPLOnclick(final int position) {
        if (position == -1) {
            MethedUtils.DynamicCommentListViewItemOnclick(context, PLmodel.RetrunValue.DynamicID, "0", PLmodel.RetrunValue.MyUserID, PLmodel.RetrunValue.MyName, "1", chatFaceRelativeLayout, position, new xUtilsCallBack() {

                @Override
                public void onSuccess(Object obj) {
                    // After a reply to the post, it fetches again and resets the input hint to the
                    // poster's name.
                    initListData(null);
                    chatFaceRelativeLayout.setEditHintString(PLmodel.RetrunValue.MyName);
                }

                @Override
                public void onError() {

                }
            });
        } else {
            // The item ID is turned into a String with + "", and the selected comment's CommentID,
            // MyUserID and CommentName become the reply target.
            MethedUtils.DynamicCommentListViewItemOnclick(context, PLmodel.RetrunValue.DynamicID + "", PLmodel.RetrunValue.ExData.PubCommentsList.get(position).CommentID, PLmodel.RetrunValue.ExData.PubCommentsList.get(position).MyUserID, PLmodel.RetrunValue.ExData.PubCommentsList.get(position).CommentName, "1", chatFaceRelativeLayout, position, new xUtilsCallBack() {
                @Override
                public void onSuccess(Object obj) {
                    // This branch removes the row from the same list the comment adapter was built
                    // on, with no new fetch, and resets the input hint to the poster's name.
                    if (obj == null) {//删除评论
                        chatFaceRelativeLayout.setEditHintString(PLmodel.RetrunValue.MyName);
                        PLmodel.RetrunValue.ExData.PubCommentsList.remove(position);
                    } else {//发表评论
                        // Any non-null result starts a new fetch, which rebuilds both lists from
                        // the server.
                        initListData(null);
                    }
                }

                @Override
                public void onError() {

                }
            });
        }
    }
}
