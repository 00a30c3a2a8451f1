// Stand-in for razerdp.basepopup.BasePopupWindow (BasePopup), whose members are called here under
// obfuscated names. The subclass's content view (from a()) sits in a full-window FrameLayout that
// paints the background colour and places the content by gravity; it is shown in a plain
// android.widget.PopupWindow over the activity's decor view, or below an anchor view.
package razerdp.basepopup;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.FrameLayout;
import android.widget.PopupWindow;

public abstract class BasePopupWindow {
    private final Context context;
    private final FrameLayout root;
    private final View content;
    private final PopupWindow window;
    private int gravity;
    private boolean outsideDismiss = true, dismissing;
    private View pendingHost;
    private Runnable pendingShow;

    public BasePopupWindow(Context context) {
        this.context = context;
        root = new FrameLayout(context);
        root.setBackgroundColor(0x99000000);
        root.setOnClickListener(v -> {
            if (outsideDismiss) dismiss();
        });
        content = a();
        if (content != null) {
            content.setClickable(true); // taps on the content must not reach the background
            if (content.getParent() == null) root.addView(content);
        }
        window = new PopupWindow(root, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        window.setOnDismissListener(() -> {
            if (!dismissing) b(); // back key or outside touch: dismiss through b() too
        });
    }

    /** onCreateContentView: the subclass builds its content, usually with a(int). */
    public abstract View a();

    /** createPopupById: inflates a layout (with this popup's root as the layout-params parent). */
    public View a(int layoutId) {
        return LayoutInflater.from(context).inflate(layoutId, root, false);
    }

    /** Show animation, started on the content when the popup shows. */
    protected Animation G() {
        return null;
    }

    /** Dismiss animation (not run: the popup dismisses at once). */
    protected Animation I() {
        return null;
    }

    /** onShowing: called each time the popup shows. */
    public void L() {
    }

    @SuppressWarnings("unchecked")
    public <V extends View> V findViewById(int id) {
        return content == null ? null : (V) content.findViewById(id);
    }

    /** getContext. */
    public Context e() {
        return context;
    }

    /** Background colour behind the content. */
    public void e(int color) {
        root.setBackgroundColor(color);
    }

    /** Background behind the content, from a colour or drawable resource. */
    public void d(int resId) {
        root.setBackgroundResource(resId);
    }

    /** Gravity of the content inside the window. */
    public void n(int gravity) {
        this.gravity = gravity;
    }

    /** Soft-input mode of the window. */
    public void o(int mode) {
        window.setSoftInputMode(mode);
    }

    /** Whether a tap outside the content dismisses the popup. */
    public void q(boolean dismissOnOutsideTouch) {
        outsideDismiss = dismissOnOutsideTouch;
    }

    /** Fade from alpha 'from' to 'to'. */
    public Animation a(float from, float to, int durationMs) {
        Animation animation = new AlphaAnimation(from, to);
        animation.setDuration(durationMs);
        return animation;
    }

    /** Scale about the centre: 1 to 0 when 'out', else 0 to 1. */
    public Animation c(boolean out) {
        Animation animation = new ScaleAnimation(out ? 1f : 0f, out ? 0f : 1f, out ? 1f : 0f, out ? 0f : 1f,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        animation.setDuration(300);
        return animation;
    }

    /** Fade out. */
    public Animation g() {
        return a(1f, 0f, 300);
    }

    /** Shows the popup over the whole activity window. */
    public void showPopupWindow() {
        show(null);
    }

    /** Shows the popup below the anchor view. */
    public void showPopupWindow(View anchor) {
        show(anchor);
    }

    public boolean isShowing() {
        return window.isShowing();
    }

    public void dismiss() {
        b();
    }

    /** Dismisses the popup; subclasses override it with super.b(). */
    public void b() {
        if (pendingShow != null) pendingHost.removeCallbacks(pendingShow);
        pendingShow = null;
        dismissing = true;
        try {
            if (window.isShowing()) window.dismiss();
        } finally {
            dismissing = false;
        }
    }

    private void show(final View anchor) {
        View host = anchor != null ? anchor : decorView();
        if (host == null || window.isShowing()) return;
        if (pendingShow != null) pendingHost.removeCallbacks(pendingShow);
        pendingShow = null;
        if (host.getWindowToken() == null) { // not attached yet: show once it is
            pendingHost = host;
            pendingShow = () -> {
                pendingShow = null;
                show(anchor);
            };
            host.post(pendingShow);
            return;
        }
        if (content != null && content.getParent() == root) {
            int g = gravity;
            if (g == 0 && anchor != null) {
                int[] xy = new int[2];
                anchor.getLocationInWindow(xy);
                g = Gravity.TOP | (xy[0] + anchor.getWidth() / 2 > anchor.getRootView().getWidth() / 2 ? Gravity.END : Gravity.START);
            }
            FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) content.getLayoutParams();
            lp.gravity = g == 0 ? Gravity.CENTER : g;
            content.setLayoutParams(lp);
        }
        window.setOutsideTouchable(outsideDismiss);
        if (anchor != null) {
            window.showAsDropDown(anchor);
        } else {
            window.showAtLocation(host, Gravity.NO_GRAVITY, 0, 0);
        }
        Animation in = G();
        if (in != null && content != null) content.startAnimation(in);
        L();
    }

    private View decorView() {
        Context c = context;
        while (!(c instanceof Activity) && c instanceof ContextWrapper) c = ((ContextWrapper) c).getBaseContext();
        return c instanceof Activity && ((Activity) c).getWindow() != null ? ((Activity) c).getWindow().getDecorView() : null;
    }
}
