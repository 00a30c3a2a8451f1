/*
 * Lets a company user send an interview invitation for one resume. The source flag and resume id
 * come from the launching intent. GetInviteMsg is then posted to the resume handler, and the reply
 * fills the address, contact, phone and requirement fields, with today's date and a default hour.
 * The date and hour fields open pickers. For sources other than Apply and Invite, a popup list of
 * the returned positions sets posId. The title-bar button posts SendInvite with every field and
 * closes the screen when the server answers with status zero.
 */
package com.belbevia.activity;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.belbevia.callBack.xUtilsCallBack;
import cn.belbevia.myjjoobb.R;
import cn.belbevia.utils.DateUtil;
import cn.belbevia.utils.DeviceUtil;
import cn.belbevia.utils.UIHelper;

import com.bigkoo.pickerview.TimePickerView;
import com.belbevia.cadapter.CommonAdapter;
import com.belbevia.cadapter.ViewHolder;
import com.belbevia.comjob.BaseActivity;
import com.belbevia.model.BaseGsonModel;
import com.belbevia.model.InvitedGsonModel;
import com.belbevia.utils.MyPopWindowUtil;
import com.belbevia.utils.MyUserUtils;
import com.belbevia.utils.xUtils;

import java.util.Date;

import org.xutils.http.RequestParams;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.com_activity_invited)
public class InvitedActivity extends BaseActivity {
	/**
	 * Set in setConvertView and used as the context for both requests and for building the
	 * position popup.
	 */
	Context context;
	@ViewInject(R.id.com_view_titlebar_text)
	private TextView tv_title;
	@ViewInject(R.id.view_titlebar_right)
	private TextView tv_send_invited;			//发送邀请
	
	@ViewInject(R.id.layout_invited_position)
	private LinearLayout layout_position;		//需要邀请的职位布局
	@ViewInject(R.id.text_invited_position)
	private TextView text_inivited_position;	//需要邀请的职位
	
	@ViewInject(R.id.text_invited_day)
	private EditText text_invited_day;			//日期
	@ViewInject(R.id.text_invited_time)
	private EditText text_invited_time;			//时间
	@ViewInject(R.id.text_invited_address)
	private TextView text_invited_address;		//邀请地点
	@ViewInject(R.id.text_invited_people)
	private TextView text_invited_people;		//联系人
	@ViewInject(R.id.text_invited_phone)
	private TextView text_invited_phone;		//联系电话
	@ViewInject(R.id.text_invited_content)
	private TextView text_invited_content;		//面试要求
	
	/**
	 * Holds the intent's "ResumeID" extra and is sent to the server under the name RecordId.
	 */
	private String RecordId;
	/**
	 * Built lazily on the first tap of the position field and reused for every later tap.
	 */
	private MyPopWindowUtil MyPopupWindowUtilTag;
	/**
	 * The GetInviteMsg reply; its invitePosList feeds the position popup, so the popup relies on
	 * getData having succeeded first.
	 */
	private InvitedGsonModel model;
	View popSalary;
	/**
	 * Set only by a click in the position popup; while it is empty, sendOK refuses to send for
	 * sources that need a position.
	 */
	private String posId;
	/**
	 * Source of the invitation; "Apply" and "Invite" hide the position row and send PosId "0", and
	 * any other value requires a chosen position.
	 */
	private String Fromflag;
	
	/**
	 * Last date chosen in the date picker, in formatPiker form; it is the picker's starting time
	 * on the next open.
	 */
	private String Date;
	/**
	 * Last hour chosen in the time picker, in formatHM form, and reused as that picker's starting
	 * time.
	 */
	private String time;


	
	@Override
	protected void setConvertView(Bundle savedInstanceState) {
		context=InvitedActivity.this;
	}

	@Override
	protected void initCreate() {
		Fromflag=getIntent().getStringExtra("Fromflag");
		RecordId=getIntent().getStringExtra("ResumeID");
	}

	@Override
	protected void initView() {
		tv_send_invited.setVisibility(View.VISIBLE);
		tv_title.setText("邀请面试");
		tv_send_invited.setText("发送邀请");
	}

