/*
 * Lists the shop's products in a scrollable list. onActivityCreated first parses the product list
 * stored under "shangpinglb" in the "shop" preferences, then finds the ObservableListView and
 * binds it through an adapter. liebiao must run before init because the adapter is built from
 * shoplist.
 */
package fragment;

import adapter.WorldShopSecondsdfightaloneadapter;

import android.app.Fragment;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.example.ruanxin.R;

import java.util.List;

import javabean.Secondsdfightalonebean;
import javabean.Shopbean;

import utils.MyUtils;
import utils.Sputil;

import views.ObservableListView;

public class WorldSecShopdetailsfragmentfightalone extends Fragment{
    private ObservableListView mlistview;
    private List<Secondsdfightalonebean> fightalonelist;
    private WorldShopSecondsdfightaloneadapter fightaloneadapter;
    private Secondsdfightalonebean secondsdFightaloneBean;
    private List<Shopbean> shoplist;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.world_shopsecondsd_fragment_fightalone,container,false);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        liebiao();
        initpageview();
        init();
    }

    private void initpageview() {
        // The cast requires the layout's lv_fightalone view to be an ObservableListView, otherwise
        // a ClassCastException is thrown.
        mlistview = (ObservableListView)getView().findViewById(R.id.lv_fightalone);
    }
    private void init() {
        fightaloneadapter = new WorldShopSecondsdfightaloneadapter(shoplist,getActivity());
        mlistview.setAdapter(fightaloneadapter);
    }

    private void liebiao() {
        // Sputil.splbJson converts the stored string into the Shopbean list that the adapter
        // shows.
        SharedPreferences ruanxin_s = MyUtils.getSP("shop");
        SharedPreferences.Editor ruanxin_edito = MyUtils.getEditor();
        String splb = ruanxin_s.getString("shangpinglb", "");
        // An absent key passes an empty string to the parser.
        shoplist = Sputil.splbJson(splb);
    }
}
