/*
 * Subclass of NoScrollViewPager whose only constructor passes context and attributes through.
 */
package views;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 不能手指滑动的ViewPager，与NoScrollViewPager相同
 */
public class FunNoScrollViewPager extends NoScrollViewPager {

    public FunNoScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
