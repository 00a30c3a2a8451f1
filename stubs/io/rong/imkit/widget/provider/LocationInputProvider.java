/*
 * Stand-in for RongCloud IMKit's LocationInputProvider: the "位置" button of the plugin row. It
 * asks the app's LocationProvider (RongIM.setLocationProvider) for a place and sends what comes
 * back as a LocationMessage into the open conversation.
 */
package io.rong.imkit.widget.provider;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;

import io.rong.imkit.RongContext;
import io.rong.imkit.RongIM;
import io.rong.imlib.model.Conversation;
import io.rong.message.LocationMessage;

public class LocationInputProvider extends InputProvider.ExtendProvider {

    public LocationInputProvider(RongContext context) {
        super(context);
    }

    @Override
    public Drawable obtainPluginDrawable(Context context) {
        return new ColorDrawable(0xFF5CB85C);
    }

    @Override
    public CharSequence obtainPluginTitle(Context context) {
        return "位置";
    }

    @Override
    public void onPluginClick(View view) {
        RongIM.LocationProvider provider = RongIM.getLocationProvider();
        final Conversation conversation = getCurrentConversation();
        if (provider == null || conversation == null) {
            return;
        }
        provider.onStartLocation(view.getContext(), new RongIM.LocationProvider.LocationCallback() {
            @Override
            public void onSuccess(LocationMessage message) {
                RongIM.getInstance().sendMessage(conversation.getConversationType(), conversation.getTargetId(),
                        message, null, null, null);
            }

            @Override
            public void onFailure(String msg) {
            }
        });
    }
}
