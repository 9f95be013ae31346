/*
 * Shows a service screen with an auto-scrolling banner carousel, a grid of services and a
 * voice-input box. addPagerViewsToList builds the view, binds the widgets, sets up speech
 * recognition and starts three concurrent POST requests: the commodity list, the carousel images
 * and the service list. Each network callback parses its JSON into a field and posts a code to the
 * main-thread handler: 2 for commodities, 4 for images and 3 for services. The handler then builds
 * the carousel or the grid adapter. A background thread and a self-reposting runnable feed timed
 * codes 5 and 1 to the same handler, and onDestroyView stops both.
 */
package fragment;

import activity.AnimationActivity;
import activity.DiaLogActivity;
import activity.MapActivity;
import activity.PhysicalActivity;
import activity.PropertyActivity;
import activity.QrcodeActivity;
import activity.ResourcesActivity;

import adapter.BodyRoundGridViewAdapter;
import adapter.ViewPagerAdapter;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.example.ruanxin.R;
import com.iflytek.cloud.ErrorCode;
import com.iflytek.cloud.InitListener;
import com.iflytek.cloud.RecognizerListener;
import com.iflytek.cloud.RecognizerResult;
import com.iflytek.cloud.SpeechConstant;
import com.iflytek.cloud.SpeechError;
import com.iflytek.cloud.SpeechRecognizer;
import com.iflytek.cloud.SpeechUtility;
import com.iflytek.cloud.ui.RecognizerDialog;
import com.iflytek.cloud.ui.RecognizerDialogListener;
import com.iflytek.sunflower.FlowerCollector;

import controller.BodyRoundController;

import imagecyles.ImageCycleView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javabean.BodyRoundCommodity;
import javabean.TheServierList;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

import popupwin.BodyRoundpupwin;

import utils.JsonParser;
import utils.MyUtils;
import utils.UIUtils;

import views.NoScrollGridView;

/**
 * Acts as the click listener for the content buttons and the grid items, and as the page-change
 * listener for the banner pager, so one instance receives all of these events.
 */
