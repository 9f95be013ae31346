/*
 * Lays children out in lines along the main axis, which is width when horizontal and height when
 * vertical, and starts a new line when the next child would pass the padded limit or asks for one.
 * onMeasure works out each child's position and stores it in that child's LayoutParams.x and y;
 * onLayout only applies those stored positions, so it relies on a measure pass having run first.
 * Per-child spacing in LayoutParams overrides the layout's own spacing for the gap after that
 * child.
 */
package widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.example.ruanxin.R;

/**
 * 流式布局：子View排满一行（竖向时一列）后换到下一行。
 * 属性horizontalSpacing、verticalSpacing、orientation；子View可用layout_newLine强制换行，
 * 用layout_horizontalSpacing、layout_verticalSpacing单独设置它后面的间距
 */
public class FlowLayout extends ViewGroup {
    public static final int HORIZONTAL = 0;
    public static final int VERTICAL = 1;
    /**
     * Only the value HORIZONTAL gives horizontal flow; any other orientation value is treated as
     * vertical.
     */
    private final int horizontalSpacing, verticalSpacing, orientation;

    public FlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.FlowLayout);
        horizontalSpacing = a.getDimensionPixelSize(R.styleable.FlowLayout_horizontalSpacing, 0);
        verticalSpacing = a.getDimensionPixelSize(R.styleable.FlowLayout_verticalSpacing, 0);
        orientation = a.getInt(R.styleable.FlowLayout_orientation, HORIZONTAL);
        a.recycle();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        boolean horizontal = orientation == HORIZONTAL;
        int mainSpec = horizontal ? widthMeasureSpec : heightMeasureSpec;
        // The limit is the space inside the padding along the main axis.
        int limit = MeasureSpec.getSize(mainSpec) - (horizontal ? getPaddingLeft() + getPaddingRight() : getPaddingTop() + getPaddingBottom());
        // With an UNSPECIFIED spec there is no limit, so children wrap only where layout_newLine
        // asks.
        boolean wrap = MeasureSpec.getMode(mainSpec) != MeasureSpec.UNSPECIFIED;
        // 行内位置、行的起点、本行的厚度（含/不含行间距）、最长一行
        int linePos = 0, lineStart = 0, lineThick = 0, lineSize = 0, maxLine = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) continue;
            // Children are measured against this layout's full specs, padding taken off by
            // measureChild.
            measureChild(child, widthMeasureSpec, heightMeasureSpec);
            LayoutParams lp = (LayoutParams) child.getLayoutParams();
            // A per-child value of -1, the default, falls back to the layout's spacing.
            int hs = lp.horizontalSpacing >= 0 ? lp.horizontalSpacing : horizontalSpacing;
            int vs = lp.verticalSpacing >= 0 ? lp.verticalSpacing : verticalSpacing;
            int main = horizontal ? child.getMeasuredWidth() : child.getMeasuredHeight();
            int cross = horizontal ? child.getMeasuredHeight() : child.getMeasuredWidth();
            // linePos already includes the gap after the previous child. With a 300 px limit, 100
            // px children and a 20 px gap, children start at 0, 120 and 240, and 240 + 100 > 300
            // sends the third to a new line. The first child on a line never wraps, even if it is
            // wider than the limit.
            if (linePos > 0 && (lp.newLine || wrap && linePos + main > limit)) {
                // A new line starts after the thickest child of the old line plus its spacing.
                lineStart += lineThick;
                linePos = lineThick = lineSize = 0;
            }
            lp.x = getPaddingLeft() + (horizontal ? linePos : lineStart);
            lp.y = getPaddingTop() + (horizontal ? lineStart : linePos);
            // maxLine leaves out the gap after the last child, so the trailing gap adds no width.
            maxLine = Math.max(maxLine, linePos + main);
            linePos += main + (horizontal ? hs : vs);
            lineThick = Math.max(lineThick, cross + (horizontal ? vs : hs));
            // lineSize has no trailing gap, so the last line adds no gap to the total.
            lineSize = Math.max(lineSize, cross);
        }
        int total = lineStart + lineSize;
        int width = (horizontal ? maxLine : total) + getPaddingLeft() + getPaddingRight();
        int height = (horizontal ? total : maxLine) + getPaddingTop() + getPaddingBottom();
        // resolveSize keeps the content size within what the parent's spec allows.
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) continue;
            LayoutParams lp = (LayoutParams) child.getLayoutParams();
            // Uses the positions stored by the last onMeasure; children are placed at their
            // measured sizes.
            child.layout(lp.x, lp.y, lp.x + child.getMeasuredWidth(), lp.y + child.getMeasuredHeight());
        }
    }

    @Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
        // Any other params are converted through generateLayoutParams, so the casts in onMeasure
        // and onLayout hold.
        return p instanceof LayoutParams;
    }

    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new LayoutParams(getContext(), attrs);
    }

    @Override
    protected LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
        // Only width and height carry over; newLine is false and both spacings are -1.
        return new LayoutParams(p);
    }

    public static class LayoutParams extends ViewGroup.LayoutParams {
        // 测量时算出的位置
        int x, y;
        public boolean newLine;
        // 小于0表示用FlowLayout的间距
        public int horizontalSpacing = -1, verticalSpacing = -1;

        public LayoutParams(Context context, AttributeSet attrs) {
            super(context, attrs);
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.FlowLayout_LayoutParams);
            newLine = a.getBoolean(R.styleable.FlowLayout_LayoutParams_layout_newLine, false);
            // A missing attribute gives -1, so the layout's spacing is used.
            horizontalSpacing = a.getDimensionPixelSize(R.styleable.FlowLayout_LayoutParams_layout_horizontalSpacing, -1);
            verticalSpacing = a.getDimensionPixelSize(R.styleable.FlowLayout_LayoutParams_layout_verticalSpacing, -1);
            a.recycle();
        }

        public LayoutParams(int width, int height) {
            super(width, height);
        }

        public LayoutParams(ViewGroup.LayoutParams source) {
            super(source);
        }
    }
}
