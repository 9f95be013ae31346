/*
 * Turns a list of picture maps into image-only rows, loading each map's "url" value from a fixed
 * host through xUtils. getItem returns the map itself, and every row reports id 0.
 */
package adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.example.ruanxin.R;

import java.util.List;
import java.util.Map;

import org.xutils.x;

public class NewDetailNLVAdapter extends BaseAdapter {
    private Context context;
    private LayoutInflater minflater;
    private List<Map<String, String>> data;

    public NewDetailNLVAdapter(List<Map<String, String>> data ,Context context) {
        this.data = data;
        this.context=context;
        this.minflater = LayoutInflater.from(context);
    }
    
    @Override
    public int getCount() {
        // One row per picture map.
        return data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = minflater.inflate(R.layout.new_detail_nlv_adapter_item, null);
            holder.iv = (ImageView) convertView.findViewById(R.id.iv_new_detail_adapter_item);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Logs the full address under the tag "tap" before binding it.
        Log.i("tap", "Constants.BASEURL+data.get(position).get(\"url\") = "+"http://203.0.113.17"+data.get(position).get("url"));
        // If a map has no "url" key, string concatenation turns the missing value into the text
        // "null", and that is appended to the host address.
        x.image().bind(holder.iv,"http://203.0.113.17"+data.get(position).get("url"));
        return convertView;
    }

    class ViewHolder {
        ImageView iv;
    }
}
