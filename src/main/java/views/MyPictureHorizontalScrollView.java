/*
 * A horizontal strip that keeps only about one screen of adapter views alive and recycles them as
 * the finger drags. initDatas fills the container with as many items as fit plus two. While
 * moving, onTouchEvent checks the scroll offset: once the leftmost item is fully scrolled off,
 * loadNextImg moves it to the right end, and at offset 0 loadPreImg moves the rightmost one to the
 * left end. Both shift the window between mFirstIndex and mCurrentIndex and report the new
 * leftmost item. mViewPos is kept in step so clicks report adapter positions.
 */
package views;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import java.util.HashMap;
import java.util.Map;

import adapter.PictureHorizontalScrollViewAdapter;

/**
 * 横向图片条：只向adapter要一屏放得下的几项，滑动时复用移出屏幕的View，
 * 并把最左边的一项作为当前图片通知出去
 */
public class MyPictureHorizontalScrollView extends HorizontalScrollView implements View.OnClickListener {
    private CurrentImageChangeListener mListener;
    private OnItemClickListener mOnClickListener;
    private PictureHorizontalScrollViewAdapter mAdapter;
    private LinearLayout mContainer;
    /**
     * Maps each child on screen to the adapter position it shows now; recycling replaces the
     * entry, so a reused view reports its new position when clicked.
     */
    private final Map<View, Integer> mViewPos = new HashMap<View, Integer>();
    // 每项的宽度、屏幕上第一项和最后一项的位置
    private int mChildWidth, mFirstIndex, mCurrentIndex;

    public interface CurrentImageChangeListener {
        void onCurrentImgChanged(int position, View viewIndicator);
    }

    public interface OnItemClickListener {
        void onClick(View view, int position);
    }

    public MyPictureHorizontalScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCurrentImageChangeListener(CurrentImageChangeListener listener) {
        mListener = listener;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        mOnClickListener = listener;
    }

    public void initDatas(PictureHorizontalScrollViewAdapter adapter) {
        mAdapter = adapter;
        // The inner LinearLayout is created once and reused; later calls only empty it.
        if (getChildCount() == 0) addView(new LinearLayout(getContext()));
        mContainer = (LinearLayout) getChildAt(0);
        mContainer.removeAllViews();
        mViewPos.clear();
        if (adapter.getCount() == 0) return;
        View first = adapter.getView(0, null, mContainer);
        // Zero specs are UNSPECIFIED, so this gives the item's natural width, used as the width of
        // every item.
        first.measure(0, 0);
        mChildWidth = first.getMeasuredWidth();
        // For example, a 1080 px screen with 200 px items gives 1080 / 200 + 2 = 7 items, or fewer
        // if the adapter has fewer; a zero width loads every item.
        int count = mChildWidth > 0 ? Math.min(adapter.getCount(), getResources().getDisplayMetrics().widthPixels / mChildWidth + 2) : adapter.getCount();
        for (int i = 0; i < count; i++) {
            addItem(i == 0 ? first : adapter.getView(i, null, mContainer), i, -1);
        }
        mFirstIndex = 0;
        // mCurrentIndex holds the adapter position of the rightmost loaded item.
        mCurrentIndex = count - 1;
        notifyCurrentImgChanged();
    }

    private void addItem(View view, int position, int index) {
        view.setOnClickListener(this);
        mContainer.addView(view, index);
        mViewPos.put(view, position);
    }

    // 右边再加载一项，复用最左边的View
    private void loadNextImg() {
        if (mCurrentIndex == mAdapter.getCount() - 1) return;
        // The leftmost item is fully off screen here, so resetting the offset to 0 right before
        // removing it keeps the visible content in about the same place.
        scrollTo(0, 0);
        View old = mContainer.getChildAt(0);
        mViewPos.remove(old);
        mContainer.removeViewAt(0);
        addItem(mAdapter.getView(++mCurrentIndex, old, mContainer), mCurrentIndex, -1);
        mFirstIndex++;
        notifyCurrentImgChanged();
    }

    // 左边再加载一项，复用最右边的View
    private void loadPreImg() {
        if (mFirstIndex == 0) return;
        int last = mContainer.getChildCount() - 1;
        View old = mContainer.getChildAt(last);
        mViewPos.remove(old);
        mContainer.removeViewAt(last);
        addItem(mAdapter.getView(--mFirstIndex, old, mContainer), mFirstIndex, 0);
        // Inserting at the front pushes everything right by one item width, so scrolling by that
        // width keeps the visible content still.
        scrollTo(mChildWidth, 0);
        mCurrentIndex--;
        notifyCurrentImgChanged();
    }

    private void resetBackground() {
        for (int i = 0; i < mContainer.getChildCount(); i++) {
            mContainer.getChildAt(i).setBackgroundColor(Color.WHITE);
        }
    }

    private void notifyCurrentImgChanged() {
        resetBackground();
        // The listener gets the adapter position and view of the leftmost item, which is the
        // current image.
        if (mListener != null) mListener.onCurrentImgChanged(mFirstIndex, mContainer.getChildAt(0));
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Only drags are handled, and only after initDatas has run with a measurable item width;
        // otherwise the checks below would compare against a zero width.
        if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && mContainer != null && mChildWidth > 0) {
            if (getScrollX() >= mChildWidth) {
                loadNextImg();
            } else if (getScrollX() == 0) {
                loadPreImg();
            }
        }
        return super.onTouchEvent(ev);
    }

    @Override
    public void onClick(View v) {
        if (mOnClickListener != null) {
            resetBackground();
            // Every child came through addItem, so its position is in mViewPos.
            mOnClickListener.onClick(v, mViewPos.get(v));
        }
    }
}
