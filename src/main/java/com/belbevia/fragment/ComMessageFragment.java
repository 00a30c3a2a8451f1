/*
 * Shows the company message tab. The view is inflated here with a header button that opens
 * NetworkCircleActivity, and a Rong IM ConversationListFragment is placed into the
 * com_rong_content container. On each onResume the tab sends the unread broadcast, redraws the
 * avatar from the logged-in user model, and builds and commits a fresh conversation list, so the
 * list is attached again every time the tab comes back.
 */
package com.belbevia.fragment;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.belbevia.myjjoobb.R;
import cn.belbevia.view.MyTextView;

import com.belbevia.activity.CMainActivity;
import com.belbevia.activity.LoginActivity;
import cn.belbevia.activity.NetworkCircleActivity;
import com.belbevia.comjob.BaseFragment;
import com.belbevia.utils.IntentUtils;
import com.belbevia.utils.MyUserUtils;
import cn.belbevia.utils.xImageLoader;

import io.rong.imkit.fragment.ConversationListFragment;
import io.rong.imlib.model.Conversation;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 企业消息列表
 */
@ContentView(R.layout.com_fragment_message)
public class ComMessageFragment extends BaseFragment {

    @ViewInject(R.id.title_bar)
    public TextView title_bar;
    @ViewInject(R.id.tv_home_photo)
    public ImageView tv_home_photo;

    /**
     * Host activity, kept for the login redirect in tv_home_photo; it is set in both
     * setConvertView and initCreate.
     */
    private Context context;

    public MyTextView right_text_two;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view=inflater.inflate(R.layout.com_fragment_message,container,false);

        right_text_two = (MyTextView) view.findViewById(R.id.right_text_two);
        // The header label reads "work circle" and is tied to the NetworkCircleActivity launch
        // below.
        right_text_two.setText("工作圈");

        right_text_two.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent=new Intent(getActivity(),NetworkCircleActivity.class);
                startActivity(intent);
            }
        });

        return view;
    }

    @Override
    protected void setConvertView(View parent, Bundle savedInstanceState) {
        context = getActivity();
    }

    @Override
    protected void initCreate() {
        context = getActivity();
        title_bar.setText("消息");
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {

        ConversationListFragment fragment = ConversationListFragment.getInstance();
        // The list is set up only through this URI. Private, group, discussion and system
        // conversations are each named as a query parameter, with group set to true and the other
        // three set to false. The authority is the running application's package name.
        Uri uri = Uri.parse("rong://" + getActivity().getApplicationInfo().packageName).buildUpon()
                .appendPath("conversationlist")
                .appendQueryParameter(Conversation.ConversationType.PRIVATE.getName(), "false")
                .appendQueryParameter(Conversation.ConversationType.GROUP.getName(), "true")
                .appendQueryParameter(Conversation.ConversationType.DISCUSSION.getName(), "false")
                .appendQueryParameter(Conversation.ConversationType.SYSTEM.getName(), "false")
                .build();
        fragment.setUri(uri);

        // The transaction uses the activity's fragment manager, so getActivity() must not be null
        // when initData runs.
        FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.com_rong_content, fragment);
        transaction.commit();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Sent with the fixed tag UnreadBroadCastTag on every resume, so receivers of that tag are
        // notified each time this tab is shown again.
        IntentUtils.getInstance().sendBroad(getActivity(), "UnreadBroadCastTag");
        upDataPhoto();
        initData();//重置数据
    }

    private void upDataPhoto() {

        // With no logged-in user the ImageView keeps whatever it last showed; job_photo is only
        // the loader's fallback image.
        if(MyUserUtils.getInstance().getUserModel()!=null) {
            xImageLoader.getInstance().display(tv_home_photo, MyUserUtils.getInstance().getUserModel().getUser_imurl(),
                    true, true, R.drawable.job_photo);
        }

    }

    //未登录时去登录，否则打开侧边栏
    @Event(value = {R.id.tv_home_photo})
    private void tv_home_photo(View view){

        // A logged-in user opens the drawer through CMainActivity, so this fragment must be hosted
        // by that activity or the cast fails.
        if(MyUserUtils.getInstance().getUserModel()==null){
            IntentUtils.getInstance().Go(context,LoginActivity.class);
        }else{
            ((CMainActivity)getActivity()).openDrawerLayout();
        }
    }

}
