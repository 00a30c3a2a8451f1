/*
 * Stand-in for RongCloud IMKit's FileMessageItemProvider: draws a FileMessage as its name and size.
 */
package io.rong.imkit.widget.provider;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import io.rong.imkit.model.ProviderTag;
import io.rong.imkit.model.UIMessage;
import io.rong.message.FileMessage;

@ProviderTag(messageContent = FileMessage.class, showProgress = false)
public class FileMessageItemProvider extends IContainerItemProvider.MessageProvider<FileMessage> {

    @Override
    public View newView(Context context, ViewGroup group) {
        return new TextView(context);
    }

    @Override
    public void bindView(View v, int position, FileMessage content, UIMessage message) {
        ((TextView) v).setText(getContentSummary(content));
    }

    @Override
    public Spannable getContentSummary(FileMessage data) {
        // Integer division shows a 500-byte file as 0KB; IMKit formats the size with a fitting
        // unit.
        return new SpannableString("[文件] " + data.getName() + " (" + data.getSize() / 1024 + "KB)");
    }

    @Override
    public void onItemClick(View view, int position, FileMessage content, UIMessage message) {
    }
}