public class BodyRoundFragment extends BaseFragment implements View.OnClickListener,AdapterView.OnItemClickListener,ImageCycleView.OnPageClickListener,ViewPager.OnPageChangeListener{
    private RadioGroup radioGroup;//小点的集合
    private RadioButton one;
    private RadioButton two;
    private RadioButton three;
    private ViewPager vp_bodyroundfragment_phy;//顶部图片的viewpager
    private ViewPagerAdapter vpAdapter;//这个viewpager的适配器
    private ImageButton ibentertainment;//功能按钮
    private ImageButton ibnearby;
    private ImageButton ibtraffic;
    private ImageButton ibscenicspot;
    private ImageButton ibrestaurant;
    private ScrollView sv_world_side_fragment;//这个fragment的根容易scrollview
    private View view;//这个fragment第一个viewpager 的view
    private MyAdapter myadapter;
    private List<Fragment> fragments;//viewpager2的fragment的集合
    private boolean injected = false;
    private int currentIndex;//当前点击的位置
    /**
     * Index of the next banner page that handler code 5 will show. It starts at 1 because page 0
     * is already visible when the pager is first filled.
     */
    private int gundongposition = 1;//这个fragment滚动image——cycle的当前位置
    /**
     * Incremented by handler code 1, which the runnable sends every 2 seconds once
     * addPagerViewsToList has run.
     */
    private int position = 1;//vieawpager2的当前的位置
    private TheServierList theServierList;//对象实体类
    /**
     * Holds the list that gettheServierlistdata returns at once and fills later on its callback.
     * Handler code 3 binds it to the grid, and onItemClick indexes into the same list.
     */
    private ArrayList<TheServierList> theServierlistdata;
    private ArrayList<BodyRoundCommodity> gvdata;//实体类集合
    /**
     * Scratch field that the commodity callback reassigns on every loop pass. A new object is
     * created each time, so the list entries stay distinct.
     */
    private BodyRoundCommodity bodyRoundCommodity;//实体类对象
    private NoScrollGridView gvtext;
    private BodyRoundGridViewAdapter adapter;
    private LinearLayout ll_bodyroundfragment_layout;
    private Button button;
    private ImageView[] imageViews;
    private ImageView[] points;
    private ArrayList<View> views;
    /**
     * Absolute image URLs built in the getfigure callback. The array stays null until that
     * callback runs, and handler codes 4 and 5 are only sent after it is set.
     */
    private String[] icvimages;
    private ImageButton iveye;
    private static String TAG=	"tap";
    private ImageView iv_Side_input;
    /**
     * Receives two ImageInfo entries per banner URL in getfigure. It is never cleared here, so a
     * repeated fetch appends more entries.
     */
    private List<ImageCycleView.ImageInfo> list = new ArrayList<>();
    // 语音听写对象
    private SpeechRecognizer mIat;
    // 语音听写UI
    private RecognizerDialog mIatDialog;
    // 引擎类型
    private String mEngineType = SpeechConstant.TYPE_CLOUD;
    // 听写结果缓存
    private HashMap<String, String> mIatResults = new LinkedHashMap<String, String>();
    private EditText mResultText;
    // 缓存
    private SharedPreferences mSharedPreferences;
    /**
     * One Toast reused by showTip, so a new tip replaces the visible text instead of queueing
     * another toast.
     */
    private Toast mToast;
	/**
	 * Created with no explicit looper, so it runs on the thread that constructs the fragment.
	 * Worker threads and network callbacks send it codes so that only this thread touches views: 1
	 * advances position, 2 calls setadapter, 3 binds the service grid, 4 builds the carousel and 5
	 * steps the carousel.
	 */
	private Handler handler = new Handler() {

		public void handleMessage(Message msg) {
			switch (msg.what) {
				case 1:
					position++;
					break;
				case 2:
					setadapter(gvdata);
					break;
				case 3:
					loadData(theServierlistdata);

					break;
				case 4:
					jiazaitupian(icvimages);
					break;
				// Steps the banner through its pages in a wrap-around cycle. With 3 images and
				// gundongposition 1, successive ticks show page 1 (value becomes 2), then page 2
				// (becomes 3). The next tick finds 3 >= 3, resets to page 0 and shows it, and the
				// value becomes 1, so the cycle repeats 0, 1, 2.
				case 5:

					// With zero or one image there is nothing to cycle, so the tick is ignored.
					if (icvimages.length>1) {

						if (gundongposition < 1) {

							gundongposition = icvimages.length - 1;
							vp_bodyroundfragment_phy.setCurrentItem(gundongposition, false);
						} else if (gundongposition >= icvimages.length) {

							vp_bodyroundfragment_phy.setCurrentItem(0, false);
							gundongposition = 0;
						}


						vp_bodyroundfragment_phy.setCurrentItem(gundongposition, false);

						gundongposition = gundongposition + 1;
					}
					break;
			}
		}
	};
	/**
	 * Rebuilds the carousel pages from the URL array and starts the timer thread that drives
	 * handler code 5. Any earlier timer thread is interrupted first, so only one thread sends
	 * ticks at a time.
	 */
	private void jiazaitupian(String[] icvimages){

		if (scrollThread != null) {
			scrollThread.interrupt();
		}
		imageViews = new ImageView[icvimages.length];

		views = new ArrayList<View>();
			LinearLayout.LayoutParams mParams = new LinearLayout.LayoutParams(
					ViewGroup.LayoutParams.MATCH_PARENT,
					ViewGroup.LayoutParams.MATCH_PARENT);
		for (int i = 0; i < icvimages.length; i++) {

			final ImageView iv = new ImageView(getActivity());
			iv.setLayoutParams(mParams);
			Log.i("tap","icvimages[i] = "+icvimages[i]);
			// Starts an asynchronous image load from the URL into this ImageView, so pages can
			// appear before their images arrive.
			x.image().bind(iv,icvimages[i]);

			views.add(iv);
		}
		vpAdapter = new ViewPagerAdapter(views);
		vp_bodyroundfragment_phy.setAdapter(vpAdapter);
		sv_world_side_fragment.smoothScrollTo(10, 10);
		// 设置viewPaper的滑动时间监听
		vp_bodyroundfragment_phy.setOnPageChangeListener(this);

		//线程休息2s
		Thread thread = new Thread(new Runnable() {

			@Override
			public void run() {

				// Thread.sleep clears the interrupt flag when it throws. That is why the
				// InterruptedException branch returns instead of relying on the loop test to end
				// the thread.
				while (!Thread.currentThread().isInterrupted()) {
					try {
						Thread.sleep(2000);
						Message msg = new Message();
						msg.what = 5;
						// The worker thread must not change the pager itself, so it hands each
						// 2-second tick to the handler as code 5.
						handler.sendMessage(msg);
						System.out.println("send...");
					} catch (InterruptedException e) {
						return;
					} catch (Exception e) {
						e.printStackTrace();
						System.out.println("thread error...");
					}
				}

			}
		});
		thread.start();
		// The thread is kept so that the next call to jiazaitupian, or onDestroyView, can
		// interrupt it.
		scrollThread = thread;


	}

	@Override
	public void onDestroyView() {
		if (scrollThread != null) {
			scrollThread.interrupt();
			scrollThread = null;
		}
		if (runnable != null) {
			handler.removeCallbacks(runnable);
		}
		super.onDestroyView();
	}
	/**
	 * Builds the grid adapter from the same list that onItemClick indexes, so a clicked grid
	 * position maps directly to a list entry.
	 */
	private void loadData(ArrayList<TheServierList> theServierlistdata) {

		//设置gridview的适配器
		adapter=new BodyRoundGridViewAdapter(UIUtils.getContext(), getActivity(), theServierlistdata);
		gvtext.setAdapter(adapter);
		gvtext.setOnItemClickListener(this);

	}

