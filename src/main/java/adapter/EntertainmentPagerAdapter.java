/*
 * Pages the entertainment tabs, using each given view directly as one page.
 */
package adapter;

import android.view.View;

import java.util.List;

/**
 * 娱乐页五个标签(综合、视频、音乐、图片、电子书)，每页一个网格
 */
public class EntertainmentPagerAdapter extends MyVPAdapter<View> {

    public EntertainmentPagerAdapter(List<? extends View> gridViews) {
        super(gridViews);
    }
}
