/*
 * Adapts a list of Sdgridviewbean items into product rows for a grid, with each row filled from
 * its bean using placeholder images. Tapping a row's "more" icon opens a PopupWindow below that
 * row, holding two MyGridView option grids filled from fixed string arrays. The popup's size comes
 * from the width and heigh fields, which a one-shot layout listener records from whichever row
 * laid out most recently. The option grid views, their lists and their adapters are shared fields
 * that are rebuilt each time the popup opens, and the item-click listeners read these fields.
 */
package adapter;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.example.ruanxin.R;

import java.util.ArrayList;
import java.util.List;

import javabean.Sdgridviewbean;

import utils.UIUtils;

import views.MyGridView;

public class WorldshopSearchGridviewadapter extends BaseAdapter{
	private Context mcontext;
	private LayoutInflater minflater;
	private List<Sdgridviewbean> mlist;
	/**
	 * Holds only the bean of the row bound most recently, because getView overwrites it on every
	 * call.
	 */
	private Sdgridviewbean sdgridviewbean;
	/**
	 * Shares one size across all rows: a row's layout listener overwrites width and heigh, and
	 * both stay 0 until some row has been laid out.
	 */
	private int width;
	private int heigh;
	private MyGridView mgvShopsearchinfoDialogdataKw;
	private ArrayList<String> marrayListkw;
	private Gridviewselectedadapter adapterkw;
	
	private MyGridView mgvShopsearchinfoDialogdataKg;
	private ArrayList<String> marrayListkz;
	private Gridviewselectedadapter adapterkz;
	public WorldshopSearchGridviewadapter(Context context,List<Sdgridviewbean> list){
		this.mcontext=context;
		this.mlist=list;
		minflater=LayoutInflater.from(mcontext);
	}
	
	
	@Override
	public int getCount() {
		return mlist.size();
	}

