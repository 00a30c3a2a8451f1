/*
 * Sells a company refresh or top-placement service. The screen shows the service passed in the
 * "BEAN" extra and lets the user pick Alipay or WeChat. Pressing pay runs a chain of requests:
 * openMember gets an amount from the server, then requestAliPay or requestWeChatPay turns that
 * amount into a prepay order, which is handed to the chosen payment SDK. Alipay's result comes
 * back through payHandler, while WeChat's success is noticed in onResume through a
 * shared-preference flag. Both success paths set result code 100 and finish the page.
 */
package cn.belbevia.myjjoobb.ui.company.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;

import butterknife.BindView;

import cn.belbevia.myjjoobb.R;
import cn.belbevia.myjjoobb.aop.SingleClick;
import cn.belbevia.myjjoobb.api.request2.CompanyPaymentRequest;
import cn.belbevia.myjjoobb.api.request2.CompanyServiceRequest;
import cn.belbevia.myjjoobb.common.MyActivity;
import cn.belbevia.myjjoobb.http.client.ApiResult;
import cn.belbevia.myjjoobb.http.client.RequestBuilders;
import cn.belbevia.myjjoobb.ui.company.http.response.ComInfoBean;
import cn.belbevia.myjjoobb.ui.company.http.response.VipServiceBean;
import cn.belbevia.myjjoobb.ui.company.http.response.WxPayBean;
import cn.belbevia.myjjoobb.uitls.AlipayResult;
import cn.belbevia.myjjoobb.uitls.CommonUtils;
import cn.belbevia.myjjoobb.uitls.SpUtils;
import cn.belbevia.myjjoobb.uitls.UserManager;

import com.alipay.sdk.app.H5PayActivity;
import com.alipay.sdk.app.PayTask;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import d.f.a.d_2;

import java.util.Map;
import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 支付页面
 */
public final class VipPayActivity extends MyActivity {

  @BindView(R.id.tv_price)
  TextView tv_price;
  @BindView(R.id.tv_money)
  TextView tv_money;
  @BindView(R.id.tv_name)
  TextView tv_name;
  @BindView(R.id.cb_ali)
  AppCompatCheckBox cb_ali;
  @BindView(R.id.cb_wx)
  AppCompatCheckBox cb_wx;
  @BindView(R.id.tv_date)
  TextView tv_date;

  private IWXAPI wxApi;
  final String extra = "";
  private VipServiceBean serviceBean;

  private static final int MSG_PAY = 1;
  /**
   * Amount returned by OpenMemberService, truncated to int and sent as the contract ID of
   * GetPreID, so openMember must succeed before either payment request can run.
   */
  private int memberMoney;
  /**
   * Service flag sent with both service requests; initData sets it from the service name.
   */
  private String serviceLevel = "";
  private String payMethod = "10";//默认 支付宝
  private boolean fromService = false;   //是否是服务页跳转过来的

  @Override
  protected int getLayoutId() {
    return R.layout.activity_vip_pay;
  }


  /**
   * Created as a field on the main thread, so messages posted from the Alipay worker thread are
   * handled here on the UI thread, where toast and finish are allowed.
   */
  @SuppressLint("HandlerLeak")
  private Handler payHandler = new Handler() {
    @Override
    public void handleMessage(Message msg) {
      switch (msg.what) {
        case MSG_PAY: {
          // msg.obj is the Map that payV2 returned in startAliPay; only MSG_PAY messages carry it.
          @SuppressWarnings("unchecked") AlipayResult payResult = new AlipayResult((Map<String, String>) msg.obj);
          final String resultInfo = payResult.getResult();//返回一堆信息字符串
          d_2.a("resultInfo___" , resultInfo);
          String resultStatus = payResult.getResultStatus();   //返回码
          // 判断resultStatus 为9000则代表支付成功
          if (TextUtils.equals(resultStatus, "9000")) {
            try {
              new JSONObject(resultInfo).getJSONObject("alipay_trade_app_pay_response");
            } catch (JSONException e) {
              e.printStackTrace();
            }
            // Result code 100 tells the caller the purchase succeeded; the WeChat path in onResume
            // sends the same code.
            setResult(100);
            finish();
            toast("支付成功");
          } else {
            // Any other status, including a null one, lands here.
            toast("支付失败");
          }
          break;
        }
      }
    }

  };

