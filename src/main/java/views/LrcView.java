/*
 * Parses an LRC lyric file into timestamped lines sorted by time and draws a window of lines
 * centered on the current one. setLrcPath builds a new list first, then swaps it into mLines under
 * its lock. changeCurrent, called from a player thread, picks the last line whose start time has
 * passed and requests a redraw through postInvalidate, and onDraw reads the list under the same
 * lock. mCurrent is volatile because the player thread writes it and the UI thread reads it.
 */
package views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.example.ruanxin.R;

import java.io.BufferedReader;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 歌词控件：读取lrc文件，按播放进度把当前行居中高亮，上下显示相邻几行
 */
public class LrcView extends View {
    // 时间标签[mm:ss.xx]
    private static final Pattern TIME = Pattern.compile("\\[(\\d+):(\\d+(?:\\.\\d+)?)\\]");
    /**
     * Also the lock that guards every read and write of the list across threads.
     */
    private final List<LyricObject> mLines = new ArrayList<LyricObject>();
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float mTextSize, mDividerHeight;
    private final int mNormalColor, mCurrentColor, mRows;
    private volatile int mCurrent;

    public LrcView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.Lrc);
        mTextSize = a.getDimension(R.styleable.Lrc_textSize, 15 * getResources().getDisplayMetrics().scaledDensity);
        mNormalColor = a.getColor(R.styleable.Lrc_normalTextColor, Color.GRAY);
        mCurrentColor = a.getColor(R.styleable.Lrc_currentTextColor, 0xFFFF6600);
        mDividerHeight = a.getDimension(R.styleable.Lrc_dividerHeight, mTextSize / 2);
        // 0 means fit as many rows as the height allows.
        mRows = a.getInt(R.styleable.Lrc_rows, 0);
        a.recycle();
        mPaint.setTextSize(mTextSize);
        mPaint.setTextAlign(Paint.Align.CENTER);
    }

    /**
     * 读取歌词文件，一行可以有多个时间标签，非时间标签（如[ti:]）的行忽略
     */
    public void setLrcPath(String path) throws IOException {
        List<LyricObject> lines = new ArrayList<LyricObject>();
        BufferedReader br = new BufferedReader(new InputStreamReader(new FileInputStream(path), "UTF-8"));
        try {
            String line;
            while ((line = br.readLine()) != null) {
                // The text is the line with every time tag removed, and it is shared by all of
                // that line's tags.
                String text = TIME.matcher(line).replaceAll("").trim();
                Matcher m = TIME.matcher(line);
                while (m.find()) {
                    LyricObject lo = new LyricObject();
                    // Example: [01:02.50] gives 1*60000 + 2.5*1000 = 62500 ms; a line with several
                    // tags adds one entry per tag.
                    lo.begintime = (int) (Integer.parseInt(m.group(1)) * 60000 + Float.parseFloat(m.group(2)) * 1000);
                    lo.lrc = text;
                    lines.add(lo);
                }
            }
        } finally {
            br.close();
        }
        // Sorting interleaves the entries from multi-tag lines into playback order, which the
        // forward scan in changeCurrent relies on.
        Collections.sort(lines, new Comparator<LyricObject>() {
            @Override
            public int compare(LyricObject l, LyricObject r) {
                return l.begintime - r.begintime;
            }
        });
        synchronized (mLines) {
            mLines.clear();
            mLines.addAll(lines);
        }
        // Resets to the first line and requests a redraw, which works from any thread.
        mCurrent = 0;
        postInvalidate();
    }

    /**
     * 按播放进度（毫秒）换到当前行；在播放线程中调用
     */
    public void changeCurrent(long time) {
        int current = 0;
        synchronized (mLines) {
            // The scan stops at the first line that starts after time; before the first line, or
            // with an empty list, current stays 0.
            for (int i = 0; i < mLines.size() && mLines.get(i).begintime <= time; i++) {
                current = i;
            }
        }
        // Redraws only when the line changes, not on every progress call.
        if (current != mCurrent) {
            mCurrent = current;
            postInvalidate();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float lineHeight = mTextSize + mDividerHeight;
        // 没有设置rows时显示控件高度能容下的行数
        int half = (mRows > 0 ? mRows : (int) (getHeight() / lineHeight)) / 2, current = mCurrent;
        synchronized (mLines) {
            for (int i = Math.max(0, current - half); i < mLines.size() && i <= current + half; i++) {
                mPaint.setColor(i == current ? mCurrentColor : mNormalColor);
                // The current line's baseline sits at the vertical center, and every other line is
                // offset by one lineHeight per index step.
                canvas.drawText(mLines.get(i).lrc, getWidth() / 2f, getHeight() / 2f + (i - current) * lineHeight, mPaint);
            }
        }
    }
}
