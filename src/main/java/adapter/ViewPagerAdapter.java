/*
 * Pages the carousel images, using each given view directly as one page.
 */
package adapter;

import android.view.View;

import java.util.List;

/**
 * 轮播图片的 ViewPager 适配器
 */
public class ViewPagerAdapter extends MyVPAdapter<View> {

    public ViewPagerAdapter(List<? extends View> views) {
        super(views);
    }
}
