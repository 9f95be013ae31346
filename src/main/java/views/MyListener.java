/*
 * Simulates refresh and load-more. Refresh ends after 3 seconds through refreshFinish(0), and
 * load-more ends after 5 seconds through loadmoreFinish(0). Each Handler binds to the calling
 * thread's Looper, so these callbacks must run on a thread that has one, such as the main thread.
 */
package views;

import android.os.Handler;
import android.os.Message;

public class MyListener implements  PullToRefreshLayout.OnRefreshListener {
    @Override
    public void onRefresh(final PullToRefreshLayout pullToRefreshLayout) {
        // 下拉刷新操作
        new Handler() {
            @Override
            public void handleMessage(Message msg) {

                pullToRefreshLayout.refreshFinish(0);
                System.out.println("完成");
            }
        }.sendEmptyMessageDelayed(0, 3000);
    }

    @Override
    public void onLoadMore(final PullToRefreshLayout pullToRefreshLayout) {
        // 加载操作
        new Handler() {
            @Override
            public void handleMessage(Message msg) {

                pullToRefreshLayout.loadmoreFinish(0);
            }
        }.sendEmptyMessageDelayed(0, 5000);
    }

}
