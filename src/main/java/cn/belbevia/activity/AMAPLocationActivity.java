/*
 * Shows a chat location, or builds one to send when opened without it. onCreate chooses the mode
 * from the "location" extra: with it the given message is shown and the send button is hidden;
 * without it the coordinates and city from LocationUtils become the message held in current. The
 * send and back handlers both look up the callback stored by the chat event class that opened the
 * location plugin, report success with current or a cancel failure, and then close the screen. In
 * viewing mode current stays null, so neither handler calls the callback.
 */
package cn.belbevia.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import cn.belbevia.myjjoobb.BaseActivity;
import cn.belbevia.myjjoobb.R;
import cn.belbevia.rong.RongIMEvent;

import com.belbevia.model.ComLocationModel;
import com.belbevia.rong.ComRongIMEvent;
import com.belbevia.utils.LocationUtils;

import io.rong.imkit.RongIM;
import io.rong.message.LocationMessage;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 聊天中的位置：带 "location"（位置消息）时查看该位置；由位置插件打开时显示当前位置，
 * 点发送后交给聊天事件类记下的回调，发到当前会话
 */
@ContentView(R.layout.oldchat_activity_amap_location)
public class AMAPLocationActivity extends BaseActivity {

    @ViewInject(R.id.oldchat_location_title)
    private TextView tv_title;
    @ViewInject(R.id.oldchat_location_name)
    private TextView tv_name;
    @ViewInject(R.id.oldchat_location_coords)
    private TextView tv_coords;
    @ViewInject(R.id.oldchat_location_send)
    private Button btn_send;

    /** 要发送的当前位置；查看位置消息时为 null */
    private LocationMessage current;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LocationMessage shown = getIntent().getParcelableExtra("location");
        if (shown != null) {
            tv_title.setText("位置");
            show(shown);
            btn_send.setVisibility(View.GONE);
        } else {
            // 当前位置：定位结果或应用记下的城市与经纬度
            ComLocationModel here = LocationUtils.getInstance().getLocationModel();
            // A null or empty city falls back to the generic label, so the message always carries
            // some POI text.
            String poi = TextUtils.isEmpty(here.getCity()) ? "当前位置" : here.getCity();
            // The last argument is the map image URI, which is left null here.
            current = LocationMessage.obtain(here.getLatitude(), here.getLongitude(), poi, null);
            tv_title.setText("发送位置");
            show(current);
        }
    }

    private void show(LocationMessage location) {
        tv_name.setText(location.getPoi());
        tv_coords.setText(location.getLat() + ", " + location.getLng());
    }

    /** 开位置插件时记下的回调：个人端或企业端的聊天事件类 */
    private RongIM.LocationProvider.LocationCallback callback() {
        // The personal-side event class is checked first, and the company-side one is used only
        // when the first holds no callback; the result is null when neither has one.
        if (RongIMEvent.getInstance() != null && RongIMEvent.getInstance().getLastLocationCallback() != null) {
            return RongIMEvent.getInstance().getLastLocationCallback();
        }
        return ComRongIMEvent.getInstance() == null ? null : ComRongIMEvent.getInstance().getLastLocationCallback();
    }

    @Event(R.id.oldchat_location_send)
    private void send(View view) {
        RongIM.LocationProvider.LocationCallback callback = callback();
        if (callback != null && current != null) {
            callback.onSuccess(current);
        }
        finish();
    }

    @Event(R.id.oldchat_location_back)
    private void back(View view) {
        RongIM.LocationProvider.LocationCallback callback = callback();
        if (callback != null && current != null) {
            // Only the send-mode screen reports the cancel, and the text passed is the failure
            // message given to the waiting plugin.
            callback.onFailure("取消");
        }
        finish();
    }
}
