/*
 * A product-detail fragment that lists the product's attributes as name/value rows and opens three
 * dialogs from labels above the list: a report form, an error notice and a supplement form.
 * onActivityCreated calls getsp, which reads the saved product from the "shop" preferences into
 * shopxq and listattrs. It then binds the labels and fills the ListView from listattrs.
 * ArrtibuteFirstOnclick sends label clicks to the dialog builders. The supplement dialog resets
 * listone and listtwo and their adapters each time it opens, and its type and name popups share
 * clickPsition.
 */
package fragment;

import adapter.PopupListViewAdapter;
import adapter.PopupListViewtwoAdapter;
import adapter.ShangpingshuxingAdapter;

import android.app.Dialog;
import android.app.Fragment;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.SimpleAdapter;
import android.widget.Spinner;
import android.widget.TextView;

import com.example.ruanxin.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javabean.ShopXqbean;

import utils.MyUtils;
import utils.Sputil;

/**
 * The labels and list come from the inflated layout, and each dialog inflates its own views again
 * every time it opens.
 */
public class WorldSecShopdetailsfragmentattribute extends Fragment {
	private GridView mgvShopdetailattrCommit;
	private ListView listview;
	private View view_hengxian;
	private GridView mgvShopdetailattrNewadd;

	private ShangpingshuxingAdapter adapterone, adaptertwo;
	private List<String> listone, listtwo;
	private List<Map<String, Object>> listthree;
	private SimpleAdapter adapterthree;
	private Dialog reportdialog, dialogErro;
	/**
	 * Index of the last row picked in either the type popup or the name popup, and -1 until one is
	 * picked.
	 */
	int clickPsition = -1;
	private EditText et_shopdetails_content, et_shop_mingcheng, et_tattributespinner_name, et_shuxing_neirong, etShopdetailsContent;
	private ArrayList<String> arraylistname;
	private ArrayList<String> arraylisttype;
	private Button bt_shop_tianjia, btShopsecondsdCommit, bt_shuxing_tianjia, bt_tianjia_wancheng;
	/**
	 * Static so that the static tv_shuliang can reach it, and it points at the counter of the most
	 * recently opened supplement dialog.
	 */
	private static TextView tv_tijiao_shuliang;
	private TextView tvShoparrtibuteOtt, tvShoparrtibuteHide, tvShoparrtibuteReport, tvShoparrtibuteErro,
			tvShoparrtibuteSupplement, tv_tattributespinner_wuxuan, tv_tattributespinner_type, sp_shoparrtibute_name, tvWorldShopsecondsdYld;
	private ImageView ivWorldShopsecondsdGp;
	private LinearLayout ll_worldshopsecondsd_attribute;
	private Button bt_jubao_tijiao;
	private EditText ed_jubao_shuru;
	/**
	 * Attributes of the saved product, filled by getsp and read once when the list is built.
	 */
	private List<ShopXqbean.AttrsBean> listattrs;
	private ShopXqbean shopxq;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.world_shopsecondsd_fragment_attribute, container, false);
		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// getsp must come first because the loop below reads listattrs, and initshopattributeview
		// must assign listview before setAdapter at the end.
		getsp();
		initshopattributeview();

		//listview下标
		String[] name = new String[listattrs.size()];
		String [] value=new String[listattrs.size()];
		for (int i = 0; i < listattrs.size(); i++) {
			// Each attribute needs a non-null name and value, since both are dereferenced here.
			name[i] = listattrs.get(i).getName().toString();
			value[i]=listattrs.get(i).getValuc().toString();
		}

		// One map per attribute, keyed "name" and "value" to match the from-array below, which
		// maps them to tv_shop_name and tv_shop_value. No attributes gives an empty list.
		List<Map<String, Object>> listems = new ArrayList<>();
		for (int i = 0; i < name.length; i++) {
			Map<String, Object> listem = new HashMap<>();
			listem.put("name", name[i]);
			listem.put("value", value[i]);
			listems.add(listem);

		}
		SimpleAdapter simplead;
		simplead = new SimpleAdapter(getActivity(), listems, R.layout.world_shopsecondsd_list_item, new String[]{"name","value"}, new int[]{R.id.tv_shop_name,R.id.tv_shop_value});
		listview.setAdapter(simplead);
	}
	public void  getsp(){
		// Reads the "shangping" entry, which defaults to an empty string, and Sputil.sputil turns
		// that text into the ShopXqbean whose attrs become listattrs. The objects made just before
		// that call are replaced by its result.
		SharedPreferences ruanxin_s= MyUtils.getSP("shop");
		MyUtils.getEditor();
		String sp = ruanxin_s.getString("shangping", "");
		shopxq=new ShopXqbean();
		listattrs=new ArrayList<>();
		shopxq=Sputil.sputil(sp);
		listattrs=shopxq.getAttrs();
	}
	// 加载select控件
	private void initshopattributeview() {
		// getView() is only non-null after onCreateView has returned, which holds in
		// onActivityCreated.
		view_hengxian = getView().findViewById(R.id.view_hengxian);
		listview = (ListView) getView().findViewById(R.id.list_shop_shuxing);
		tvShoparrtibuteOtt = (TextView) getView().findViewById(R.id.tv_shoparrtibute_ott);
		tvShoparrtibuteHide = (TextView) getView().findViewById(R.id.tv_shoparrtibute_hide);
		tvShoparrtibuteReport = (TextView) getView().findViewById(R.id.tv_shoparrtibute_report);
		tvShoparrtibuteErro = (TextView) getView().findViewById(R.id.tv_shoparrtibute_erro);
		tvShoparrtibuteSupplement = (TextView) getView().findViewById(R.id.tv_shoparrtibute_supplement);
		// All five labels get a listener, but only the report, error and supplement labels have a
		// case in ArrtibuteFirstOnclick.
		tvShoparrtibuteOtt.setOnClickListener(new ArrtibuteFirstOnclick());
		tvShoparrtibuteHide.setOnClickListener(new ArrtibuteFirstOnclick());
		tvShoparrtibuteReport.setOnClickListener(new ArrtibuteFirstOnclick());
		tvShoparrtibuteErro.setOnClickListener(new ArrtibuteFirstOnclick());
		tvShoparrtibuteSupplement.setOnClickListener(new ArrtibuteFirstOnclick());
		ll_worldshopsecondsd_attribute = (LinearLayout) getView().findViewById(R.id.ll_worldshopsecondsd_attribute);

	}

	//商家举报窗口
	private void dialogreportpmt() {
		// Builds a new report dialog on every click, and the button and input fields are
		// reassigned to that new instance.
		View v = LayoutInflater.from(getActivity()).inflate(R.layout.world_shoparrtibute_report_popup, null);
		reportdialog = new Dialog(getActivity(), R.style.collection_dialog);
		bt_jubao_tijiao = (Button)v.findViewById(R.id.bt_jubao_tijiao);
		ed_jubao_shuru = (EditText)v.findViewById(R.id.ed_jubao_shuru);
		reportdialog.setContentView(v);
		// Dims whatever is behind the dialog to half opacity.
		WindowManager.LayoutParams lp = reportdialog.getWindow().getAttributes();
		lp.dimAmount = 0.5f;
		reportdialog.getWindow().setAttributes(lp);
		reportdialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);//background
		reportdialog.setCanceledOnTouchOutside(true);
		reportdialog.show();
		// Restores the gray color that the click handler changed when the dialog opened, however
		// the dialog is closed.
		reportdialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface dialog) {
				tvShoparrtibuteReport.setTextColor(getResources().getColor(R.color.gray));
			}
		});
		ImageView iv_jubao_imageView = (ImageView) v.findViewById(R.id.iv_jubao_imageView);
		iv_jubao_imageView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				reportdialog.dismiss();
			}
		});
		// Submitting only closes the dialog, and the spinner choices and typed text are not read
		// here.
		bt_jubao_tijiao.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				reportdialog.dismiss();
			}
		});
		sp_shoparrtibute_name = (TextView)v.findViewById(R.id.sp_shoparrtibute_name);
		// Shows the name of the product loaded by getsp.
		sp_shoparrtibute_name.setText(shopxq.getName());
		Spinner mreportspinner = (Spinner) v.findViewById(R.id.sp_shoparrtibute_report);
		mreportspinner.setBackground(getActivity().getResources().getDrawable(R.color.white));
		String[] reportstr = {"攻击同行", "涉嫌欺诈", "违规描述", "泄露隐私", "涉嫌侵权", "假冒产品", "资质造假", "其他"};
		ArrayAdapter<String> reportadapter = new ArrayAdapter<String>(getActivity(), R.layout.drop_whiteblacklist_ys, reportstr);
		reportadapter.setDropDownViewResource(R.layout.spinner_whiteblackdropdown_text);
		mreportspinner.setAdapter(reportadapter);
		mreportspinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				// Index 7 is the eighth and last entry of reportstr, and picking it shows the
				// free-text field. Picking another entry later does not hide it again.
				if (position == 7) {
					ed_jubao_shuru.setVisibility(View.VISIBLE);
				}
			}
			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}
		});
		Spinner mbusinessorderspinner = (Spinner) v.findViewById(R.id.sp_shoparrtibute_businessorder);
		mbusinessorderspinner.setBackground(getActivity().getResources().getDrawable(R.color.white));
		// Fixed order choices, with the first entry standing for no matching order.
		String[] mbusinessorderstr = {"无匹配订单，举报无效", "SWPS20160501199244-6", "SWPS20160501199266-1", "SWPS20160501199255-3"};
		ArrayAdapter<String> businessorderadapter = new ArrayAdapter<String>(getActivity(), R.layout.drop_whiteblacklist_ys, mbusinessorderstr);
		businessorderadapter.setDropDownViewResource(R.layout.spinner_whiteblackdropdown_text);
		mbusinessorderspinner.setAdapter(businessorderadapter);
		// Removes the decor padding, keeps the width at WRAP_CONTENT and centers the dialog.
		Window window = reportdialog.getWindow();
		window.getDecorView().setPadding(0, 0, 0, 0);
		WindowManager.LayoutParams params = window.getAttributes();
		params.width = WindowManager.LayoutParams.WRAP_CONTENT;
		params.gravity = Gravity.CENTER;
		window.setAttributes(params);
	}

	//属性点错窗口
	private void dialogsupplement(View erroview) {
		// A plain dimmed dialog whose only action is the close image.
		View view = LayoutInflater.from(getActivity()).inflate(R.layout.world_secshopdetatattribute_supplem, null);
		dialogErro = new Dialog(getActivity(), R.style.collection_dialog);
		dialogErro.setContentView(view);
		WindowManager.LayoutParams lp = dialogErro.getWindow().getAttributes();
		lp.dimAmount = 0.5f;
		dialogErro.getWindow().setAttributes(lp);
		dialogErro.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);//background
		dialogErro.setCanceledOnTouchOutside(true);
		dialogErro.show();
		ImageView no = (ImageView) view.findViewById(R.id.no);
		no.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialogErro.dismiss();
			}
		});
	}

	//属性补充
	private void AddShopinfovoid(View supplementview) {
		// Builds the supplement dialog, where aliases go into the upper grid and name=content
		// pairs go into the lower grid.
		View v = LayoutInflater.from(getActivity()).inflate(R.layout.world_secshopdetailsfragmentattribute_newadd, null);
		final Dialog butedialog = new Dialog(getActivity(), R.style.collection_dialog);
		bt_tianjia_wancheng = (Button) v.findViewById(R.id.bt_tianjia_wancheng);
		mgvShopdetailattrNewadd = (GridView) v.findViewById(R.id.mgv_shopdetailattr_newadd);
		mgvShopdetailattrCommit = (GridView) v.findViewById(R.id.mgv_shopdetailattr_commit);

		// Must be assigned before ShopGridviewteodata, which writes the initial count into it.
		tv_tijiao_shuliang = (TextView) v.findViewById(R.id.tv_tijiao_shuliang);
		initaddshopview(v);//布局初始化
		// Both calls make fresh lists and adapters, so entries added during an earlier opening are
		// not carried over.
		ShopGridviewonedata();//已选择属性适配器
		ShopGridviewteodata();//添加属性
		// Nothing writes into this array, so location[1] stays 0 in the offset below.
		int[] location = new int[2];
		butedialog.setContentView(v);
		WindowManager.LayoutParams lp = butedialog.getWindow().getAttributes();
		lp.dimAmount = 0.5f;
		butedialog.getWindow().setAttributes(lp);
		butedialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);//background
		butedialog.setCanceledOnTouchOutside(true);
		butedialog.show();
		Window window = butedialog.getWindow();
		window.getDecorView().setPadding(0, 0, 0, 0);
		WindowManager.LayoutParams params = window.getAttributes();
		params.gravity = Gravity.BOTTOM;
		Rect outRect = new Rect();
		getActivity().getWindow().getDecorView().getWindowVisibleDisplayFrame(outRect);
		int statusHeight = outRect.top;
		// With BOTTOM gravity, y is a distance up from the bottom edge. For example, an anchor
		// height of 120 and a status bar top of 72 give 120 + 0 - 72 = 48.
		params.y = supplementview.getHeight() + location[1] - statusHeight;
		params.width = WindowManager.LayoutParams.WRAP_CONTENT;
		window.setAttributes(params);
		butedialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface dialog) {
				tvShoparrtibuteSupplement.setTextColor(getResources().getColor(R.color.gray));
			}
		});
		ImageView iv_buchong_imageView = (ImageView) v.findViewById(R.id.iv_buchong_imageView);
		iv_buchong_imageView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				butedialog.dismiss();
			}
		});
		bt_tianjia_wancheng.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				butedialog.dismiss();
			}
		});
	}

	// 加载select控件
	private void initaddshopview(View vs) {
		et_shuxing_neirong = (EditText) vs.findViewById(R.id.et_shuxing_neirong);
		bt_shuxing_tianjia = (Button) vs.findViewById(R.id.bt_shuxing_tianjia);
		bt_shop_tianjia = (Button) vs.findViewById(R.id.bt_shop_tianjia);
		et_shop_mingcheng = (EditText) vs.findViewById(R.id.et_shop_mingcheng);
		// The resource id is spelled "nane" in the layout.
		et_tattributespinner_name = (EditText) vs.findViewById(R.id.et_tattributespinner_nane);
		tv_tattributespinner_type = (TextView) vs.findViewById(R.id.tv_tattributespinner_type);
		arraylisttype = gettypedata();
		// Shows the first of the five types until the user picks another.
		tv_tattributespinner_type.setText(arraylisttype.get(0));
		et_tattributespinner_name.addTextChangedListener(watcher);
		tv_tattributespinner_type.setOnClickListener(new addshopviewOnclick());
		bt_shop_tianjia.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Whatever is typed, including empty text, is appended as a new alias and the
				// upper grid is refreshed.
				String biecheng = et_shop_mingcheng.getText().toString();
				if (biecheng!=null) {
					listone.add(biecheng);
					adapterone.notifyDataSetChanged();
				}

			}
		});
		bt_shuxing_tianjia.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String mingcheng = et_tattributespinner_name.getText().toString();
				String neirong = et_shuxing_neirong.getText().toString();
				if (mingcheng!=null&&neirong!=null){
				// The pair is joined with "=", so name "size" and content "large" become
				// "size=large". The counter then shows the new list size, for example "3" after a
				// third addition.
				String addshuxing= mingcheng+"="+neirong;
					listtwo.add(addshuxing);
					adaptertwo.notifyDataSetChanged();
					tv_tijiao_shuliang.setText(listtwo.size()+"");
				}

			}
		});
	}

	/**
	 * onTextChanged opens the name popup only when the whole text equals "颜色" exactly, and text
	 * that only contains it does nothing.
	 */
	private TextWatcher watcher = new TextWatcher() {
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		}
		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			if (s.toString().equals("颜色"))
				shownaddamePopupWindow(et_tattributespinner_name);
		}
		@Override
		public void afterTextChanged(Editable s) {
		}
	};

	//名称
	private void shownaddamePopupWindow(View tvdown) {
		// Five preset names, each paired with the same hint text at the same index.
		final String[] name = {"外壳颜色", "果肉颜色", "包装袋颜色", "果皮颜色", "包装袋颜色"};
		String[] tishi = {"已有勿选", "已有勿选", "已有勿选", "已有勿选", "已有勿选"};
		// The tab-joined list is kept in arraylistname, while the popup adapter gets the raw name
		// and tishi arrays.
		arraylistname = getnamedata(name, tishi);
		View v = LayoutInflater.from(getActivity()).inflate(R.layout.world_popup_shopinfo, null);
		ListView lv = (ListView) v.findViewById(R.id.lv_shop_popup);
		LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) lv.getLayoutParams();
		// Fixed list width of 500 pixels, set on the ListView's LinearLayout params.
		linearParams.width = 500;
		lv.setLayoutParams(linearParams);
		final PopupWindow namepw = new PopupWindow(v, WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT, true);
		namepw.setWidth(WindowManager.LayoutParams.WRAP_CONTENT);
		namepw.setBackgroundDrawable(new ColorDrawable(getActivity().getResources().getColor(R.color.nocolor)));
		namepw.setFocusable(true);
		namepw.setOutsideTouchable(false);
		// Opens just below the name field. Because the popup is focusable, it takes touches until
		// it is dismissed.
		namepw.showAsDropDown(tvdown);
		lv.setAdapter(new PopupListViewtwoAdapter(getActivity(), name, tishi));
		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Writing the chosen name runs the watcher again, but none of these names equals
				// the trigger text, so the popup does not reopen.
				et_tattributespinner_name.setText(name[position]);
				if (clickPsition != position)
					clickPsition = position;
				namepw.dismiss();
			}
		});
	}

	/**
	 * The empty seed array leaves listone empty. The 3 passed to the adapter is its own argument,
	 * and 1 is used for the commit grid.
	 */
	private void ShopGridviewonedata() {
		String[] shopone = {};
		listone = new ArrayList<>();
		listone = getDataone(shopone);
		adapterone = new ShangpingshuxingAdapter(listone, getActivity(), 3);
		mgvShopdetailattrNewadd.setAdapter(adapterone);
	}
	/**
	 * Lets other classes set the counter. Before any supplement dialog has opened, the field is
	 * still null.
	 */
	public static void tv_shuliang(int count) {
		tv_tijiao_shuliang.setText(count + "");
	}
	private void ShopGridviewteodata() {
		String[] shoptwo = {};
		listtwo = new ArrayList<>();
		listtwo = getDatatwo(shoptwo);
		tv_tijiao_shuliang.setText(listtwo.size() + "");
		adaptertwo = new ShangpingshuxingAdapter(listtwo, getActivity(), 1);
		mgvShopdetailattrCommit.setAdapter(adaptertwo);
	}
	/**
	 * Appends into the listone field rather than a new list and returns that same list, so listone
	 * must already be assigned before the call.
	 */
	private List<String> getDataone(String[] shopone) {
		for (int i = 0; i < shopone.length; i++) {
			listone.add(shopone[i]);
		}
		return listone;
	}
	/**
	 * Same pattern as getDataone, but for listtwo.
	 */
	private List<String> getDatatwo(String[] shoptwo) {
		for (int i = 0; i < shoptwo.length; i++) {
			listtwo.add(shoptwo[i]);
		}
		return listtwo;
	}
	//类型
	private void typePopupWindow(View typedown) {
		// Rebuilds the five fixed types so that the clicked position matches the list that setText
		// reads below.
		arraylisttype = gettypedata();
		View v = LayoutInflater.from(getActivity()).inflate(R.layout.world_popup_shopinfo, null);
		ListView lv = (ListView) v.findViewById(R.id.lv_shop_popup);
		LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) lv.getLayoutParams();
		linearParams.width = 150;
		lv.setLayoutParams(linearParams);
		final PopupWindow typepw = new PopupWindow(v, WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT, true);
		// The window and list both use a fixed width of 150 pixels.
		typepw.setWidth(150);
		typepw.setBackgroundDrawable(new ColorDrawable(getActivity().getResources().getColor(R.color.nocolor)));
		typepw.setFocusable(true);
		typepw.setOutsideTouchable(false);
		typepw.showAsDropDown(typedown);
		lv.setAdapter(new PopupListViewAdapter(getActivity(), arraylisttype));
		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// Shows the chosen type in the type label and records its index in clickPsition.
				tv_tattributespinner_type.setText(arraylisttype.get(position));
				if (clickPsition != position)
					clickPsition = position;
				typepw.dismiss();
			}
		});
	}

	/**
	 * Pairs the entries by index, so tishi must be at least as long as name. For example, "外壳颜色"
	 * and "已有勿选" give "外壳颜色\t\t已有勿选".
	 */
	public ArrayList<String> getnamedata(String[] name, String[] tishi) {
		ArrayList<String> Nameddatelist = new ArrayList<>();
		for (int i = 0; i < name.length; i++) {
			Nameddatelist.add(name[i] + "\t\t" + tishi[i]);
		}
		return Nameddatelist;
	}

	/**
	 * Returns a new list of five types on each call, and index 0 is the default shown in
	 * initaddshopview.
	 */
	public ArrayList<String> gettypedata() {
		ArrayList<String> Typedatelist = new ArrayList<>();
		Typedatelist.add("文字*");
		Typedatelist.add("数字");
		Typedatelist.add("图片");
		Typedatelist.add("链接");
		Typedatelist.add("文字");
		return Typedatelist;
	}


	/**
	 * Only the type label in the supplement dialog uses this listener, so its single case is the
	 * one that opens the type popup.
	 */
	class addshopviewOnclick implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			switch (v.getId()) {
				case R.id.tv_tattributespinner_type:
					typePopupWindow(tv_tattributespinner_type);
					break;
				default:
					break;
			}
		}
	}

	class ArrtibuteFirstOnclick implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			// Each handled label turns the highlight color before its dialog opens. The report and
			// supplement dialogs set it back to gray through their dismiss listeners.
			switch (v.getId()) {
				case R.id.tv_shoparrtibute_report:
					tvShoparrtibuteReport.setTextColor(getResources().getColor(R.color.shaollworangered));
					dialogreportpmt();
					break;
				case R.id.tv_shoparrtibute_erro:
					tvShoparrtibuteErro.setTextColor(getResources().getColor(R.color.shaollworangered));
					dialogsupplement(view_hengxian);
					break;
				case R.id.tv_shoparrtibute_supplement:
					tvShoparrtibuteSupplement.setTextColor(getResources().getColor(R.color.shaollworangered));
					AddShopinfovoid(tvShoparrtibuteSupplement);
					break;
				default:
					break;
			}
		}
	}
}
