/*
 * Shows prebuilt views as list rows: getView returns the stored View at each position and never
 * recycles convertView.
 */
package adapter;

import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * 直接返回列表中的View的Adapter
 */

public class ChatContentAdapter extends MyBaseAdapter{

    public ChatContentAdapter(List<View> list) {
        super(list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return list.get(position);
    }
}
