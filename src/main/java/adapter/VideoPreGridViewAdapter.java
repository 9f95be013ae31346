/*
 * Supplies a fixed five-row list of video_pre rows for a list or grid view. getView inflates a row
 * once, caches its image and three text views in a ViewHolder on the row's tag, and reuses that
 * holder when the view hands back a recycled row. The rows carry only what the layout itself
 * defines.
 */
package adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.ruanxin.R;

/**
 * 视频预告Fragment页面下视频预告列表显示适配器
 */

public class VideoPreGridViewAdapter extends BaseAdapter {
    private Context mContext;
    private LayoutInflater mInflater;

    public VideoPreGridViewAdapter(Context context) {
        mContext = context;
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // The row count is fixed at 5 regardless of any data, and every position gets the same
        // layout.
        return 5;
    }

    @Override
    public Object getItem(int i) {
        // No item object backs a row, so getItem returns null for every position.
        return null;
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        ViewHolder viewHolder = null;
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.video_pre, null);
            viewHolder.ivYugaoPhoto = ((ImageView) convertView.findViewById(R.id.iv_video_pre_photo));
            viewHolder.tvYugao = ((TextView) convertView.findViewById(R.id.tv_video_pre_yugao));
            viewHolder.tvTitle = ((TextView) convertView.findViewById(R.id.tv_video_pre_title));
            viewHolder.tvPlayTimes = ((TextView) convertView.findViewById(R.id.tv_video_play_times));
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        return convertView;
    }

    class ViewHolder {
        private ImageView ivYugaoPhoto;
        private TextView tvYugao;
        private TextView tvTitle;
        private TextView tvPlayTimes;
    }
}
