/*
 * Shows three discount pairs for the product stored under "shangping" in the "shop" preferences.
 * onActivityCreated finds the six text views and parses the stored string into a ShopXqbean via
 * Sputil.sputil. init then splits each of the three discount strings on commas, putting the first
 * part on the left and the second on the right.
 */
package fragment;

import android.app.Fragment;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.ruanxin.R;

import javabean.ShopXqbean;

import utils.MyUtils;
import utils.Sputil;

public class WorldShopdetailsfragmentdiscount extends Fragment {
    private ShopXqbean shopxq;
    private TextView tv_left1,tv_left2,tv_left3,tv_right1,tv_right2,tv_right3;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.world_shopdetails_fragment_discount, container, false);

        return view;
    }

    @Override
    public void setMenuVisibility(boolean menuVisible) {
        super.setMenuVisibility(menuVisible);
        if (getView() != null) {
            getView().setVisibility(menuVisible ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initshopdetailsview();
        getsp();
        // Must follow both earlier calls, since it needs the six views and shopxq.
        init();
    }

    private void init() {



        // Each string needs at least two comma-separated parts. For "a,b" the left view shows "a"
        // and the right view shows "b". A string with no comma gives a one-element array, and
        // index 1 then throws ArrayIndexOutOfBoundsException. Any parts after the second are
        // ignored.
        String [] commodityDiscount = shopxq.getCommodityDiscount().split(",");
        String [] shopDiscount = shopxq.getShopDiscount().split(",");
        String [] crossDiscount = shopxq.getCrossDiscount().split(",");
        tv_left1.setText(commodityDiscount[0]);
        tv_right1.setText(commodityDiscount[1]);
        tv_left2.setText(shopDiscount[0]);
        tv_right2.setText(shopDiscount[1]);
        tv_left3.setText(crossDiscount[0]);
        tv_right3.setText(crossDiscount[1]);
    }

    private void initshopdetailsview() {
        tv_left1 = (TextView)getView().findViewById(R.id.tv_shopdetails_left1);
        tv_left2 = (TextView)getView().findViewById(R.id.tv_shopdetails_left2);
        tv_left3 = (TextView)getView().findViewById(R.id.tv_shopdetails_left3);
        tv_right1 = (TextView)getView().findViewById(R.id.tv_shopdetails_right1);
        tv_right2 = (TextView)getView().findViewById(R.id.tv_shopdetails_right2);
        tv_right3 = (TextView)getView().findViewById(R.id.tv_shopdetails_right3);


    }
    public  void getsp(){
        SharedPreferences ruanxin_s = MyUtils.getSP("shop");
        SharedPreferences.Editor ruanxin_edito = MyUtils.getEditor();
        String sp = ruanxin_s.getString("shangping", "");

        shopxq = Sputil.sputil(sp);

    }
}
