// Stand-in for the Hyphenate (EaseMob) chat SDK's EMClient: an in-process chat service (accounts, current user, managers).
package com.hyphenate.chat;

import android.content.Context;

import com.hyphenate.EMCallBack;

import java.util.HashMap;
import java.util.Map;

public class EMClient {
	private static final EMClient sInstance = new EMClient();

	private final Map<String, String> mAccounts = new HashMap<String, String>(); // 账号 -> 密码
	private volatile String mCurrentUser;
	private volatile EMChatManager mChatManager = new EMChatManager(this);
	private final EMGroupManager mGroupManager = new EMGroupManager();

	public static EMClient getInstance() {
		return sInstance;
	}

	/** 应用启动时调用一次：进程内的聊天服务从空白开始 */
	public synchronized void init(Context context, EMOptions options) {
		mAccounts.clear();
		mCurrentUser = null;
		mChatManager = new EMChatManager(this);
	}

	/** 在后台线程里登录：未知账号自动注册，密码不符回调 onError；成功后投递离线消息 */
	public void login(final String username, final String password, final EMCallBack callback) {
		new Thread(new Runnable() {
			@Override
			public void run() {
				int code = 0;
				String error = null;
				synchronized (EMClient.this) {
					String known = mAccounts.get(username);
					if (username == null || username.isEmpty()) {
						code = 101;
						error = "invalid user name";
					} else if (mCurrentUser != null) {
						code = 200;
						error = "user already logged in: " + mCurrentUser;
					} else if (known != null && !known.equals(password)) {
						code = 202;
						error = "wrong password";
					} else {
						mAccounts.put(username, password);
						mCurrentUser = username;
					}
				}
				if (code != 0) {
					callback.onError(code, error);
					return;
				}
				callback.onSuccess();
				mChatManager.deliverOffline(username);
			}
		}).start();
	}

	/**
	 * unbindToken is ignored, since this stub has no push token. The Hyphenate SDK uses it to
	 * unbind the device's push token.
	 */
	public synchronized int logout(boolean unbindToken) {
		mCurrentUser = null;
		return 0;
	}

	public String getCurrentUser() {
		return mCurrentUser;
	}

	public EMChatManager chatManager() {
		return mChatManager;
	}

	public EMGroupManager groupManager() {
		return mGroupManager;
	}
}
