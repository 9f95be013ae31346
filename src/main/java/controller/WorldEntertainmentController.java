/*
 * Builds the entertainment screen: a pull-down frame, a banner carousel, five category tabs and a
 * pager that does not swipe, holding one three-column grid per tab. initView must run first,
 * because initData and initListner use the views it creates. Item data lives in static lists on
 * FunUtils: initData and the tab clicks either ask FunUtils to load a list or, when it is already
 * filled, call getDataCallback directly. getDataCallback is also the listener given to FunUtils,
 * and it binds the matching grid or fills the banner. The field curViewPager records the selected
 * tab and decides which list an item tap reads and which activity it opens.
 */
package controller;

import activity.FunBookActivity;
import activity.MusicActivity;
import activity.PictureActivity;
import activity.VideoActivity;

import adapter.EntertainmentPagerAdapter;
import adapter.FunGridViewAdapter;
import adapter.PopupListViewAdapter;

import android.app.ActionBar;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.example.ruanxin.R;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;
import in.srain.cube.views.ptr.PtrDefaultHandler;
import in.srain.cube.views.ptr.PtrFrameLayout;
import in.srain.cube.views.ptr.PtrHandler;

import java.util.ArrayList;
import java.util.List;

import javabean.FunBookBean;
import javabean.FunComplexBean;
import javabean.FunMusicBean;
import javabean.FunPicBean;
import javabean.FunShuffPicBean;
import javabean.FunVideoBean;

import org.xutils.x;

import utils.DisplayUtils;
import utils.FunUtils;
import utils.UIUtils;

import views.FunNoScrollViewPager;
import views.ImageCycleView;
import views.NoScrollGridView;
import views.PullToRefreshLayout;

/**
 * Acts as its own click, item-click, refresh and data listener, so every event from its views and
 * from FunUtils comes back to the methods below.
 */
public class WorldEntertainmentController extends BaseController implements View.OnClickListener, AdapterView.OnItemClickListener, PullToRefreshLayout.OnRefreshListener, FunUtils.OnGetDataListener {

    private static final String TAG = "WorldEntertainmentController";
    /**
     * Within this class only the length of this array is read: five fixes the number of tab
     * labels, grids and pager pages.
     */
    public static final String resUrlList[] = {
            "http://203.0.113.17/shop_u/shop/fun/list",
            "http://203.0.113.17/shop_u/shop/video/list",
            "http://203.0.113.17/shop_u/shop/music/list",
            "http://203.0.113.17/shop_u/shop/pic/list",
            "http://203.0.113.17/shop_u/shop/ebook/list"

    };
    private ImageCycleView mImageCycleView;
    private LinearLayout llMusic, llVideo, llE_book, llComprehensive, llEntertainmentBack, llComplex;
    private ImageView  ivComprehensive, ivMiddlestyle,ivPopuwin;
    private TextView tvComprehensive;
    private PopupWindow pw;
    private ArrayList<String> arr;
    private Intent intent;
    private LinearLayout mContentView;
    private PtrFrameLayout mPtrFrame;
    private PullToRefreshLayout ptrl_worldentertainment;
    /**
     * Banner entries built in the FUN_SHUFF branch of getDataCallback; initData replaces the list,
     * dropping entries from an earlier pass.
     */
    List<ImageCycleView.ImageInfo> cycleViews;
    private FunUtils funUtils;
    private SharedPreferences ruanxin_sp;
    private SharedPreferences.Editor fun_editor;
    private onGetActivityListener listener;

    private ViewPager mImageViewPager;

    private FunNoScrollViewPager noScrollViewPager;
    private EntertainmentPagerAdapter vpAdapter;

    /**
     * Index 0 to 4 of the selected tab, shared by setCurViewPager, the popup handler and
     * onItemClick to choose the list and the target activity.
     */
    private int curViewPager;
    /**
     * Tab labels, indexed like the grids; entry 0 is the same view as tvComprehensive.
     */
    private TextView[] viewpagerTvTabs;
    /**
     * Grid i is page i of the pager and shows the FunUtils list that getDataCallback binds for tab
     * i.
     */
    private List<NoScrollGridView> noScrollGridViewList;
    private List<FunShuffPicBean> weShuffBeanList = new ArrayList<>();

    private Bundle bundle = new Bundle();
    /**
     * Position last chosen in the comprehensive popup, -1 until a choice is made.
     */
    int clickPsition = -1;
    PopupWindow popupWindow = new PopupWindow(llEntertainmentBack, ActionBar.LayoutParams.WRAP_CONTENT, ActionBar.LayoutParams.WRAP_CONTENT);