	@Override
	public void addPagerViewsToList(List<View> views_list) {
		//这个fragment的第一个view的controller的view
		view = new BodyRoundController().getView();
		x.view().inject(this, view);
		setView();
		// 语音
		SpeechUtility.createUtility(getActivity(), "appid=" + "YOUR_APP_ID");
		//使用SpeechRecognizer对象，可根据回调消息自定义界面；
		mIat = SpeechRecognizer.createRecognizer(getActivity(), mInitListener);
		//使用UI听写功能
		mIatDialog = new RecognizerDialog(getActivity(), mInitListener);

		// These language settings apply only to the dialog. setParam configures mIat separately
		// from stored preferences.
		mIatDialog.setParameter(SpeechConstant.LANGUAGE, "zh_cn");
		mIatDialog.setParameter(SpeechConstant.ACCENT, "mandarin");

		// This preferences file is read by onClick, to choose whether to show the dialog, and by
		// setParam, for the recognition options.
		mSharedPreferences = getActivity().getSharedPreferences("com.iflytek.setting", Activity.MODE_PRIVATE);
		mToast = Toast.makeText(getActivity(), "", Toast.LENGTH_SHORT);
		//下载数据的方法
		gvdata = getData();
		getfigure();
		theServierlistdata = gettheServierlistdata();
		iveye.setOnClickListener(this);
		ibentertainment.setOnClickListener(this);
		ibnearby.setOnClickListener(this);
		ibtraffic.setOnClickListener(this);
		iv_Side_input.setOnClickListener(this);
		ibscenicspot.setOnClickListener(this);
		//给viewpager2添加的fragment
		fragments = new ArrayList<Fragment>();
		fragments.add(new Third2Fragment());
		fragments.add(new FistFragment());
		fragments.add(new SecondFragment());
		fragments.add(new ThirdFragment());
		fragments.add(new Fist2Fragment());//这是第五个了最后一个
		fragmentRunable();
		runnable.run();
		views_list.add(view);

	}

	private void setadapter(ArrayList<BodyRoundCommodity> gvdata) {

	}


	@Override
	public void setTitleParam(TextView tv_title_left, ImageView iv_title_right, TextView tv_title_right, ImageView iv_title1, ImageView iv_title2, ImageView iv_title3, TextView tv_title1, TextView tv_title2, TextView tv_title3, RelativeLayout rl_title_cotainer1, RelativeLayout rl_title_cotainer2, RelativeLayout rl_title_cotainer3) {
		// The title texts are appended to, not replaced. The middle title, the right-hand text and
		// the second container are hidden.
		tv_title1.append("服务");
		tv_title2.setVisibility(View.GONE);
		tv_title3.append("地图");
		tv_title_right.setVisibility(View.GONE);
		rl_title_cotainer2.setVisibility(View.GONE);

	}

	@Override
	public void setRelativeLayoutparam(RelativeLayout relayout_title) {

	}

	/**
	 * Requires view to be set already. Every ID is looked up in the controller's layout, not in
	 * the activity.
	 */
	private void setView() {
		gvtext= (NoScrollGridView) view.findViewById(R.id.gridview);
		ibentertainment= (ImageButton) view.findViewById(R.id.iv_Side_entertainment);
		ibnearby= (ImageButton) view.findViewById(R.id.iv_Side_nearby);
		ibtraffic= (ImageButton) view.findViewById(R.id.iv_Side_traffic);
		ibscenicspot= (ImageButton) view.findViewById(R.id.iv_Side_scenicspot);
		ibrestaurant= (ImageButton) view.findViewById(R.id.iv_Side_restaurant);
		iveye = (ImageButton) view.findViewById(R.id.iv_Side_eye);
		vp_bodyroundfragment_phy = (ViewPager) view.findViewById(R.id.vp_bodyroundfragment_phy);
		sv_world_side_fragment = (ScrollView) view.findViewById(R.id.sv_world_side_fragment);
		ll_bodyroundfragment_layout = (LinearLayout) view.findViewById(R.id.ll_bodyroundfragment_layout);
		iv_Side_input = (ImageView) view.findViewById(R.id.iv_Side_input);
		mResultText = (EditText) view.findViewById(R.id.et_Side_input);
	}

	@Override
	public void setTitleRightTvListener() {
		Intent intent = new Intent(getActivity(), DiaLogActivity.class);
		startActivity(intent);
	}

	@Override
	public void setTitleLeftTvListener() {

		Intent intent = new Intent(getActivity(), QrcodeActivity.class);
		startActivity(intent);

	}

	@Override
	public void setTitleRightIvListener() {


	}

	/**
	 * 中心内容区域的相应点击事件
	 *
	 * @param v
	 */
	@Override
	public void onClick(View v) {
		// A single click handler for the title buttons, the voice-input icon and the eye icon,
		// routed by view ID.
		switch (v.getId()) {
			case R.id.iv_title_right:
				setTitleRightTvListener();
				break;
			case R.id.tv_title_left:
				setTitleLeftTvListener();
				break;
			case R.id.iv_title3:
				Intent it = new Intent(getActivity(), MapActivity.class);
				startActivity(it);
				break;
			case R.id.iv_Side_input://语音输入

				FlowerCollector.onEvent(getActivity(), "iat_recognize");
				// Clears both the text box and the cached segments, so a new dictation session
				// does not append to the previous one.
				mResultText.setText(null);// 清空显示内容
				mIatResults.clear();
				// 设置参数
				setParam();

				// If the preference was never stored, the default is true and the dialog path
				// runs.
				boolean isShowDialog = mSharedPreferences.getBoolean(getString(R.string.pref_key_iat_show), true);
				if (isShowDialog) {

					// 显示听写对话框
					mIatDialog.setListener(mRecognizerDialogListener);
					mIatDialog.show();
					Toast.makeText(UIUtils.getContext(), "请开始说话", Toast.LENGTH_SHORT).show();
				} else {

					// 不显示听写对话框
					ret = mIat.startListening(mRecognizerListener);
					if (ret != ErrorCode.SUCCESS) {
						showTip("听写失败,错误码：" + ret);
					} else {
						showTip(getString(R.string.text_begin));
					}
				}
				break;
			case R.id.iv_Side_eye:
				//弹出下拉列表
				new BodyRoundpupwin(iveye, myAdapter, getActivity(), UIUtils.getContext(), 1);
				break;
		}
	}

