// Stand-in for the wkvideoplayer library's MediaController: the player's control bar (play/pause, seek bar, time, full screen, close), built in code.
package com.android.tedcoder.wkvideoplayer.view;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

public class MediaController extends LinearLayout {
	public enum PageType {
		EXPAND, SHRINK
	}

	final TextView mPlay, mTime, mPage, mClose;
	final SeekBar mSeek;

	MediaController(Context context) {
		super(context);
		setGravity(Gravity.CENTER_VERTICAL);
		setBackgroundColor(0x99000000);
		mPlay = button("播放");
		mSeek = new SeekBar(context);
		addView(mSeek, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
		mTime = button("00:00/00:00");
		mPage = button("全屏");
		mClose = button("关闭");
	}

	private TextView button(String text) {
		TextView view = new TextView(getContext());
		view.setText(text);
		view.setTextColor(Color.WHITE);
		view.setPadding(20, 20, 20, 20);
		addView(view);
		return view;
	}

	void setPageType(PageType type) {
		mPage.setText(type == PageType.EXPAND ? "缩小" : "全屏");
	}
}
