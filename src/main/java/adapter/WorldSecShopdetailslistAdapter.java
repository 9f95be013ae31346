/*
 * Shows a product's attributes as name and value pairs, one row per ShopXqbean.AttrsBean in the
 * list given to the constructor. The list is held by reference. getView reuses recycled rows
 * through a ViewHolder kept on each row's tag, then writes the item's name and value.
 */
package adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.ruanxin.R;

import java.util.List;

import javabean.ShopXqbean;

/*
** 商品详情展开listview的适配器
*/
public class WorldSecShopdetailslistAdapter extends BaseAdapter {
    private Context context;
    private List<ShopXqbean.AttrsBean> listattrs;
    private LayoutInflater minflater;

    public WorldSecShopdetailslistAdapter(Context context, int group_item, List<ShopXqbean.AttrsBean> list
    ) {
        this.context = context;
        this.listattrs = list;
        minflater = LayoutInflater.from(context);
    }
    public int getCount() {
        // The list must be non-null, and an empty list yields zero rows.
        return listattrs.size();
    }

    @Override
    public Object getItem(int position) {
        return listattrs.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder vh;
        if (convertView == null) {
            convertView = minflater.inflate(R.layout.world_shopsecondsd_list_item, null);
            vh = new ViewHolder();
            vh.tv1 = (TextView) convertView.findViewById(R.id.tv_shop_name);
            vh.tv2 = (TextView) convertView.findViewById(R.id.tv_shop_value);
            convertView.setTag(vh);
        } else {
            vh = (ViewHolder) convertView.getTag();
        }
        // Text is set on every call, for new and recycled rows alike, so a reused row never shows
        // the previous position's attribute.
        vh.tv1.setText(listattrs.get(position).getName());
        vh.tv2.setText(listattrs.get(position).getValuc());
        return convertView;
    }

class ViewHolder {
     TextView tv1;
     TextView tv2;
    }

}