	/**
	 * gridview条目的点击事件
	 *
	 * @param parent
	 * @param view
	 * @param position
	 * @param id
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

		// Scans the clicked service's class entries in order and routes on the first level2 value
		// that matches one of four category strings. Each match opens its own detail activity and
		// then breaks out of the loop. If no entry matches, nothing is launched.
		TheServierList theServierList1=theServierlistdata.get(position);
		for (int i=0;i<theServierList1.getShopServiceClazz().size();i++) {
			String level2=theServierList1.getShopServiceClazz().get(i).get("level2");

			if (level2.equals("技术类")) {
				Log.i(TAG, "点击了是技术类");
				Intent intent = new Intent(getActivity(), AnimationActivity.class);
				Bundle mBundle = new Bundle();

				// The service is passed whole as a Parcelable, and its three map lists are also
				// passed separately under their own keys.
				mBundle.putParcelable("theServierList1", theServierList1);
				List<Map<String, String>> listpics = theServierList1.getShopServicePics();
				List<Map<String, String>> listclazz = theServierList1.getShopServiceClazz();
				List<Map<String, String>> listsku = theServierList1.getShopSku();

				// The raw ArrayList cast relies on these lists being the ArrayList instances built
				// in gettheServierlistdata.
				mBundle.putParcelableArrayList("listpics", (ArrayList) listpics);
				mBundle.putParcelableArrayList("listclazz", (ArrayList) listclazz);
				mBundle.putParcelableArrayList("listsku", (ArrayList) listsku);

				intent.putExtras(mBundle);
				// Request code 1 is the value onActivityResult checks for.
				startActivityForResult(intent, 1);
				break;

			} else if (level2.equals("资源类")) {
				Log.i(TAG, "点击了是资源类");
				Intent intent = new Intent(getActivity(), ResourcesActivity.class);
				Bundle mBundle = new Bundle();

				mBundle.putParcelable("theServierList1", theServierList1);
				List<Map<String, String>> listpics = theServierList1.getShopServicePics();
				List<Map<String, String>> listclazz = theServierList1.getShopServiceClazz();
				List<Map<String, String>> listsku = theServierList1.getShopSku();

				mBundle.putParcelableArrayList("listpics", (ArrayList) listpics);
				mBundle.putParcelableArrayList("listclazz", (ArrayList) listclazz);
				mBundle.putParcelableArrayList("listsku", (ArrayList) listsku);

				intent.putExtras(mBundle);
				startActivityForResult(intent, 1);
				break;

			} else if (level2.equals("产权类")) {
				Log.i(TAG, "点击了是产权类");
				Intent intent = new Intent(getActivity(), PropertyActivity.class);
				Bundle mBundle = new Bundle();

				mBundle.putParcelable("theServierList1", theServierList1);
				List<Map<String, String>> listpics = theServierList1.getShopServicePics();
				List<Map<String, String>> listclazz = theServierList1.getShopServiceClazz();
				List<Map<String, String>> listsku = theServierList1.getShopSku();

				mBundle.putParcelableArrayList("listpics", (ArrayList) listpics);
				mBundle.putParcelableArrayList("listclazz", (ArrayList) listclazz);
				mBundle.putParcelableArrayList("listsku", (ArrayList) listsku);

				intent.putExtras(mBundle);
				startActivityForResult(intent, 1);
				break;
			} else if (level2.equals("体力类")) {
				Log.i(TAG, "点击了是体力类");
				Intent intent = new Intent(getActivity(), PhysicalActivity.class);
				Bundle mBundle = new Bundle();

				mBundle.putParcelable("theServierList1", theServierList1);
				List<Map<String, String>> listpics = theServierList1.getShopServicePics();
				List<Map<String, String>> listclazz = theServierList1.getShopServiceClazz();
				List<Map<String, String>> listsku = theServierList1.getShopSku();

				mBundle.putParcelableArrayList("listpics", (ArrayList) listpics);
				mBundle.putParcelableArrayList("listclazz", (ArrayList) listclazz);
				mBundle.putParcelableArrayList("listsku", (ArrayList) listsku);

				intent.putExtras(mBundle);
				startActivityForResult(intent, 1);
				break;

			}

		}
	}

	/**
	 * 广告图片点击的事件的实现事件
	 *
	 * @param imageView
	 * @param imageInfo
	 */
	@Override
	public void onClick(View imageView, ImageCycleView.ImageInfo imageInfo) {


	}

