/*
 * Friends screen with a single page: the pager holds only the view of a MyFriendController, and
 * the title bar shows just the middle label. The controller is created in onAttach, which in the
 * fragment lifecycle comes before view creation, when addPagerViewsToList reads it. onClick opens
 * DiaLogActivity from the right icon and QrcodeActivity from the left label, and checks the
 * adapter's page count before switching pages.
 */
package fragment;

import activity.DiaLogActivity;
import activity.QrcodeActivity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.ruanxin.R;

import controller.MyFriendController;

import interfaces.OnGetDataListener;

import java.util.List;

public class MyFragment extends BaseFragment implements  OnGetDataListener {
    private MyFriendController myFriendController;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Hands view creation entirely to BaseFragment.
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void addPagerViewsToList(List<View> views_list) {
        // Relies on onAttach having already created myFriendController.
        views_list.add(myFriendController.getView());
    }

    @Override
    public void setTitleParam(TextView tv_title_left, ImageView iv_title_right, TextView tv_title_right, ImageView iv_title1, ImageView iv_title2, ImageView iv_title3, TextView tv_title1, TextView tv_title2, TextView tv_title3, RelativeLayout rl_title_cotainer1, RelativeLayout rl_title_cotainer2, RelativeLayout rl_title_cotainer3) {
        tv_title2.append("好友");
        iv_title1.setVisibility(View.GONE);
        tv_title1.setVisibility(View.GONE);
        tv_title3.setVisibility(View.GONE);
        iv_title3.setVisibility(View.GONE);
        tv_title_right.setVisibility(View.GONE);
        // Puts a do-nothing listener on the left label, replacing any listener set on it before.
        tv_title_left.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        myFriendController = new MyFriendController(activity);
    }

    @Override
    public void setTitleRightTvListener() {
        Intent intent = new Intent(getActivity(), DiaLogActivity.class);
        startActivity(intent);

    }

    @Override
    public void setTitleLeftTvListener() {
        Intent intent = new Intent(getActivity(),QrcodeActivity.class);
        startActivity(intent);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.iv_title_right:
                // The right icon id runs the method named for the right text view, which opens
                // DiaLogActivity.
                setTitleRightTvListener();
                break;
            case R.id.tv_title_left:
                setTitleLeftTvListener();
                break;
            case R.id.iv_title1:
                nsvp_viewContainer.setCurrentItem(0);
                break;
            case R.id.iv_title2:
                // With a single page, taps on the second and third icons leave the pager where it
                // is.
                if (myAdapter.getCount() >=2) {
                    nsvp_viewContainer.setCurrentItem(1);
                }
                break;
            case R.id.iv_title3:
                if (myAdapter.getCount() >=3) {
                    nsvp_viewContainer.setCurrentItem(2);
                }
                break;
        }
    }

    @Override
    public void setTitleRightIvListener() {

    }

    @Override
    public Activity getActivityFromFrag() {
        return getActivity();
    }

    @Override
    public void setRelativeLayoutparam(RelativeLayout relayout_title) {

    }


}
