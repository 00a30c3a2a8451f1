/*
 * Stand-in for RongCloud IMKit's InputProvider: ExtendProvider is one button of the conversation
 * screen's plugin row (RongIM.resetInputExtensionProvider sets them per conversation type). It can
 * start a screen for a result, which comes back to its onActivityResult with its own request code,
 * and it knows the conversation that is open.
 */
package io.rong.imkit.widget.provider;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.View;

import io.rong.imkit.ConversationActivity;
import io.rong.imkit.RongContext;
import io.rong.imlib.model.Conversation;

public abstract class InputProvider {

    public abstract static class ExtendProvider extends InputProvider {

        private final RongContext context;

        public ExtendProvider(RongContext context) {
            this.context = context;
        }

        public abstract Drawable obtainPluginDrawable(Context context);

        public abstract CharSequence obtainPluginTitle(Context context);

        public abstract void onPluginClick(View view);

        public void onActivityResult(int requestCode, int resultCode, Intent data) {
        }

        /** The IM kit's context; the open conversation screen when the kit was not set up. */
        public Context getContext() {
            return context != null ? context : ConversationActivity.current();
        }

        /** The conversation of the open conversation screen, null when none is open. */
        public Conversation getCurrentConversation() {
            ConversationActivity screen = ConversationActivity.current();
            return screen == null ? null : screen.getConversation();
        }

        /** Starts a screen from the open conversation screen; its result comes back here. */
        public void startActivityForResult(Intent intent, int requestCode) {
            ConversationActivity screen = ConversationActivity.current();
            if (screen != null) {
                screen.startActivityForResult(this, intent, requestCode);
            }
        }
    }
}
