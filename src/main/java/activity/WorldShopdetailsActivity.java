/*
 * Shows a product details screen built from a product string saved in shared preferences. onCreate
 * looks up the views first, because httpxq parses the string into shopxq and at once feeds its
 * pictures to the carousel. The name then fills the title and name texts. A frame starts with the
 * shop fragment, and a radio group swaps between three fragments. Scroll events reveal a hint at
 * the bottom; a later event past the bottom opens the second details screen and finishes this one.
 * The fields shopxq, intent, flag and views are shared between the click and scroll handlers.
 */
package activity;

import android.app.Activity;
import android.app.FragmentTransaction;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.example.ruanxin.R;

import fragment.WorldShopdetailsfragmentdiscount;
import fragment.WorldShopdetailsfragmentserver;
import fragment.WorldShopdetailsframentgshop;

import imagecyles.ImageCycleView;

import interfaces.ScrollViewListener;

import java.util.ArrayList;
import java.util.List;

import javabean.ShopXqbean;

import org.xutils.image.ImageOptions;
import org.xutils.x;

import toast.ToastMethod;

import utils.MyUtils;
import utils.Sputil;
import utils.UIUtils;

import views.ObservableScrollView;

public class WorldShopdetailsActivity extends Activity implements ScrollViewListener{
private final String TAG="WorldShopdetailsActivity";
    private ImageView ivShopdetailsBack;
    private TextView tvShopdetailsShoptitle;
    private ImageView ivShopdetailsMoretop;
    private ImageCycleView icvShopdetailsImagecyle;
    private TextView tvShopdetailsShopname;
    private ImageView tvShopdetailsTrademark,ivShopdetailsShopimg,ivShopdetailsMores;
    /**
     * Assigned during construction, so it is usable in every method and listener below.
     */
    private Context mcontext=this;
    private RadioGroup rgShopdeatils;

    private Button btShopdetailsShop,btShopdetailsPurchase;
    private TextView tvShopdetailsMoney;
    /**
     * Created on the first tap of the "more" icon and never set back to null, so later taps reuse
     * the same popup.
     */
    private PopupWindow pw;
    PopupWindow pw_ll_addfriend_addmenu;
    /**
     * Stays null when parsing fails; the carousel and the name texts are then left unfilled.
     */
    private ShopXqbean shopxq;
    private WorldShopdetailsframentgshop shop_fragment;
    private WorldShopdetailsfragmentserver server_fragment;
    private WorldShopdetailsfragmentdiscount discout_fragment;
    private FragmentTransaction transaction;
    private String id;
    private List<String> tagList;
    private TextView tv_shangtui, tv_shop_shuliang;

    private ObservableScrollView sv_shangping;//下拉事件
    private LinearLayout ll_erweima_menu;
    ImageView iv_erweima_menu;