  @Override
  public boolean isSwipeBackEnabled() {
    return false;
  }

  public void h5Pay(View view){
    //启动H5支付
    Intent intent = new Intent(this, H5PayActivity.class);
    Bundle extras = new Bundle();
    String url = "http://m.taobao.com";
    extras.putString("url", url);
    intent.putExtras(extras);
    startActivity(intent);
  }

  @Override
  protected void initView() {
    // Clears the WeChat success flag so a value left from an earlier payment cannot make onResume
    // finish this page right after it opens.
    SpUtils.put(this, "wechat_suss", "");
    // Must be present: initData reads its Name without a null check, so a missing extra throws.
    serviceBean = (VipServiceBean) getIntent().getSerializableExtra("BEAN");
    // Only when "from" equals "ser" does the page load server prices and does the pay button do
    // anything.
    fromService = Objects.equals(getIntent().getStringExtra("from"), "ser");
    setOnClickListener(R.id.ll_ali, R.id.ll_wx, R.id.tv_pay);
    // Alipay is pre-selected to match payMethod's starting value.
    cb_ali.setChecked(true);
  }

  /**
   * body is the order string returned by GetPreID in requestAliPay.
   */
  public void startAliPay(final String body) {
    Runnable payRunnable = new Runnable() {

      @Override
      public void run() {
        PayTask alipay = new PayTask(VipPayActivity.this);
        // payV2 returns only after the Alipay flow ends, so it runs on this thread rather than the
        // UI thread; its Map result is posted to payHandler.
        Map<String, String> result = alipay.payV2(body, true);
        Message msg = new Message();
        msg.what = MSG_PAY;
        msg.obj = result;
        payHandler.sendMessage(msg);
      }
    };
    // 在子线程中发起支付
    Thread payThread = new Thread(payRunnable);
    payThread.start();
  }

  @Override
  protected void initData() {
    // Maps the service name to the server flag; for example "100次刷新" gives "3". A name outside
    // these four leaves serviceLevel at its initial value, and that value is what the requests
    // then send.
    switch (serviceBean.Name) {
      case "50次刷新":
        serviceLevel = "2";
        break;
      case "100次刷新":
        serviceLevel = "3";
        break;
      case "200次刷新":
        serviceLevel = "4";
        break;
      case "置顶":
        serviceLevel = "1";
        break;
    }
    if (serviceBean.Name.equals("置顶")) {
      setTitle("购买置顶");
    } else {
      setTitle("购买刷新");
    }
    tv_name.setText(serviceBean.Name);
    tv_price.setText(serviceBean.Price + "元");
    tv_money.setText(serviceBean.Price);
    tv_date.setText(serviceBean.ServiceDate);
    // Runs after the switch because the price request sends serviceLevel.
    if (fromService) {
      loadServicePrice();
    }
  }

  @SingleClick
  @Override
  public void onClick(View v) {
    // Keeps the two checkboxes mutually exclusive and payMethod in step with the visible choice.
    switch (v.getId()) {
      case R.id.ll_ali:
        payMethod = "10";
        cb_ali.setChecked(true);
        cb_wx.setChecked(false);
        break;
      case R.id.ll_wx:
        cb_wx.setChecked(true);
        cb_ali.setChecked(false);
        payMethod = "11";
        break;
      case R.id.tv_pay:
        // When the page was not opened from the service page, pressing pay does nothing.
        if (fromService) {
          openMember();
        }
        break;
    }
  }

