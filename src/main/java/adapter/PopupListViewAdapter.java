package adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.ruanxin.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 下拉弹窗 ListView 的适配器：每行一个文字
 */
public class PopupListViewAdapter extends BaseAdapter {
    private List<String> mlist;
    private LayoutInflater minflater;
    private int layoutId, textId;

    public PopupListViewAdapter(Context context, ArrayList<String> list) {
        this(context, list, R.layout.world_shoppoppup_item, R.id.tv_shoppopup);
    }

    PopupListViewAdapter(Context context, List<String> list, int layoutId, int textId) {
        this.mlist = list;
        this.layoutId = layoutId;
        this.textId = textId;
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
        if (convertView == null) {
            convertView = minflater.inflate(layoutId, parent, false);
        }
        ((TextView) convertView.findViewById(textId)).setText(mlist.get(position));
        return convertView;
    }
}
