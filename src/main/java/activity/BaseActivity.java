/*
 * Registers a Hyphenate chat message listener when an activity of this type is created and removes
 * it when it is destroyed. For each received message the listener reads the "type" and "msg_type"
 * attributes: a text message of type "fetion" or "friend" has its "msg" attribute shown as a toast
 * on the UI thread, and every message whose handling throws no exception is then rebroadcast
 * inside the app as the action com.ruanxin.receivemessage. Other types and the pic and mp3 kinds
 * cause no toast but are still rebroadcast.
 */
package activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.util.Log;

import com.hyphenate.EMMessageListener;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.exceptions.HyphenateException;

import java.util.List;

import utils.MyUtils;

/**
 * Every subclass registers its own chat message listener while it exists; the main screen logs out of
 * the chat client when it is destroyed.
 */
public class BaseActivity extends FragmentActivity {

    private static final String TAG = "BaseActivity";


    private String chattingUserName;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initListener();
    }


    private void initListener() {
        EMClient.getInstance().chatManager().addMessageListener(msgListener);
    }

    /**
     * Assigned as a field initializer, so it exists before onCreate calls initListener, and the
     * same instance is passed to removeMessageListener in onDestroy.
     */
    EMMessageListener msgListener = new EMMessageListener() {
        //接收消息
        @Override
        public void onMessageReceived(final List<EMMessage> messages) {
            Log.e(TAG,"收到消息！");
            // Each message is handled in its own try block, so a failure on one skips only that
            // message's broadcast and the loop moves on.
            for (int i=0;i<messages.size();i++){
                //获取消息
                final String userName = messages.get(i).getUserName();
                Log.e(TAG,"message的值为："+messages.toString());
                try {
                    // A missing attribute makes getStringAttribute throw, and a null value would
                    // make the string switch throw; either way control jumps to the catch below
                    // and the message is not rebroadcast.
                    switch (messages.get(i).getStringAttribute("type")){
                        case "fetion":
                            // The index is copied into a local because the Runnable runs later and
                            // can only capture an effectively final variable, not the changing
                            // loop counter.
                            int fetionIndex=i;
                            switch (messages.get(i).getStringAttribute("msg_type")){
                                case "txt":
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            try {
                                                MyUtils.showToast(messages.get(fetionIndex).getStringAttribute("msg"));
                                            // The sender's conversation is looked up and its last
                                            // stored message logged; this runs on the UI thread
                                            // after the toast.
                                            EMConversation conversation = EMClient.getInstance().chatManager()
                                                        .getConversation(userName);
                                                EMMessage lastMessage = conversation.getLastMessage();
                                                Log.e(TAG,"这是一条从数据库取出的消息"+lastMessage.getBody());
                                            } catch (HyphenateException e) {
                                                Log.e(TAG,"异常位置1="+e.toString());
                                                e.printStackTrace();
                                            }
                                        }
                                    });
                                    break;
                                case "pic":
                                    break;
                                case "mp3":
                                    break;
                            }
                            break;
                        case "nimin":
                            break;
                        case "friend":
                            // Whether a chat screen is open with a peer only changes what is
                            // logged; the toast and broadcast happen either way.
                            if (ChatActivity.chatActivityInstance!=null&&ChatActivity.chatActivityInstance.getToUserName()!=null){
                                //在聊天页面
                                Log.e(TAG,"当前是聊天页面刷新聊天列表");

                            }else{
                                //不在聊天页面
                                Log.e(TAG,"不在聊天页面");
                            }
                            // Reading "msg" here means a friend message without it goes to the
                            // catch before any toast or broadcast.
                            String msg=messages.get(i).getStringAttribute("msg");
                            switch (messages.get(i).getStringAttribute("msg_type")){
                                case "txt":
                                    int friendIndex=i;
                                    runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            try {
                                                MyUtils.showToast(messages.get(friendIndex).getStringAttribute("msg"));
                                            } catch (HyphenateException e) {
                                                e.printStackTrace();
                                            }
                                        }
                                    });
                                    break;
                                case "pic":
                                    break;
                                case "mp3":
                                    break;
                            }

                            break;
                    }
                    //通过广播发送消息
                    Intent intent=new Intent("com.ruanxin.receivemessage");
                    // Limiting the intent to this package keeps the broadcast to receivers inside
                    // this app.
                    intent.setPackage(getPackageName());
                    Bundle bundle=new Bundle();
                    // Receivers get the Bundle under "bundle" and then the EMMessage under
                    // "message"; EMMessage being Parcelable is what lets it travel in the intent.
                    bundle.putParcelable("message",messages.get(i));
                    intent.putExtra("bundle",bundle);
                    sendBroadcast(intent);
                } catch (Exception e) {
                    Log.e(TAG,"异常位置2="+e.toString());
                    e.printStackTrace();
                }
            }



        }

        //接收透传消息
        @Override
        public void onCmdMessageReceived(List<EMMessage> messages) {

        }

        //接收已读回执
        @Override
        public void onMessageReadAckReceived(List<EMMessage> messages) {

        }

        //接收已送达回执
        @Override
        public void onMessageDeliveryAckReceived(List<EMMessage> message) {

        }

        //消息状态变动
        @Override
        public void onMessageChanged(EMMessage message, Object change) {

        }
    };


    @Override
    protected void onDestroy() {
        // Removing the same listener instance added in onCreate stops callbacks into, and
        // references to, the destroyed activity.
        super.onDestroy();
        //关闭消息监听
        EMClient.getInstance().chatManager().removeMessageListener(msgListener);
        // Only closing the main screen ends the chat session.
        if (this instanceof MainActivity) EMClient.getInstance().logout(true);
    }
}
