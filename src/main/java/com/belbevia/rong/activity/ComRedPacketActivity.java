/*
 * Collects a red-packet amount and greeting, passes them to ComSelectPaymentActivity, and relays
 * that screen's result back to this activity's caller. initView reads the caller's extras and
 * installs a watcher that keeps bd and the summary label in step with the amount field. Tapping
 * the label checks the input and starts payment with request code 15. When payment returns
 * RESULT_OK with data, onActivityResult copies the greeting, packet id and rounded amount into a
 * result intent, picks the result code from isRedPacketProvider, and finishes.
 */
package com.belbevia.rong.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import cn.belbevia.myjjoobb.R;
import cn.belbevia.rong.RedConstant;
import cn.belbevia.rong.bean.RedPacketInfo;
import cn.belbevia.utils.UIHelper;

import com.belbevia.comjob.BaseActivity;

import java.math.BigDecimal;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.com_red_packet_activity)
public class ComRedPacketActivity extends BaseActivity {
	@ViewInject(R.id.my_titlebar_title)
	private TextView tv_title;
	@ViewInject(R.id.et_red_packect_message)
	private EditText et_message;
	@ViewInject(R.id.red_packet_money)
	private EditText et_money;
	@ViewInject(R.id.text_red_all_money)
	private TextView text_money;
	Context context;
	/**
	 * Last parsed amount, shared by the watcher, the click handler and the result handler, each of
	 * which rounds it to two decimals half-up.
	 */
	BigDecimal bd;
	String received_userid = "";
	String received_usertype = "";
	String isRedPacketProvider;
	/*
	 * 红包实体类
	 */
	RedPacketInfo localRedPacketInfo;
	// 发红包时的留言
	String mGreeting;
	// 红包发送方的说明文字
	String mSponsor;
	// 红包的id
	String moneyID;

	@Override
	protected void setConvertView(Bundle savedInstanceState) {

	}

	@Override
	protected void initCreate() {

	}

	@Override
	protected void initView() {
		context = this;
		tv_title.setText("发红包");
		isRedPacketProvider = getIntent().getStringExtra("isRedPacketProvider");
		localRedPacketInfo = getIntent().getParcelableExtra("red_packet_info");
		// The caller must pass red_packet_info, because its receiverUserId is read at once.
		received_userid = localRedPacketInfo.receiverUserId;
		et_money.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// edittext输入监听
				if (s.length() != 0 && !s.toString().equals(".")) {
					// A lone "." is skipped above because BigDecimal cannot parse it; for example
					// "1.005" rounds to 1.01 for the label.
					bd = new BigDecimal(s.toString());
					text_money.setText("塞钱"
							+ bd.setScale(2, BigDecimal.ROUND_HALF_UP)
									.toString() + "元");
					// An amount that rounds to 0.00, such as 0.004, makes the label unclickable so
					// it cannot start payment.
					if (bd.setScale(2, BigDecimal.ROUND_HALF_UP).toString()
							.equals("0.00"))
						text_money.setClickable(false);
					else
						text_money.setClickable(true);

				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});
	}

	@Override
	protected void initData() {

	}

	@Event(2131690054)
	private void back(View view) {
		finish();
	}

	@Event(R.id.text_red_all_money)
	private void red_operation(View view) {
		// This repeats the watcher's empty and "." check, so when the else branch runs, bd was
		// parsed from the current text.
		if (TextUtils.isEmpty(et_money.getText().toString()) || ".".equals(et_money.getText().toString()))
			UIHelper.ToastMessage("请输入红包金额");
		else {
			Intent intent = new Intent(ComRedPacketActivity.this,
					ComSelectPaymentActivity.class);
			intent.putExtra("redpacket_info", localRedPacketInfo);
			intent.putExtra("isRedPacketProvider", isRedPacketProvider);
			intent.putExtra(RedConstant.RED_PACKET_MONEY, bd
					.setScale(2, BigDecimal.ROUND_HALF_UP).toString());
			// An empty greeting is replaced by the default wish, both in the field and in the
			// extra.
			if (TextUtils.isEmpty(et_message.getText().toString())) {
				et_message.setText("恭喜发财,大吉大利!");
				intent.putExtra(RedConstant.RED_PACKET_GREETING, et_message
						.getText().toString().trim());
			} else {
				intent.putExtra(RedConstant.RED_PACKET_GREETING, et_message
						.getText().toString().trim());
			}
			// Request code 15 is what onActivityResult matches before it forwards the payment
			// result.
			startActivityForResult(intent, 15);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (resultCode == RESULT_OK) {
			if (data != null) {
				if (requestCode == 15) {
					mGreeting = data.getStringExtra(RedConstant.RED_PACKET_GREETING);
					mSponsor = getString(R.string.sponor_redpacket);
					moneyID = data.getStringExtra(RedConstant.RED_PACKET_ID);
					Intent intent = new Intent();
					// Both branches put the same three extras and differ only in result code:
					// RESULT_OK when the caller passed "true", otherwise 8; isRedPacketProvider
					// must be non-null here.
					if (isRedPacketProvider.equals("true")) {
						intent.putExtra(RedConstant.RED_PACKET_GREETING,
								mGreeting);
						intent.putExtra(RedConstant.RED_PACKET_ID, moneyID);
						intent.putExtra(RedConstant.RED_PACKET_MONEY, bd
								.setScale(2, BigDecimal.ROUND_HALF_UP)
								.toString());
						setResult(RESULT_OK, intent);
					} else {
						intent.putExtra(RedConstant.RED_PACKET_GREETING,
								mGreeting);
						intent.putExtra(RedConstant.RED_PACKET_ID, moneyID);
						intent.putExtra(RedConstant.RED_PACKET_MONEY, bd
								.setScale(2, BigDecimal.ROUND_HALF_UP)
								.toString());
						setResult(8, intent);
					}
					finish();
				}
			}
		}
	}
}
