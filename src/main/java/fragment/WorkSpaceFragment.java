/*
 * Workspace screen with a single page: addPagerViewsToList creates a WorkSpaceController, makes
 * this fragment its data listener and adds its view as the only pager page. The title bar keeps
 * just the middle label. onClick sends the right icon to DiaLogActivity, the left label to
 * QrcodeActivity and the title icons to pager pages.
 */
package fragment;

import activity.DiaLogActivity;
import activity.QrcodeActivity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.example.ruanxin.R;

import controller.WorkSpaceController;

import interfaces.OnGetDataListener;

import java.util.List;

import utils.UIUtils;

public class WorkSpaceFragment extends BaseFragment implements OnGetDataListener{
    private LinearLayout ll_workspace_ruzhu_homepage;
    private WorkSpaceController workSpaceController;

    @Override
    public void addPagerViewsToList(List<View> views_list) {
        // The controller is recreated each time the pager views are built, replacing the one
        // before.
        workSpaceController = new WorkSpaceController();
        workSpaceController.setOnGetDataListener(this);
        views_list.add(workSpaceController.getView());
    }

    @Override
    public void setTitleParam(TextView tv_title_left, ImageView iv_title_right, TextView tv_title_right, ImageView iv_title1, ImageView iv_title2, ImageView iv_title3, TextView tv_title1, TextView tv_title2, TextView tv_title3, RelativeLayout rl_title_cotainer1, RelativeLayout rl_title_cotainer2, RelativeLayout rl_title_cotainer3) {
        iv_title1.setVisibility(View.GONE);
        iv_title3.setVisibility(View.GONE);
        tv_title2.append("入驻");
        tv_title1.setVisibility(View.GONE);
        tv_title3.setVisibility(View.GONE);
        tv_title_right.setVisibility(View.GONE);
    }

    @Override
    public void setTitleRightTvListener() {
        Intent i = new Intent(getActivity(), DiaLogActivity.class);
        startActivity(i);
    }

    @Override
    public void setTitleLeftTvListener() {
        Intent i = new Intent(getActivity(), QrcodeActivity.class);
        startActivity(i);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // The right icon id runs the method named for the right text view.
            case R.id.iv_title_right:
                setTitleRightTvListener();
                break;
            case R.id.tv_title_left:
                setTitleLeftTvListener();
                break;
            case R.id.iv_title1:
                // Shows a toast before jumping to the first page.
                Toast.makeText(UIUtils.getContext(), "iv_title", Toast.LENGTH_SHORT).show();
                nsvp_viewContainer.setCurrentItem(0);
                break;
            case R.id.iv_title2:
                // Page switches check the adapter count first, so with one page the second and
                // third icons do nothing.
                if (myAdapter.getCount() >= 2) {
                    nsvp_viewContainer.setCurrentItem(1);
                }
                break;
            case R.id.iv_title3:
                if (myAdapter.getCount() >= 3) {
                    nsvp_viewContainer.setCurrentItem(2);
                }

                break;
        }

    }

    @Override
    public void setTitleRightIvListener() {

    }

    @Override
    public void setRelativeLayoutparam(RelativeLayout relayout_title) {

    }

    @Override
    public Activity getActivityFromFrag() {
        return getActivity();
    }
}
