/*
 * Shows the detail of one red packet from intent extras: the sender's avatar, the greeting, the
 * amount and a status line. The status line is chosen by paystate and by whether the current Rong
 * IM user is the sender. initView reads every extra and then calls setData, which does all the
 * rendering; two click handlers close the screen.
 */
package com.belbevia.rong.activity;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.belbevia.myjjoobb.R;
import cn.belbevia.utils.xImageLoader;

import com.belbevia.comjob.BaseActivity;

import io.rong.imkit.RongIM;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.red_packet_detai_activity)
public class ComRedPacketDetailActivity extends BaseActivity {
	@ViewInject(R.id.redpacket_view_title)
	private TextView tv_title;
	@ViewInject(R.id.iv_avatar)
	private ImageView img_photo;
	@ViewInject(R.id.tv_red_message)
	private TextView tv_red_message;
	@ViewInject(R.id.tv_red_money)
	private TextView tv_red_money;
	@ViewInject(R.id.tv_red_type)
	private TextView tv_red_type;
	@ViewInject(R.id.tv_red_content)
	private TextView tv_red_content;

	Context context;
	String senduserid = "";
	String sendusername = "";
	String senduseravater = "";
	String greeting = "";
	String money = "";
	String paystate = "";
	String UID = "";

	@Override
	protected void setConvertView(Bundle savedInstanceState) {

	}

	@Override
	protected void initCreate() {

	}

	@Override
	protected void initView() {
		context = this;
		tv_title.setText("返回");
		senduserid = getIntent().getStringExtra("senduserid");
		// Keeps everything after the first three characters of the sender id, so senduserid must
		// be non-null and at least three characters long.
		UID = senduserid.substring(3, senduserid.length());
		sendusername = getIntent().getStringExtra("sendusername");
		senduseravater = getIntent().getStringExtra("senduseravatar");
		greeting = getIntent().getStringExtra("greeting");
		money = getIntent().getStringExtra("redpacketmoney");
		paystate = getIntent().getStringExtra("paystate");
		Log.v("--->", "发送者id" + senduserid + "  发送者姓名" + sendusername
				+ "   红包状态" + paystate);
		setData();
	}

	@Override
	protected void initData() {

	}

	private void setData() {
		xImageLoader.getInstance().displayPerson(img_photo, senduseravater,
				true, true);
		tv_red_message.setText(greeting);
		tv_red_money.setText("红包金额" + money + "元");
		// A paystate other than 1, 2 or 3 leaves the status views as the layout defines them, and
		// a null paystate throws here.
		if (paystate.equals("1")) {// 红包已发出
			// The sender is found by comparing with the Rong IM current user id; only the sender
			// sees the 48-hour refund notice.
			if (senduserid.equals(RongIM.getInstance().getCurrentUserId())) {
				tv_red_type.setText("红包已成功发出");
				tv_red_content.setVisibility(View.VISIBLE);
				tv_red_content
						.setText("48小时内,如果对方没有领取红包，系统会将金额自动退回到你的系统钱包中");
			} else {
				tv_red_type.setText(sendusername + "的红包");
				tv_red_content.setVisibility(View.GONE);
			}

		} else if (paystate.equals("2")) {
			// Once the packet is claimed, neither side sees the extra content line.
			if (senduserid.equals(RongIM.getInstance().getCurrentUserId())) {
				tv_red_type.setText("对方已领取红包");
				tv_red_content.setVisibility(View.GONE);
			} else {
				tv_red_type.setText(sendusername + "的红包");
				tv_red_content.setVisibility(View.GONE);
			}
		} else if (paystate.equals("3")) {

			// Only the sender is told the amount went back to their own wallet.
			if (senduserid.equals(RongIM.getInstance().getCurrentUserId())) {
				tv_red_type.setText("红包已退回到系统钱包");
				tv_red_content.setVisibility(View.VISIBLE);
				tv_red_content.setText("该红包超过48小时未被领取,金额已自动退回到你的系统钱包中");
			} else {
				// The receiver still sees a note, but it says the money went back to the other
				// party's wallet.
				tv_red_type.setText(sendusername + "的红包");
				tv_red_content.setVisibility(View.VISIBLE);
				tv_red_content.setText("该红包超过48小时未被领取,金额已自动退回到对方的系统钱包中");
			}
		}

	}

	/**
	 * This and btn_Back both just finish, so either bound view closes the screen.
	 */
	@Event(2131691211)
	private void Back(View view) {
		finish();
	}

	@Event(R.id.btn_Back)
	private void btn_Back(View view) {
		finish();
	}

}
