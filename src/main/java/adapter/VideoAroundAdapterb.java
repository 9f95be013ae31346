/*
 * Supplies a fixed list of ten rows inflated from video_around_shop. Each row holds a photo, price
 * and free texts, a quantity field and two adjust icons. Views are looked up once per inflated row
 * and kept in a ViewHolder tag, but getView sets no values, so every row shows the layout's own
 * content.
 */
package adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.ruanxin.R;

public class VideoAroundAdapterb extends BaseAdapter {
    private Context mContext;
    private LayoutInflater mInflater;

    public VideoAroundAdapterb(Context context) {
        mContext = context;
        mInflater = LayoutInflater.from(mContext);
    }

    @Override
    public int getCount() {
        // The row count does not depend on any data, so there are always ten rows.
        return 10;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        // Each row's id is simply its position.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // The holder is filled only when a row is first inflated.
            ViewHolder viewHolder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.video_around_shop, null);
            viewHolder.ivVideoPhoto = (ImageView) convertView.findViewById(R.id.iv_video_around_photo);
            viewHolder.tvAroundPrice = (TextView) convertView.findViewById(R.id.tv_video_order_money);
            viewHolder.tvAroundFree = (TextView) convertView.findViewById(R.id.tv_video_free);
            viewHolder.edNum = (EditText) convertView.findViewById(R.id.et_video_order_num);
            viewHolder.tvAroundless = (ImageView) convertView.findViewById(R.id.iv_video_jian);
            viewHolder.tvAroundMore = (ImageView) convertView.findViewById(R.id.iv_video_jia);
            // Storing the holder as the tag lets a recycled row be recognised through getTag
            // without new lookups.
            convertView.setTag(viewHolder);
        } else {
            ViewHolder viewHolder = (ViewHolder) convertView.getTag();
        }
        return convertView;
    }

    /**
     * Only the first six fields are assigned in getView. tvVideoProductName and tvAroundGoodRate
     * keep their default of null.
     */
    class ViewHolder {

        private ImageView ivVideoPhoto;
        private TextView tvAroundPrice;
        private TextView tvAroundFree;
        private EditText edNum;
        private ImageView tvAroundless;
        private ImageView tvAroundMore;

        private TextView tvVideoProductName;
        private TextView tvAroundGoodRate;
    }
}
