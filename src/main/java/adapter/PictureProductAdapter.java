/*
 * Provides ten order rows from picture_listview_order_item with no backing data. A fresh row looks
 * up a photo, two more images, eleven text views and one EditText, and keeps them in a holder
 * stored as the row's tag. getView sets no values on any of them, so each row shows only what its
 * layout defines.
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

public class PictureProductAdapter extends BaseAdapter {
	private Context mContext;
	private LayoutInflater	mInflater;
	public PictureProductAdapter(Context context) {
	    mContext=context;
	    mInflater = LayoutInflater.from(context);	
	}
	/**
	 * Always ten rows; getItem returns the boxed position rather than an item.
	 */
	public int getCount() {
		return 10;
	}
	
	
	public Object getItem(int position) {
		return getItemId(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		// Only a fresh row inflates and caches its views; none of them is given text, images or
		// listeners here.
		if(convertView==null){
			ViewHolder viewHolder=new ViewHolder();
			convertView=mInflater.inflate(R.layout.picture_listview_order_item, null);
			viewHolder.ivPhoto=(ImageView) convertView.findViewById(R.id.iv_photo);
			viewHolder.tvOrderProduct=(TextView) convertView.findViewById(R.id.tv_picture_order_product);
			viewHolder.tvCaizhi=(TextView) convertView.findViewById(R.id.tv_caizhi);
			viewHolder.orderMaterial=(TextView) convertView.findViewById(R.id.tv_picture_order_material);
			viewHolder.tvYuan=(TextView) convertView.findViewById(R.id.tv_yuan);
			viewHolder.tvYuanQi=(TextView) convertView.findViewById(R.id.yuanqi);
			viewHolder.tvOrderMoney=(TextView) convertView.findViewById(R.id.tv_picture_order_money);
			viewHolder.tvFaHuo=(TextView) convertView.findViewById(R.id.tv_fahuo);
			viewHolder.tvDeliverDate=(TextView) convertView.findViewById(R.id.tv_deliverDate);
			viewHolder.tvMianYou=(TextView) convertView.findViewById(R.id.mianyou);
			viewHolder.tvFree=(TextView) convertView.findViewById(R.id.tv_free);
			viewHolder.tvCompany=(TextView) convertView.findViewById(R.id.tv_picture_company_name);
			viewHolder.edNum=(EditText) convertView.findViewById(R.id.et_picture_order_num);
			viewHolder.tvless=(ImageView) convertView.findViewById(R.id.iv_picture_jian);
			viewHolder.tvMore=(ImageView) convertView.findViewById(R.id.iv_picture_jia);
			convertView.setTag(viewHolder);
		}else{
			// The recycled row's holder is read into tag but not used afterwards, so a reused row
			// is returned unchanged.
			ViewHolder tag = (ViewHolder) convertView.getTag();
		}
		return convertView;
	}

	/**
	 * Holds the fifteen looked-up views; tvless and tvMore are ImageViews despite their prefix,
	 * and edNum is the row's EditText.
	 */
	class ViewHolder{
		private ImageView ivPhoto;
		private TextView tvOrderProduct;
		private TextView tvCaizhi;
		private TextView orderMaterial;
		private TextView tvYuan;
		private TextView tvYuanQi;
		private TextView tvOrderMoney;
		private TextView tvFaHuo;
		private TextView tvDeliverDate;
		private TextView tvMianYou;
		private TextView tvFree;
		private TextView tvCompany;
		private ImageView tvMore;
		private EditText edNum;
		private ImageView tvless;
	}
}
