/*
 * Serves ViewPager pages straight from a list of ready-made views. A page is added to the
 * container when it is created and removed when it is destroyed.
 */
package adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * 页面就是列表里现成的 View 的 PagerAdapter
 */
public class MyVPAdapter<T extends View> extends PagerAdapter {

    /**
     * Each view can be attached to only one parent, so a view in this list must not already be
     * placed elsewhere.
     */
    private List<? extends T> list;

    public MyVPAdapter(List<? extends T> list) {
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // The page key returned by instantiateItem is the view itself, so identity comparison is
        // enough.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // The same list element is both attached and returned as the key. The key is what
        // destroyItem later receives.
        container.addView(list.get(position));
        return list.get(position);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // This detaches the view without discarding it. The list still holds it for when the page
        // is created again.
        container.removeView((View) object);
    }
}
