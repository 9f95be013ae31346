/*
 * Turns vertical drags on its first child into pull-down-to-refresh and pull-up-to-load.
 * dispatchTouchEvent sees every event first: while the content can't scroll further, moves change
 * pullDownY or pullUpY and the state, and onLayout shifts the content and the two added text views
 * by that distance. On release past refreshDist, the listener is called and the layout stays
 * parked until refreshFinish or loadmoreFinish shows a result. backTask then eases the offsets
 * back and returns the state to INIT. All of this runs on the main thread.
 */
package views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * 下拉刷新、上拉加载的布局。XML里只放一个内容View（实现Pullable时由它决定能否拉动，
 * 否则看它能否继续滚动），头部和底部的状态文字在代码里加入。
 */
public class PullToRefreshLayout extends RelativeLayout {
    // 刷新结果
    public static final int SUCCEED = 0;
    /**
     * Any value other than SUCCEED shows the failure text.
     */
    public static final int FAIL = 1;
    // 状态：初始、释放刷新、正在刷新、释放加载、正在加载、完成
    private static final int INIT = 0, RELEASE_TO_REFRESH = 1, REFRESHING = 2, RELEASE_TO_LOAD = 3, LOADING = 4, DONE = 5;
    /**
     * Indexed by state; INIT and DONE get their text elsewhere, so the array stops before DONE.
     */
    private static final String[] STATE_TEXT = {null, "释放立即刷新", "正在刷新...", "释放立即加载", "正在加载..."};
    private int state = INIT;
    private OnRefreshListener mListener;
    // 下拉、上拉的距离（上拉为负）
    private float pullDownY, pullUpY, lastY;
    // 头部、底部的高度，也是释放刷新、加载的距离
    private final int refreshDist;
    /**
     * The content is the first child from XML; the state views are added after it.
     */
    private View pullableView;
    private TextView headView, loadmoreView;

    public interface OnRefreshListener {
        void onRefresh(PullToRefreshLayout pullToRefreshLayout);

        void onLoadMore(PullToRefreshLayout pullToRefreshLayout);
    }

