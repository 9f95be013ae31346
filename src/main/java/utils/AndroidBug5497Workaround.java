/*
 * Registers a global layout listener on the first child of the activity's content FrameLayout.
 * Whenever the visible window height changes, the listener sets that child's height to the visible
 * height, or back to the full root height. assistActivity has to be called after setContentView,
 * because the constructor reads child 0 of content at once.
 */
package utils;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

/**
 * 全屏时adjustResize不起作用：按可见区域高度调整内容布局的高度
 */
public class AndroidBug5497Workaround {

    public static void assistActivity(Activity activity) {
        // The instance is kept reachable only by the listener it registers.
        new AndroidBug5497Workaround(activity);
    }

    private final View mChildOfContent;
    private final FrameLayout.LayoutParams frameLayoutParams;
    /**
     * Starts at 0, so the first layout pass always applies a height.
     */
    private int usableHeightPrevious;

    private AndroidBug5497Workaround(Activity activity) {
        FrameLayout content = (FrameLayout) activity.findViewById(android.R.id.content);
        mChildOfContent = content.getChildAt(0);
        frameLayoutParams = (FrameLayout.LayoutParams) mChildOfContent.getLayoutParams();
        mChildOfContent.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                possiblyResizeChildOfContent();
            }
        });
    }

    private void possiblyResizeChildOfContent() {
        Rect r = new Rect();
        mChildOfContent.getWindowVisibleDisplayFrame(r);
        int usableHeightNow = r.bottom - r.top;
        if (usableHeightNow != usableHeightPrevious) {
            // Example: root height 1920 and visible height 1000 differ by 920, which is more than
            // 480, so the child becomes 1000; with visible height 1840 the difference is 80, so
            // the child goes back to 1920.
            int fullHeight = mChildOfContent.getRootView().getHeight();
            int heightDifference = fullHeight - usableHeightNow;
            // 差值超过四分之一屏高，认为软键盘弹出
            frameLayoutParams.height = heightDifference > fullHeight / 4 ? usableHeightNow : fullHeight;
            mChildOfContent.requestLayout();
            usableHeightPrevious = usableHeightNow;
        }
    }
}
