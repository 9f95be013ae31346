/*
 * Binds TheServierList entries to grid cells that show a service picture, name and price. Each
 * cell's child views are looked up once and cached in a ViewHolder stored as the view's tag, and
 * recycled cells reuse that holder. The picture URL is the "url" value of the service's first
 * picture map, appended to a fixed server host and loaded through xUtils image binding.
 */
package adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.ruanxin.R;

import java.util.ArrayList;
import java.util.Map;

import javabean.TheServierList;

import org.xutils.x;

public class BodyRoundGridViewAdapter extends BaseAdapter {

    private Context context;
    private Activity activity;
    private LayoutInflater mInflater;
    private ArrayList<TheServierList> data;
    /**
     * The context supplies the inflater, and the activity is kept only for the xUtils injection
     * call in getView.
     */
    public BodyRoundGridViewAdapter(Context context,Activity activity,ArrayList<TheServierList> data) {
        this.context = context;
        this.activity = activity;
        mInflater = LayoutInflater.from(context);
        this.data = data;
    }
    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // Runs xUtils view injection on the host activity each time a cell is bound; the cell's
        // own views are found with findViewById below.
        org.xutils.x.view().inject(activity);

        final TheServierList theServierList = data.get(position);

        ViewHolder holder = null;
        // Inflates and caches the holder only when no recycled view is offered; otherwise the
        // holder comes back from the view's tag.
        if(convertView==null){
            convertView = mInflater.inflate(R.layout.body_round_gridview_item, null);
            holder = new ViewHolder();
            holder.iv_body_round_gridview_item = (ImageView) convertView.findViewById(R.id.iv_body_round_gridview_item);
            holder.tv_body_round_gridview_item_name = (TextView) convertView.findViewById(R.id.tv_body_round_gridview_item_name);
            holder.tv_body_round_gridview_item_price_number = (TextView) convertView.findViewById(R.id.tv_body_round_gridview_item_price_number);
            holder.tv_body_round_gridview_item_price_units = (TextView) convertView.findViewById(R.id.tv_body_round_gridview_item_price_units);
            convertView.setTag(holder);
        } else{
            holder = (ViewHolder) convertView.getTag();
        }

        //iv_body_round_gridview_item
        String url = (String) ((Map) theServierList.getShopServicePics().get(0)).get("url");
        // Requires at least one picture map per service, because get(0) on an empty list throws
        // IndexOutOfBoundsException.
        org.xutils.x.image().bind(holder.iv_body_round_gridview_item,"http://203.0.113.17"+url);

        //tv_body_round_gridview_item_name
        holder.tv_body_round_gridview_item_name.setText(theServierList.getName());
        //tv_body_round_gridview_item_price_number
        holder.tv_body_round_gridview_item_price_number.setText(theServierList.getPrice()+"");

        return convertView;
    }

    /**
     * Caches cell views per inflated item; the price-units view is looked up but not filled in
     * getView.
     */
    class ViewHolder{
        ImageView iv_body_round_gridview_item;//服务图片
        TextView tv_body_round_gridview_item_name;//服务名
        TextView tv_body_round_gridview_item_price_number;//价格
        TextView tv_body_round_gridview_item_price_units;//无用
    }

}
