/*
 * Shows a list of strings as a grid of text cells and highlights one chosen position. Callers mark
 * the chosen cell with setSeclection, and each getView call compares its position with that mark
 * to choose text color and size. The states value fixes which of two styles the cells use.
 */
package adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.ruanxin.R;

import java.util.ArrayList;

public class Gridviewadapter extends BaseAdapter {
    private ArrayList<String> mList;
    private Context mContext;
    //标识选择的Item
    private int clickTemp = -1;
    //为1时使用灰色14号字样式
    private int states = 0;


    public Gridviewadapter(ArrayList<String> list, Context context, int state) {
        this.mList = list;
        this.mContext = context;
        this.states = state;

    }

    /**
     * This only records the position. The grid shows the change after the caller triggers a
     * redraw, such as notifyDataSetChanged. Passing -1 clears the mark, since no position equals
     * it.
     */
    public void setSeclection(int position) {
        clickTemp = position;
    }

    @Override
    public int getCount() {
        // The list passed to the constructor must not be null.
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A fresh cell is inflated on every call, and convertView is never reused.
        View v = View.inflate(mContext, R.layout.gridviewadapteritem, null);
        TextView tv = (TextView) v.findViewById(R.id.tv_gridview_item);
        tv.setText(mList.get(position));
        // With states 1, the selected cell is shaollworangered at size 14 and the others are gray
        // at size 14. Otherwise, the selected cell is shaollworangered and the others are
        // black_text, both at the layout's own size.
        if (clickTemp == position) {
            if (states == 1) {
                tv.setTextSize(14);
            }
            tv.setTextColor(mContext.getResources().getColor(R.color.shaollworangered));
        } else {
            if (states == 1) {
                tv.setTextColor(mContext.getResources().getColor(R.color.gray));
                tv.setTextSize(14);
            } else {
                tv.setTextColor(mContext.getResources().getColor(R.color.black_text));

            }
        }
        return v;
    }
}