	//viewpager滚动的监听
	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {



	}
	//viewpager 滚动时图片的状态
	@Override
	public void onPageSelected(int position) {

	}

	@Override
	public void onPageScrollStateChanged(int state) {

	}

	/**
	 * 这个fragment的viewpager的滚动的viewpager适配器
	 */
	class MyFrageStatePagerAdapter extends FragmentStatePagerAdapter {

		public MyFrageStatePagerAdapter(FragmentManager fm) {

			super(fm);

		}

		@Override
		public Fragment getItem(int position) {
			return fragments.get(position);
		}

		@Override
		public int getCount() {
			return fragments.size();
		}
	}

	//滚动条的线程
	private Runnable runnable;
	//轮播图的线程
	private Thread scrollThread;

	/**
	 * Creates the runnable that sends handler code 1 and then reposts itself 2 seconds later,
	 * forming an endless timer. onDestroyView removes it.
	 */
	private void fragmentRunable() {


		runnable = new Runnable() {
			@Override
			public void run() {

				try {

					Message msg = new Message();
					msg.what = 1;
					handler.sendMessage(msg);
					handler.postDelayed(runnable, 2000);

				} catch (Exception e) {
					e.printStackTrace();
				}

			}
		};
	}

	/**
	 * Returns the list at once and fills it later in the network callback, so the caller at first
	 * holds an empty list. Once parsing finishes, handler code 2 is sent.
	 */
	public ArrayList<BodyRoundCommodity> getData() {

		final ArrayList<BodyRoundCommodity> data = new ArrayList<BodyRoundCommodity>();
		RequestParams params = new RequestParams("http://203.0.113.10/ruanxin_u/shop/commodity/list");
//		两个参数，一个是token，一个是token编码方式
		SharedPreferences sp = MyUtils.getSP("ruanxin");
		// The token is then read from the "ruanxin" preferences. If none is stored, it falls back
		// to an empty string, which is still sent as the header.
		MyUtils.requestToken();
		//取值操作
		String token = sp.getString("token", "");
		// Only whether a token exists is logged, never its value.
		Log.e("tap", "Myutils---" + (token.isEmpty() ? "none" : "****"));
		params.addHeader("token", token);
			params.addHeader("Content-Type", "application/json");
			params.setConnectTimeout(10000);


			x.http().post(params, new Callback.CommonCallback<String>() {
				@Override
				public void onSuccess(String o) {

					try {
						Log.i(TAG, "o = " + o.toString());
						JSONObject obj = new JSONObject(o);

						// A missing key or a wrong value type throws JSONException. That abandons
						// the remaining items and skips the code 2 message, while items parsed so
						// far stay in the list.
						int length = obj.getJSONArray("results").length();
						for (int i = 0; i < length; i++) {
							bodyRoundCommodity=new BodyRoundCommodity();
							JSONObject jb = (JSONObject) obj.getJSONArray("results").get(i);
							String id = jb.getString("id");
							String name = jb.getString("name");
							int price = jb.getInt("price");
							bodyRoundCommodity.setPrice(price);
							bodyRoundCommodity.setName(name);
							bodyRoundCommodity.setId(id);
							data.add(bodyRoundCommodity);
						}

						Message msg = new Message();
						msg.what = 2;
						handler.sendMessage(msg);

					} catch (JSONException e) {
						e.printStackTrace();
						Log.i(TAG, "" + e);
						Log.e(TAG, "错误++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++++");
					}

				}

				@Override
				public void onError(Throwable throwable, boolean b) {
					Log.i(TAG, "onError" + throwable.toString());
				}

				@Override
				public void onCancelled(CancelledException e) {
					Log.i(TAG, "onCancelled" + e.toString());
				}

				@Override
				public void onFinished() {
					Log.i(TAG, "onFinished");
				}
			});


		return data;


	}
	/**
	 * Works the same way as getData, but for services. Each result is flattened into a
	 * TheServierList, with its pictures, SKUs and classes stored as lists of string maps. Handler
	 * code 3 is sent only after every item has parsed.
	 */
	public ArrayList<TheServierList> gettheServierlistdata() {

		final ArrayList<TheServierList> data = new ArrayList<TheServierList>();
		RequestParams params = new RequestParams("http://203.0.113.10/ruanxin_u/shop/service/list");

//		两个参数，一个是token，一个是token编码方式
		SharedPreferences sp = MyUtils.getSP("ruanxin");
		MyUtils.requestToken();
		//取值操作
		String token = sp.getString("token", "");
		Log.e("tap", "Myutils---" + (token.isEmpty() ? "none" : "****"));
		params.addHeader("token", token);
			params.addHeader("Content-Type", "application/json");
			params.setConnectTimeout(10000);


			x.http().post(params, new Callback.CommonCallback<String>() {
				@Override
				public void onSuccess(String o) {

					try {
						JSONObject obj = new JSONObject(o);
						int length = obj.getJSONArray("results").length();
						for (int i = 0; i < length; i++) {

							theServierList=new TheServierList();
						// Fresh lists are created for every service, so entries never share
						// picture, SKU or class lists.
						List<Map<String, String>> list1=new ArrayList<Map<String, String>>();
						List<Map<String, String>> list11=new ArrayList<Map<String, String>>();
						List<Map<String, String>> list2=new ArrayList<Map<String, String>>();

							JSONObject jb = (JSONObject) obj.getJSONArray("results").get(i);
							/**
							 * 服务的id
							 */
							String id = judge(jb.getString("id"));
							theServierList.setId(id);
							/**
							 * 服务的名字
							 */
							String name = judge(jb.getString("name"));
							theServierList.setName(name);
							String name_a = judge(jb.getString("nameA"));
							theServierList.setName_a(name_a);
							/**
							 * 价格
							 */
							String price = judge(jb.getString("price"));
							theServierList.setPrice(price);

							/**
							 * 服务模式
							 */
							int service_mode = jb.getInt("serviceMode");
							// getInt throws if the field is missing or not numeric, and that
							// aborts the parse of the whole batch.
							theServierList.setService_mode(service_mode);

							/**
							 * 品牌
							 */
							String brand = judge(jb.getString("brand"));
							theServierList.setBrand(brand);

							/**
							 * 签约方式
							 */
							int sign_mode = jb.getInt("signMode");
							theServierList.setSign_mode(sign_mode);

							/**
							 * 预定数量
							 */
							int reserve_num = jb.getInt("reserveNum");
							theServierList.setReserve_num(reserve_num);

							/**
							 * 预定企业
							 */
							int reserve_compan = jb.getInt("reserveCompany");
							theServierList.setReserve_compan(reserve_compan);

							/**
							 * 补单支持
							 */
							int back_order_sup = jb.getInt("backOrderSupport");
							theServierList.setBack_order_sup(back_order_sup);

							/**
							 * 押金退款
							 */
							int depost_refund = jb.getInt("depositRefund");
							theServierList.setDepost_refund(depost_refund);

							/**
							 * 尾款退款
							 */
							int retainage_refund = jb.getInt("retainageRefund");
							theServierList.setRetainage_refund(retainage_refund);

							/**
							 * 收费方式
							 */
							String charge_mode = judge(jb.getString("chargeMode"));
							theServierList.setCharge_mode(charge_mode);

							/**
							 * 服务描述
							 */
							String service_desc = judge(jb.getString("serviceDesc"));
							theServierList.setService_desc(service_desc);

							/**
							 * 商标类型
							 */
							String trademark_type = judge(jb.getString("trademarkType"));
							theServierList.setTrademark_type(trademark_type);

							/**
							 * 注册号
							 */
							String regi_number = judge(jb.getString("regiNumber"));
							theServierList.setRegi_number(regi_number);

							/**
							 * 注册人
							 */
							String regi_person = judge(jb.getString("regiPerson"));
							theServierList.setRegi_person(regi_person);

							/**
							 * 注册证书
							 */
							String regi_cetificate = judge(jb.getString("regiCertificate"));
							theServierList.setRegi_cetificate(regi_cetificate);

							/**
							 * 注册区域
							 */
							String region = judge(jb.getString("region"));
							theServierList.setRegion(region);

							/**
							 * 商品
							 */
							String goods = judge(jb.getString("goods"));
							theServierList.setGoods(goods);

							/**
							 * 服务时所用工具
							 */
							String service_tool = judge(jb.getString("serviceTool"));
							theServierList.setService_tool(service_tool);

							/**
							 * 营业时间开始
							 */
							String business_start_ti = judge(jb.getString("businessStartTime"));
							theServierList.setBusiness_start_ti(business_start_ti);

							/**
							 * 营业时间结束
							 */
							String business_end_ti =judge( jb.getString("businessEndTime"));
							theServierList.setBusiness_end_ti(business_end_ti);

							/**
							 * 创建人
							 */
							String create_person = judge(jb.getString("createPerson"));
							theServierList.setCreate_person(create_person);

							/**
							 * 创建时间
							 */
							String create_time = judge(jb.getString("createTime"));
							theServierList.setCreate_time(create_time);

						// Each picture becomes a map of strings, with numeric fields converted by
						// String.valueOf. For example, a width of 640 is stored as "640".
						int picslength=jb.getJSONArray("pic").length();

						for (int k = 0; k < picslength; k++) {
							JSONObject picjb = (JSONObject) jb.getJSONArray("pic").get(k);
							Map<String,String> m1=new HashMap<String, String>();
							m1.put("id",picjb.getString("id"));
							m1.put("url",picjb.getString("url"));
							m1.put("size",String.valueOf(picjb.getInt("size")));
							m1.put("width",String.valueOf(picjb.getInt("width")));
							m1.put("height",String.valueOf(picjb.getInt("height")));
							m1.put("remark",picjb.getString("remark"));
							m1.put("status",String.valueOf(picjb.getInt("status")));
							m1.put("createTime",picjb.getString("createTime"));
							list1.add(m1);
						}
							/**
							 * 服务图片集合
							 */
							theServierList.setShopServicePics(list1);

							// Each SKU is flattened the same way. Numeric fields such as price and
							// the stock counts are stored as text.
							int skulength=jb.getJSONArray("sku").length();
							for (int i1 = 0; i1 < skulength; i1++) {
							JSONObject skujb = (JSONObject) jb.getJSONArray("sku").get(i1);
								Map<String,String> m2=new HashMap<String, String>();
								m2.put("id",skujb.getString("id"));
								m2.put("createTime",skujb.getString("createTime"));
								m2.put("price",String.valueOf(skujb.getInt("price")));
								m2.put("skuValue",skujb.getString("skuValue"));
								m2.put("barcode",skujb.getString("barcode"));
								m2.put("skuName",skujb.getString("skuName"));
								m2.put("commodityId",skujb.getString("commodityId"));
								m2.put("startShop",String.valueOf(skujb.getInt("startShop")));
								m2.put("addShop",String.valueOf(skujb.getInt("addShop")));
								m2.put("kucunliang",String.valueOf(skujb.getInt("kucunliang")));
								list11.add(m2);
							}
							theServierList.setShopSku(list11);

							// The class maps built here supply the level2 value that onItemClick
							// uses to choose the detail activity.
							int clazzlength=jb.getJSONArray("clazz").length();
							for (int i2 = 0; i2 < clazzlength; i2++) {
							JSONObject clazzjb = (JSONObject) jb.getJSONArray("clazz").get(i2);
							Map<String,String> m3=new HashMap<String, String>();
								m3.put("id",clazzjb.getString("id"));
								m3.put("level2",clazzjb.getString("level2"));
								m3.put("level3",judge(clazzjb.getString("level3")));
								m3.put("createTime",clazzjb.getString("createTime"));
								m3.put("level1",clazzjb.getString("level1"));
								m3.put("level",clazzjb.getString("level"));
								m3.put("serviceId",clazzjb.getString("serviceId"));
								m3.put("name",clazzjb.getString("name"));
								m3.put("createPerson",clazzjb.getString("createPerson"));
								m3.put("parentid",clazzjb.getString("parentid"));
								list2.add(m3);
							}
							theServierList.setShopServiceClazz(list2);

							/**
							 * 添加到集合
							 */
							data.add(theServierList);

						}
				// Sent only after the loop completes without error, so a parse failure leaves the
				// grid unbound.
				Message msg = new Message();
						msg.what = 3;
						handler.sendMessage(msg);

					} catch (JSONException e) {
						e.printStackTrace();
						Log.i(TAG, "e =" + e.toString());
						Log.i(TAG, "错误+++++++++++++++++++++++++++++++++++++++++++++++++++++");
					}

				}

				@Override
				public void onError(Throwable throwable, boolean b) {

				}

				@Override
				public void onCancelled(CancelledException e) {

				}

				@Override
				public void onFinished() {

				}
			});

		return data;


	}

