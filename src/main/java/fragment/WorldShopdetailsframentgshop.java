/*
 * Drives the purchase panel: the SKU choice, the quantity stepper and the total sent back to the
 * hosting WorldShopdetailsActivity. onActivityCreated looks up the views, fills the price, start
 * and add labels from the first SKU, sets the quantity to 1, rebinds the SKU grid, and finally
 * calls zongjia. zongjia multiplies the displayed price by the displayed quantity and hands the
 * product to the activity, so each path that changes either value (an SKU click, minus, plus)
 * calls it afterwards. The product data is parsed from the "shangping" string in the "shop"
 * preferences.
 */
package fragment;

import activity.WorldShopdetailsActivity;

import adapter.Gridviewselectedadapter;

import android.app.Fragment;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.SimpleAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.example.ruanxin.R;

import java.util.ArrayList;
import java.util.List;

import javabean.ShopXqbean;

import utils.MyUtils;
import utils.Sputil;

import views.MyGridView;

public class WorldShopdetailsframentgshop extends Fragment {

    private MyGridView mgvShopdeteilsTwo, mgvShopdeteilsThree;
    private GridView mgvShopdeteilsOne;
    private Gridviewselectedadapter adapterone, adaptertwo, adapterthree;
    private SimpleAdapter adapter;
    private ArrayList<String> listone, listtwo, listthree;
    /**
     * Static so that getshuliang can read it without an instance. It holds the EditText of
     * whichever instance most recently ran initshopdetailsview.
     */
    private static EditText etShopdetailsShopnum;
    private ImageView ivShopdetailsReduce, ivShopdetailsPlus;
    private TextView tv_shop_jiage, tv_shop_qigou,tv_shop_zenggou, tv_shop_shengqian;

