/*
 * Shows a horizontal strip of description images, one SecdescribHzlvbean per item. Each recycled
 * ImageView gets the bean's drawable resource set again on every bind.
 */
package adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.example.ruanxin.R;

import java.util.List;

import javabean.SecdescribHzlvbean;

/**
 * 商品详情描述页横向列表的适配器：每项一张图片，行布局的根就是 ImageView
 */
public class WorldShopSecdescribHzlvAdapter extends MyBaseAdapter<SecdescribHzlvbean> {
    private LayoutInflater minflater;

    public WorldShopSecdescribHzlvAdapter(List<SecdescribHzlvbean> list, Context context) {
        super(list);
        minflater = LayoutInflater.from(context);
    }

    /**
     * The cast holds only while the item layout's root is an ImageView. The image is set on every
     * call, so recycled views show the current bean.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (null == convertView) {
            convertView = minflater.inflate(R.layout.world_shopsecondsd_describehz_item, parent, false);
        }
        ((ImageView) convertView).setImageResource(((SecdescribHzlvbean) getItem(position)).getDesbitmap());
        return convertView;
    }
}