	/**
	 * 详情页返回的结果
	 *
	 * @param requestCode
	 * @param resultCode
	 * @param data
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		if (requestCode == 1) {

			getActivity();
		}
	}

	/**
	 * 获取轮播图片
	 */

	public void getfigure() {

		RequestParams params = new RequestParams("http://203.0.113.10/ruanxin_u/shop/carousel/figure");
//		两个参数，一个是token，一个是token编码方式
		SharedPreferences sp = MyUtils.getSP("ruanxin");
		MyUtils.requestToken();
		//取值操作
		String token = sp.getString("token", "");
		Log.e("tap", "Myutils---" + (token.isEmpty() ? "none" : "****"));
		params.addHeader("token", token);
		params.addHeader("Content-Type", "application/json");
		params.addBodyParameter("type","3");
		params.setAsJsonContent(true);
		params.setConnectTimeout(10000);


		x.http().post(params, new Callback.CommonCallback<String>() {
			@Override
			public void onSuccess(String s) {
				try {
					JSONObject jb=new JSONObject(s);
					int length = jb.getJSONArray("results").length();
					// The array is allocated before the loop. If an element fails to parse, the
					// later slots stay null and code 4 is never sent, because the broad catch
					// swallows the error.
					icvimages=new String[length];
					for (int i = 0; i < length; i++) {
						JSONObject icvjb = (JSONObject) jb.getJSONArray("results").get(i);
						icvimages[i]=("http://203.0.113.10" + icvjb.getString("url"));

							Log.i("tap", "url = " + "http://203.0.113.10" + icvjb.getString("url"));
										// Adds one ImageInfo per URL here and a second one in the
										// next loop, so the list ends up with twice as many
										// entries as there are images.
										list.add(new ImageCycleView.ImageInfo(icvimages[i], "text", 1));

					}
					for (int k = 0; k < icvimages.length; k++) {
						// The second field repeats the index three times. For example, k = 2 gives
						// "222".
						list.add(new ImageCycleView.ImageInfo(icvimages[k], ""+k+k+k, "eeeee"));
					}
					Message msg = new Message();
					msg.what = 4;
					handler.sendMessage(msg);





				} catch (Exception e) {
					e.printStackTrace();
				}
			}

			@Override
			public void onError(Throwable throwable, boolean b) {

			}

			@Override
			public void onCancelled(CancelledException e) {

			}

			@Override
			public void onFinished() {
				Log.i(TAG, "onFinished");
			}
		});

	}