	@Override
	protected void initData() {
		getData();
	}
	
	private void getData(){
		RequestParams params=xUtils.getInstance().getParams("Company/ResumeHandler.ashx");
		params.addBodyParameter("action", "GetInviteMsg");
		params.addBodyParameter("ComId", MyUserUtils.getInstance().getUserModel().getUser_id());
		params.addBodyParameter("Fromflag", Fromflag);
		// The callback may receive either the base model or InvitedGsonModel, so both types are
		// checked; only an InvitedGsonModel with status 0 fills the form, and any other reply just
		// shows its Content.
		xUtils.getInstance().doPost(context, params, null,null,null,true, false,InvitedGsonModel.class, new xUtilsCallBack() {
			
			@Override
			public void onSuccess(Object obj) {
				if (obj instanceof BaseGsonModel) {
					UIHelper.ToastMessage(((BaseGsonModel) obj).Content);
				}else if (obj instanceof InvitedGsonModel) {
					model=(InvitedGsonModel)obj;
					if (model.Status==0) {
						setData(model);
					}else {
						UIHelper.ToastMessage(model.Content);
					}
				}
			}
			
			@Override
			public void onError() {
				
			}
		});
	}
	
	private void setData(InvitedGsonModel gsonmodel){
		// Apply and Invite sources already tie the resume to a position, so the row is hidden;
		// every other source must pick one from the popup.
		if (Fromflag.equals("Apply")||Fromflag.equals("Invite")) {
			layout_position.setVisibility(View.GONE);
		}else {
			layout_position.setVisibility(View.VISIBLE);
			text_inivited_position.setVisibility(View.VISIBLE);
		}
		// Defaults are today's date in the picker format and the hour "14"; the pickers overwrite
		// these, and typed edits are sent as they stand.
		text_invited_day.setText(DateUtil.getNowTimeFormat(DateUtil.formatPiker));text_invited_time.setText("14");
		text_invited_address.setText(gsonmodel.RetrunValue.InviteAddress);
		text_invited_people.setText(gsonmodel.RetrunValue.LinkMan);
		text_invited_phone.setText(gsonmodel.RetrunValue.LinkPhone);
		text_invited_content.setText(gsonmodel.RetrunValue.InviteContent);
	}
	
	
	private void sendOK(String text,View view){
		RequestParams params=xUtils.getInstance().getParams("Company/ResumeHandler.ashx");
		params.addBodyParameter("action", "SendInvite");
		params.addBodyParameter("ComId",MyUserUtils.getInstance().getUserModel().getUser_id());
		params.addBodyParameter("Fromflag",Fromflag);
		System.out.println("----FromFlag---来源-->"+Fromflag);
		// This check mirrors setData, so a hidden position row always pairs with PosId "0".
		if (Fromflag.equals("Apply")||Fromflag.equals("Invite")) {
			params.addBodyParameter("PosId","0");
		}else {
			//需要邀请的职位(Apply和Invite传0, 否则是自己选择的职位)
			if (TextUtils.isEmpty(posId)) {
				// Returns before any request is built or sent, so nothing reaches the server
				// without a position.
				UIHelper.ToastMessage("请选择职位");
				return;
			}
			params.addBodyParameter("PosId",posId);
		}
		params.addBodyParameter("RecordId",RecordId);//简历ID
		// Every value is read from its field at send time and trimmed, so it reflects both picker
		// results and manual edits.
		params.addBodyParameter("InviteDate",text_invited_day.getText().toString().trim());//邀请面试日期
		params.addBodyParameter("InviteHour",text_invited_time.getText().toString().trim());//邀请时间
		params.addBodyParameter("Inviteplace",text_invited_address.getText().toString().trim());//邀面试地点
		params.addBodyParameter("Linkman",text_invited_people.getText().toString().trim());//联系人
		params.addBodyParameter("Phone",text_invited_phone.getText().toString().trim());//手机号
		params.addBodyParameter("InviteInfo",text_invited_content.getText().toString().trim());//面试内容
		
		// The loading text from the caller is passed on. Status 0 shows the server message and
		// closes the screen; any other status keeps the screen open with the message shown.
		xUtils.getInstance().doPost(context, params, text,view,null, false, false, BaseGsonModel.class, new xUtilsCallBack() {
			
			@Override
			public void onSuccess(Object obj) {
				if (obj instanceof BaseGsonModel) {
					if (((BaseGsonModel) obj).Status==0) {
						UIHelper.ToastMessage(((BaseGsonModel) obj).Content);
						InvitedActivity.this.finish();
					}else {
						UIHelper.ToastMessage(((BaseGsonModel) obj).Content);
					}
				}
			}
			
			@Override
			public void onError() {
				
			}
		});
	}
	
	
	@Event(value=2131690471)
	private void back(View v){
		finish();
	}
	
	
	@Event(value=R.id.view_titlebar_right)
	private void sendInvited(View v){
		// Sends with a "sending" loading text and no anchor view.
		sendOK("正在发送...",null);
	}
	@Event(value=R.id.text_invited_position)
	private void text_invited_position(View v){
		setTagPopupWindow();
	}
	@Event(value=R.id.text_invited_day)
	private void text_invited_day(View v){
		TimePickerView dataPopwindow = new TimePickerView(this, TimePickerView.Type.YEAR_MONTH_DAY);
		// Opens on the last picked date; before the first pick, Date has not been set by this
		// class.
		dataPopwindow.setTime(DateUtil.parseStringToDate(Date));
		dataPopwindow.setOnTimeSelectListener(new TimePickerView.OnTimeSelectListener() {
			@Override
			public void onTimeSelect(Date date) {
				// The pick is stored as well as shown, so reopening the picker starts from this
				// date.
				Date=DateUtil.getStringFromDate(date, DateUtil.formatPiker);
				System.out.println("----begindate---"+Date);
				text_invited_day.setText(Date);
			}
		});
		dataPopwindow.ShowPop(text_invited_day);
	}
	@Event(value=R.id.text_invited_time)
	private void text_invited_time(View v){
		TimePickerView dataPopwindow = new TimePickerView(this, TimePickerView.Type.HOURS_MINS);
		dataPopwindow.setTime(DateUtil.parseStringToDate(time));
		dataPopwindow.setOnTimeSelectListener(new TimePickerView.OnTimeSelectListener() {
			@Override
			public void onTimeSelect(Date date) {
				// Hours and minutes are formatted with formatHM, which replaces the "14" default
				// in the field.
				time=DateUtil.getStringFromDate(date, DateUtil.formatHM);
				System.out.println("----time---"+time);
				text_invited_time.setText(time);
			}
		});
		dataPopwindow.ShowPop(text_invited_time);
	}
	
	
    
