/*
 * Backs a list of shop items with Sdgridviewbean data. It inflates world_shop_item rows and caches
 * their image and seven text views in a ViewHoder on the row's tag. Recycled rows skip the
 * lookups, and each bind writes the bean's getNumparagraph value into the paragraph view.
 */
package adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.ruanxin.R;

import java.util.List;

import javabean.Sdgridviewbean;

/*
** 购物车列表的适配器
*/
public class WorldShopsdgridviewadapter extends BaseAdapter {
    private List<Sdgridviewbean> mList;
    private LayoutInflater minflater;
    private Context mcontext;

    /**
     * The constructor is private, so only code inside this class can create an instance.
     */
    private WorldShopsdgridviewadapter(Context context, List<Sdgridviewbean> data) {
        mList = data;
        minflater = LayoutInflater.from(context);
        mcontext = context;
    }

    /**
     * Replaces the list by reference and sends no change notification, unlike AddnotifyAll in the
     * popup adapters. getCount and getView read the new list on their next call.
     */
    private void add(List<Sdgridviewbean> datas) {
        this.mList = datas;

    }

    public int getCount() {
        // mList must be non-null, and an empty list gives no rows.
        return  mList.size();
    }

    public Object getItem(int position) {
        return mList.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHoder viewHoder = null;
        if (convertView == null) {
            viewHoder = new ViewHoder();
            convertView = minflater.inflate(R.layout.world_shop_item, null);
            viewHoder.iv_shop_img = ((ImageView) convertView.findViewById(R.id.iv_shop_img));
            viewHoder.tv_shop_paragraph = ((TextView) convertView.findViewById(R.id.tv_shop_paragraph));
            viewHoder.tv_shop_name = ((TextView) convertView.findViewById(R.id.tv_shop_name));
            viewHoder.tv_shop_num = ((TextView) convertView.findViewById(R.id.tv_shop_num));
            viewHoder.tv_shop_price = ((TextView) convertView.findViewById(R.id.tv_shop_price));
            viewHoder.tv_shop_fs = ((TextView) convertView.findViewById(R.id.tv_shop_fs));
            viewHoder.tv_shop_quality = ((TextView) convertView.findViewById(R.id.tv_shop_quality));
            viewHoder.tv_shop_evaluate = ((TextView) convertView.findViewById(R.id.tv_shop_evaluate));
            convertView.setTag(viewHoder);
        } else {
            viewHoder = (ViewHoder) convertView.getTag();
        }
        Sdgridviewbean sdgridviewBean = mList.get(position);
        // The text is set on every bind, so a recycled row shows its current position's paragraph
        // text rather than the previous one's.
        viewHoder.tv_shop_paragraph.setText(sdgridviewBean.getNumparagraph());
        return convertView;
    }
      class ViewHoder {
           ImageView iv_shop_img;
           TextView tv_shop_name;
           TextView tv_shop_num;
           TextView tv_shop_paragraph;
           TextView tv_shop_price;
           TextView tv_shop_fs;
           TextView tv_shop_quality;
           TextView tv_shop_evaluate;
    }
}
