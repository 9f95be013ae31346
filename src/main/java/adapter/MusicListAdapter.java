/*
 * Supplies a music ListView with a fixed ten rows built from music_listview. Each row caches four
 * text views in a holder, and only the original-singer label is filled, always with the text 原唱.
 */
package adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.ruanxin.R;

//音乐界面的Listview的适配器
public class MusicListAdapter extends BaseAdapter{
	private Context mContext;
	private LayoutInflater mInflater;
	
	public MusicListAdapter(Context context) {
	        this.mContext = context;
	        mInflater = LayoutInflater.from(context);
	}
	
	@Override
	public int getCount() {
	        // Always ten rows, since the adapter holds no data to count.
	        return 10;
	}
	
	@Override
	public Object getItem(int position) {
	        // Returns the boxed position, not an item.
	        return getItemId(position);
	}
	
	@Override
	public long getItemId(int position) {
	        return position;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
	        ViewHolder viewHolder = null;
	        // Views are inflated and looked up once per row; recycled rows take the holder back
	        // from their tag.
	        if(convertView == null){
	                convertView = mInflater.inflate(
	                                R.layout.music_listview, null);
	                viewHolder = new ViewHolder();
	                viewHolder.tvMusicType= (TextView) convertView.
	                                findViewById(R.id.tv_music_type);
	                viewHolder.tvSingerName=(TextView)convertView.
	                                findViewById(R.id.tv_music_singer_name);
	                viewHolder.tvFavorNum= (TextView) convertView.
	                                findViewById(R.id.tv_music_favor_nums);
	                viewHolder.iv_original_song=(TextView) convertView.findViewById(R.id.iv_original_song);
	                convertView.setTag(viewHolder);
	        }
	        else{
	                viewHolder = (ViewHolder) convertView.getTag();
	        }
	        // Set on every bind, so recycled rows show the same label; the other three text views
	        // keep whatever the layout gives them.
	        viewHolder.iv_original_song.setText("原唱");
	        
	        return convertView;
	}
	class ViewHolder{
	        TextView tvMusicType,tvSingerName,tvFavorNum,iv_original_song;
	}
}
