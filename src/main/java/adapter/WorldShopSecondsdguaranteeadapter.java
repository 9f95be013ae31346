/*
 * Shows the product's guarantee rows: a name with an icon on the left, and an explanation with a
 * second icon on the right. getView caches the two TextViews in a ViewHolder stored as the row
 * tag, and then rebinds all four values from the bean.
 */
package adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.ruanxin.R;

import java.util.List;

import javabean.Secondsdguaranteebean;

/**
 * 商品详情页面，保障 listview 的适配器：左边图标+保障名称，右边说明+图标
 */
public class WorldShopSecondsdguaranteeadapter extends MyBaseAdapter<Secondsdguaranteebean> {
    private LayoutInflater minflater;

    public WorldShopSecondsdguaranteeadapter(List<Secondsdguaranteebean> list, Context context) {
        super(list);
        minflater = LayoutInflater.from(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // New rows get a fresh holder saved with setTag. Recycled rows read it back, which avoids
        // findViewById on every scroll.
        ViewHolder viewHolder;
        if (null == convertView) {
            viewHolder = new ViewHolder();
            convertView = minflater.inflate(R.layout.world_shopsecondsd_guarantee_item, parent, false);
            viewHolder.tvIcon = (TextView) convertView.findViewById(R.id.tv_secondsddescrube_icon);
            viewHolder.tvExplainstr = (TextView) convertView.findViewById(R.id.tv_secondsddescrube_explainstr);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        // The bean's fields are set on every call, so a recycled row never keeps another row's
        // text or icons.
        Secondsdguaranteebean bean = (Secondsdguaranteebean) getItem(position);
        viewHolder.tvIcon.setText(bean.getNumname());
        // The arguments are left, top, right and bottom drawable resource ids, and 0 means none.
        // Here only the left side gets the bean's image.
        viewHolder.tvIcon.setCompoundDrawablesWithIntrinsicBounds(bean.getImage(), 0, 0, 0);
        viewHolder.tvExplainstr.setText(bean.getExplainstr());
        // This puts the bean's getDel drawable on the right side of the explanation text.
        viewHolder.tvExplainstr.setCompoundDrawablesWithIntrinsicBounds(0, 0, bean.getDel(), 0);
        return convertView;
    }

    /**
     * Holds the two text views found once per inflated row.
     */
    class ViewHolder {
        private TextView tvIcon;
        private TextView tvExplainstr;
    }
}
