/*
 * Draws the ImageView's content clipped to a centered circle, with an optional fill behind it, a
 * ring border on top and centered text last. Attributes are read once in the constructor, so the
 * look is fixed after inflation. The radius is half the smaller side, and the border-overlay
 * attribute decides whether the image circle shrinks by the border width or lies under the ring.
 */
package views;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.example.ruanxin.R;

/**
 * 圆形头像：图片裁成圆形，可带边框、底色和居中的文字
 */
public class CircleTextImageView extends ImageView {
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path mPath = new Path();
    private final int mBorderWidth, mBorderColor, mFillColor, mTextColor, mTextSize, mTextPadding;
    private final boolean mBorderOverlay;
    private final String mText;

    public CircleTextImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CircleTextImageView);
        mBorderWidth = a.getDimensionPixelSize(R.styleable.CircleTextImageView_citv_border_width, 0);
        mBorderColor = a.getColor(R.styleable.CircleTextImageView_citv_border_color, Color.BLACK);
        mBorderOverlay = a.getBoolean(R.styleable.CircleTextImageView_citv_border_overlay, false);
        mFillColor = a.getColor(R.styleable.CircleTextImageView_citv_fill_color, Color.TRANSPARENT);
        mText = a.getString(R.styleable.CircleTextImageView_citv_text_text);
        mTextColor = a.getColor(R.styleable.CircleTextImageView_citv_text_color, Color.BLACK);
        // The default text size is 22 pixels, not sp.
        mTextSize = a.getDimensionPixelSize(R.styleable.CircleTextImageView_citv_text_size, 22);
        mTextPadding = a.getDimensionPixelSize(R.styleable.CircleTextImageView_citv_text_padding, 0);
        a.recycle();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cx = getWidth() / 2f, cy = getHeight() / 2f, r = Math.min(cx, cy);
        // 边框不覆盖图片时，图片圆缩小一个边框宽度
        float inner = mBorderOverlay ? r : r - mBorderWidth;
        mPaint.setStyle(Paint.Style.FILL);
        // A transparent fill would draw nothing, so this step is skipped.
        if (mFillColor != Color.TRANSPARENT) {
            mPaint.setColor(mFillColor);
            canvas.drawCircle(cx, cy, inner, mPaint);
        }
        // save and restore confine the clip to the image, so the border and text drawn afterwards
        // are not cut off at the inner circle.
        canvas.save();
        mPath.reset();
        mPath.addCircle(cx, cy, inner, Path.Direction.CW);
        canvas.clipPath(mPath);
        super.onDraw(canvas);
        canvas.restore();
        if (mBorderWidth > 0) {
            mPaint.setStyle(Paint.Style.STROKE);
            mPaint.setStrokeWidth(mBorderWidth);
            mPaint.setColor(mBorderColor);
            // A stroke is centered on its path, so radius r - width/2 keeps the ring inside the
            // view: r 50 with width 4 draws at 48 and covers 46 to 50.
            canvas.drawCircle(cx, cy, r - mBorderWidth / 2f, mPaint);
        }
        if (!TextUtils.isEmpty(mText)) {
            // 文字放不下（圆内再留出text_padding）时按比例缩小
            mPaint.setStyle(Paint.Style.FILL);
            mPaint.setColor(mTextColor);
            mPaint.setTextAlign(Paint.Align.CENTER);
            mPaint.setTextSize(mTextSize);
            // room is the diameter of the inner circle minus the padding on each side. Example:
            // inner 40 and padding 5 give 70, so text that measures 100 at size 22 is scaled to
            // 15.4.
            float room = 2 * (inner - mTextPadding), w = mPaint.measureText(mText);
            if (w > room && room > 0) mPaint.setTextSize(mTextSize * room / w);
            Paint.FontMetrics fm = mPaint.getFontMetrics();
            // Offsetting by half of ascent plus descent centers the glyphs vertically; ascent is
            // negative, so this moves the baseline down.
            canvas.drawText(mText, cx, cy - (fm.ascent + fm.descent) / 2, mPaint);
        }
    }
}
