/*
 * Shows six background colour swatches in one horizontal row of a GridView. The adapter binds each
 * cell to one colour resource from color and reuses cells through a ViewHolder. On every getView
 * call it also resizes the grid from the screen width so that all cells fit in a single row.
 */
package fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.example.ruanxin.R;

import utils.UIUtils;

/*选择背景颜色的 Fragment*/
public class E_Book_BackgroundFragment extends Fragment{
	private GridView gvBookBackground;
	
	/**
	 * Array order is cell order, and getItem returns the colour resource id for a position.
	 */
	private int[] color = new int[] { R.color.white, R.color.green,
			R.color.pink, R.color.red, R.color.darkgray, R.color.yellow };
	E_Book_BackgroundFragment.bookAdapter adapter;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
			View view = inflater.inflate(R.layout.e_book_background, container, false);
			gvBookBackground = (GridView) view.findViewById(R.id.gv_e_book_background);
			adapter = new E_Book_BackgroundFragment.bookAdapter();
		    gvBookBackground.setAdapter(adapter);
			return view;
		
	}
	
	class bookAdapter extends BaseAdapter{

		@Override
		public int getCount() {
			return color.length;
		}
		@Override
		public Object getItem(int position){
			return color[position];
		}
	
		
		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder viewHolder;
			// A recycled cell already carries its ViewHolder in its tag, so only new cells pay for
			// inflation and the view lookup.
			if(convertView==null){
				LayoutInflater inflater = LayoutInflater.from(getActivity());
				convertView = inflater.inflate(R.layout.gv_e_book_background_item, null);
				viewHolder = new ViewHolder();
				viewHolder.imageView = (ImageView) convertView.findViewById(R.id.iv_book_background_item);
				convertView.setTag(viewHolder);
			}else{
				viewHolder = (ViewHolder)  convertView.getTag();
			}
			
			viewHolder.imageView.setBackgroundResource(color[position]);
			WindowManager wm = (WindowManager)UIUtils.getContext().getSystemService(Context.WINDOW_SERVICE);
			
			// Example on a 1080-pixel-wide screen: each column is 216 px and the grid becomes (216
			// + 5) * 6 = 1326 px wide and 240 px high. The extra 5 per column leaves room for the
			// 5 px spacing.
			int width = wm.getDefaultDisplay().getWidth();
			wm.getDefaultDisplay().getHeight();
			// 每列宽度为屏幕的1/5，所有项排成一行横向显示
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
					(width / 5+5) * adapter.getCount(),   
					240);
			gvBookBackground.setLayoutParams(params);
			gvBookBackground.setColumnWidth(width/5);
			gvBookBackground.setHorizontalSpacing(5);
			// NO_STRETCH keeps columns at width/5, and a column count equal to the item count puts
			// every swatch on the same row; these settings are reapplied on every getView with the
			// same values.
			gvBookBackground.setStretchMode(GridView.NO_STRETCH);
			gvBookBackground.setNumColumns(adapter.getCount());
			return convertView;
		}
		
		class ViewHolder{
			ImageView imageView;
		}
	}
	
}
