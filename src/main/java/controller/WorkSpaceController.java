/*
 * Builds the workspace entry page from a layout with a personal and an organization button, and
 * opens the matching page when one of them is tapped. initView inflates the layout and looks up
 * both buttons, so it must run before initListner, which makes this controller their click
 * handler. onClick gets the host activity through the listener given to setOnGetDataListener, so
 * that listener must be set before either button is pressed.
 */
package controller;

import activity.WorkSpaceOrganizationActivity;
import activity.WorkSpacePersonalActivity;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.example.ruanxin.R;

import interfaces.OnGetDataListener;

import utils.UIUtils;

// 创建工作台主界面UI的控制器
public class WorkSpaceController extends  BaseController implements View.OnClickListener {
    
    private LinearLayout ll_workspace_ruzhu_homepage; // 创建布局对象
    private Button workSpaceRuzhuHomeBtnPersonal; // 定义个人按钮对象
    private Button workSpaceRuzhuHomeBtnOrganization; // 定义组织按钮对象
    /**
     * Supplies the activity used to start the next page; it stays null until setOnGetDataListener
     * is called.
     */
    private OnGetDataListener listener ;  // 定义回调对象


    @Override
    public View initView() {
        // 任务：创建布局对象初始化
        ll_workspace_ruzhu_homepage = (LinearLayout) View.inflate(UIUtils.getContext(), R.layout.workspace_ruzhu_homepage,null);
        // 任务二：获取布局中的按钮对象
        workSpaceRuzhuHomeBtnPersonal = (Button) ll_workspace_ruzhu_homepage.findViewById(R.id.workspace_ruzhu_home_btn_personal);
        workSpaceRuzhuHomeBtnOrganization = (Button) ll_workspace_ruzhu_homepage.findViewById(R.id.workspace_ruzhu_home_btn_organization);

        // 任务三：返回布局对象
        return ll_workspace_ruzhu_homepage ;
    }

    @Override
    public void initData() {

    }

    @Override
    public void initListner() {
        // 任务一，添加 个人、组织 按钮响应点击事件
        workSpaceRuzhuHomeBtnPersonal.setOnClickListener(this);
        workSpaceRuzhuHomeBtnOrganization.setOnClickListener(this);
    }

    // 定义设置监听的方法
    public void setOnGetDataListener(OnGetDataListener l) {
        listener = l ;
    }


    // 实现按钮的监听
    @Override
    public void onClick(View v) {
        // Branches on the id of the tapped view; any id other than the two buttons does nothing.
        switch (v.getId()) {
        // The activity is fetched again on every tap, so a listener replaced later takes effect on
        // the next tap.
        case R.id.workspace_ruzhu_home_btn_personal :
            // 在工作台入住页面点击个人按钮,任务流程  通过listener 获取页面的activity,通过intent 开启另一个页面
            // 获取页面的上下文对象
            Activity activityPersonal = listener.getActivityFromFrag();
            // 开启个人入住页面
            Intent intentPersonal = new Intent(activityPersonal, WorkSpacePersonalActivity.class);
            activityPersonal.startActivity(intentPersonal);
            break;
        case R.id.workspace_ruzhu_home_btn_organization:
            Activity activityOrganization = listener.getActivityFromFrag();
            Intent intentOrganization = new Intent(activityOrganization, WorkSpaceOrganizationActivity.class);
            activityOrganization.startActivity(intentOrganization);
            break ;
        default:
            break;
        }
    }
}
