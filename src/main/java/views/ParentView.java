/*
 * A container for flying items that move by view animations while their layout positions stay
 * fixed. A tap is tested against each child's animated position, worked out by transform, and the
 * child hit counts as caught: catchCount goes up and the listener gets its data. A repeating clear
 * task, started and stopped from outside, removes children whose animation is gone or finished.
 * transform, the clear task and touch handling all share one Transformation and one value array,
 * and all run on the main thread.
 */
package views;

import android.content.Context;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.Transformation;
import android.widget.RelativeLayout;

import javabean.FlyPaperBean;

/**
 * 飞纸的容器：按住正在飞的飞纸即抓住它（计数并回调），清理任务定时移除飞完的飞纸
 */
public class ParentView extends RelativeLayout {
    private OnCatchFlyPaper mListener;
    /**
     * Counts catches since the last setCatchCount; it goes up even when no listener is set.
     */
    private int catchCount;
    /**
     * Reused scratch space for the animation state, overwritten by each transform call.
     */
    private final Transformation mTrans = new Transformation();
    private final float[] mValues = new float[9];

    public interface OnCatchFlyPaper {
        void onCatchFlyPaper(FlyPaperBean.FlyPapers flyPaper);
    }

    public ParentView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnOnCatchFlyPaper(OnCatchFlyPaper listener) {
        mListener = listener;
    }

    public int getCatchCount() {
        return catchCount;
    }

    public void setCatchCount(int catchCount) {
        this.catchCount = catchCount;
    }

    // 取子View的动画此刻的变换，返回动画是否还在进行
    private boolean transform(View child) {
        // Callers check first that the child has an animation; anim would be null otherwise.
        Animation anim = child.getAnimation();
        // An animation not yet started by drawing is initialized here with the child's and
        // parent's sizes, so its transformation can be read.
        if (!anim.isInitialized()) anim.initialize(child.getWidth(), child.getHeight(), getWidth(), getHeight());
        mTrans.clear();
        // getTransformation returns false once the animation has ended, which the clear task
        // treats as done.
        return anim.getTransformation(AnimationUtils.currentAnimationTimeMillis(), mTrans);
    }

    private final Runnable mClearTask = new Runnable() {
        @Override
        public void run() {
            // The loop runs from the end because removeView shifts the indexes of later children.
            for (int i = getChildCount() - 1; i >= 0; i--) {
                View child = getChildAt(i);
                if (child != null && (child.getAnimation() == null || !transform(child))) {
                    removeView(child);
                }
            }
            // Re-posts itself every second until stopClearTask removes it.
            postDelayed(this, 1000);
        }
    };

    public void startClearTask() {
        // Removing any pending run first keeps only one copy of the task in the queue when start
        // is called twice.
        removeCallbacks(mClearTask);
        post(mClearTask);
    }

    public void stopClearTask() {
        removeCallbacks(mClearTask);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            // 飞纸靠补间动画移动，点击区域要按动画当前的位置算
            for (int i = getChildCount() - 1; i >= 0; i--) {
                // Children are checked from last to first, so where two overlap the one drawn on
                // top is caught.
                View child = getChildAt(i);
                float dx = 0, dy = 0;
                if (child.getAnimation() != null) {
                    transform(child);
                    mTrans.getMatrix().getValues(mValues);
                    // Only the translation is read; rotation or scale from the animation does not
                    // change the hit area.
                    dx = mValues[Matrix.MTRANS_X];
                    dy = mValues[Matrix.MTRANS_Y];
                }
                // Moving the touch point back by the animation's offset lets it be compared with
                // the child's layout bounds.
                float x = event.getX() - dx, y = event.getY() - dy;
                if (child instanceof FlyPaperItemView && child.getParent() == this
                        && x >= child.getLeft() && x < child.getRight() && y >= child.getTop() && y < child.getBottom()) {
                    catchCount++;
                    if (mListener != null) mListener.onCatchFlyPaper(((FlyPaperItemView) child).getFlyPaper());
                    // Consuming ACTION_DOWN stops the search at the first hit and keeps the rest
                    // of the gesture here.
                    return true;
                }
            }
        }
        return super.onTouchEvent(event);
    }
}