    @Override
    public View initView() {

        // Root view that initView returns; every findViewById below searches inside it, so it must
        // be inflated first.
        mContentView = (LinearLayout) View.inflate(UIUtils.getContext(), R.layout.world_fun_fragment, null);

        //初始化刷新对象
        mPtrFrame = (PtrClassicFrameLayout) mContentView.findViewById(R.id.ptr_frame);
        // Horizontal drags are not treated as a pull, so the banner and pager can take sideways
        // gestures.
        mPtrFrame.disableWhenHorizontalMove(true);
        // Each refresh is completed as soon as it begins, so a pull only shows and hides the
        // header; a pull is allowed only when the content can be pulled down, as PtrDefaultHandler
        // decides.
        mPtrFrame.setPtrHandler(new PtrHandler() {
            @Override
            public void onRefreshBegin(PtrFrameLayout frame) {
                frame.refreshComplete();
            }

            @Override
            public boolean checkCanDoRefresh(PtrFrameLayout frame, View content, View header) {
                return PtrDefaultHandler.checkContentCanBePulledDown(frame, content, header);
            }
        });
        // Drag resistance 1.7; refresh triggers at 1.2 times the header height; close animations
        // of 200 ms and 1000 ms; with pull-to-refresh off the refresh starts on release, and the
        // header stays visible while refreshing.
        mPtrFrame.setResistance(1.7f);
        mPtrFrame.setRatioOfHeaderHeightToRefresh(1.2f);
        mPtrFrame.setDurationToClose(200);
        mPtrFrame.setDurationToCloseHeader(1000);
        mPtrFrame.setPullToRefresh(false);
        mPtrFrame.setKeepHeaderWhenRefresh(true);
        mPtrFrame.postDelayed(new Runnable() {
            @Override
            public void run() {
            }
        }, 100);
        //初始化imagecycleview对象
        mImageCycleView = (ImageCycleView) mContentView.findViewById(R.id.icv_imagecyle);
        llMusic = (LinearLayout) mContentView.findViewById(R.id.ll_world_entertainment_music);
        llVideo = (LinearLayout) mContentView.findViewById(R.id.ll_entertionment_video);
        llE_book = (LinearLayout) mContentView.findViewById(R.id.ll_world_entertainment_bookcity);
        ivComprehensive = (ImageView) mContentView.findViewById(R.id.iv_world_entertainment_comprehensive);
        llComprehensive = (LinearLayout) mContentView.findViewById(R.id.ll_world_comprehensive);
        tvComprehensive= (TextView) mContentView.findViewById(R.id.tv_world_entertainment_comprehensive);
        ivMiddlestyle = (ImageView) mContentView.findViewById(R.id.iv_world_entertainment_create);

        noScrollViewPager = (FunNoScrollViewPager) mContentView.findViewById(R.id.nsg_world_new);

        // Sized from resUrlList so that tab indexes line up with the pages; the five lookups below
        // fill all five slots.
        viewpagerTvTabs = new TextView[resUrlList.length];
        viewpagerTvTabs[0] = (TextView) mContentView.findViewById(R.id.tv_world_entertainment_comprehensive);
        viewpagerTvTabs[1] = (TextView) mContentView.findViewById(R.id.tv_complex_video);
        viewpagerTvTabs[2] = (TextView) mContentView.findViewById(R.id.tv_complex_music);
        viewpagerTvTabs[3] = (TextView) mContentView.findViewById(R.id.tv_complex_photo);
        viewpagerTvTabs[4] = (TextView) mContentView.findViewById(R.id.tv_complex_ebook);

        // Looks up the same id as llComprehensive, so both fields refer to one container.
        llComplex = (LinearLayout) mContentView.findViewById(R.id.ll_world_comprehensive);



        llEntertainmentBack =(LinearLayout) View.inflate(UIUtils.getContext(), R.layout.world_entertainment_gridview_popuwin,null);




        mImageCycleView.setIndicationStyle(ImageCycleView.IndicationStyle.IMAGE, R.drawable.reclyimgyuan, R.drawable.whitetest, 0.5f);

        // Must follow the lookups above, because initViewPager uses noScrollViewPager.
        initViewPager();
        return mContentView;
    }

