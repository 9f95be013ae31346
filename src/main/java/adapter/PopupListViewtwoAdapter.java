/*
 * Shows popup rows with a name column and a hint column. The names go through the parent adapter,
 * and the hints come from a parallel array at the same position.
 */
package adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.ruanxin.R;

import java.util.Arrays;

/**
 * 下拉弹窗 ListView 的适配器：每行名称和提示(如"已有勿选")两列
 */
public class PopupListViewtwoAdapter extends PopupListViewAdapter {
    /**
     * Indexed by the row position, so it must have at least as many entries as the name array.
     */
    private String[] tishi;

    public PopupListViewtwoAdapter(Context context, String[] name, String[] tishi) {
        // Arrays.asList wraps the name array as a fixed-size list in its original order, so row i
        // shows name[i] beside tishi[i].
        super(context, Arrays.asList(name), R.layout.world_shoppoppuptwo_item, R.id.tv_shoppopup);
        this.tishi = tishi;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // The parent inflates or reuses the row and sets the name. Only the second text view is
        // filled here.
        convertView = super.getView(position, convertView, parent);
        ((TextView) convertView.findViewById(R.id.tv_shoppopup1)).setText(tishi[position]);
        return convertView;
    }
}
