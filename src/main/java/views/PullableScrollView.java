/*
 * A ScrollView that tells PullToRefreshLayout when it is at its top or bottom edge, and reports
 * its vertical offset to one listener on every scroll.
 */
package views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ScrollView;

/**
 * 可下拉刷新、上拉加载的ScrollView，并把滚动位置通知给OnPullScrollListener
 */
public class PullableScrollView extends ScrollView implements Pullable {
    private OnPullScrollListener onScrollListener;

    public PullableScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public interface OnPullScrollListener {
        void onScroll(int scrollY);
    }

    public void setOnScrollListener(OnPullScrollListener onScrollListener) {
        this.onScrollListener = onScrollListener;
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        if (onScrollListener != null) {
            // Only the new vertical offset is passed on.
            onScrollListener.onScroll(t);
        }
    }

    @Override
    public boolean canPullDown() {
        return getScrollY() == 0;
    }

    @Override
    public boolean canPullUp() {
        // The largest scroll is the child's height minus this view's; for example, 2000 - 800 =
        // 1200. With no child, pulling up is always allowed.
        return getChildCount() == 0 || getScrollY() >= getChildAt(0).getHeight() - getMeasuredHeight();
    }
}
