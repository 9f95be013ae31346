/*
 * Lays out adapter items side by side and scrolls them horizontally, keeping as children only the
 * items that overlap the visible width. Touches go first to the children, then to a
 * GestureDetector whose callbacks move mNextX or start the Scroller, and then request a layout.
 * onLayout turns the gap between mCurrentX and mNextX into a shift, recycles views that left the
 * screen into mRemoved, asks the adapter for newly exposed items and positions everything. reset
 * clears this state whenever the adapter or its data changes. A fling keeps itself going by
 * posting another layout until the Scroller finishes.
 */
package horizontallistViewpack;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.Scroller;

import java.util.LinkedList;
import java.util.Queue;

/**
 * 横向滚动的列表：只摆放看得见的项，移出屏幕的View回收给adapter复用；支持拖动、惯性滑动和点击项
 */
public class HorizontalListView extends AdapterView<ListAdapter> {
    private ListAdapter mAdapter;
    // 屏幕左边外的第一项、右边外的第一项
    private int mLeftIndex, mRightIndex;
    // 当前和目标滚动位置、最大滚动位置、第一个子View相对左边的偏移
    private int mCurrentX, mNextX, mMaxX, mDisplayOffset;
    private final Scroller mScroller;
    private final GestureDetector mGesture;
    /**
     * Views that scrolled off screen; addChild and onMeasure hand them back to the adapter as
     * convertView.
     */
    private final Queue<View> mRemoved = new LinkedList<View>();

