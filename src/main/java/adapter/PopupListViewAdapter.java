/*
 * Fills a popup list with one string per row, using a chosen item layout and the TextView inside
 * it. The public constructor uses the shop popup layout. The package-level constructor lets
 * subclasses swap in their own layout and text id, and getView then inflates and fills those.
 */
package adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.ruanxin.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 下拉弹窗 ListView 的适配器：每行一个文字
 */
public class PopupListViewAdapter extends MyBaseAdapter<String> {
    private LayoutInflater minflater;
    /**
     * The layout inflated for each row and the id of its TextView that receives the string. textId
     * must exist inside layoutId.
     */
    private int layoutId, textId;

    public PopupListViewAdapter(Context context, ArrayList<String> list) {
        this(context, list, R.layout.world_shoppoppup_item, R.id.tv_shoppopup);
    }

    /**
     * Package-private so that only adapters in this package can choose another row layout.
     */
    PopupListViewAdapter(Context context, List<String> list, int layoutId, int textId) {
        super(list);
        this.layoutId = layoutId;
        this.textId = textId;
        minflater = LayoutInflater.from(context);
    }

    /**
     * The text is set on every call, so recycled rows show the current position's string. getItem
     * is cast to String because the list holds the given strings.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = minflater.inflate(layoutId, parent, false);
        }
        ((TextView) convertView.findViewById(textId)).setText((String) getItem(position));
        return convertView;
    }
}
