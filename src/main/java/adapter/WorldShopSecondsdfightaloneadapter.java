/*
 * Builds one row per Shopbean for buying a product on its own. Each row has an image, a name, a
 * minus/plus quantity stepper and a grid of the product's SKU names. getView inflates a new row on
 * every call and wires the stepper buttons to the row's EditText and count label. The SKU grid is
 * tagged with the product id and passed to Sputil.httpxq with that id. Its Spinterface callback
 * turns the returned SkuBean list into names and installs a Gridviewselectedadapter on that same
 * grid.
 */
package adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.ruanxin.R;

import interfaces.Spinterface;

import java.util.ArrayList;
import java.util.List;

import javabean.ShopXqbean;
import javabean.Shopbean;

import org.xutils.x;

import utils.Sputil;

/*
** 商品详情页面的单独购买listview的适配器
*/
public class WorldShopSecondsdfightaloneadapter extends BaseAdapter {
    private Context mcontext;
    private List<Shopbean> mlist;
    private LayoutInflater minflater;
    /**
     * adapterone and listone are shared by all rows and replaced by each callback, so they hold
     * only the most recent row's SKU data.
     */
    private Gridviewselectedadapter adapterone;
    private ArrayList<String> listone;
    private Getcontrol getcontrol;
    public WorldShopSecondsdfightaloneadapter(List<Shopbean> mlists, Context context) {
        this.mcontext = context;
        this.mlist = mlists;
        this.mcontext = context;
        minflater = LayoutInflater.from(context);
    }
    public int getCount() {
        return mlist.size();
    }
    public Object getItem(int position) {
        return mlist.get(position);
    }
    public long getItemId(int position) {
        return position;
    }
    public View getView(final int position, View convertView, ViewGroup parent) {
        // convertView is never reused: each call inflates a fresh row. The holder is final so the
        // click listeners and the callback can capture this row's holder.
        final ViewHodler viewHodler = new ViewHodler();
        convertView = minflater.inflate(R.layout.world_shopsecondsd_fightalone_item, null);
        viewHodler.ivFightaloneShopimg = ((ImageView) convertView.findViewById(R.id.iv_fightalone_shopimg));
        viewHodler.tvFightaloneName = ((TextView) convertView.findViewById(R.id.tv_fightalone_name));
        viewHodler.tvFightaloneNum = ((TextView) convertView.findViewById(R.id.tv_fightalone_num));
        viewHodler.mgv_shopdeteils_for = ((GridView) convertView.findViewById(R.id.mgv_shopdeteils_for));
        viewHodler.ivShopdetailsReduce = ((ImageView) convertView.findViewById(R.id.iv_shopdetails_jian));
        viewHodler.et_fightaloneitem_num = ((EditText) convertView.findViewById(R.id.et_fightaloneitem_num));
        viewHodler.ivShopdetailsPlus = ((ImageView) convertView.findViewById(R.id.iv_shopdetails_jia));
        convertView.setTag(viewHodler);
        Shopbean secondsdFightaloneBean = mlist.get(position);
        // The image URL is a fixed host prefix joined with the path from the bean's pics2 url.
        x.image().bind((viewHodler.ivFightaloneShopimg), "http://203.0.113.17" + secondsdFightaloneBean.getPics2().getUrl());
        viewHodler.tvFightaloneName.setText(secondsdFightaloneBean.getName());
        viewHodler.ivShopdetailsReduce.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                System.out.println("test1");
                // An empty or non-numeric entry leaves the count as it is.
                int num;
                try {
                    // An entry outside int range, such as 99999999999, also throws
                    // NumberFormatException, so pressing minus then does nothing.
                    num = Integer.valueOf(viewHodler.et_fightaloneitem_num.getText().toString());
                } catch (NumberFormatException e) {
                    return;
                }
                // The count never drops below 0: 3 becomes 2, but 0 stays 0. The EditText and the
                // count label are always set together.
                if (num > 0) {
                    num--;
                    viewHodler.et_fightaloneitem_num.setText(Integer.toString(num));
                    viewHodler.tvFightaloneNum.setText(Integer.toString(num));
                }
            }
        });
        viewHodler.ivShopdetailsPlus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty or non-numeric entry counts as 0.
                int nums;
                try {
                    // For example, "abc" or an empty field becomes 1 after the press, and "4"
                    // becomes 5.
                    nums = Integer.valueOf(viewHodler.et_fightaloneitem_num.getText().toString());
                } catch (NumberFormatException e) {
                    nums = 0;
                }
                nums++;
                viewHodler.et_fightaloneitem_num.setText(Integer.toString(nums));
                viewHodler.tvFightaloneNum.setText(Integer.toString(nums));
            }
        });

        // The grid carries the product id as its tag before the request, so the grid and the id go
        // together to Sputil.httpxq.
        viewHodler.mgv_shopdeteils_for.setTag(secondsdFightaloneBean.getId());
        Sputil.httpxq(viewHodler.mgv_shopdeteils_for,secondsdFightaloneBean.getId(), new Spinterface() {
            @Override
            public void Spshuju(List<ShopXqbean.SkuBean> shop) {
                listone = new ArrayList<>();
                for(int i = 0;i<shop.size();i++){
                    listone.add(shop.get(i).getSkuName());
                }
                adapterone = new Gridviewselectedadapter(listone, mcontext, 1);
                viewHodler.mgv_shopdeteils_for.setAdapter(adapterone);
            }
        });
        return convertView;
    }

    /**
     * Stores the Getcontrol listener, replacing any earlier one.
     */
    public void adapter(Getcontrol l) {
        this.getcontrol = l;
    }

    public interface Getcontrol {
        public void adapter();
    }

     class ViewHodler {
         private ImageView ivFightaloneShopimg;
         private TextView tvFightaloneName;
         private TextView tvFightaloneNum;
         private GridView mgv_shopdeteils_for;
         private ImageView ivShopdetailsReduce;
         private EditText et_fightaloneitem_num;
         private ImageView ivShopdetailsPlus;
         private CheckBox cbFightalone;
    }
}
