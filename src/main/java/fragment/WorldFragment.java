/*
 * Builds the pages and title bar of the world screen from a page style chosen in newInstance.
 * Style 1 gets three pages (shopping, news, entertainment) under three titles, and style 2 gets a
 * single second shopping page with the title bar hidden. The style lives both in the fragment
 * arguments and in a shared static field, and setRelativeLayoutparam reloads it from the
 * arguments. The controllers receive this fragment as their listener and call back to get the host
 * activity and the shared page list, so the controllers must exist before switchshoppage reads
 * them.
 */
package fragment;

import activity.DiaLogActivity;
import activity.MainActivity;
import activity.QrcodeActivity;
import activity.WorldshopSearchActivity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import controller.WorldEntertainmentController;
import controller.WorldNewController;
import controller.WorldShoppingSecondpagecontroller;
import controller.WorldShoppingpagecontroller;

import java.util.List;

import utils.UIUtils;

import views.ImageCycleView;
import views.NoScrollListView;

public class WorldFragment extends BaseFragment implements

        WorldEntertainmentController.onGetActivityListener,WorldShoppingpagecontroller.onGetWorldShopActivityListener ,WorldShoppingSecondpagecontroller.onGetSecondWorldShopActivityListener,
        WorldshopSearchActivity.onGetWorldShopSearchActivityListener

{
    private TextView tvHangHp_Down;

    private LinearLayout llHangUp;
    private NoScrollListView mNoScrollListView;
     List<View> views_list;
     private LinearLayout ll_news_item_backpopwin;
     /**
      * Static and shared, so each instance reloads its own page style from its arguments before
      * reading it.
      */
     static int pagenums=1;

     private List<View> pageviewlist;
    private WorldShoppingpagecontroller shoppingpagecontroller;
    private WorldShoppingSecondpagecontroller shoppingSecondpagecontroller;
    private ImageCycleView mImageCycleView;

    View newView;
    View entertainmentView;
    /**
     * The style is written to the arguments and to the static field. Calling newInstance(1) and
     * then newInstance(2) leaves pagenums at 2 until the first fragment reloads 1 from its own
     * arguments.
     */
    public static WorldFragment newInstance(int pageStyle) {
        WorldFragment worldFragment = new WorldFragment();
        //向fragment添加参数
        Bundle bundle = new Bundle();
        bundle.putInt("pageSyle",pageStyle);
        worldFragment.setArguments(bundle);
        pagenums = pageStyle;
        return  worldFragment;
    }

    @Override
    public void addPagerViewsToList(List<View> views_list) {
       pageviewlist=views_list;
        // Both shopping controllers are built for every style and share the inherited adapter.
        // Only the first gets its listener here, and the second gets its listener in
        // switchshoppage, only for style 2.
        shoppingpagecontroller = new WorldShoppingpagecontroller(myAdapter);
        shoppingSecondpagecontroller = new WorldShoppingSecondpagecontroller(myAdapter);
        shoppingpagecontroller.setOnWorldShopGetActivity(this);

        WorldEntertainmentController entertainmentController = new WorldEntertainmentController();
         entertainmentController.setOnGetActivity(this);
        // The host activity must be a MainActivity, or this cast throws.
        newView = new WorldNewController((MainActivity) getActivity()).getView();
        entertainmentView = entertainmentController.getView();
       // This must come after newView and entertainmentView are assigned, because style 1 adds
       // both to the list.
       switchshoppage( pageviewlist ,pagenums);


    }




    @Override
    public void setTitleParam(TextView tv_title_left,ImageView iv_title_right, TextView tv_title_right,ImageView iv_title1, ImageView iv_title2, ImageView iv_title3,TextView tv_title1, TextView tv_title2, TextView tv_title3, RelativeLayout rl_title_cotainer1, RelativeLayout rl_title_cotainer2, RelativeLayout rl_title_cotainer3) {
        // append adds to any existing text rather than replacing it. The three titles follow the
        // order in which style 1 adds its pages.
        tv_title1.append("购物");
        tv_title2.append("头条");
        tv_title3.append("玩乐");
        tv_title_right.setVisibility(View.GONE);
    }

    /**
     * 按页面类型（pagenums）向列表添加对应的页面视图
     */
    public void switchshoppage(List<View> pageviews, int  pagenum) {
        // Pages are appended to the caller's list without clearing it. The branch reads the static
        // pagenums, so a style other than 1 or 2 adds no page.
        pageviewlist = pageviews;
        if(pagenums==1){
           pageviewlist.add(shoppingpagecontroller.getView());
            pageviewlist.add(newView);
            pageviewlist.add(entertainmentView);

        }
        else if(pagenums==2){
            shoppingSecondpagecontroller.setOnSecondWorldShopGetActivity(this);
            pageviewlist.add(shoppingSecondpagecontroller.getView());

        }
    }
    @Override
    public void setRelativeLayoutparam(RelativeLayout relayout_title) {
        // Style 2 has a single page, so the title bar is hidden. Every other style shows it.
        // This runs first in onCreateView, so it reads this instance's style for the pages too.
        if (getArguments() != null) pagenums = getArguments().getInt("pageSyle", pagenums);
        if(pagenums ==2){
            relayout_title.setVisibility(View.GONE);
        }
        else {
            relayout_title.setVisibility(View.VISIBLE);
        }
    }
    @Override
    public void setTitleRightIvListener() {
        // Tapping the right title image opens DiaLogActivity.
        Intent intent = new Intent(getActivity(), DiaLogActivity.class);
        startActivity(intent);
    }

    @Override
    public void setTitleRightTvListener() {
        // The toast uses the application context from UIUtils, not the fragment's activity.
        Toast.makeText(UIUtils.getContext(),"Right",Toast.LENGTH_SHORT).show();

    }

    @Override
    public void setTitleLeftTvListener() {
        // Tapping the left title text opens the QR code screen.
        Intent intent = new Intent(getActivity(), QrcodeActivity.class);
        startActivity(intent);
    }


    @Override
    public Context getActivityFromWorldFrag() {
        // Each context and activity callback returns getActivity(), which is null while the
        // fragment is detached.
        return getActivity();
    }

    @Override
    public Context getWorldShopActivityFromWorldFrag() {
        return getActivity();
    }

    @Override
    public Activity getWorldShopActivityFramWorldActivity() {
        return getActivity();
    }

    @Override
    public List<View> getpupwinListView() {
        // Every list callback returns the same list instance that switchshoppage filled, so the
        // controllers see and share one set of pages.
        return pageviewlist;
    }

    @Override
    public Context getSecondWorldShopActivityFromWorldFrag() {

        return getActivity();
    }

    @Override
    public Activity getSecondWorldShopActivityFramWorldActivity() {
        return getActivity();
    }

    @Override
    public List<View> getSecondpupwinListView() {
        return pageviewlist;
    }


    @Override
    public List<View> getShopSearchView() {
        return  pageviewlist;
    }
}
