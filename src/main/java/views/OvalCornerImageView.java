/*
 * Clips all of the ImageView's drawing to a rounded rectangle, rebuilt on each draw from the
 * view's current size, so the drawable and scale type make no difference.
 */
package views;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 圆角图片：按圆角矩形裁剪后绘制，任何Drawable（包括Glide设置的）都适用
 */
public class OvalCornerImageView extends ImageView {
    /**
     * The path and rect are kept as fields and reset on each draw, so onDraw allocates nothing.
     */
    private final Path mPath = new Path();
    private final RectF mRect = new RectF();

    public OvalCornerImageView(Context context) {
        super(context);
    }

    public OvalCornerImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // 圆角半径取短边的四分之一
        float radius = Math.min(getWidth(), getHeight()) / 4f;
        mRect.set(0, 0, getWidth(), getHeight());
        mPath.reset();
        // For example, a 200 x 100 view gets a corner radius of 25.
        mPath.addRoundRect(mRect, radius, radius, Path.Direction.CW);
        // Saving before the clip and restoring after limits it to this view's content, so later
        // drawing on the same canvas is not clipped.
        canvas.save();
        canvas.clipPath(mPath);
        super.onDraw(canvas);
        canvas.restore();
    }
}