	/**
	 * 去除null空字符串的方法
	 *
	 * @param str
	 * @return
	 */
	public String judge(String str) {
		if (str == null) {
			str = "null";
		}
		return str;
	}

	private InitListener mInitListener = new InitListener() {

		@Override
		public void onInit(int code) {

		}

	}
			;


	/**
	 * 听写UI监听器
	 */
	private RecognizerDialogListener mRecognizerDialogListener = new RecognizerDialogListener() {

		public void onResult(RecognizerResult results, boolean isLast) {
			printResult(results);
		}

		/**
		 * 识别回调错误.
		 */
		public void onError(SpeechError error) {

			showTip(error.getPlainDescription(true));
		}

	}
			;
	// 语音识别
	private RecognizerListener mRecognizerListener = new RecognizerListener() {
		@Override
		public void onBeginOfSpeech() {
// 此回调表示：sdk内部准备就绪，可以开始说话
			showTip("开始说话");
		}

		@Override
		public void onError(SpeechError error) {
// 获取错误码描述
			showTip(error.getPlainDescription(true));
		}

		@Override
		public void onEndOfSpeech() {
// 此回调表示：检测到了语音的尾端点，已经进入识别过程，不再接受语音输入
			showTip("结束说话");
		}

		@Override
		public void onResult(RecognizerResult results, boolean isLast) {
			Log.d(TAG, results.getResultString());

			printResult(results);
		}

		@Override
		public void onVolumeChanged(int volume, byte[] data) {
			// Fires repeatedly while the user speaks, so the shared toast keeps updating with the
			// current volume.
			showTip("当前正在说话，音量大小：" + volume);
			Log.d(TAG, "返回音频数据：" + data.length);
		}

		@Override
		public void onEvent(int eventType, int arg1, int arg2, Bundle obj) {
		}
	}
			;
	/**
	 * 参数设置
	 */
	public void setParam() {
// 清空参数
		mIat.setParameter(SpeechConstant.PARAMS, null);
// 设置听写引擎
		mIat.setParameter(SpeechConstant.ENGINE_TYPE, mEngineType);
// 设置返回结果格式
		mIat.setParameter(SpeechConstant.RESULT_TYPE, "json");

		String lag = mSharedPreferences.getString("iat_language_preference",
				"mandarin");
		if (lag.equals("en_us")) {
// 设置语言
			mIat.setParameter(SpeechConstant.LANGUAGE, "en_us");
		} else {
// 设置语言
			mIat.setParameter(SpeechConstant.LANGUAGE, "zh_cn");
// 设置语言区域
			mIat.setParameter(SpeechConstant.ACCENT, lag);
		}
// 设置语音前端点:静音超时时间，即用户多长时间不说话则当做超时处理
		mIat.setParameter(SpeechConstant.VAD_BOS, mSharedPreferences.getString("iat_vadbos_preference", "4000"));

// 设置语音后端点:后端点静音检测时间，即用户停止说话多长时间内即认为不再输入， 自动停止录音
		mIat.setParameter(SpeechConstant.VAD_EOS, mSharedPreferences.getString("iat_vadeos_preference", "1000"));

// 设置标点符号,设置为"0"返回结果无标点,设置为"1"返回结果有标点
		mIat.setParameter(SpeechConstant.ASR_PTT, mSharedPreferences.getString("iat_punc_preference", "1"));

// 设置音频保存路径和格式
		mIat.setParameter(SpeechConstant.AUDIO_FORMAT, "wav");
		mIat.setParameter(SpeechConstant.ASR_AUDIO_PATH, Environment.getExternalStorageDirectory()+"/msc/iat.wav");
	}