	@Override
	public Object getItem(int position) {
		return mlist.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		ViewHodler hodler;
		if (convertView == null) {
			// Inflates with no parent, so the list supplies the layout params instead of the
			// item's root attributes.
			convertView=minflater.inflate(R.layout.world_shoptwo_item,null);
			
			hodler=new ViewHodler();
			hodler.v_world_shop=convertView.findViewById(R.id.v_world_shop);
			hodler.llWorldShop=(LinearLayout)convertView.findViewById(R.id.ll_world_shop);
			hodler.ivShopitemLogo=(ImageView)convertView.findViewById(R.id.iv_shopitem_logo);
			hodler.ivShopitemMore=(ImageView)convertView.findViewById(R.id.iv_shopitem_more);
			hodler.ivShopImg=(ImageView)convertView.findViewById(R.id.iv_shop_img);
			hodler.tvShopParagraph=(TextView)convertView.findViewById(R.id.tv_shop_paragraph);
			hodler.tvShopName=(TextView)convertView.findViewById(R.id.tv_shop_name);
			hodler.tvShopNum=(TextView)convertView.findViewById(R.id.tv_shop_num);
			hodler.tvShopPrice=(TextView)convertView.findViewById(R.id.tv_shop_price);
			hodler.tvShopFs=(TextView)convertView.findViewById(R.id.tv_shop_fs);
			hodler.llShopQuality=(LinearLayout)convertView.findViewById(R.id.ll_shop_quality);
			hodler.tvShopQuality=(TextView)convertView.findViewById(R.id.tv_shop_quality);
			hodler.tvShopEvaluate=(TextView)convertView.findViewById(R.id.tv_shop_evaluate);
			
			convertView.setTag(hodler);
		}else {
			hodler=(ViewHodler)convertView.getTag();
		}
		sdgridviewbean=mlist.get(position);
		
		hodler.ivShopitemLogo.setImageResource(R.drawable.ic_launcher);
		hodler.ivShopitemMore.setImageResource(R.drawable.k13);
		hodler.ivShopImg.setImageResource(R.drawable.ic_launcher);
		
		hodler.llShopQuality.setBackgroundColor(mcontext.getResources().getColor(R.color.shopdowngreen));
		
		hodler.tvShopParagraph.setText(sdgridviewbean.getNumparagraph());
		hodler.tvShopName.setText(sdgridviewbean.getShopname());
		hodler.tvShopNum.setText(sdgridviewbean.getNum());
		hodler.tvShopPrice.setText(sdgridviewbean.getPrice());
		hodler.tvShopFs.setText(sdgridviewbean.getPostage());
		hodler.tvShopQuality.setText(sdgridviewbean.getManjian());
		hodler.tvShopEvaluate.setText(sdgridviewbean.getRpstr());
		
		//更多
		hodler.ivShopitemMore.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				moredialog(hodler.v_world_shop);
			}
		});
		
		
		
		// Adds a listener on every bind, including recycled views; each one removes itself after
		// its first layout pass, so it records a single size and then stops firing.
		ViewTreeObserver vto=hodler.llWorldShop.getViewTreeObserver();
		vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener(){

			@Override
			public void onGlobalLayout() {
				width=hodler.llWorldShop.getWidth();
				heigh=hodler.llWorldShop.getHeight();
				hodler.llWorldShop.getViewTreeObserver().removeGlobalOnLayoutListener(this);
			}
		});
		return convertView;
	}
	class ViewHodler{

		private LinearLayout llWorldShop;
		private View v_world_shop;
		private ImageView ivShopitemLogo;//logo
		private ImageView ivShopitemMore;//更多
		private ImageView ivShopImg;//商品图片
		private TextView tvShopParagraph;//段落
		private TextView tvShopName;//商品名称
		private TextView tvShopNum;//已售件数
		private TextView tvShopPrice;//价格
		private TextView tvShopFs;//付款方式，平邮，快递
		private LinearLayout llShopQuality;//质量先定
		private TextView tvShopQuality;//满件，满减等
		private TextView tvShopEvaluate;//好评率
	}
	/**
	 * Builds a new popup on each tap: it inflates the dialog layout, fills both option grids,
	 * sizes the window from the last recorded row size, and anchors it below v1.
	 */
	private void moredialog(View v1){
		PopupWindow popupWindow;
		View v=LayoutInflater.from(mcontext).inflate(R.layout.world_shopsearchinfo_dialogdata, null);
		WindowManager wmwindowManager=(WindowManager)UIUtils.getContext().getSystemService(Context.WINDOW_SERVICE);
		//初始化Gridview
		moredialoginitview(v);
		
		popupWindow = new PopupWindow(v, width, heigh);
		// 设置是否可以获得焦点
		popupWindow.setFocusable(true);
		// 设置popupwindow外部区域是否可以点击
		popupWindow.setOutsideTouchable(false);
		
		// The second background call replaces this one, and the second soft-input call likewise
		// replaces the first, so the transparent background and the adjust-resize mode are the
		// ones in effect.
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT)); 			
		popupWindow.setSoftInputMode(PopupWindow.INPUT_METHOD_NEEDED);
		popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		// 设置popupwindow开始的位置
		popupWindow.showAsDropDown(v1);	
	}	
	private void moredialoginitview(View v){
		//Gridview初始化
		mgvShopsearchinfoDialogdataKw=(MyGridView)v.findViewById(R.id.mgv_shopsearchinfo_dialogdata_kw);
		mgvShopsearchinfoDialogdataKg=(MyGridView)v.findViewById(R.id.mgv_shopsearchinfo_dialogdata_kg);
		
		
		ShopGridviewKwdata();
		ShopGridviewKzdata();	
		
	}
	/**
	 * Replaces the list, adapter and listener on each opening, so a selection made in an earlier
	 * popup is not carried over.
	 */
	private void ShopGridviewKwdata(){
		marrayListkw=new ArrayList<String>();
		String[] shopone={"椒盐","五香","盐焗","原味","奶香","酒味"};
		for (int i = 0; i < shopone.length; i++) {
			marrayListkw.add(shopone[i]);
		}
		adapterkw=new Gridviewselectedadapter(marrayListkw,mcontext, 0);
		mgvShopsearchinfoDialogdataKw.setAdapter(adapterkw);
		mgvShopsearchinfoDialogdataKw.setOnItemClickListener(new gridviewonitemonclickkw());
	}
	//kw的监听器
	class gridviewonitemonclickkw implements AdapterView.OnItemClickListener{

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			// Records the tapped position and redraws the grid. The toast counts from 1, so
			// tapping position 2 reports the third item.
			adapterkw.setSeclection(position);
			adapterkw.notifyDataSetChanged();
			String name = marrayListkw.get(position);
			Toast.makeText(mcontext, "你选择了"+name+",第"+(position+1)+"个item", Toast.LENGTH_SHORT).show();
		}
		
	}
	
	/**
	 * Mirrors ShopGridviewKwdata for the second grid, with three entries; its listener reads
	 * adapterkz and marrayListkz, which always point at the newest popup.
	 */
	private void ShopGridviewKzdata(){
		marrayListkz=new ArrayList<String>();
		String[] shopone={"160g","200g","250g"};
		for (int i = 0; i < shopone.length; i++) {
			marrayListkz.add(shopone[i]);
		}
		adapterkz=new Gridviewselectedadapter(marrayListkz,mcontext, 0);
		mgvShopsearchinfoDialogdataKg.setAdapter(adapterkz);
		mgvShopsearchinfoDialogdataKg.setOnItemClickListener(new gridviewonitemonclickkz());
	}
	//kz的监听器
	class gridviewonitemonclickkz implements AdapterView.OnItemClickListener{

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			adapterkz.setSeclection(position);
			adapterkz.notifyDataSetChanged();
			String name = marrayListkz.get(position);
			Toast.makeText(mcontext, "你选择了"+name+",第"+(position+1)+"个item", Toast.LENGTH_SHORT).show();
		}
		
	}
	
}