  /**
   * 开通服务
   */
  private void openMember() {
    showDialog();
    RequestBuilders.getDownloadRequest(this).a(new CompanyServiceRequest().setAction("OpenMemberService").setComid(UserManager.getInstance().getComId()).setServiceFlag(serviceLevel))
        .a(new d.f.a.j.a<ApiResult>(this) {
          @Override
          public void b(ApiResult result) {
            // The raw return value is unboxed as a Double, so 198.0 becomes a memberMoney of 198;
            // a non-Double value would throw ClassCastException.
            double money = (double) result.getReturnValue();
            memberMoney = (int) money;
            // payMethod is read when the response arrives, so a method chosen while the request
            // was in flight is the one used.
            if (payMethod.equals("11")) {
              requestWeChatPay(); //微信支付;
            } else if (payMethod.equals("10")) {
              requestAliPay(); //支付宝支付
            }
          }
        });
  }

  /**
   * 查询服务费用
   */
  private void loadServicePrice() {
    showDialog();
    RequestBuilders.getDownloadRequest(this).a(new CompanyServiceRequest().setAction("StartOpenMemberService").setComid(UserManager.getInstance().getComId()).setServiceFlag(serviceLevel))
        .a(new d.f.a.j.a<ApiResult<ComInfoBean>>(this) {
          @Override
          public void b(ApiResult<ComInfoBean> result) {
            // Replaces the prices shown from the passed bean with the server's figures.
            tv_price.setText(result.getReturnValue().ServiceMoney + "元");
            tv_money.setText(result.getReturnValue().RechareMoney);
          }
        });
  }

  /**
   * 获取微信支付信息
   */
  private void requestWeChatPay() {
    showDialog();
    // memberMoney goes in as the contract ID in decimal string form, for example "198".
    RequestBuilders.getDownloadRequest(this).a(new CompanyPaymentRequest().setAction("GetPreID").setComid(UserManager.getInstance().getComId()).setContractID(memberMoney + "").setPayType(payMethod))
        .a(new d.f.a.j.a<ApiResult<WxPayBean>>(this) {
          @Override
          public void b(ApiResult<WxPayBean> result) {
            WxPayBean wxBean = result.getReturnValue();
            startWeChatPay(wxBean);
          }
        });
  }

  /**
   * 获取支付宝支付信息
   */
  private void requestAliPay() {
    showDialog();
    RequestBuilders.getDownloadRequest(this).a(new CompanyPaymentRequest().setAction("GetPreID").setComid(UserManager.getInstance().getComId()).setContractID(memberMoney + "").setPayType(payMethod))
        .a(new d.f.a.j.a<ApiResult>(this) {
          @Override
          public void b(ApiResult result) {
            // The string form of the return value is the order passed to payV2.
            startAliPay(result.getReturnValue().toString());
          }
        });
  }

  @Override
  protected void onResume() {
    // A non-empty flag means a WeChat payment succeeded while this page was in the background;
    // clearing it before finishing makes the success count once.
    String val = (String) SpUtils.get(this, "wechat_suss", "");
    boolean v = isEmpty(val);
    if (!v) {
      SpUtils.put(this, "wechat_suss", "");
      d_2.b("微信支付成功");
      setResult(100);
      finish();
    }
    super.onResume();
  }

  private void startWeChatPay(WxPayBean wxPayBean) {
    // 通过WXAPIFactory工厂，获取IWXAPI的实例
    wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");
    // 将该app注册到微信
    wxApi.registerApp("YOUR_WECHAT_APP_ID");
    // Without WeChat installed, no request is sent and only a toast is shown.
    boolean isAPP = CommonUtils.isWeChatInstalled(this);
    if (isAPP) {
      PayReq request = new PayReq();
      request.appId = "YOUR_WECHAT_APP_ID";
      request.nonceStr = wxPayBean.noncestr;  //生成的随机字符串
      request.packageValue = "Sign=WXPay";   //官方固定值
      request.partnerId = "YOUR_WECHAT_PARTNER_ID"; //微信支付商户号
      request.timeStamp = wxPayBean.timestamp;  //时间戳
      request.prepayId = wxPayBean.PrePayId;  //预交易id
      request.sign = wxPayBean.sign;  //微信生成签名
      // The payment outcome is not returned here; this page learns of WeChat success only through
      // the flag checked in onResume.
      wxApi.sendReq(request);
    } else {
      toast("请安装微信");
    }
  }

}