    ToastMethod toastMethod = new ToastMethod();
    /**
     * Set to true once the scroll handler has started the next screen, so any scroll events after
     * that are ignored.
     */
    boolean flag = false;
    /**
     * Set when the view is scrolled exactly to the bottom. Navigation happens only on a later
     * event past the bottom, so the hint is always shown first.
     */
    boolean views = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.world_shopdetails_activity_layout);
        initview();
        httpxq();
        init_date();
        setupWidgets();
        // Relies on httpxq having run just above; the texts are filled only when parsing produced
        // a product.
        if (shopxq != null) {
            tvShopdetailsShoptitle.setText(shopxq.getName() + "详情");
            tvShopdetailsShopname.setText(shopxq.getName());
        }
        // Registered last, so scroll callbacks only arrive after every view and shopxq are ready.
        sv_shangping.setScrollViewListener(this);


    }

    private void httpxq() {
        // Reads the "shangping" entry from the "shop" preferences. An empty string is the default
        // when the key is absent, and Sputil.sputil decides whether that yields a product.
        SharedPreferences ruanxin_s = MyUtils.getSP("shop");
        MyUtils.getEditor();
        String sp = ruanxin_s.getString("shangping", "");
        MyUtils.Logtag("TAAAG", sp);

        shopxq = Sputil.sputil(sp);
        if (shopxq != null) {
            Bypicture();
        }
    }

    /**
     * Puts the shop fragment in the frame on first creation. When the fragment manager already has
     * a fragment there, for example after the activity is recreated, nothing is added, so two
     * fragments are never stacked.
     */
    private void init_date() {

        transaction = getFragmentManager().beginTransaction();
        if (shop_fragment == null) {
            shop_fragment = new WorldShopdetailsframentgshop();
        }
        if (getFragmentManager().findFragmentById(R.id.fl_shopdetails) == null) {
            transaction.add(R.id.fl_shopdetails, shop_fragment);
            transaction.commit();
        }
    }

    private void initview() {
        tv_shop_shuliang = (TextView) findViewById(R.id.tv_shop_shuliang);
        ivShopdetailsBack = (ImageView)findViewById( R.id.iv_shopdetails_back);
        tvShopdetailsShoptitle = (TextView) findViewById(R.id.tv_shopdetails_shoptitle);
        ivShopdetailsMoretop = (ImageView)findViewById( R.id.iv_shopdetails_moretop);
        icvShopdetailsImagecyle = (ImageCycleView) findViewById(R.id.icv_shopdetails_imagecyle);
        tvShopdetailsShopname = (TextView) findViewById(R.id.tv_shopdetails_shopname);
        tvShopdetailsTrademark = (ImageView) findViewById(R.id.tv_shopdetails_trademark);
        ivShopdetailsShopimg = (ImageView)findViewById(R.id.iv_shopdetails_shopimg);
        ivShopdetailsMores = (ImageView)findViewById(R.id.iv_shopdetails_mores);
        rgShopdeatils = (RadioGroup) findViewById(R.id.rg_shopdeatils);
        tvShopdetailsMoney = (TextView) findViewById(R.id.tv_shopdetails_money);
        btShopdetailsShop = (Button)findViewById( R.id.bt_shopdetails_shop);
        btShopdetailsPurchase = (Button)findViewById( R.id.bt_shopdetails_purchase);
        sv_shangping=(ObservableScrollView)findViewById(R.id.sv_shangping);

        ivShopdetailsBack.setOnClickListener(new Shopdetailsonclick());
        ivShopdetailsMoretop.setOnClickListener(new Shopdetailsonclick());
        tvShopdetailsShoptitle.setOnClickListener(new Shopdetailsonclick());
        tvShopdetailsTrademark.setOnClickListener(new Shopdetailsonclick());
        ivShopdetailsShopimg.setOnClickListener(new Shopdetailsonclick());
        ivShopdetailsMores.setOnClickListener(new Shopdetailsonclick());
        btShopdetailsShop.setOnClickListener(new Shopdetailsonclick());
        btShopdetailsPurchase.setOnClickListener(new Shopdetailsonclick());
        tv_shangtui = (TextView) findViewById(R.id.tv_shangtui);
        icvShopdetailsImagecyle.setAutoCycle(false);
        icvShopdetailsImagecyle.setIndicationStyle(ImageCycleView.IndicationStyle.IMAGE, R.drawable.reclyimgyuan, R.drawable.whitetest, 0.5f);
    }

    /**
     * Writes the total as a plain integer string, so 25 becomes "25".
     */
    public void zongjia(int zj) {
        tvShopdetailsMoney.setText(zj + "");
    }

    /**
     * Builds one carousel entry per picture by joining a fixed host prefix to each picture's
     * relative URL. The carousel calls the callback for each entry; the callback makes a new
     * ImageView and has xUtils load the image into it at 300 by 150. Only called when shopxq is
     * not null.
     */
    private void Bypicture(){
        /** 根据最新数据更新轮播 **/
                    List<ImageCycleView.ImageInfo> lists = new ArrayList<>();
                    for (int i = 0; i < shopxq.getPics().size(); i++) {
                        lists.add(new ImageCycleView.ImageInfo("http://203.0.113.17" + ((ShopXqbean.PicsBean) shopxq.getPics().get(i)).getUrl(),"",1));

                    }
                    icvShopdetailsImagecyle.loadData(lists, new ImageCycleView.LoadImageCallBack() {
                        @Override
                        public ImageView loadAndDisplay(ImageCycleView.ImageInfo imageInfo) {
                            ImageView imageView = new ImageView(UIUtils.getContext());
                            //其他加载方式
                            ImageOptions imageOptions = new ImageOptions.Builder().setSize(300, 150).build();
                            x.image().bind(imageView,imageInfo.image.toString(),imageOptions);
                            return imageView;
                        }
                    });
    }
    /**
     * Toggles the menu: the first call builds pw, and later calls dismiss the existing one. The
     * caller at the "more" case then shows pw again in either case.
     */
    private void getPopupWindow() {
        if (pw != null) {
            pw.dismiss();//如果当前有弹框则直接取消弹框
        } else {
            centermmoredialog();
        }
    }

    /**
     * 创建“更多”弹出菜单
     */
    private void centermmoredialog() {
        View v = LayoutInflater.from(mcontext).inflate(R.layout.world_shopdetails_moresdialog, null);
        // The last argument makes the popup focusable, so it takes key and touch focus while it is
        // open.
        pw = new PopupWindow(v, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        //控件初始化
        pw.setBackgroundDrawable(new ColorDrawable(mcontext.getResources().getColor(R.color.nocolor)));
        pw.setFocusable(true);
        pw.setOutsideTouchable(false);
        //dialog点击事件处理
        View.OnClickListener centermmorelistener=new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                switch (v.getId()) {
                    case R.id.mores_Report:
                        toastMethod.showToast(mcontext, "举报");
                        pw.dismiss();
                        break;
                    case R.id.mores_collection:
                        toastMethod.showToast(mcontext, "收藏");
                        pw.dismiss();
                        break;
                    case R.id.mores_share:
                        toastMethod.showToast(mcontext, "分享");
                        pw.dismiss();
                        break;
                    case R.id.mores_extension:
                        toastMethod.showToast(mcontext, "推广");
                        pw.dismiss();
                        break;
                    case R.id.mores_service:
                        toastMethod.showToast(mcontext, "客服");
                        pw.dismiss();
                        break;
                }
                // Runs for every click, so any menu entry, including an id not listed above,
                // closes the popup.
                pw.dismiss();//取消弹框
            }
        };
        RadioButton moresReport=(RadioButton)v.findViewById( R.id.mores_Report);
        RadioButton moresCollection=(RadioButton) v.findViewById(R.id.mores_collection);
        RadioButton moresShare=(RadioButton) v.findViewById( R.id.mores_share);
        RadioButton moresExtension=(RadioButton)v.findViewById( R.id.mores_extension);
        RadioButton moresService=(RadioButton)v.findViewById( R.id.mores_service);

        moresReport.setOnClickListener(centermmorelistener);
        moresCollection.setOnClickListener(centermmorelistener);
        moresShare.setOnClickListener(centermmorelistener);
        moresExtension.setOnClickListener(centermmorelistener);
        moresService.setOnClickListener(centermmorelistener);

        //添加动画
        ScaleAnimation scaleAnimation = new ScaleAnimation((float) 0.3, 1, (float) 0.3, 1, Animation.RELATIVE_TO_SELF,
                (float) 0.5, Animation.RELATIVE_TO_SELF, (float) 0.5);
        AlphaAnimation alphaAnimation = new AlphaAnimation((float) 0.3, 1);
        scaleAnimation.setDuration(200);
        alphaAnimation.setDuration(200);
        AnimationSet animationSet = new AnimationSet(false);
        animationSet.addAnimation(scaleAnimation);
        animationSet.addAnimation(alphaAnimation);
        v.startAnimation(animationSet);
    }

    /**
     * A new instance is attached to each header and footer view, and it picks the action from the
     * clicked view's id.
     */
    class Shopdetailsonclick implements View.OnClickListener{

        @Override
        public void onClick(View v) {
switch (v.getId()){
    case R.id.tv_shopdetails_trademark:
        toastMethod.showToast(mcontext,"官字图");
        break;
    case R.id.iv_shopdetails_shopimg:
        toastMethod.showToast(mcontext,"商店图");
        break;
    case R.id.iv_shopdetails_mores:
        // After this call pw is never null, because the popup was either just built or already
        // existed. That makes the showAsDropDown below safe to call.
        getPopupWindow();
        pw.showAsDropDown(ivShopdetailsMores);
        break;
    case R.id.iv_shopdetails_back:
        finish();
        break;
    case R.id.tv_shopdetails_shoptitle:
        // Requires shopxq to be non-null, since its name is passed to the next screen. This screen
        // then finishes, so Back does not return here.
        intent = new Intent(mcontext, WorldSecondshopdetailsActivity.class);
        intent.putExtra("name",shopxq.getName());
        Log.i("TAAAG", "----------" + shopxq.getName());
        startActivity(intent);
        finish();
        break;
    case R.id.iv_shopdetails_moretop:
        Intent intent1 = new Intent();
        intent1.setClass(WorldShopdetailsActivity.this, DiaLogActivity.class);
        startActivity(intent1);
        break;
    case R.id.bt_shopdetails_shop:
        // The field now points to a new instance, and the shop tab will use that instance the next
        // time it is chosen. The count itself comes from the static getshuliang, not from this
        // instance.
        shop_fragment = new WorldShopdetailsframentgshop();
        String shuliang = WorldShopdetailsframentgshop.getshuliang();
        tv_shop_shuliang.setVisibility(View.VISIBLE);//设置数量为可见
        tv_shop_shuliang.setText(shuliang);
        break;
    case R.id.bt_shopdetails_purchase:
        toastMethod.showToast(mcontext,"购买的");
        break;
}
        }
    }

    /**
     * Each tab creates its fragment the first time it is picked and reuses it after that. replace
     * swaps out whatever the frame currently holds, using a new transaction each time because a
     * committed transaction cannot be reused.
     */
    private void setupWidgets() {
        rgShopdeatils.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                switch (checkedId) {
                    case R.id.rb_shopdetails_shop:
                        if (shop_fragment == null) {
                            shop_fragment = new WorldShopdetailsframentgshop();

                        }
                        transaction = getFragmentManager().beginTransaction();
                        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
                        transaction.replace(R.id.fl_shopdetails, shop_fragment);
                        transaction.commit();

                        break;
                    case R.id.rb_shopdetails_discount:
                        if (discout_fragment == null) {
                            discout_fragment = new WorldShopdetailsfragmentdiscount();
                        }
                        transaction = getFragmentManager().beginTransaction();
                        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
                        transaction.replace(R.id.fl_shopdetails, discout_fragment);
                        transaction.commit();
                        break;
                    case R.id.rb_shopdetails_service:
                        if (server_fragment == null) {
                            server_fragment = new WorldShopdetailsfragmentserver();
                        }
                        transaction = getFragmentManager().beginTransaction();
                        transaction.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
                        transaction.replace(R.id.fl_shopdetails, server_fragment);
                        transaction.commit();

                        break;
                }
            }
        });
    }
    @Override
    public void onScrollChanged(ObservableScrollView scrollView, int x, int y, int oldx, int oldy) {
        View childView = sv_shangping.getChildAt(0);//获取ScrollView的子布局
        if (!flag) {
            if (scrollView == sv_shangping && y == childView.getHeight() - scrollView.getHeight()) {
                //已滚动到底部
                tv_shangtui.setVisibility(View.VISIBLE);

                views = true;
            } else if (scrollView == sv_shangping && y < childView.getHeight() - scrollView.getHeight()) {
                tv_shangtui.setVisibility(View.GONE);
            } else if (scrollView == sv_shangping && y >= childView.getHeight() - scrollView.getHeight()) {
                if (views) {
                    intent = new Intent(mcontext, WorldSecondshopdetailsActivity.class);
                    intent.putExtra("name", shopxq.getName());
                    flag = true;
                    startActivity(intent);
                    overridePendingTransition(R.anim.chatpopupwindow_go, R.anim.chatpopupwindow_esc);
                    finish();
                }
            }
        }
    }
    /**
     * Shared by the title click and the scroll handler, which both fill it in before starting the
     * next screen.
     */
    private Intent intent;
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back finishes the activity, and the event still goes on to default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) finish();
        return super.onKeyDown(keyCode, event);
    }
}
