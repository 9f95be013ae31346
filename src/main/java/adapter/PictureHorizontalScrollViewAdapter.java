/*
 * Shows the picture page's horizontal strip of images, one drawable resource id per item. Each
 * item view is inflated once and reused, with the image set anew from mDatas on every call.
 */
package adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.example.ruanxin.R;

import java.util.List;

/**
 * 图片页底部横向滚动条的适配器：每项一张图片(drawable id)，行布局的根就是 ImageView
 */
public class PictureHorizontalScrollViewAdapter extends BaseAdapter {
	private LayoutInflater mInflater;
	/**
	 * Each entry is a drawable resource id. Its index is the item's position and id.
	 */
	private List<Integer> mDatas;

	public PictureHorizontalScrollViewAdapter(Context context, List<Integer> mDatas) {
		mInflater = LayoutInflater.from(context);
		this.mDatas = mDatas;
	}

	public int getCount() {
		return mDatas.size();
	}

	public Object getItem(int position) {
		return mDatas.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	/**
	 * The image is set even on recycled views, so a reused view never keeps the previous item's
	 * picture. The cast holds only while the item layout's root is an ImageView.
	 */
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = mInflater.inflate(R.layout.activity_index_gallery_item, parent, false);
		}
		((ImageView) convertView).setImageResource(mDatas.get(position));
		return convertView;
	}
}
