/*
 * Shows a fixed row of eight book cells, each using the ic_launcher drawable, in a GridView. The
 * adapter reuses cells through a ViewHolder. Each getView also sizes the grid from the screen
 * width so that all eight cells sit in one horizontal row.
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

/*得到电子书的Fragment*/
public class E_Book_Book_Fragment extends Fragment {

	private GridView gv_book;
	bookAdapter adapter;
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
			View view = inflater.inflate(R.layout.e_book_book, container, false);
			gv_book = (GridView) view.findViewById(R.id.gv_e_book_book);
			adapter = new bookAdapter();
		    gv_book.setAdapter(adapter);
			return view;
		
	}
	
	class bookAdapter extends BaseAdapter{

		@Override
		public int getCount() {
			// The count is fixed at 8 and does not depend on any data; getItem simply returns the
			// position.
			return 8;
		}
		@Override
		public Object getItem(int position){
			return position;
		}
	
		
		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder viewHolder;
			// A recycled cell keeps its ViewHolder in its tag, so the image lookup only happens
			// when a cell is first inflated.
			if(convertView==null){
				LayoutInflater inflater = LayoutInflater.from(getActivity());
				convertView = inflater.inflate(R.layout.gv_e_book_item, null);
				viewHolder = new ViewHolder();
				viewHolder.imageView = (ImageView) convertView.findViewById(R.id.iv_book_item);
				convertView.setTag(viewHolder);
			}else{
				viewHolder = (ViewHolder)  convertView.getTag();
			}
			
			viewHolder.imageView.setBackgroundResource(R.drawable.ic_launcher);
			WindowManager wm = (WindowManager)UIUtils.getContext().getSystemService(Context.WINDOW_SERVICE);
			
			// Example on a 1080-pixel-wide screen: columns are 216 px and the grid is (216 + 5) *
			// 8 = 1768 px wide and 240 px high.
			int width = wm.getDefaultDisplay().getWidth();
			wm.getDefaultDisplay().getHeight();
			// 每列宽度为屏幕的1/5，所有项排成一行横向显示
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
					(width / 5+5) * adapter.getCount(),   
					240);
			gv_book.setLayoutParams(params);
			gv_book.setColumnWidth(width/5);
			gv_book.setHorizontalSpacing(5);
			// The column count equals the cell count, which keeps all eight on one row; unlike the
			// background grid, no stretch mode is set here.
			gv_book.setNumColumns(adapter.getCount());
			return convertView;
		}
		
		class ViewHolder{
			ImageView imageView;
		}
	}
}
