/*
 * Stand-in for ShareSDK's one-key share panel. Sharing cannot be had here: show() tells the user so.
 */
package cn.sharesdk.onekeyshare;

import android.content.Context;
import android.widget.Toast;

public class OnekeyShare {

    private String title;

    public void disableSSOWhenAuthorize() {
    }

    public void addHiddenPlatform(String platform) {
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTitleUrl(String url) {
    }

    public void setText(String text) {
    }

    public void setImagePath(String path) {
    }

    public void setImageUrl(String url) {
    }

    public void setUrl(String url) {
    }

    public void setComment(String comment) {
    }

    public void setSite(String site) {
    }

    public void setSiteUrl(String url) {
    }

    /**
     * Only toasts the title instead of opening the real share panel; the other setters are
     * ignored.
     */
    public void show(Context context) {
        Toast.makeText(context, "分享不可用" + (title == null ? "" : "：" + title), Toast.LENGTH_SHORT).show();
    }
}
