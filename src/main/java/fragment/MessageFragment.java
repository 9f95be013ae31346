/*
 * Hosts three pager pages, a message list, a square feed and a fly-paper page, each built by its
 * own controller. The order they are added fixes them at positions 0, 1 and 2. Title icon clicks
 * switch pages and start the fly-paper animation, and onHiddenChanged stops it on hide and
 * restarts it on return to page 2. A receiver registered in initBaseData and unregistered in
 * onDestroy feeds incoming chat messages to the message page. mActivity watches two controllers,
 * and the fly-paper controller is this fragment's single watcher.
 */
package fragment;

import activity.GuangChangJiShiActivity;
import activity.QrcodeActivity;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.ruanxin.R;
import com.hyphenate.chat.EMMessage;

import controller.FlyPaperController;
import controller.MessageGuangchangController;
import controller.MessageMessageContrllor;

import interfaces.OnGetDataListener;
import interfaces.Watched;
import interfaces.Watcher;

import java.util.List;

import utils.UIUtils;

public class MessageFragment extends BaseFragment implements OnGetDataListener, Watched {
    private MessageMessageContrllor messageContrllor;
    private MessageGuangchangController guangchangController;
    private FlyPaperController flyPaperController;
    /**
     * Registered in initBaseData and unregistered in onDestroy, both through getActivity().
     */
    private ReceiveMessageBroadReceiver mReceiver;
    private static final String TAG ="MessageFragment" ;

    @Override
    public void initBaseData() {
        super.initBaseData();
        //注册广播接收者
        mReceiver = new ReceiveMessageBroadReceiver();
        IntentFilter intentFilter = new IntentFilter("com.ruanxin.receivemessage");
        // From API 33 a receiver must state whether other apps may reach it. Here it is registered
        // as not exported, so only this app's broadcasts arrive; older versions use the plain
        // overload.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            getActivity().registerReceiver(mReceiver, intentFilter, Context.RECEIVER_NOT_EXPORTED);
        } else {
            getActivity().registerReceiver(mReceiver, intentFilter);
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Hiding stops all pending animation tasks. Showing again restarts them only when the
        // pager is on the fly-paper page at position 2.
        if (hidden) {
            flyPaperController.removeAllTask();
        } else {
            //表示当前显示的是飞纸界面
            if (nsvp_viewContainer.getCurrentItem() == 2) {
                //启动动画Handler
                flyPaperController.startAnimTask();
                //清除没有动画的View
                flyPaperController.ClearNoAnimView();
            }

        }
    }

    @Override
    public void addPagerViewsToList(List<View> views_list) {
        // The controllers are created here, so messageContrllor and flyPaperController are null
        // until the pager views are built.
        messageContrllor = new MessageMessageContrllor();
        messageContrllor.setOnGetDataListener(this);
        guangchangController = new MessageGuangchangController(mActivity);
        //将当前Activity加入到观察者列表中
        guangchangController.addWatcher(mActivity);
        flyPaperController = new FlyPaperController(mActivity);
        flyPaperController.addWatcher(mActivity);
        // Makes flyPaperController the one watcher kept in the watcher field.
        this.addWatcher(flyPaperController);
        // The order of these adds is the page order that onClick and onHiddenChanged rely on.
        views_list.add(messageContrllor.getView());
        views_list.add(guangchangController.getView());
        views_list.add(flyPaperController.getView());
    }

    @Override
    public void setTitleParam(TextView tv_title_left, ImageView iv_title_right, TextView tv_title_right, ImageView iv_title1, ImageView iv_title2, ImageView iv_title3, TextView tv_title1, TextView tv_title2, TextView tv_title3, RelativeLayout rl_title_cotainer1, RelativeLayout rl_title_cotainer2, RelativeLayout rl_title_cotainer3) {
        // append adds to any text the labels already hold; the iv_title3 case compares the third
        // label's full text.
        tv_title1.append("消息");
        tv_title2.append("广场");
        tv_title3.append("飞纸");
        iv_title_right.setVisibility(View.GONE);
    }

    @Override
    public void setTitleRightTvListener() {

    }

    @Override
    public void setTitleLeftTvListener() {
        Intent intent = new Intent(getActivity(),QrcodeActivity.class);
        startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            //点击了二维码
            case R.id.tv_title_left:
                setTitleLeftTvListener();
                break;
            case R.id.iv_title1:
                changeBackgroud(R.id.iv_title1);
                nsvp_viewContainer.setCurrentItem(0);
                // Moving to a page other than fly-paper resets the fly-paper notify count to 0.
                flyPaperController.updateNotity(0);
                break;
            case R.id.iv_title2:
                changeBackgroud(R.id.iv_title2);
                // When there are fewer pages than the target, the method returns before
                // setButtomState runs.
                if (myAdapter.getCount() >= 2) {
                    nsvp_viewContainer.setCurrentItem(1);
                    flyPaperController.updateNotity(0);
                } else {
                    return;
                }
                break;
            case R.id.iv_title3:
                if (tv_title3.getText().toString().equals("飞纸")) {
                    changeBackgroud(R.id.iv_title3);
                }
                if (myAdapter.getCount() >= 3) {
                    nsvp_viewContainer.setCurrentItem(2);
                    //启动动画Handler
                    flyPaperController.removeAllTask();//先停掉正在跑的，免得重复启动
                    flyPaperController.startAnimTask();
                } else {
                    return;
                }
                break;
            case R.id.tv_title_Right:
                setTitleRightTvListener();
                Toast.makeText(UIUtils.getContext(), "我点击了", Toast.LENGTH_SHORT).show();
                Intent intent = new Intent(UIUtils.getContext(), GuangChangJiShiActivity.class);
                startActivity(intent);
                break;
        }
        // Runs for every view id, matched or not, except the two early returns above.
        mActivity.setButtomState();
    }

    @Override
    public void setTitleRightIvListener() {

    }

    @Override
    public Activity getActivityFromFrag() {
        return getActivity();
    }

    @Override
    public void setRelativeLayoutparam(RelativeLayout relayout_title) {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        //清除值
        flyPaperController.updateNotity(0);
        getActivity().unregisterReceiver(mReceiver);
    }

    /**
     * Holds only the latest watcher passed to addWatcher; removeWatcher and notifyWatcher leave it
     * unchanged.
     */
    private Watcher watcher;

    @Override
    public void addWatcher(Watcher watcher) {
        this.watcher = watcher;
    }

    @Override
    public void removeWatcher(Watcher watcher) {
    }

    @Override
    public void notifyWatcher(int ednum) {

    }

    //接收消息的广播接收者
    class ReceiveMessageBroadReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            Log.e(TAG, "收到了广播，刷新列表");
            Bundle bundleExtra = intent.getBundleExtra("bundle");
            // The sender must put a Bundle under "bundle" that holds a parcelable EMMessage under
            // "message"; a broadcast missing either is ignored.
            if (bundleExtra == null) {
                return;
            }
            //取出消息
            EMMessage message = bundleExtra.getParcelable("message");
            if (message == null) {
                return;
            }
            messageContrllor.refreshUI(message);
        }
    }
}
