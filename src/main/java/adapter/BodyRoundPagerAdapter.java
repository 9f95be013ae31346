/*
 * Supplies the four fixed pages of a service detail ViewPager: appointment, customer feedback,
 * image details and other services. Each page fragment gets its own argument Bundle from
 * newbundle, holding the TheServierList itself plus its picture, level and SKU map lists.
 */
package adapter;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import fragment.CustomerFeedbackFragment;
import fragment.ImageDetailsFragment;
import fragment.OtherServiceFragment;
import fragment.ServiceAppointmentFragment;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javabean.TheServierList;

/**
 * 服务详情的ViewPager的Adapter
 */

public class BodyRoundPagerAdapter extends FragmentPagerAdapter{

    private TheServierList theServierList;

    public BodyRoundPagerAdapter(FragmentManager fm ,TheServierList theServierList) {
        super(fm);
        this.theServierList = theServierList;
    }

    @Override
    public Fragment getItem(int position) {

        // A position outside 0–3 leaves this null; getCount returning 4 keeps the ViewPager inside
        // the handled range.
        Fragment fragment = null;

        switch (position){
            case 0:
                fragment = new ServiceAppointmentFragment();
                // Each fragment gets a freshly built bundle, so no two pages share one arguments
                // object.
                fragment.setArguments(newbundle());
                break;
            case 1:
                fragment = new CustomerFeedbackFragment();
                fragment.setArguments(newbundle());
                break;
            case 2:
                fragment = new ImageDetailsFragment();
                fragment.setArguments(newbundle());
                break;
            case 3:
                fragment = new OtherServiceFragment();
                fragment.setArguments(newbundle());
                break;
            default:break;
        }
        return fragment;
    }

    @Override
    public int getCount() {
        // Must match the number of cases handled in getItem.
        return 4;
    }

    /**
     * The keys used here are the names the page fragments must read their arguments by.
     */
    private Bundle newbundle(){

        Bundle bundle = new Bundle();
        bundle.putParcelable("theServierList",theServierList);

        //theServierList的图片
        List<Map<String, String>> listpics = theServierList.getShopServicePics();
        //theServierList的级别
        List<Map<String, String>> listclazz = theServierList.getShopServiceClazz();
        //theServierList的标签
        List<Map<String, String>> listsku = theServierList.getShopSku();

        //把他们放到bundle中
        bundle.putParcelableArrayList("listpics", (ArrayList)listpics);
        // The raw ArrayList cast satisfies the parameter type of putParcelableArrayList; it throws
        // ClassCastException if a getter returns a List that is not an ArrayList.
        bundle.putParcelableArrayList("listclazz", (ArrayList)listclazz);
        bundle.putParcelableArrayList("listsku", (ArrayList)listsku);

        return bundle;
    }
}
