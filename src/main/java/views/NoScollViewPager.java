/*
 * Same as NoScrollViewPager under another name; swipes never change the page, only setCurrentItem
 * does.
 */
package views;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 不能手指滑动的ViewPager，与NoScrollViewPager相同
 */
public class NoScollViewPager extends NoScrollViewPager {

    public NoScollViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
