/*
 * Binds a list of strings to grid cells, each showing its text beside a delete icon. Tapping the
 * icon removes that string from the list passed in, redraws the grid and reports the new count to
 * one of two fragments. The list is stored, not copied, so the caller sees each removal.
 */
package adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.ruanxin.R;

import fragment.WorldSecShopdetailsfragmentattribute;
import fragment.WorldSecShopdetailsfragmentdescribe;

import java.util.List;

public class ShangpingshuxingAdapter extends BaseAdapter{

    private List<String> mstshuxing;
    private Context mcontext;
    private LayoutInflater minflater;
    /**
     * Routes count updates: 1 goes to WorldSecShopdetailsfragmentattribute, 2 goes to
     * WorldSecShopdetailsfragmentdescribe, and any other value updates neither.
     */
    private int type;

    public ShangpingshuxingAdapter(List<String> stshuxing,Context context, int selectType) {
        this.mstshuxing=stshuxing;
        mcontext=context;
        type = selectType;
        minflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return mstshuxing.size();
    }

    @Override
    public Object getItem(int position) {
        return mstshuxing.get(position);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup viewGroup) {
        // No holder is kept, so both views are looked up again on every bind, recycled or not.
        if(convertView==null) {
            //load layout
            convertView = minflater.inflate(R.layout.world_secshopdetailsfgmentattr_mgridview_item, null);
        }

        //init控件
        TextView tv=(TextView)convertView.findViewById(R.id.tv_secshgridviw_item);
        final ImageView iv=(ImageView) convertView.findViewById(R.id.iv_secshgridviw_items);
        //load data
        Log.i("TAAAG",mstshuxing.get(position));
        tv.setText(mstshuxing.get(position));
        Log.i("TAAAG",iv.toString());
        iv.setImageResource(R.drawable.xx);
        // Each bind replaces the previous listener, so a recycled cell removes the position it is
        // currently showing.
        iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The removal happens before notifyDataSetChanged so the redraw leaves the item
                // out. For example, tapping position 1 of three items leaves two, and 2 is
                // reported.
                mstshuxing.remove(position);
                notifyDataSetChanged();
                if(type == 1) {
                    WorldSecShopdetailsfragmentattribute.tv_shuliang(mstshuxing.size());
                } else if (type == 2) {
                    WorldSecShopdetailsfragmentdescribe.tv_shuliang(mstshuxing.size());
                }



            }
        });
        return convertView;
    }
}