    private ShopXqbean shopxq;
    /**
     * The SKU list from the parsed product; grid position i in listone matches shopsku index i.
     */
    private List<ShopXqbean.SkuBean> shopsku;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.world_shopdeteils_fragment_shop, container, false);

        return view;
    }
    public  void getsp(){
        SharedPreferences ruanxin_s = MyUtils.getSP("shop");
        SharedPreferences.Editor ruanxin_edito = MyUtils.getEditor();
        String sp = ruanxin_s.getString("shangping", "");

        shopxq = Sputil.sputil(sp);
        // shopsku must not be empty, because initshopdetailsview reads index 0.
        shopsku = shopxq.getSku();

    }
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initshopdetailsview();
        getsp();
        ShopGridviewonedata();

        //设置总金额
        zongjia();
    }

    private void zongjia() {
        // The cast requires the host activity to be a WorldShopdetailsActivity.
        WorldShopdetailsActivity wsactivity = (WorldShopdetailsActivity)getActivity();
        // Both labels must hold plain integers here. For a price of 30 and a quantity of 2, the
        // total passed on is 60, and the unit price 30 is written to tv_shop_shengqian.
        int jg = Integer.parseInt(tv_shop_jiage.getText().toString());
        int sl = Integer.parseInt(etShopdetailsShopnum.getText().toString());
        int zj = jg*sl;
        tv_shop_shengqian.setText(""+jg);
        wsactivity.zongjia(zj);
    }

    private void initshopdetailsview() {





        tv_shop_shengqian = (TextView)getView().findViewById(R.id.tv_shop_shengqian);
        ivShopdetailsReduce = (ImageView) getView().findViewById(R.id.iv_shopdetails_reduce);
        etShopdetailsShopnum = (EditText) getView().findViewById(R.id.et_shopdetails_shopnum);
        ivShopdetailsPlus = (ImageView) getView().findViewById(R.id.iv_shopdetails_plus);
        mgvShopdeteilsOne = (GridView) getView().findViewById(R.id.mgv_shopdeteils_one);
        mgvShopdeteilsTwo = (MyGridView) getView().findViewById(R.id.mgv_shopdeteils_two);
        mgvShopdeteilsThree = (MyGridView) getView().findViewById(R.id.mgv_shopdeteils_three);

        // Called here because shopsku is read a few lines below, before onActivityCreated's own
        // getsp call runs.
        getsp();


        tv_shop_jiage = (TextView)getView().findViewById(R.id.tv_shopdetails_prick);
        tv_shop_qigou = (TextView)getView().findViewById(R.id.tv_shop_qigou);
        tv_shop_zenggou = (TextView)getView().findViewById(R.id.tv_shop_zenggou);
        tv_shop_jiage.setText(Integer.toString(shopsku.get(0).getPrice()));
        tv_shop_qigou.setText("起购"+shopsku.get(0).getStartShop()+"包");
        tv_shop_zenggou.setText("增购"+shopsku.get(0).getAddShop()+"包");
        // ShopGridviewonedata later replaces this listener with its anonymous one, so clicks on
        // grid one reach that listener instead.
        mgvShopdeteilsOne.setOnItemClickListener(new gridviewonitemonclickone());
        mgvShopdeteilsTwo.setOnItemClickListener(new gridviewonitemonclicktwo());
        mgvShopdeteilsThree.setOnItemClickListener(new gridviewonitemonclickthree());
        ivShopdetailsReduce.setOnClickListener(new shoponclicik());
        ivShopdetailsPlus.setOnClickListener(new shoponclicik());
        // Must be set before zongjia first parses the quantity.
        etShopdetailsShopnum.setText("1");



    }

    private void ShopGridviewonedata() {
        listone = new ArrayList<String>();
        // One cell per SKU, in list order.
        for (int i = 0; i < shopsku.size(); i++) {
            listone.add(shopsku.get(i).getSkuName());
        }
        adapterone = new Gridviewselectedadapter(listone, getActivity(), 1);
        mgvShopdeteilsOne.setAdapter(adapterone);
        // On a click this marks the chosen cell, copies that SKU's price, start and add amounts
        // into the labels, then recomputes the total with the current quantity.
        mgvShopdeteilsOne.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                adapterone.setSeclection(position);
                adapterone.notifyDataSetChanged();
                String name = listone.get(position).toString();
                tv_shop_jiage.setText("" + shopsku.get(position).getPrice());
                tv_shop_qigou.setText("限购" + shopsku.get(position).getStartShop()+"包");
                tv_shop_zenggou.setText("增购"+shopsku.get(position).getAddShop()+"包");
                zongjia();

            }
        });
    }

    private void ShopGridviewtwodata() {
        listtwo = new ArrayList<String>();
        // Fixed labels. Index 0 is a heading string, yet it is added as an ordinary grid cell, so
        // position 0 can be selected like the rest.
        String[] shoptwo = {"净重", "150g", "200g", "350g", "500g", "650g"};
        for (int i = 0; i < shoptwo.length; i++) {
            listtwo.add(shoptwo[i]);
        }
        adaptertwo = new Gridviewselectedadapter(listtwo, getActivity(), 1);
        mgvShopdeteilsTwo.setAdapter(adaptertwo);
        mgvShopdeteilsTwo.setOnItemClickListener(new gridviewonitemonclicktwo());
    }

    private void ShopGridviewthreedata() {
        listthree = new ArrayList<String>();
        String[] shopthree = {"颜色", "红色", "绿色", "白色", "黄色", "蓝色"};
        for (int i = 0; i < shopthree.length; i++) {
            listthree.add(shopthree[i]);
        }
        adapterthree = new Gridviewselectedadapter(listthree, getActivity(), 1);
        mgvShopdeteilsThree.setAdapter(adapterthree);
        mgvShopdeteilsThree.setOnItemClickListener(new gridviewonitemonclickthree());
    }


    /**
     * Returns the raw text, which may be empty or non-numeric if the field was edited by hand.
     */
    public static String getshuliang() {
        String shuliang = etShopdetailsShopnum.getText().toString();
        return shuliang;
    }

    /**
     * Per-grid listeners: each marks the clicked cell as selected and redraws the grid, then shows
     * a toast with the 1-based position.
     */
    class gridviewonitemonclickone implements AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

            adapterone.setSeclection(position);
            adapterone.notifyDataSetChanged();
            String name = listone.get(position).toString();
            Log.i("TBG", "---------" + name);
            Log.i("TBG", "---------" + shopsku.get(position).getPrice());
            tv_shop_jiage.setText(shopsku.get(position).getPrice());
            tv_shop_qigou.setText(shopsku.get(position).getStartShop());
            tv_shop_zenggou.setText(shopsku.get(position).getAddShop());
            Toast.makeText(getActivity(), "你选择了" + name + ",第" + (position + 1) + "个item", Toast.LENGTH_SHORT).show();
        }
    }

    class gridviewonitemonclicktwo implements AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

            adaptertwo.setSeclection(position);
            adaptertwo.notifyDataSetChanged();
            String name = listtwo.get(position).toString();
            Toast.makeText(getActivity(), "你选择了" + name + ",第" + (position + 1) + "个item", Toast.LENGTH_SHORT).show();
        }
    }

    class gridviewonitemonclickthree implements AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

            adapterthree.setSeclection(position);
            adapterthree.notifyDataSetChanged();
            String name = listthree.get(position).toString();
            Toast.makeText(getActivity(), "你选择了" + name + ",第" + (position + 1) + "个item", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Integer.parseInt throws NumberFormatException on text such as "" or "abc"; catching it turns
     * that case into 0.
     */
    private int readShopnum() {
        try {
            return Integer.parseInt(etShopdetailsShopnum.getText().toString());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    class shoponclicik implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            // Both image buttons share this listener and are told apart by view id.
            switch (v.getId()) {
                case R.id.iv_shopdetails_reduce:
                    int num = readShopnum();

                    // Stops at 0. From 1, a click gives 0 and a total of 0. At 0, a click changes
                    // nothing and zongjia is not called.
                    if (num > 0) {
                        num--;
                        etShopdetailsShopnum.setText(Integer.toString(num));
                        zongjia();
                    }
                    break;
                case R.id.iv_shopdetails_plus:
                    // There is no upper bound here. The EditText can be edited directly, so
                    // empty or non-numeric text is read as 0.
                    int nums = readShopnum();

                    // From 5, the field becomes 6 and the total is recomputed from the new text.
                    nums++;
                    etShopdetailsShopnum.setText(Integer.toString(nums));
                    zongjia();
                    break;
            }
        }
    }
}
