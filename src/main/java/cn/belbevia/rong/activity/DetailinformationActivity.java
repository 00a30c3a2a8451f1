/*
 * Shows the details of one wallet transaction, identified by the "payNo" intent extra. initView
 * stores that extra and sets the title, then initData calls getData, which posts a GetPayDetaiInfo
 * request. getData picks the personal helper with utype 1 when the current IM user id contains
 * "job", and the enterprise helper with utype 2 otherwise. A DetailInfoModel with Status 0 is
 * passed to setData, which fills the labels. For typeid 1, 3 or 6 it also shows the receiver,
 * receive time and message; for any other typeid it hides those three rows.
 */
package cn.belbevia.rong.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.belbevia.callBack.xUtilsCallBack;
import cn.belbevia.model.BaseGsonModel;
import cn.belbevia.myjjoobb.R;
import cn.belbevia.rong.bean.DetailInfoModel;
import cn.belbevia.utils.UIHelper;
import cn.belbevia.utils.xUtils;

import com.belbevia.comjob.BaseActivity;

import io.rong.imkit.RongIM;

import org.xutils.http.RequestParams;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 零钱明细详情页面
 */
@ContentView(R.layout.activity_detailinformation)
public class DetailinformationActivity extends BaseActivity {
    /**
     * Order number sent as the payNo body parameter; it holds the empty string until initView
     * replaces it with the "payNo" extra.
     */
    String payNO = "";
    /**
     * Last detail response with Status 0 or an error status; setData reads the message text
     * through this field as well as through its parameter.
     */
    private DetailInfoModel model;
    /**
     * Set to this activity in initView and handed to the request helper, so getData relies on
     * initView having run first.
     */
    Context context;
    //支付金额
    @ViewInject(R.id.text_info_sum)
    private TextView tv_money;
    //标题
    @ViewInject(R.id.redpacket_view_title)
    private TextView tv_title;
    //支付类型
    @ViewInject(R.id.text_info_type)
    private TextView tv_type;
    //支付时间
    @ViewInject(R.id.text_info_time)
    private TextView tv_time;
    //支付单号
    @ViewInject(R.id.text_info_Transaction_number)
    private TextView tv_number;
    //接收者昵称
    @ViewInject(R.id.text_info_receiver)
    private TextView tv_name;
    //领取时间
    @ViewInject(R.id.text_info_receiv_time)
    private TextView tv_receive_time;
    //剩余零钱
    @ViewInject(R.id.text_info_rest_change)
    private TextView tv_rest_money;
    //给你留了一条消息
    @ViewInject(R.id.text_info_msg)
    private TextView tv_msg;
    //接收者布局
    @ViewInject(R.id.layout_receiver)
    private LinearLayout layout_name;

    //领取时间布局
    @ViewInject(R.id.layout_receive_time)
    private LinearLayout layout_receive_time;
    //留言布局
    @ViewInject(R.id.layout_msg)
    private LinearLayout layout_msg;
    //缺省页面布局
    @ViewInject(R.id.defult_view)
    private RelativeLayout defalut_view;

    @Override
    protected void setConvertView(Bundle savedInstanceState) {
    }

    @Override
    protected void initCreate() {
    }

    @Override
    protected void initView() {
        context = this;
        tv_title.setText("零钱明细");
        // A missing extra leaves payNO null, and the request then carries no usable order number.
        payNO = getIntent().getStringExtra("payNo");
    }

    @Override
    protected void initData() {

        // The default page layout goes to the request helper as its view argument for this one
        // detail request.
        getData(defalut_view);

    }


