/*
 * Fills shop rows from a list of Shopbean: the price with a ¥ prefix, the name, the SKU count
 * followed by 款, and a remote image loaded through xUtils. The first bind of each inflated row
 * caches its views in a ViewHolder stored as the row's tag, and later binds read them back with
 * getTag. The thumbnail size is derived from a screen width read through MyUtils.
 */
package adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.ruanxin.R;

import java.util.List;

import javabean.Shopbean;

import org.xutils.image.ImageOptions;
import org.xutils.x;

import utils.MyUtils;

public class ShopAdapter extends BaseAdapter {
    /**
     * Stored by reference, so the row count and the order come straight from the caller's list.
     */
    private List<Shopbean> shoplist;
    private Context context;
    private LayoutInflater minflater;


    public ShopAdapter(List<Shopbean> shoplist, Context context) {
        this.shoplist = shoplist;
        this.context = context;
        minflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return shoplist.size();
    }

    @Override
    public Object getItem(int i) {
        return shoplist.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder vh;
        // Only a fresh inflation pays for findViewById. A recycled row already carries its holder
        // as its tag.
        if (view == null) {
            vh = new ViewHolder();
            view = minflater.inflate(R.layout.world_shop_item, null);
            vh.tvname = (TextView) view.findViewById(R.id.tv_shop_name);
            vh.tvkuan = (TextView) view.findViewById(R.id.tv_kuan);
            vh.iv = (ImageView) view.findViewById(R.id.iv_shop_img);
            vh.tv_price = (TextView) view.findViewById(R.id.tv_shop_price);
            view.setTag(vh);
        } else {
            vh = (ViewHolder) view.getTag();
        }

        Log.e("ShopBen: ", shoplist.size()+ " " + shoplist.toString());
        // Every field of the bean is rebound on each call, so recycled rows show none of their
        // earlier content.
        final Shopbean shop = shoplist.get(i);
        vh.tv_price.setText("¥" + shop.getPrice());
        vh.tvname.setText(shop.getName());
        vh.tvkuan.setText(shop.getSkuCoun() + "款");

        //商品图片适配
        int pmwidth= MyUtils.getIntData("pmwidth");

        ImageOptions imageOptions = new ImageOptions.Builder()
                .setSize(pmwidth/6, pmwidth/6)
                .build();

        // The bean's pics2 url is a path appended to a fixed host, and x.image().bind loads that
        // address into the holder's ImageView using the size options above.
        x.image().bind(vh.iv, "http://203.0.113.17" + shop.getPics2().getUrl(), imageOptions);
        return view;
    }

    /**
     * Holds the four views looked up once per inflated row.
     */
    class ViewHolder {
        TextView tvname, tvkuan, tv_price;
        ImageView iv;
    }
}
