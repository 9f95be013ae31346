/*
 * Same as NoScrollViewPager under another name; pages change only through setCurrentItem.
 */
package views;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 不能手指滑动的ViewPager，与NoScrollViewPager相同
 */
public class WSNoScrollViewPager extends NoScrollViewPager {

    public WSNoScrollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
