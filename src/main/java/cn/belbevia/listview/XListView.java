/*
 * A ListView with a stretchable header for pull-to-refresh and a footer for pull-to-load-more.
 * onTouchEvent tracks vertical finger movement and grows the header height or the footer bottom
 * margin by the drag divided by OFFSET_RADIO. On release it starts a refresh or a load through
 * IOnListLoadListener, or snaps both back. The refreshing and loadingMore flags block new pulls
 * until the caller ends them with stopRefresh or stopLoadMore. The list stays its own scroll
 * listener and forwards scroll events to the one set from outside.
 */
package cn.belbevia.listview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * 下拉刷新、上拉加载更多的 ListView（头部 XListViewHeader，底部 XListViewFooter）
 */
public class XListView extends ListView implements AbsListView.OnScrollListener {

    /** 刷新与加载更多的监听 */
    public interface IOnListLoadListener {
        void onRefresh();

        void onLoadMore();
    }

    /** 下拉阻尼 */
    private static final float OFFSET_RADIO = 1.8f;
    /** 上拉到这个距离（像素）松手即加载 */
    private static final int PULL_LOAD_MORE_DELTA = 50;

    private XListViewHeader header;
    private XListViewFooter footer;
    private IOnListLoadListener listener;
    private AbsListView.OnScrollListener scrollListener;
    /**
     * -1 means no baseline yet; onTouchEvent resets it when a gesture ends.
     */
    private float lastY = -1;
    private int headerHeight;
    private boolean pullRefreshEnable = true;
    private boolean pullLoadEnable = true;
    private boolean refreshing;
    private boolean loadingMore;
    private boolean footerAdded;

    public XListView(Context context) {
        super(context);
        init(context);
    }

    public XListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        // Calls super so the real scroll listener is this object; the overridden
        // setOnScrollListener only stores an outside listener for forwarding.
        super.setOnScrollListener(this);
        header = new XListViewHeader(context);
        addHeaderView(header, null, false);
        footer = new XListViewFooter(context);
        // Refresh trigger height, 60 dp in pixels, e.g. 120 px at density 2; the header is also
        // held at this height while refreshing.
        headerHeight = (int) (60 * context.getResources().getDisplayMetrics().density);
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        // The footer is added once across repeated setAdapter calls, and before the adapter
        // reaches ListView.
        if (!footerAdded) {
            footerAdded = true;
            addFooterView(footer, null, false);
        }
        super.setAdapter(adapter);
    }

    public void setOnListLoadListener(IOnListLoadListener listener) {
        this.listener = listener;
    }

    @Override
    public void setOnScrollListener(AbsListView.OnScrollListener l) {
        scrollListener = l;
    }

    /** 是否允许下拉刷新 */
    public void setPullRefreshEnable(boolean enable) {
        pullRefreshEnable = enable;
        if (!enable) {
            // Disabling collapses the header at once; enabling does not reopen it.
            header.setVisiableHeight(0);
        }
    }

    /** 是否允许上拉加载更多；关闭时隐藏底部 */
    public void setPullLoadEnable(boolean enable) {
        pullLoadEnable = enable;
        if (enable) {
            footer.show();
            footer.setState(XListViewFooter.STATE_NORMAL);
        } else {
            footer.hide();
        }
    }

    /** 结束刷新 */
    public void stopRefresh() {
        // Clearing the flag lets the next pull start a refresh again.
        refreshing = false;
        header.setState(XListViewHeader.STATE_NORMAL);
        header.setVisiableHeight(0);
    }

    /** 结束加载更多 */
    public void stopLoadMore() {
        loadingMore = false;
        footer.setState(XListViewFooter.STATE_NORMAL);
        footer.setBottomMargin(0);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Gives a baseline when a move arrives without a preceding down, so the first deltaY is 0
        // rather than measured from -1.
        if (lastY == -1) {
            lastY = ev.getRawY();
        }
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                lastY = ev.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                float deltaY = ev.getRawY() - lastY;
                lastY = ev.getRawY();
                // The header is pulled only at the top of the list, when it is already open or the
                // finger moves down; moving up while it is open shrinks it.
                if (pullRefreshEnable && !refreshing && getFirstVisiblePosition() == 0
                        && (header.getVisiableHeight() > 0 || deltaY > 0)) {
                    // e.g. header at 100 px and finger down 36 px gives 100 + 36 / 1.8 = 120.
                    int height = (int) (header.getVisiableHeight() + deltaY / OFFSET_RADIO);
                    header.setVisiableHeight(height);
                    header.setState(height > headerHeight ? XListViewHeader.STATE_READY : XListViewHeader.STATE_NORMAL);
                    // Pins the list to its first row so the drag resizes the header instead of
                    // scrolling.
                    setSelection(0);
                } else if (pullLoadEnable && !loadingMore && getLastVisiblePosition() == getCount() - 1
                        && (footer.getBottomMargin() > 0 || deltaY < 0)) {
                    // deltaY is negative for an upward drag, so subtracting it grows the margin.
                    int margin = (int) (footer.getBottomMargin() - deltaY / OFFSET_RADIO);
                    footer.setBottomMargin(margin);
                    footer.setState(margin > PULL_LOAD_MORE_DELTA ? XListViewFooter.STATE_READY : XListViewFooter.STATE_NORMAL);
                }
                break;
            // Up, cancel and any other action end the gesture; refresh wins over load more, and
            // when neither threshold is passed and no refresh runs, header and footer snap back to
            // zero.
            default:
                lastY = -1;
                if (pullRefreshEnable && !refreshing && getFirstVisiblePosition() == 0
                        && header.getVisiableHeight() > headerHeight) {
                    startRefresh();
                } else if (pullLoadEnable && !loadingMore && getLastVisiblePosition() == getCount() - 1
                        && footer.getBottomMargin() > PULL_LOAD_MORE_DELTA) {
                    startLoadMore();
                } else if (!refreshing) {
                    header.setVisiableHeight(0);
                    footer.setBottomMargin(0);
                }
                break;
        }
        return super.onTouchEvent(ev);
    }

    private void startRefresh() {
        refreshing = true;
        // The header stays at the trigger height until stopRefresh collapses it.
        header.setVisiableHeight(headerHeight);
        header.setState(XListViewHeader.STATE_REFRESHING);
        if (listener != null) {
            listener.onRefresh();
        }
    }

    private void startLoadMore() {
        loadingMore = true;
        // The margin is reset so the footer sits in place while it shows the loading state.
        footer.setBottomMargin(0);
        footer.setState(XListViewFooter.STATE_LOADING);
        if (listener != null) {
            listener.onLoadMore();
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (scrollListener != null) {
            scrollListener.onScrollStateChanged(view, scrollState);
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (scrollListener != null) {
            scrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        }
    }
}
