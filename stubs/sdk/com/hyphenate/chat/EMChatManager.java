// Stand-in for the Hyphenate (EaseMob) chat SDK's EMChatManager: routes messages between the accounts of the in-process service.
package com.hyphenate.chat;

import com.hyphenate.EMMessageListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class EMChatManager {
	private final EMClient mClient;
	private final List<EMMessageListener> mListeners = new ArrayList<EMMessageListener>();
	/** 每个账号的会话，按对方账号存放 */
	private final Map<String, Map<String, EMConversation>> mConversations = new HashMap<String, Map<String, EMConversation>>();
	/** 收件人未登录时留下的离线消息 */
	private final Map<String, List<EMMessage>> mOffline = new HashMap<String, List<EMMessage>>();

	EMChatManager(EMClient client) {
		mClient = client;
	}

	public synchronized void addMessageListener(EMMessageListener listener) {
		if (!mListeners.contains(listener)) {
			mListeners.add(listener);
		}
	}

	public synchronized void removeMessageListener(EMMessageListener listener) {
		mListeners.remove(listener);
	}

	/** 会话都在内存里，没有要从库里载入的内容 */
	public void loadAllConversations() {
	}

	/** 当前用户与 username 的会话，没有来往过时为 null */
	public synchronized EMConversation getConversation(String username) {
		Map<String, EMConversation> own = mConversations.get(mClient.getCurrentUser());
		return own == null ? null : own.get(username);
	}

	private EMConversation conversation(String owner, String peer) {
		Map<String, EMConversation> own = mConversations.get(owner);
		if (own == null) {
			mConversations.put(owner, own = new HashMap<String, EMConversation>());
		}
		EMConversation c = own.get(peer);
		if (c == null) {
			own.put(peer, c = new EMConversation());
		}
		return c;
	}

	/**
	 * 发送消息：先存进收件人与发送者的会话，收件人在线就在本线程回调监听者，
	 * 否则留作离线消息，到他下次登录时投递。
	 */
	public void sendMessage(EMMessage message) {
		// Delivery is finished before this method returns, and nothing can fail, so there is no
		// status to report. The Hyphenate SDK sends in the background and reports success or
		// failure through the message's status callback, which this stub's EMMessage does not
		// have.
		EMMessage received = message.receivedCopy();
		boolean online;
		synchronized (this) {
			String current = mClient.getCurrentUser();
			if (current != null && current.equals(message.getFrom())) {
				conversation(message.getFrom(), message.getTo()).add(message);
			}
			conversation(message.getTo(), message.getFrom()).add(received);
			online = current != null && current.equals(message.getTo());
			if (!online) {
				List<EMMessage> queue = mOffline.get(message.getTo());
				if (queue == null) {
					mOffline.put(message.getTo(), queue = new ArrayList<EMMessage>());
				}
				queue.add(received);
			}
		}
		if (online) {
			dispatch(java.util.Collections.singletonList(received));
		}
	}

	/** 登录成功后投递该账号的离线消息 */
	void deliverOffline(String user) {
		List<EMMessage> queue;
		synchronized (this) {
			if (!user.equals(mClient.getCurrentUser())) {
				return;
			}
			queue = mOffline.remove(user);
		}
		if (queue != null) {
			dispatch(queue);
		}
	}

	private void dispatch(List<EMMessage> messages) {
		List<EMMessageListener> listeners;
		synchronized (this) {
			listeners = new ArrayList<EMMessageListener>(mListeners);
		}
		for (EMMessageListener listener : listeners) {
			listener.onMessageReceived(new ArrayList<EMMessage>(messages));
		}
	}
}
