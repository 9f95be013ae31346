// Stand-in for the Hyphenate (EaseMob) chat SDK's EMMessage: a text message with string ext attributes, Parcelable.
package com.hyphenate.chat;

import android.os.Parcel;
import android.os.Parcelable;

import com.hyphenate.exceptions.HyphenateException;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class EMMessage implements Parcelable {
	private String mMsgId = UUID.randomUUID().toString();
	private String mFrom;
	private String mTo;
	private long mMsgTime = System.currentTimeMillis();
	private boolean mReceived; // 收到的消息：会话的对方是发送者
	private EMMessageBody mBody;
	private final Map<String, String> mAttributes = new HashMap<String, String>();

	private EMMessage() {
	}

	/** 建一条发给 to 的文本消息，发送者默认为当前登录用户，可用 setFrom 改为别的账号 */
	public static EMMessage createTxtSendMessage(String text, String to) {
		EMMessage message = new EMMessage();
		// Only text bodies exist in this stub. The Hyphenate SDK also builds image, voice,
		// location and file messages through other create methods.
		message.mBody = new EMMessageBody(text);
		message.mTo = to;
		message.mFrom = EMClient.getInstance().getCurrentUser();
		return message;
	}

	/** 服务端投递给接收者的那一份 */
	EMMessage receivedCopy() {
		EMMessage copy = new EMMessage();
		copy.mMsgId = mMsgId;
		copy.mFrom = mFrom;
		copy.mTo = mTo;
		copy.mMsgTime = mMsgTime;
		copy.mReceived = true;
		copy.mBody = mBody;
		copy.mAttributes.putAll(mAttributes);
		return copy;
	}

	public void setFrom(String from) {
		mFrom = from;
	}

	public String getFrom() {
		return mFrom;
	}

	public String getTo() {
		return mTo;
	}

	public long getMsgTime() {
		return mMsgTime;
	}

	public String getMsgId() {
		return mMsgId;
	}

	/** 会话对方的账号 */
	public String getUserName() {
		return mReceived ? mFrom : mTo;
	}

	public EMMessageBody getBody() {
		return mBody;
	}

	/**
	 * Only string ext values are kept here. The Hyphenate SDK also has setAttribute overloads for
	 * int, boolean and JSON values.
	 */
	public void setAttribute(String key, String value) {
		mAttributes.put(key, value);
	}

	public String getStringAttribute(String key) throws HyphenateException {
		String value = mAttributes.get(key);
		if (value == null) {
			throw new HyphenateException("attribute " + key + " not found");
		}
		return value;
	}

	@Override
	public String toString() {
		return "msg{from:" + mFrom + ", to:" + mTo + ", body:" + mBody + ", ext:" + mAttributes + "}";
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(mMsgId);
		dest.writeString(mFrom);
		dest.writeString(mTo);
		dest.writeLong(mMsgTime);
		dest.writeInt(mReceived ? 1 : 0);
		dest.writeString(mBody == null ? null : mBody.mText);
		dest.writeInt(mAttributes.size());
		for (Map.Entry<String, String> e : mAttributes.entrySet()) {
			dest.writeString(e.getKey());
			dest.writeString(e.getValue());
		}
	}

	public static final Parcelable.Creator<EMMessage> CREATOR = new Parcelable.Creator<EMMessage>() {
		@Override
		public EMMessage createFromParcel(Parcel in) {
			EMMessage m = new EMMessage();
			m.mMsgId = in.readString();
			m.mFrom = in.readString();
			m.mTo = in.readString();
			m.mMsgTime = in.readLong();
			m.mReceived = in.readInt() == 1;
			String text = in.readString();
			m.mBody = text == null ? null : new EMMessageBody(text);
			for (int n = in.readInt(); n > 0; n--) {
				m.mAttributes.put(in.readString(), in.readString());
			}
			return m;
		}

		@Override
		public EMMessage[] newArray(int size) {
			return new EMMessage[size];
		}
	};
}
