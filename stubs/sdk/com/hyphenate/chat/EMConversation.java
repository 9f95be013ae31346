// Stand-in for the Hyphenate (EaseMob) chat SDK's EMConversation: the messages exchanged with one peer.
package com.hyphenate.chat;

import java.util.ArrayList;
import java.util.List;

public class EMConversation {
	private final List<EMMessage> mMessages = new ArrayList<EMMessage>();

	synchronized void add(EMMessage message) {
		mMessages.add(message);
	}

	public synchronized EMMessage getLastMessage() {
		return mMessages.isEmpty() ? null : mMessages.get(mMessages.size() - 1);
	}
}