    @Override
    public void initData() {
       // Labels for the comprehensive popup list; the position chosen there indexes this list.
       arr =new ArrayList<>();
        arr.add("综合");
        arr.add("评分");
        arr.add("品质");

        // FunUtils receives this object as its data listener, so loads started later report back
        // through getDataCallback.
        funUtils = new FunUtils(this);

        cycleViews = new ArrayList<>();

        // A null or empty cached list starts a load. A filled list is rebound at once, with no new
        // request. onClick uses the same pattern for each tab.
        if(FunUtils.shuffPicBeanList == null ||FunUtils.shuffPicBeanList.isEmpty()){
            funUtils.initBypicture();
        } else {
            getDataCallback(FunUtils.FUN_SHUFF);
        }

        if(FunUtils.complexBeenList == null ||FunUtils.complexBeenList.isEmpty()){
            funUtils.initComplexData();
        } else {
            getDataCallback(FunUtils.FUN_COMPLEX);
        }
    }

    /**
     * Creates one grid per resUrlList entry and hands the same list to the pager adapter, so grid
     * i becomes page i.
     */
    private void initViewPager() {

        // Tab 0 is the starting page, matching the list loaded in initData.
        curViewPager = 0;


        noScrollGridViewList = new ArrayList<>();

        for (int i = 0; i < resUrlList.length; i++) {
            NoScrollGridView gridview = new NoScrollGridView(UIUtils.getContext(), null);
            gridview.setLayoutParams(new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.MATCH_PARENT) );

            // The DisplayUtils value for 5 dp is cast to int, dropping any fraction. It serves as
            // the row spacing and the left and right padding.
            int gridSz = (int) DisplayUtils.convertDpToPixel(UIUtils.getContext(),
                    5);
            gridview.setVerticalSpacing(gridSz);
            gridview.setVerticalSpacing(gridSz);
            gridview.setPadding(gridSz, 0, gridSz, 0);
            // Three columns that stretch to share the grid's width equally.
            gridview.setNumColumns(3);
            gridview.setStretchMode(GridView.STRETCH_COLUMN_WIDTH);

            noScrollGridViewList.add(gridview);
        }
        vpAdapter = new EntertainmentPagerAdapter(noScrollGridViewList);
        // An offscreen limit equal to the page count keeps all five grids alive, so adapters bound
        // to hidden pages stay in place when the user switches tabs.
        noScrollViewPager.setOffscreenPageLimit(resUrlList.length);
        noScrollViewPager.setAdapter(vpAdapter);
        noScrollViewPager.setCurrentItem(curViewPager);

    }

    /**
     * The colours change only when the tab really changes. For example, going from 0 to 3 greys
     * label 0, turns label 3 orange and sets curViewPager to 3. Tapping 3 again skips the colours
     * but still refreshes the pager and shows page 3.
     */
    private void setCurViewPager(int i) {
        if (i != curViewPager) {
            viewpagerTvTabs[curViewPager].setTextColor(UIUtils.getContext().getResources().getColorStateList(R.color.gray));
            viewpagerTvTabs[i].setTextColor(UIUtils.getContext().getResources().getColorStateList(R.color.rightorange));
            curViewPager = i;
        }
        // Tells the pager to refresh, since getDataCallback may have just put a new adapter on a
        // grid.
        vpAdapter.notifyDataSetChanged();

        noScrollViewPager.setCurrentItem(curViewPager);
    }

    /**
     * Builds a new focusable popup on every call. It is 120 pixels wide, lists arr, and drops down
     * below llComprehensive.
     */
    private void showComplexPopWin() {

        View v = View.inflate(UIUtils.getContext(), R.layout.world_popup_workinfo, null);
        ListView lv = (ListView) v.findViewById(R.id.lv_world_entertainment_comprehensive);



        pw = new PopupWindow(v,120,ActionBar.LayoutParams.WRAP_CONTENT,true);
        pw.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        pw.setFocusable(true);
        pw.setOutsideTouchable(false);
        lv.setAdapter(new PopupListViewAdapter(UIUtils.getContext(),arr));
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {

                // The chosen label replaces the tab 0 text in orange. If another tab was active,
                // it is greyed and the pager jumps to page 0 directly, without the grid rebinding
                // that onClick performs.
                tvComprehensive.setText(arr.get(position));
                tvComprehensive.setTextColor(UIUtils.getContext().getResources().getColorStateList(R.color.rightorange));
                if ( curViewPager != 0) {
                    viewpagerTvTabs[curViewPager].setTextColor(UIUtils.getContext().getResources().getColorStateList(R.color.gray));
                    curViewPager = 0;
                    noScrollViewPager.setCurrentItem(curViewPager);
                }
                // Records the chosen position; picking the same item again leaves it unchanged.
                if(clickPsition != position){
                    clickPsition = position;
                }
                // Closes the popup after every choice, whether or not the tab changed.
                pw.dismiss();

            }
        });

        pw.showAsDropDown(llComprehensive,0,0);

    }

    /**
     * Keeps one listener; a later call replaces the earlier one.
     */
    public void setOnGetActivity(onGetActivityListener l) {
        listener = l;
    }


    /**
     * Lets the host supply a Context on request.
     */
    public interface onGetActivityListener {
        Context getActivityFromWorldFrag();
    }



    /**
     * Dereferences views and noScrollGridViewList, so it needs initView, and with it
     * initViewPager, to have run.
     */
    @Override
    public void initListner() {
        ivComprehensive.setOnClickListener(this);
        llComprehensive.setOnClickListener(this);
        llMusic.setOnClickListener(this);
        llVideo.setOnClickListener(this);
        llE_book.setOnClickListener(this);
        ivMiddlestyle.setOnClickListener(this);

        mImageCycleView.setOnPageClickListener(new ImageCycleView.OnPageClickListener() {

            @Override
            public void onClick(View imageView, ImageCycleView.ImageInfo imageInfo) {

            }
        });

        // Starts at 1, because label 0 is tvComprehensive; tab 0 is selected through the
        // ll_world_comprehensive container registered above.
        for(int i = 1; i < viewpagerTvTabs.length; i++) {
            viewpagerTvTabs[i].setOnClickListener(this);
        }
        llComplex.setOnClickListener(this);

        // All grids share one item listener; onItemClick uses curViewPager, not the parent view,
        // to decide which list was tapped.
        for(int i=0;i<noScrollGridViewList.size();i++){
            final NoScrollGridView gridview=noScrollGridViewList.get(i);
            gridview.setOnItemClickListener(this);
        }

    }

    /**
     * Shows popupWindow only when it is not already showing, dropped down 72 pixels above the
     * usual position under ivPopuwin. The second background and soft-input calls overwrite the
     * first ones.
     */
    private void showBackView() {
        if(popupWindow == null||!popupWindow.isShowing()){
            popupWindow.setOutsideTouchable(true);
            popupWindow.setBackgroundDrawable(new BitmapDrawable());
            popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_UNCHANGED);
            popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            popupWindow.showAsDropDown(ivPopuwin,0,-72);
        }
    }

    /**
     * Each tab case loads its list if the cache is empty, otherwise rebinds the grid at once, then
     * switches page. For example, a first tap on video finds videoBeanList empty, calls
     * initVideoData and shows page 1, which fills when FunUtils calls back with FUN_VIDEO. A later
     * tap rebinds immediately.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.ib_world_entertainment_popuwin:
               showBackView();

                break;
            case R.id.iv_world_entertainment_comprehensive:
                showComplexPopWin();
                break;

            case R.id.ll_world_comprehensive:
                if (FunUtils.complexBeenList == null || FunUtils.complexBeenList.isEmpty()) {
                    funUtils.initComplexData();
                } else {
                    getDataCallback(FunUtils.FUN_COMPLEX);
                }
                setCurViewPager(0);
                break;

            // The shortcut row and the tab label lead to the same page 1; music and e-book pair up
            // the same way, while photo has only its tab.
            case R.id.ll_entertionment_video:
            case R.id.tv_complex_video:
                if (FunUtils.videoBeanList == null || FunUtils.videoBeanList.isEmpty()) {
                    funUtils.initVideoData();
                } else {
                    getDataCallback(FunUtils.FUN_VIDEO);
                }
                setCurViewPager(1);
                break;

            case R.id.ll_world_entertainment_music:
            case R.id.tv_complex_music:

                if (FunUtils.musicBeanList == null || FunUtils.musicBeanList.isEmpty()) {
                    funUtils.initMusicData();
                } else {
                    getDataCallback(FunUtils.FUN_MUSIC);
                }

                setCurViewPager(2);
                break;

            case R.id.tv_complex_photo:
                if (FunUtils.picBeanList == null || FunUtils.picBeanList.isEmpty()) {
                    funUtils.initPicData();
                } else {
                    getDataCallback(FunUtils.FUN_PIC);
                }
                setCurViewPager(3);
                break;

            case R.id.ll_world_entertainment_bookcity:
            case R.id.tv_complex_ebook:
                if (FunUtils.bookBeanList == null || FunUtils.bookBeanList.isEmpty()) {
                    funUtils.initBookData();
                } else {
                    getDataCallback(FunUtils.FUN_BOOK);
                }
                setCurViewPager(4);
                break;
        }
    }

    /**
     * Here position indexes the same static list that getDataCallback bound to the current grid,
     * so it maps straight to a bean. Each branch starts the matching activity with the bean id in
     * the extras. The NEW_TASK flag lets startActivity work from a Context that is not an
     * Activity.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        Intent intent;

        switch (curViewPager) {

            case 0:
                // In the mixed list, each bean's type is compared with complexTypes entries 0 to
                // 3, giving video, music, picture or book; a type matching none starts nothing.
                if (FunUtils.complexTypes != null && FunUtils.complexBeenList.size() > 0) {
                    String type = FunUtils.complexBeenList.get(position).getType();
                    if (FunUtils.complexTypes[0].equals(type)) {
                        intent = new Intent(UIUtils.getContext(), VideoActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        Bundle bundle=new Bundle();
                        bundle.putString("video_id",FunUtils.complexBeenList.get(position).getId());
                        Log.e(TAG, "onItemClick: id"+FunUtils.complexBeenList.get(position).getId() );
                        intent.putExtras(bundle);
                        UIUtils.getContext().startActivity(intent);

                    } else if (FunUtils.complexTypes[1].equals(type)) {
                        intent = new Intent(UIUtils.getContext(), MusicActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        Bundle bundle=new Bundle();
                        bundle.putString("music_id",FunUtils.complexBeenList.get(position).getId());
                        intent.putExtras(bundle);
                        UIUtils.getContext().startActivity(intent);


                    } else if (FunUtils.complexTypes[2].equals(type)) {
                            intent = new Intent(UIUtils.getContext(), PictureActivity.class);
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        Bundle bundle=new Bundle();
                        bundle.putString("pic_id",FunUtils.complexBeenList.get(position).getId());
                        intent.putExtras(bundle);
                            UIUtils.getContext().startActivity(intent);


                    } else if (FunUtils.complexTypes[3].equals(type)) {
                        intent = new Intent(UIUtils.getContext(), FunBookActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        Bundle bundle=new Bundle();
                        bundle.putString("book_id",FunUtils.complexBeenList.get(position).getId());
                        intent.putExtras(bundle);
                        UIUtils.getContext().startActivity(intent);

                    }
                }
                break;

            // Tabs 1 to 4 map straight to one activity each and also pass the tapped position
            // under a key such as video_postion.
            case 1:
                intent = new Intent(UIUtils.getContext(), VideoActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                Bundle bundle=new Bundle();
                bundle.putString("video_id",FunUtils.videoBeanList.get(position).getId());
                Log.e(TAG, "onItemClick: id"+FunUtils.videoBeanList.get(position).getId() );
                bundle.putInt("video_postion",position);
                intent.putExtras(bundle);
                UIUtils.getContext().startActivity(intent);

                break;

            case 2:
                intent = new Intent(UIUtils.getContext(), MusicActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                Bundle bundle1=new Bundle();
                bundle1.putString("music_id",FunUtils.musicBeanList.get(position).getId());
                bundle1.putInt("music_postion",position);
                intent.putExtras(bundle1);
                UIUtils.getContext().startActivity(intent);

                break;

            case 3:
                intent = new Intent(UIUtils.getContext(), PictureActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                Bundle bundle2=new Bundle();
                bundle2.putString("pic_id",FunUtils.picBeanList.get(position).getId());
                bundle2.putInt("pic_postion",position);
                intent.putExtras(bundle2);
                UIUtils.getContext().startActivity(intent);
                break;

            case 4:
                intent = new Intent(UIUtils.getContext(), FunBookActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                Bundle bundle3=new Bundle();
                bundle3.putString("book_id",FunUtils.bookBeanList.get(position).getId());
                bundle3.putInt("book_postion",position);
                intent.putExtras(bundle3);
                UIUtils.getContext().startActivity(intent);
                break;
        }


    }

    /**
     * Refresh and load-more requests are ignored here.
     */
    @Override
    public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {

    }

    @Override
    public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {

    }

    /**
     * The id picks the static list and the grid: FUN_COMPLEX goes to grid 0, VIDEO to 1, MUSIC to
     * 2, PIC to 3 and BOOK to 4, the same indexes used by setCurViewPager and onItemClick. A new
     * adapter wraps the list on every call. Synchronizing on this keeps two callbacks from
     * interleaving their bindings.
     */
    @Override
    public void getDataCallback(int id) {

        synchronized (this) {
            switch (id) {
                case FunUtils.FUN_COMPLEX:
                    FunGridViewAdapter<FunComplexBean> complex_adapter = new FunGridViewAdapter<FunComplexBean>(UIUtils.getContext(), FunUtils.complexBeenList);
                    noScrollGridViewList.get(0).setAdapter(complex_adapter);
                    complex_adapter.notifyDataSetChanged();
                    // Each branch then notifies the pager, as setCurViewPager also does, so the
                    // page picks up the grid's new adapter.
                    vpAdapter.notifyDataSetChanged();
                    break;
                case FunUtils.FUN_VIDEO:
                    FunGridViewAdapter<FunVideoBean> video_adapter = new FunGridViewAdapter<FunVideoBean>(UIUtils.getContext(), FunUtils.videoBeanList);
                    noScrollGridViewList.get(1).setAdapter(video_adapter);
                    video_adapter.notifyDataSetChanged();
                    vpAdapter.notifyDataSetChanged();
                    break;
                case FunUtils.FUN_MUSIC:
                    FunGridViewAdapter<FunMusicBean> music_adapter = new FunGridViewAdapter<FunMusicBean>(UIUtils.getContext(), FunUtils.musicBeanList);
                    noScrollGridViewList.get(2).setAdapter(music_adapter);
                    music_adapter.notifyDataSetChanged();
                    vpAdapter.notifyDataSetChanged();
                    break;
                case FunUtils.FUN_PIC:
                    FunGridViewAdapter<FunPicBean> pic_adapter = new FunGridViewAdapter<FunPicBean>(UIUtils.getContext(), FunUtils.picBeanList);
                    noScrollGridViewList.get(3).setAdapter(pic_adapter);
                    pic_adapter.notifyDataSetChanged();
                    vpAdapter.notifyDataSetChanged();
                    break;
                case FunUtils.FUN_BOOK:
                    FunGridViewAdapter<FunBookBean> book_adapter = new FunGridViewAdapter<FunBookBean>(UIUtils.getContext(), FunUtils.bookBeanList);
                    noScrollGridViewList.get(4).setAdapter(book_adapter);
                    book_adapter.notifyDataSetChanged();
                    vpAdapter.notifyDataSetChanged();
                    break;

                // Turns each banner bean into an entry whose image address is the server base plus
                // the bean's relative path, with an empty title and a running index. Three beans
                // give indexes 0, 1 and 2.
                case FunUtils.FUN_SHUFF:
                    // banner images for the cycle view
                    int i = 0;
                    for (FunShuffPicBean bean : FunUtils.shuffPicBeanList) {
                        String url = "http://203.0.113.17" + bean.getUrl();
                        cycleViews.add(new ImageCycleView.ImageInfo(url, "", i++));
                    }
                    // The carousel loads only when there is at least one entry. For each page it
                    // makes a new ImageView, and xUtils binds the image string into it.
                    if (cycleViews.size() > 0)
                        mImageCycleView.loadData(cycleViews, new ImageCycleView.LoadImageCallBack() {
                            @Override
                            public ImageView loadAndDisplay(ImageCycleView.ImageInfo imageInfo) {
                                ImageView imageView = new ImageView(UIUtils.getContext());
                                x.image().bind(imageView, imageInfo.image.toString());
                                return imageView;
                            }
                        });
                    break;
            }
        }
    }

    /**
     * Pager adapter whose pages are the grid views themselves: instantiateItem adds grid position
     * to the container and returns it as the page key, isViewFromObject compares by identity, and
     * destroyItem removes that grid again.
     */
    class GridViewPagerAdapter extends PagerAdapter {

        public List<GridView> mGridViews;




        public GridViewPagerAdapter(List<GridView> array) {

            this.mGridViews = array;
        }

        @Override
        public int getCount() {
            return mGridViews.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        public Object instantiateItem(ViewGroup view, int position) {

            view.addView(mGridViews.get(position));
            return mGridViews.get(position);

        }

        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView(mGridViews.get(position));
        }

    }

    class GridViewAdapter extends BaseAdapter{
        private Context mContext;


        @Override
        public int getCount() {
            return 0;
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
            return null;
        }
    }


}