    /**
     * 红包明细接口
     *
     * @param view
     */
    private void
    getData(View view) {
        //个人端
        if (RongIM.getInstance().getCurrentUserId().contains("job")) {
            // Personal branch: the user id contains "job", so the cn.belbevia static helper is
            // used and utype is 1.
            RequestParams params = xUtils.getParams("Person/RedPacketHandler.ashx");
            params.addBodyParameter("action", "GetPayDetaiInfo");
            // Drops the first three characters of the IM user id; for example "job123" is sent as
            // uid "123".
            params.addBodyParameter("uid", RongIM.getInstance().getCurrentUserId().substring(3, RongIM.getInstance().getCurrentUserId().length()));
            params.addBodyParameter("utype", "1");
            params.addBodyParameter("payNo", payNO);
            // DetailInfoModel.class is the parse target, yet the callback also checks for a plain
            // BaseGsonModel, which carries only a message to toast.
            xUtils.doPost(context, params, null, view, false, false, DetailInfoModel.class, new xUtilsCallBack() {
                @Override
                public void onSuccess(Object obj) {
                    // A null result does nothing, so the labels keep their layout text.
                    if (obj != null) {
                        if (obj instanceof BaseGsonModel) {
                            UIHelper.ToastMessage(((BaseGsonModel) obj).Content);
                        } else if (obj instanceof DetailInfoModel) {
                            model = (DetailInfoModel) obj;
                            //根据返回的值 Status = 0 的话说明正确的请求到服务器的值
                            if (model.Status == 0) {
                                // setData runs only after the field model is assigned, so both
                                // refer to the same object inside setData.
                                setData(model);

                            } else {
                                //如果不对的话出现的是错误提示
                                UIHelper.ToastMessage(model.Content);
                            }
                        }
                    }
                }

                // Errors are ignored here and no message is shown.
                @Override
                public void onError() {
                }
            });


        } else {
            //企业端
            RequestParams params = com.belbevia.utils.xUtils.getInstance().getParams("Person/RedPacketHandler.ashx");
            // Enterprise branch: same endpoint and action as the personal branch, but through the
            // com.belbevia singleton helper.
            params.addBodyParameter("action", "GetPayDetaiInfo");
            params.addBodyParameter("uid", RongIM.getInstance().getCurrentUserId().substring(3, RongIM.getInstance().getCurrentUserId().length()));
            // utype 2 marks an enterprise account; the uid is trimmed the same way as in the
            // personal branch.
            params.addBodyParameter("utype", "2");
            params.addBodyParameter("payNo", payNO);
            // This helper's doPost takes one more argument than the personal one, and null is
            // passed for it.
            com.belbevia.utils.xUtils.getInstance().doPost(context, params, null, view, null, false, false, DetailInfoModel.class, new xUtilsCallBack() {
                @Override
                public void onSuccess(Object obj) {
                    if (obj != null) {
                        if (obj instanceof BaseGsonModel) {
                            UIHelper.ToastMessage(((BaseGsonModel) obj).Content);
                        } else if (obj instanceof DetailInfoModel) {
                            model = (DetailInfoModel) obj;
                            //根据返回的值 Status = 0 的话说明正确的请求到服务器的值
                            if (model.Status == 0) {
                                // Same handling as the personal callback: Status 0 fills the page,
                                // anything else toasts Content.
                                setData(model);

                            } else {
                                //如果不对的话出现的是错误提示
                                UIHelper.ToastMessage(model.Content);
                            }
                        }
                    }
                }

                // Enterprise errors are ignored as well.
                @Override
                public void onError() {
                }
            });
        }
    }

    /**
     * 加载的数据的显示
     */
    private void setData(DetailInfoModel models) {
        //判断是接收红包还是发送红包
        if (models.RetrunValue.typeid.equals("1") || models.RetrunValue.typeid.equals("3") || models.RetrunValue.typeid.equals("6")) {
            // Type ids "1", "3" and "6" are the cases that carry RedPacketInfo, so the receiver,
            // receive time and message rows are filled.
            tv_money.setText(models.RetrunValue.money); //金额
            tv_type.setText(models.RetrunValue.paytype); //支付类型
            tv_time.setText(models.RetrunValue.payDate);//支付时间
            tv_number.setText(models.RetrunValue.payNO); //交易单号
            tv_name.setText(models.RetrunValue.RedPacketInfo.recieverName); //接收者昵称
            tv_receive_time.setText(models.RetrunValue.RedPacketInfo.recieveDate);// 领取时间
            tv_rest_money.setText(models.RetrunValue.balance); //剩余零钱
            // The message comes from the field model, which getData set to this same response
            // before calling setData.
            tv_msg.setText(model.RetrunValue.RedPacketInfo.msg); //留言
        } else {
            // Any other typeid shows only the amount, type, time, order number and balance.
            tv_money.setText(models.RetrunValue.money); //金额
            tv_type.setText(models.RetrunValue.paytype); //支付类型
            tv_time.setText(models.RetrunValue.payDate);//支付时间
            tv_number.setText(models.RetrunValue.payNO); //交易单号
            tv_rest_money.setText(models.RetrunValue.balance); //剩余零钱
            // The receiver, receive-time and message rows are hidden instead of left blank.
            layout_name.setVisibility(View.GONE); //接收者布局
            layout_receive_time.setVisibility(View.GONE); //领取时间布局
            layout_msg.setVisibility(View.GONE); //留言布局
        }
    }

    /**
     * 返回键
     *
     * @param view
     */
    @Event(R.id.back)
    private void back(View view) {
        // Closes the page with no result set for the caller.
        finish();
    }


}
