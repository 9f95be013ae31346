/*
 * Shows good-rate comment rows using the item count and data methods of PictureProductAdapter.
 */
package adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.example.ruanxin.R;

/**
 * 图片页的好评列表：与订单列表一样是十行固定内容，行布局为 picture_good_rate_comment
 */
public class PictureGoodRateAdapter extends PictureProductAdapter {

	public PictureGoodRateAdapter(Context context) {
		super(context);
	}

	/**
	 * Every row uses the same static layout and ignores position. A recycled view is returned
	 * unchanged because it has no per-row content to update.
	 */
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(parent.getContext()).inflate(R.layout.picture_good_rate_comment, parent, false);
		}
		return convertView;
	}
}
