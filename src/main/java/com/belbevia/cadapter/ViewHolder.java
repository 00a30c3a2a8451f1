/*
 * Wraps one inflated list row and caches its child views by id, so repeated binds of the same row
 * skip findViewById. The holder is stored as the row view's tag, and get() takes it back from the
 * tag when the list hands that row in for reuse, changing only the position. Every setter finds
 * its child through the cache and returns the holder, so a subclass's convert can chain calls such
 * as setText(...).setVisible(...).
 */
package com.belbevia.cadapter;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.method.LinkMovementMethod;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.belbevia.utils.xImageLoader;

/**
 * 通用列表的一行：按 id 找到并缓存子控件，提供常用的设置方法
 */
public class ViewHolder {

    /**
     * Keyed by view id and filled lazily by getView; entries stay valid for the holder's life
     * because the row view they came from never changes.
     */
    private final SparseArray<View> mViews = new SparseArray<>();
    private final View mConvertView;
    private final Context mContext;
    /**
     * Not final, because get() overwrites it each time the row is rebound to another position.
     */
    private int mPosition;

    private ViewHolder(Context context, ViewGroup parent, int layoutId, int position) {
        mContext = context;
        mPosition = position;
        mConvertView = LayoutInflater.from(context).inflate(layoutId, parent, false);
        // The tag links the row view back to this holder; get() relies on it to recognise rows
        // that can be reused.
        mConvertView.setTag(this);
    }

    /** 复用 convertView 的 ViewHolder，没有时新建一行 */
    public static ViewHolder get(Context context, View convertView, ViewGroup parent, int layoutId, int position) {
        // A row with no tag, or a tag of another type, is not reused, and a fresh layout is
        // inflated instead.
        if (convertView == null || !(convertView.getTag() instanceof ViewHolder)) {
            return new ViewHolder(context, parent, layoutId, position);
        }
        ViewHolder holder = (ViewHolder) convertView.getTag();
        // Cached child views remain correct because the same row view is being reused; only the
        // position needs updating.
        holder.mPosition = position;
        return holder;
    }

    public View getConvertView() {
        return mConvertView;
    }

    public int getPosition() {
        return mPosition;
    }

    /** 这一行里的控件 */
    @SuppressWarnings("unchecked")
    public <V extends View> V getView(int viewId) {
        View view = mViews.get(viewId);
        // An id that is not in the layout makes findViewById return null, and that null is stored
        // but then reads as a miss, so each later call searches again.
        if (view == null) {
            view = mConvertView.findViewById(viewId);
            mViews.put(viewId, view);
        }
        // Unchecked cast: the type the caller assigns to must match the actual view, or a
        // ClassCastException is thrown at the caller.
        return (V) view;
    }

    public ViewHolder setText(int viewId, CharSequence text) {
        TextView view = getView(viewId);
        view.setText(text);
        return this;
    }

    /** 文字取自字符串资源 */
    public ViewHolder setTextResource(int viewId, int resId) {
        TextView view = getView(viewId);
        view.setText(resId);
        return this;
    }

    /** 带格式的文字 */
    public ViewHolder setTextSpan(int viewId, CharSequence text) {
        // Same as setText; any spans in the CharSequence are passed to the TextView with the text.
        return setText(viewId, text);
    }

    /** 文字里的链接可点 */
    public ViewHolder setTextViewLink(int viewId) {
        TextView view = getView(viewId);
        view.setMovementMethod(LinkMovementMethod.getInstance());
        return this;
    }

    public ViewHolder setTextColor(int viewId, int color) {
        TextView view = getView(viewId);
        view.setTextColor(color);
        return this;
    }

    /** 文字颜色取自颜色资源 */
    public ViewHolder setTextColorRes(int viewId, int colorRes) {
        TextView view = getView(viewId);
        view.setTextColor(ContextCompat.getColor(mContext, colorRes));
        return this;
    }

    public ViewHolder setBackgroundRes(int viewId, int backgroundRes) {
        getView(viewId).setBackgroundResource(backgroundRes);
        return this;
    }

    /** 显示（true）或隐藏（GONE） */
    public ViewHolder setVisible(int viewId, boolean visible) {
        // Hidden views use GONE, so they also give up their layout space; this method never sets
        // INVISIBLE.
        getView(viewId).setVisibility(visible ? View.VISIBLE : View.GONE);
        return this;
    }

    /** 圆形头像 */
    public ViewHolder setImageUrl(int viewId, String url) {
        ImageView view = getView(viewId);
        xImageLoader.getInstance().displayPerson(view, url, true, true);
        return this;
    }

    public ViewHolder setOnClickListener(int viewId, View.OnClickListener listener) {
        getView(viewId).setOnClickListener(listener);
        return this;
    }

    /** 整行的点击 */
    public ViewHolder setConvertViewClick(View.OnClickListener listener) {
        // Listeners set on the row view stay attached when the row is reused, so convert should
        // set them on every bind.
        mConvertView.setOnClickListener(listener);
        return this;
    }

    /** 整行的长按 */
    public ViewHolder setConvertViewLongClick(View.OnLongClickListener listener) {
        mConvertView.setOnLongClickListener(listener);
        return this;
    }
}
