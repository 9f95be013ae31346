/*
 * Shows a looping, self-advancing image carousel: a ViewPager fills the frame and a row of dot
 * ImageViews sits at its bottom centre. loadData supplies both the ImageInfo list and the callback
 * that instantiateItem uses to build each page's ImageView. With more than one image, the pager
 * reports a very large page count and starts near the middle. Each page maps to an image by
 * position modulo the list size, so the user can swipe either way for a long time. A posted
 * Runnable advances one page every DELAY ms; touches, attach and detach pause or restart it, and
 * each page change updates the dots.
 */
package imagecyles;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * 无限循环、自动轮播的图片控件：每页的ImageView由LoadImageCallBack提供，底部一排指示点
 */
public class ImageCycleView extends FrameLayout {
    // 虚拟页数，从中间开始，左右都能一直滑
    private static final int COUNT = Short.MAX_VALUE;
    /**
     * Interval in milliseconds between automatic page turns.
     */
    private static final long DELAY = 3000;
    private final ViewPager mViewPager;
    private final LinearLayout mGroup;
    private final List<ImageInfo> mData = new ArrayList<ImageInfo>();
    private LoadImageCallBack mCallBack;
    private OnPageClickListener mListener;
    private IndicationStyle mStyle = IndicationStyle.COLOR;
    private int mUnFocusRes, mFocusRes;
    private float mScale = 1f;
    private boolean mAutoCycle = true;

    public enum IndicationStyle {
        COLOR, IMAGE
    }

    public static class ImageInfo {
        public Object image;
        public Object text;
        public Object value;

        public ImageInfo(Object image, Object text, Object value) {
            this.image = image;
            this.text = text;
            this.value = value;
        }
    }

    public interface LoadImageCallBack {
        ImageView loadAndDisplay(ImageInfo imageInfo);
    }

    public interface OnPageClickListener {
        void onClick(View imageView, ImageInfo imageInfo);
    }

    public ImageCycleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mViewPager = new ViewPager(context);
        addView(mViewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        mGroup = new LinearLayout(context);
        mGroup.setPadding(dp(8), dp(8), dp(8), dp(8));
        addView(mGroup, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL));
        mViewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                // One image or none reports the real count, so a lone image cannot be swiped.
                // Otherwise there are 32767 virtual pages, all mapped back onto mData.
                return mData.size() > 1 ? COUNT : mData.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                // Maps the virtual page to an image, e.g. page 16385 with 3 images shows item 2.
                // mData only becomes non-empty in loadData, which also sets mCallBack, so no page
                // is built before the callback exists.
                final ImageInfo info = mData.get(position % mData.size());
                ImageView iv = mCallBack.loadAndDisplay(info);
                iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
                iv.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (mListener != null) mListener.onClick(v, info);
                    }
                });
                container.addView(iv);
                return iv;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }

            @Override
            public int getItemPosition(Object object) {
                // POSITION_NONE makes notifyDataSetChanged destroy and rebuild every page, so new
                // data appears at once.
                return POSITION_NONE;
            }
        });
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                setIndication(position);
            }
        });
    }

    private int dp(int dp) {
        // Truncates to whole pixels: 8dp at density 2.75 gives 22px.
        return (int) (dp * getResources().getDisplayMetrics().density);
    }

    /**
     * 设置指示点样式：IMAGE用两张图片，未选中的点按scale缩小
     */
    public void setIndicationStyle(IndicationStyle style, int unFocus, int focus, float scale) {
        mStyle = style;
        mUnFocusRes = unFocus;
        mFocusRes = focus;
        mScale = scale;
        setIndication(mViewPager.getCurrentItem());
    }

    public void setOnPageClickListener(OnPageClickListener listener) {
        mListener = listener;
    }

    public void setAutoCycle(boolean autoCycle) {
        mAutoCycle = autoCycle;
        // With false this only cancels the pending turn.
        startCycle();
    }

    /**
     * 加载数据，每次调用都替换原来的图片
     */
    public void loadData(List<ImageInfo> list, LoadImageCallBack callBack) {
        mData.clear();
        mData.addAll(list);
        mCallBack = callBack;
        mViewPager.getAdapter().notifyDataSetChanged();
        // Starts on a middle page that is a multiple of the list size, so item 0 shows first. With
        // 4 images, COUNT/2 is 16383 and 16383 % 4 is 3, giving page 16380. A single image starts
        // at page 0.
        mViewPager.setCurrentItem(mData.size() > 1 ? COUNT / 2 - COUNT / 2 % mData.size() : 0, false);
        mGroup.removeAllViews();
        // Builds one 10dp dot with 3dp side margins per image, so the dot count always equals
        // mData's size.
        for (int i = 0; i < mData.size(); i++) {
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(dp(10), dp(10));
            lp.leftMargin = lp.rightMargin = dp(3);
            mGroup.addView(new ImageView(getContext()), lp);
        }
        setIndication(mViewPager.getCurrentItem());
        startCycle();
    }

    private void setIndication(int position) {
        for (int i = 0; i < mGroup.getChildCount(); i++) {
            ImageView iv = (ImageView) mGroup.getChildAt(i);
            // With no dots the loop body never runs, so the modulo by a zero count is never
            // reached.
            boolean focus = i == position % mGroup.getChildCount();
            if (mStyle == IndicationStyle.IMAGE) {
                iv.setImageResource(focus ? mFocusRes : mUnFocusRes);
            } else {
                // COLOR style builds a fresh oval drawable per dot on every page change.
                GradientDrawable dot = new GradientDrawable();
                dot.setShape(GradientDrawable.OVAL);
                dot.setColor(focus ? Color.WHITE : Color.GRAY);
                iv.setImageDrawable(dot);
            }
            // Unfocused dots are scaled by mScale in either style; at the default of 1 all dots
            // are the same size.
            iv.setScaleX(focus ? 1f : mScale);
            iv.setScaleY(focus ? 1f : mScale);
        }
    }

    // 自动轮播：每3秒翻到下一页
    private final Runnable mCycleTask = new Runnable() {
        // Turns one page with smooth scrolling and reschedules itself. Once auto-cycling is off or
        // there are fewer than two images, it stops rescheduling and the chain ends.
        @Override
        public void run() {
            if (mAutoCycle && mData.size() > 1) {
                mViewPager.setCurrentItem(mViewPager.getCurrentItem() + 1);
                postDelayed(this, DELAY);
            }
        }
    };

    private void startCycle() {
        // Cancelling first means repeated calls never leave two chains running, which would turn
        // pages twice as fast.
        removeCallbacks(mCycleTask);
        if (mAutoCycle) postDelayed(mCycleTask, DELAY);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // 手指按住时暂停轮播，松开后继续
        int action = ev.getActionMasked();
        // A press cancels the pending turn. Lifting or cancelling the touch schedules a fresh full
        // DELAY, so the page does not flip right after a swipe.
        if (action == MotionEvent.ACTION_DOWN) {
            removeCallbacks(mCycleTask);
        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            startCycle();
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        startCycle();
    }

    @Override
    protected void onDetachedFromWindow() {
        // No task runs while the view is off the window; attaching again restarts the cycle.
        removeCallbacks(mCycleTask);
        super.onDetachedFromWindow();
    }
}
