/*
 * Shows the guarantee tab: the product name from the "shop" preferences in a header, and a fixed
 * list of seven guarantee rows. onActivityCreated reads the name and looks up the two views, then
 * init sets the header text and binds the rows through an adapter.
 */
package fragment;

import adapter.WorldShopSecondsdguaranteeadapter;

import android.app.Fragment;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.example.ruanxin.R;

import java.util.ArrayList;
import java.util.List;

import javabean.Secondsdguaranteebean;

import utils.MyUtils;

public class WorldSecShopdetailsfragmentguarantee extends Fragment{
    private TextView tv_shop_name;
    private List<Secondsdguaranteebean> guaranteelist;
    private WorldShopSecondsdguaranteeadapter secondsdGuaranteeAdapter;
    private Secondsdguaranteebean secondsd_guarantee_bean;
    private ListView lv_secondsd_guarantee;
    /**
     * These field initializers run when the fragment is constructed. onActivityCreated declares
     * locals with the same names, so the shown code never reads these fields.
     */
    SharedPreferences ruanxin_s = MyUtils.getSP("shop");
    SharedPreferences.Editor ruanxin_edito = MyUtils.getEditor();
    private String name;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.world_shopsecondsd_fragment_guarantee,container,false);
        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        SharedPreferences ruanxin_s = MyUtils.getSP("shop");
        SharedPreferences.Editor ruanxin_edito = MyUtils.getEditor();
        // An absent key gives an empty header.
        name = ruanxin_s.getString("shangpingname", "");
        initpageview();

        // Runs after initpageview, because init writes to tv_shop_name and lv_secondsd_guarantee.
        init();


    }

    private void initpageview() {
        lv_secondsd_guarantee = (ListView)getView().findViewById(R.id.lv_secondsd_guarantee);
        tv_shop_name = (TextView)getView().findViewById(R.id.tv_shop_name);
    }


    private void init() {
        tv_shop_name.setText(name);
        guaranteelist = new ArrayList<>();
        // Each of the three parallel arrays has seven entries. The loop runs to resImags.length,
        // so all three lengths must match.
        int[] resImags = {R.drawable.m10,R.drawable.m10,R.drawable.m10,R.drawable.m10,R.drawable.m10,R.drawable.m10,R.drawable.m10};
        String[] numname = {"品牌正品","1天发货","品质合格","正宗源产","官方直营","绿色食品","实体连锁"};
        String[] shuoming = {"不符合可退换","不符合可退换","不符合可退换","不符合可退换","不符合可退换","不符合可退换","不符合可退换"};

        for (int i = 0; i < resImags.length; i++) {
            // The same drawable id fills both of the first two constructor arguments, followed by
            // shuoming[i] and then numname[i].
            secondsd_guarantee_bean = new Secondsdguaranteebean(resImags[i],resImags[i],shuoming[i],numname[i]);
            guaranteelist.add(secondsd_guarantee_bean);
        }
        secondsdGuaranteeAdapter = new WorldShopSecondsdguaranteeadapter(guaranteelist,getActivity());
        lv_secondsd_guarantee.setAdapter(secondsdGuaranteeAdapter);

    }


}
