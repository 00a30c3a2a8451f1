/*
 * Static implementations of TitleBarHost methods, each taking the host as $this. Each one fetches
 * the host's TitleBar, forwards the call when it exists, and otherwise does nothing or returns ""
 * or null. findTitleBar walks a view tree to locate the bar, and the three click handlers are
 * empty.
 */
package cn.belbevia.myjjoobb.status;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import cn.belbevia.myjjoobb.R;

import com.hjq.bar.TitleBar;

public final class TitleBarKt {
    public static void setTitleText(TitleBarHost $this, CharSequence charSequence) {
        TitleBar titleBar = $this.getTitleBar();
        if (titleBar != null) {
            titleBar.setTitle(charSequence);
        }
    }

    public static void setTitleRes(TitleBarHost $this, int i) {
        TitleBar titleBar = $this.getTitleBar();
        if (titleBar != null) {
            // The String is passed to the host's setTitle(CharSequence), not to the bar directly,
            // so a host override of that overload applies. The String argument also picks the
            // CharSequence overload rather than setTitle(int), so this cannot loop back into the
            // resource version.
            $this.setTitle(titleBar.getResources().getString(i));
        }
    }

    public static void setLeftIconRes(TitleBarHost $this, int i) {
        TitleBar titleBar = $this.getTitleBar();
        if (titleBar != null) {
            titleBar.setLeftIcon(i);
        }
    }

    public static void setLeftTitleRes(TitleBarHost $this, int i) {
        TitleBar titleBar = $this.getTitleBar();
        if (titleBar != null) {
            titleBar.setLeftTitle(i);
        }
    }

    public static void setLeftTitle(TitleBarHost $this, CharSequence charSequence) {
        TitleBar titleBar = $this.getTitleBar();
        if (titleBar != null) {
            titleBar.setLeftTitle(charSequence);
        }
    }

    public static void setRightIconRes(TitleBarHost $this, int i) {
        TitleBar titleBar = $this.getTitleBar();
        if (titleBar != null) {
            titleBar.setRightIcon(i);
        }
    }

    public static void setRightIcon(TitleBarHost $this, Drawable drawable) {
        TitleBar titleBar = $this.getTitleBar();
        if (titleBar != null) {
            titleBar.setRightIcon(drawable);
        }
    }

    public static void setRightTitleRes(TitleBarHost $this, int i) {
        TitleBar titleBar = $this.getTitleBar();
        if (titleBar != null) {
            titleBar.setRightTitle(i);
        }
    }

    public static void setRightTitle(TitleBarHost $this, CharSequence charSequence) {
        TitleBar titleBar = $this.getTitleBar();
        if (titleBar != null) {
            titleBar.setRightTitle(charSequence);
        }
    }

    public static void setRightColorMain(TitleBarHost $this) {
        TitleBar titleBar = $this.getTitleBar();
        if (titleBar != null) {
            titleBar.setRightColor(R.color.mainBlue);
        }
    }

    // Depth-first search for the first TitleBar inside the view tree
    public static TitleBar findTitleBar(TitleBarHost $this, ViewGroup viewGroup) {
        TitleBar findTitleBar;
        for (int i = 0; i < viewGroup.getChildCount(); i++) {
            View childAt = viewGroup.getChildAt(i);
            if (childAt instanceof TitleBar) {
                return (TitleBar) childAt;
            }
            // Children are checked in index order, and nested groups are searched through
            // $this.findTitleBar, so the host's implementation handles the recursion. Example: for
            // root [Group A containing TitleBar X, TitleBar Y], A is searched first and X is
            // returned.
            if ((childAt instanceof ViewGroup) && (findTitleBar = $this.findTitleBar((ViewGroup) childAt)) != null) {
                return findTitleBar;
            }
        }
        // Also reached at once for a group with no children.
        return null;
    }

    /**
     * The left, title and right click handlers are empty, so a host that does not override them
     * ignores bar taps.
     */
    public static void onLeftClick(TitleBarHost $this, View view) {
    }

    public static void onTitleClick(TitleBarHost $this, View view) {
    }

    public static void onRightClick(TitleBarHost $this, View view) {
    }

    public static CharSequence getLeftTitle(TitleBarHost $this) {
        TitleBar titleBar = $this.getTitleBar();
        // With no bar this returns "" rather than null; when a bar exists, its own value is
        // returned unchanged.
        return titleBar != null ? titleBar.getLeftTitle() : "";
    }

    public static CharSequence getRightTitle(TitleBarHost $this) {
        TitleBar titleBar = $this.getTitleBar();
        return titleBar != null ? titleBar.getRightTitle() : "";
    }

    @Nullable
    public static Drawable getLeftIcon(TitleBarHost $this) {
        // The icon getters return null both when there is no bar and when the bar has no icon.
        TitleBar titleBar = $this.getTitleBar();
        if (titleBar != null) {
            return titleBar.getLeftIcon();
        }
        return null;
    }

    @Nullable
    public static Drawable getRightIcon(TitleBarHost $this) {
        TitleBar titleBar = $this.getTitleBar();
        if (titleBar != null) {
            return titleBar.getRightIcon();
        }
        return null;
    }

    public static void setLeftIcon(TitleBarHost $this, Drawable drawable) {
        TitleBar titleBar = $this.getTitleBar();
        if (titleBar != null) {
            titleBar.setLeftIcon(drawable);
        }
    }
}
