/*
 * Supplies eight rows that each inflate the movie item layout and cache its image and text views
 * in a ViewHolder, but getView writes no data into them, so every row shows only what the layout
 * itself contains. getItem returns null and getItemId 0 for every position.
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

public class VideoIntruductionMovieAadapter extends BaseAdapter {
	private LayoutInflater mInflater;
	private Context mContext;
	public VideoIntruductionMovieAadapter(Context context){
		mContext = context;
		mInflater = LayoutInflater.from(mContext);
	}
	
	@Override
	public int getCount() {
		return 8;
	}

	@Override
	public Object getItem(int position) {
		
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		// Inflation and view lookups happen only for a new view; a recycled one reuses the holder
		// stored in its tag.
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.video_introdution_list_item, null);
			holder = new ViewHolder();
			holder.ivMovieImage = (ImageView) convertView.findViewById(R.id.iv_movie_image);
			holder.tvCinema = (TextView) convertView.findViewById(R.id.tv_movie_cinema);
			holder.tvPrice = (TextView) convertView.findViewById(R.id.tv_movie_price);
			holder.tvType = (TextView) convertView.findViewById(R.id.tv_movie_type);
			holder.tvWatchTime = (TextView) convertView.findViewById(R.id.tv_movie_watch_time);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		
		}
		
		return convertView;
	}
	
	class ViewHolder {
		ImageView ivMovieImage;
		TextView tvCinema;
		TextView tvPrice;
		TextView tvType;
		TextView tvWatchTime;
		ImageView ivChooseSeat;
	}
	

}
