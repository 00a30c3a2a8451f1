/*
 * Consumes a touch on a TextView only when it presses or releases over a ClickableSpan. Anywhere
 * else it returns false, so the touch falls through to the parent, such as a list row. One lazily
 * created instance is shared.
 */
package cn.belbevia.utils;

import android.text.Layout;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.text.method.MovementMethod;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.widget.TextView;

/**
 * 只响应点在可点文字上的触摸：点到普通文字时不消费，事件交回列表项（整行仍可点击、长按）
 */
public class CustomLinkMovementMethod extends LinkMovementMethod {

    private static CustomLinkMovementMethod sInstance;

    public static MovementMethod getInstance() {
        if (sInstance == null) {
            sInstance = new CustomLinkMovementMethod();
        }
        return sInstance;
    }

    @Override
    public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {
        int action = event.getAction();
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_DOWN) {
            // Turns the touch point into text coordinates by removing padding and adding scroll,
            // because the layout measures from its own origin.
            int x = (int) event.getX() - widget.getTotalPaddingLeft() + widget.getScrollX();
            int y = (int) event.getY() - widget.getTotalPaddingTop() + widget.getScrollY();
            Layout layout = widget.getLayout();
            if (layout == null) {
                return false;
            }
            // Finds the character offset nearest x on the line under y. A touch past the end of a
            // line still maps to that line's last character.
            int off = layout.getOffsetForHorizontal(layout.getLineForVertical(y), x);
            ClickableSpan[] links = buffer.getSpans(off, off, ClickableSpan.class);
            if (links.length == 0) {
                return false;
            }
            // Down is consumed so that the matching up arrives here. The click fires only on up.
            if (action == MotionEvent.ACTION_UP) {
                links[0].onClick(widget);
            }
            return true;
        }
        // Moves and cancels get LinkMovementMethod's default handling.
        return super.onTouchEvent(widget, buffer, event);
    }
}