    public PullToRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // For example, at density 3 the distance is 180 px.
        refreshDist = (int) (60 * getResources().getDisplayMetrics().density);
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        mListener = listener;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        pullableView = getChildAt(0);
        headView = addStateView();
        loadmoreView = addStateView();
        // Must follow the creation of both state views, since it sets their text.
        changeState(INIT);
    }

    private TextView addStateView() {
        TextView tv = new TextView(getContext());
        tv.setGravity(Gravity.CENTER);
        addView(tv, new LayoutParams(LayoutParams.MATCH_PARENT, refreshDist));
        return tv;
    }

    /**
     * States below RELEASE_TO_LOAD write to the header and the rest to the footer; DONE leaves the
     * result text that finish set.
     */
    private void changeState(int to) {
        state = to;
        if (to == INIT) {
            headView.setText("下拉刷新");
            loadmoreView.setText("上拉加载更多");
        } else if (to != DONE) {
            (to < RELEASE_TO_LOAD ? headView : loadmoreView).setText(STATE_TEXT[to]);
        }
    }

    /**
     * 完成刷新，显示结果1秒后回弹
     */
    public void refreshFinish(int refreshResult) {
        finish(headView, refreshResult == SUCCEED ? "刷新成功" : "刷新失败");
    }

    /**
     * 完成加载，显示结果1秒后回弹
     */
    public void loadmoreFinish(int refreshResult) {
        finish(loadmoreView, refreshResult == SUCCEED ? "加载成功" : "加载失败");
    }

    private void finish(TextView tv, String result) {
        tv.setText(result);
        // Setting DONE before backTask runs means the return animation goes all the way to 0 and
        // then resets to INIT.
        state = DONE;
        // Removing a pending run first keeps a second finish call from queuing two animations.
        removeCallbacks(backTask);
        postDelayed(backTask, 1000);
    }

    // 回弹：每10毫秒走剩余距离的三分之一，正在刷新(加载)时停在头部(底部)高度处，否则回到0
    private final Runnable backTask = new Runnable() {
        @Override
        public void run() {
            // The target is refreshDist while refreshing, minus refreshDist while loading, and 0
            // otherwise.
            float down = state == REFRESHING ? refreshDist : 0, up = state == LOADING ? -refreshDist : 0;
            // Each step covers a third of the remaining gap and snaps once within 2 px; from 180
            // toward 0 that is 120, 80, about 53, and so on.
            pullDownY = Math.abs(down - pullDownY) < 2 ? down : pullDownY + (down - pullDownY) / 3;
            pullUpY = Math.abs(up - pullUpY) < 2 ? up : pullUpY + (up - pullUpY) / 3;
            requestLayout();
            // Runs again every 10 ms until both offsets reach their targets; a parked refresh or
            // load keeps its state.
            if (pullDownY != down || pullUpY != up) {
                postDelayed(this, 10);
            } else if (state != REFRESHING && state != LOADING) {
                changeState(INIT);
            }
        }
    };

    private boolean canPull(boolean down) {
        if (pullableView instanceof Pullable) {
            return down ? ((Pullable) pullableView).canPullDown() : ((Pullable) pullableView).canPullUp();
        }
        // Without Pullable, the content can be pulled once it can't scroll further that way; with
        // no content, nothing can be pulled.
        return pullableView != null && !pullableView.canScrollVertically(down ? -1 : 1);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastY = ev.getY();
                // A new touch stops the return animation, so the finger picks up from the current
                // offset.
                removeCallbacks(backTask);
                break;
            case MotionEvent.ACTION_MOVE:
                // 拉动距离取手指移动距离的一半
                float dy = (ev.getY() - lastY) / 2;
                lastY = ev.getY();
                // A pull-down starts only when no pull-up is in progress and no load is running.
                // Once started it follows the finger both ways and is clamped at 0; for example, a
                // 400 px finger move gives 200, past a 180 px refreshDist.
                if (pullUpY == 0 && state != LOADING && (pullDownY > 0 || dy > 0 && canPull(true))) {
                    pullDownY = Math.max(0, pullDownY + dy);
                    // During a refresh the text stays "refreshing" however far the user drags.
                    if (state != REFRESHING) changeState(pullDownY >= refreshDist ? RELEASE_TO_REFRESH : INIT);
                } else if (pullDownY == 0 && state != REFRESHING && (pullUpY < 0 || dy < 0 && canPull(false))) {
                    pullUpY = Math.min(0, pullUpY + dy);
                    if (state != LOADING) changeState(-pullUpY >= refreshDist ? RELEASE_TO_LOAD : INIT);
                } else {
                    // Neither pull applies, so the event goes to the content unchanged and no
                    // layout is requested.
                    break;
                }
                requestLayout();
                // 拉动时内容View不再处理这次滑动
                ev.setAction(MotionEvent.ACTION_CANCEL);
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Only a release past the threshold starts work; without a listener the state just
                // drops back to INIT.
                if (state == RELEASE_TO_REFRESH || state == RELEASE_TO_LOAD) {
                    if (mListener == null) {
                        changeState(INIT);
                    } else if (state == RELEASE_TO_REFRESH) {
                        changeState(REFRESHING);
                        // The layout stays parked at refreshDist until the listener calls
                        // refreshFinish.
                        mListener.onRefresh(this);
                    } else {
                        changeState(LOADING);
                        mListener.onLoadMore(this);
                    }
                }
                // Posted on every release, so a pull that didn't cross the threshold springs back
                // at once.
                post(backTask);
                break;
        }
        super.dispatchTouchEvent(ev);
        // The layout always claims the whole gesture, whether or not its children handled it.
        return true;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // RelativeLayout's own layout is not run; all three children are placed here by hand.
        if (pullableView == null) return;
        // Only one of the two offsets is nonzero at a time, so y is the signed shift; the content
        // height is capped at this layout's height.
        int y = (int) (pullDownY + pullUpY), h = Math.min(pullableView.getMeasuredHeight(), getMeasuredHeight());
        // The header sits just above the shifted content and the footer just below it, each
        // refreshDist tall.
        headView.layout(0, y - refreshDist, getMeasuredWidth(), y);
        pullableView.layout(0, y, pullableView.getMeasuredWidth(), y + h);
        loadmoreView.layout(0, y + h, getMeasuredWidth(), y + h + refreshDist);
    }
}