    /**
     * Any data change discards all children and the scroll state, so after notifyDataSetChanged
     * the list returns to its first item.
     */
    private final DataSetObserver mObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            reset();
        }

        @Override
        public void onInvalidated() {
            reset();
        }
    };

    public HorizontalListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mScroller = new Scroller(context);
        mGesture = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // Touching down stops a running fling. Returning true lets the detector deliver
                // the scroll, fling and tap events that follow.
                mScroller.forceFinished(true);
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                // Keeps the parent from taking over the drag once horizontal movement begins.
                getParent().requestDisallowInterceptTouchEvent(true);
                // distanceX is positive when the finger moves left, so the content advances;
                // onLayout clamps the result to 0..mMaxX.
                mNextX += (int) distanceX;
                requestLayout();
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                // Velocity is negated because a finger moving right must lower the scroll
                // position. onLayout reads the Scroller's position on each pass.
                mScroller.fling(mNextX, 0, (int) -velocityX, 0, 0, mMaxX, 0, 0);
                requestLayout();
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                // Hit-tests by x only. The i-th child shows position mLeftIndex + 1 + i, e.g. with
                // mLeftIndex 4 the child at i = 2 is item 7.
                for (int i = 0; i < getChildCount(); i++) {
                    View child = getChildAt(i);
                    if (e.getX() >= child.getLeft() && e.getX() < child.getRight()) {
                        int position = mLeftIndex + 1 + i;
                        performItemClick(child, position, mAdapter.getItemId(position));
                        break;
                    }
                }
                return true;
            }
        });
        reset();
    }

    /**
     * Sets mLeftIndex to -1, meaning nothing lies left of the first child, and mRightIndex to 0,
     * the next item to add. mMaxX stays unbounded until onLayout has added the last item.
     */
    private void reset() {
        mLeftIndex = -1;
        mRightIndex = 0;
        mCurrentX = mNextX = mDisplayOffset = 0;
        mMaxX = Integer.MAX_VALUE;
        mScroller.forceFinished(true);
        removeAllViewsInLayout();
        requestLayout();
    }

    @Override
    public ListAdapter getAdapter() {
        return mAdapter;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        // Unregistering stops the old adapter's data changes from resetting this view.
        if (mAdapter != null) mAdapter.unregisterDataSetObserver(mObserver);
        mAdapter = adapter;
        if (adapter != null) adapter.registerDataSetObserver(mObserver);
        reset();
    }

    /**
     * No selection is tracked: this always returns null and setSelection does nothing.
     */
    @Override
    public View getSelectedView() {
        return null;
    }

    @Override
    public void setSelection(int position) {
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // 高度不固定时取第一项的高度
        if (MeasureSpec.getMode(heightMeasureSpec) != MeasureSpec.EXACTLY && mAdapter != null && mAdapter.getCount() > 0) {
            // When the height is not fixed, item 0 is measured without limits and its height is
            // resolved against the spec. The view goes back into mRemoved so addChild can reuse
            // it.
            View child = mAdapter.getView(0, mRemoved.poll(), this);
            child.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
            mRemoved.offer(child);
            setMeasuredDimension(getMeasuredWidth(), resolveSize(child.getMeasuredHeight(), heightMeasureSpec));
        }
    }

    /**
     * Inserts the view at index: -1 appends at the right, 0 prepends. Children without
     * LayoutParams get wrap-content width and match-parent height. Each child is measured no
     * larger than this view, so onLayout can read its width at once.
     */
    private View addChild(int position, int index) {
        View child = mAdapter.getView(position, mRemoved.poll(), this);
        LayoutParams lp = child.getLayoutParams();
        addViewInLayout(child, index, lp != null ? lp : new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT), true);
        child.measure(MeasureSpec.makeMeasureSpec(getWidth(), MeasureSpec.AT_MOST), MeasureSpec.makeMeasureSpec(getHeight(), MeasureSpec.AT_MOST));
        return child;
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (mAdapter == null) return;
        // During a fling, the Scroller's current position becomes this pass's target.
        if (mScroller.computeScrollOffset()) mNextX = mScroller.getCurrX();
        // At or past either end the target is clamped and any fling is stopped, e.g. mNextX -40
        // becomes 0.
        if (mNextX <= 0 || mNextX >= mMaxX) {
            mNextX = Math.max(0, Math.min(mNextX, mMaxX));
            mScroller.forceFinished(true);
        }
        // Scrolling 30px further gives mCurrentX 0, mNextX 30 and dx -30, so every child shifts
        // 30px left.
        int dx = mCurrentX - mNextX;
        // 回收移出屏幕的子View
        View child;
        // mDisplayOffset grows by the removed width so it keeps marking the new first child's left
        // edge.
        while ((child = getChildAt(0)) != null && child.getRight() + dx <= 0) {
            mDisplayOffset += child.getMeasuredWidth();
            mRemoved.offer(child);
            removeViewInLayout(child);
            mLeftIndex++;
        }
        // mRightIndex steps back so it stays the next item to add on the right.
        while ((child = getChildAt(getChildCount() - 1)) != null && child.getLeft() + dx >= getWidth()) {
            mRemoved.offer(child);
            removeViewInLayout(child);
            mRightIndex--;
        }
        // 补上右边和左边空出的项
        int edge = getChildCount() > 0 ? getChildAt(getChildCount() - 1).getRight() : 0;
        while (edge + dx < getWidth() && mRightIndex < mAdapter.getCount()) {
            edge += addChild(mRightIndex, -1).getMeasuredWidth();
            // On adding the last item, mMaxX becomes the scroll at which the content's right edge
            // meets the view's. For example, mCurrentX 0, edge 1500 and width 1080 give 420; short
            // content gives 0.
            if (mRightIndex == mAdapter.getCount() - 1) mMaxX = Math.max(0, mCurrentX + edge - getWidth());
            mRightIndex++;
        }
        edge = getChildCount() > 0 ? getChildAt(0).getLeft() : 0;
        // mDisplayOffset moves left by each prepended width so the old children keep their place.
        while (edge + dx > 0 && mLeftIndex >= 0) {
            int width = addChild(mLeftIndex, 0).getMeasuredWidth();
            edge -= width;
            mDisplayOffset -= width;
            mLeftIndex--;
        }
        // 摆放
        mDisplayOffset += dx;
        // Children are placed end to end from mDisplayOffset at the top, each at its measured
        // size.
        int x = mDisplayOffset;
        for (int i = 0; i < getChildCount(); i++) {
            child = getChildAt(i);
            child.layout(x, 0, x + child.getMeasuredWidth(), child.getMeasuredHeight());
            x += child.getMeasuredWidth();
        }
        mCurrentX = mNextX;
        // While a fling runs, another layout is posted so the next pass reads the Scroller again.
        if (!mScroller.isFinished()) {
            post(new Runnable() {
                @Override
                public void run() {
                    requestLayout();
                }
            });
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // The gesture detector always sees the event too; the event counts as handled if either
        // the children or the detector take it.
        boolean handled = super.dispatchTouchEvent(ev);
        return mGesture.onTouchEvent(ev) || handled;
    }
}
