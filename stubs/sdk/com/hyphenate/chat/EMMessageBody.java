// Stand-in for the Hyphenate (EaseMob) chat SDK's EMMessageBody: a text body.
package com.hyphenate.chat;

public class EMMessageBody {
	final String mText;

	EMMessageBody(String text) {
		mText = text;
	}

	@Override
	public String toString() {
		return mText;
	}
}
