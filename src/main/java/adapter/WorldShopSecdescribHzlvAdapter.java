package adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.example.ruanxin.R;

import java.util.List;

import javabean.SecdescribHzlvbean;

/**
 * 商品详情描述页横向列表的适配器：每项一张图片，行布局的根就是 ImageView
 */
public class WorldShopSecdescribHzlvAdapter extends BaseAdapter {
    private List<SecdescribHzlvbean> mlist;
    private LayoutInflater minflater;

    public WorldShopSecdescribHzlvAdapter(List<SecdescribHzlvbean> list, Context context) {
        this.mlist = list;
        minflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return mlist.size();
    }

    @Override
    public Object getItem(int position) {
        return mlist.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (null == convertView) {
            convertView = minflater.inflate(R.layout.world_shopsecondsd_describehz_item, parent, false);
        }
        ((ImageView) convertView).setImageResource(mlist.get(position).getDesbitmap());
        return convertView;
    }
}
