/*
 * Binds a list of NewDetail items to rows inflated from activity_new_content. Each row gets its
 * content text, title, creation time and one picture, which xUtils loads from a fixed host plus
 * the item's relative URL. The holder also looks up a VideoView that getView does not use.
 */
package adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.VideoView;

import com.example.ruanxin.R;

import java.util.ArrayList;

import javabean.NewDetail;

import org.xutils.x;

//////////////////新闻详情的适配器//////////////////
public class NewDetailAdapter extends BaseAdapter {
    private Context context;
    private LayoutInflater minflater;
    private ArrayList<NewDetail> news;

    public NewDetailAdapter(Context context, ArrayList<NewDetail> news) {
        this.context = context;
        this.news = news;
        this.minflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return news.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the NewDetail item itself, whereas getItemId returns the position.
        return news.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Only a fresh row is inflated and looked up; a recycled row reuses the holder stored in
        // its tag.
        if (convertView == null) {
            convertView = minflater.inflate(R.layout.activity_new_content, null);
            holder = new ViewHolder();
            holder.tvTitle = (TextView) convertView.findViewById(R.id.tv_world_new_content_title);
            holder.tvData = (TextView) convertView.findViewById(R.id.tv_detail_date);
            holder.tvContent = (TextView) convertView.findViewById(R.id.tv_new_content);
            holder.iv_new_big_pic = (ImageView) convertView.findViewById(R.id.iv_new_detail_picture);
            holder.videoView=(VideoView) convertView.findViewById(R.id.vv_new_detail_video);

            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Every text field is set again on each bind, so a recycled row never shows the previous
        // item's text.
        NewDetail nd = news.get(position);
        holder.tvContent.setText(nd.getContext());
    holder.tvTitle.setText(nd.getTitle());
        
        holder.tvData.setText(nd.getCreateTime());
        // The address is the fixed host prefix with nd.getUrl() appended directly, so the url
        // needs a leading slash; a url of "/img/a.jpg" gives the host followed by "/img/a.jpg".
        x.image().bind(holder.iv_new_big_pic,"http://203.0.113.17"
                +nd.getUrl());
        return convertView;
    }

    class ViewHolder {
        TextView tvContent, tvData, tvTitle,tvTime;
        ImageView iv_new_big_pic;
        
        VideoView videoView;
    }
}