	/**
	 * Holds the return code of the last startListening call made in onClick.
	 */
	int ret = 0;

	/**
	 * Updates and reshows the single shared toast, so the latest tip always replaces the previous
	 * one.
	 */
	private void showTip(final String str) {

		mToast.setText(str);
		mToast.show();
	}

	/**
	 * Stores each segment under its sn and then rebuilds the whole text from every cached segment.
	 * For example, sn 1 giving "你好" and sn 2 giving "世界" produce "你好世界". A repeated sn replaces
	 * its earlier segment. If the JSON cannot be parsed, the segment is stored under a null key.
	 */
	private void printResult(RecognizerResult results) {

		String text = JsonParser.parseIatResult(results.getResultString());

		String sn = null;
// 读取json结果中的sn字段
		try {
			JSONObject resultJson = new JSONObject(results.getResultString());
			sn = resultJson.optString("sn");
		} catch (JSONException e) {
			e.printStackTrace();
		}

		mIatResults.put(sn, text);

		StringBuffer resultBuffer = new StringBuffer();
		for (String key : mIatResults.keySet()) {
			resultBuffer.append(mIatResults.get(key));
		}

		mResultText.setText(resultBuffer.toString());
		// Moves the cursor to the end of the rebuilt text.
		mResultText.setSelection(mResultText.length());
	}
}