	private void setTagPopupWindow() {
		if (MyPopupWindowUtilTag == null) {
			// Popup width is two thirds of the screen width; for example, 1080 px gives 1080 * 2 /
			// 3 = 720 px.
			MyPopupWindowUtilTag = new MyPopWindowUtil(context,R.layout.com_view_pop_listview, DeviceUtil.getScreenInfo(context).widthPixels * 2 / 3, ViewGroup.LayoutParams.WRAP_CONTENT, true, true); 
			ListView popupWindow = (ListView) MyPopupWindowUtilTag.getContentView();	
			// The adapter is set only when the popup is first built, so the list shows the
			// positions in the model at that moment.
			popupWindow.setAdapter(new CommonAdapter<InvitedGsonModel.RetrunValues.invitePosLists>(context, model.RetrunValue.invitePosList, R.layout.com_list_item_pop) {
				@Override
				public void convert(ViewHolder holder, final InvitedGsonModel.RetrunValues.invitePosLists t) {
					holder.setText(R.id.list_item, t.PosName);
					holder.setConvertViewClick(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							text_inivited_position.setText(t.PosName);
							// Stores the chosen position's id for sendOK and closes the popup; the
							// visible name is set just before.
							posId=t.PosID;
							MyPopupWindowUtilTag.dismiss();
						}
					});	
				}
			});
		}
		MyPopupWindowUtilTag.showAsCenter(this);
	}
	
	
	
	
	
}
