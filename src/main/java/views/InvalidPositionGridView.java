/*
 * A GridView that reports touches on empty space, where no item lies, to an optional listener and
 * lets that listener decide whether the touch is consumed. All other touches, and every touch when
 * no listener is set, follow normal GridView handling.
 */
package views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.GridView;

/**
 * 可以处理无效点击事件的GridView
 */
public class InvalidPositionGridView extends GridView {
    // 开放出一个监听器提供外部处理无效点击事件
    public static interface OnTouchInvalidPositionListener {
        /**
         * 处理无效事件监听器
         */
        boolean onTouchInvalidPosition(int motionEvent);
    }

    /**
     * While null, touches are handled exactly as by GridView.
     */
    private OnTouchInvalidPositionListener mTouchInvalidPosListener;

    public InvalidPositionGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public InvalidPositionGridView(Context context) {
        super(context);
    }

    public void setOnTouchInvalidPositionListener(
            OnTouchInvalidPositionListener listener) {
        this.mTouchInvalidPosListener = listener;
    }

    /**
     * Example: with one row of items, a tap below the row makes pointToPosition return
     * INVALID_POSITION. The listener then receives the masked action, such as ACTION_DOWN or
     * ACTION_UP, and its return value is the result.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        final boolean consumedTouch;

        /**
         * 无效点击交给监听器处理，super仍处理move、up等事件
         */
        if (mTouchInvalidPosListener == null) {
            consumedTouch = super.onTouchEvent(event);
        } else if (!isEnabled()) {
            // 判断当前GridView是否是可以点击的
            consumedTouch = isClickable() || isLongClickable();
        } else {
            int motionPosition = pointToPosition((int) event.getX(),
                    (int) event.getY());
            if (motionPosition == INVALID_POSITION) {
                // Called even for empty space so the grid keeps tracking the gesture; its result
                // is ignored.
                super.onTouchEvent(event);
                consumedTouch = mTouchInvalidPosListener
                        .onTouchInvalidPosition(event.getActionMasked());
            } else {
                consumedTouch = super.onTouchEvent(event);
            }
        }
        return consumedTouch;
    }
}
