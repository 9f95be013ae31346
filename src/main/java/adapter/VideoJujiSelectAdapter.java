/*
 * Lists numbered labels, one per unit of the count passed to the constructor, each label being its
 * position plus one.
 */
package adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.ruanxin.R;

public class VideoJujiSelectAdapter extends BaseAdapter {
	private LayoutInflater mInflater;
	private Context mContext;
	private int n =0;
	/**
	 * Public, so callers can change the count after construction; getCount reads it directly on
	 * each call.
	 */
	public  int mSum = 0 ;
	public VideoJujiSelectAdapter(Context context,int sum){
		mSum = sum;
		mContext = context;
		mInflater = LayoutInflater.from(mContext);
	}
	
	@Override
	public int getCount() {
		return mSum;	
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// Logs the current count on every bind.
		System.out.println("sum:"+mSum);
		ViewHodler hodler;
		if(convertView == null){
			hodler  = new ViewHodler();
			convertView = mInflater.inflate(R.layout.video_juji_item,null);
			hodler.tvJuji = (TextView) convertView.findViewById(R.id.tv_juji);
			convertView.setTag(hodler);
		}else{
			hodler = (ViewHodler) convertView.getTag();
		}
		
			// Labels are 1-based: position 0 shows 1 and position 4 shows 5.
			hodler.tvJuji .setText(position+1+"");
		
		return convertView;
	}
	
	class ViewHodler{
		private TextView tvJuji;
	}

}
