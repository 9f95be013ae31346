/*
 * Runs the second page of the organization flow. It binds views from the person-information
 * layout, wires click listeners and shows a pop-up explanation. The question-mark icon's anonymous
 * listener builds that popup lazily in the shared activity field, and a touch on the popup's
 * content dismisses it and clears the field. The next button opens the third page with a zoom
 * animation. The top-left icon finishes the activity and the top-right icon opens DiaLogActivity,
 * both through the activity's own onClick.
 */
package activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.Spinner;

import com.example.ruanxin.R;

import java.util.List;

import utils.UIUtils;

/**
 * @description:  工作台园区组织二级页面
 */

public class WorkSpaceOrganizationTwoActivity extends Activity implements View.OnClickListener {
    private ImageView iv_workspace_organization_business_person_information_iv_wenhao;
    private ImageView iv_wordSpace_shanDian;
    private ImageView iv_organizationtwo_left;
    private Button    btn_workspace_organization_business_person_information_btn_next;
    private List<String>list_person_information_one;
    private Spinner workspace_organization_business_person_information_spinner_qualification_name_one;
    //PopupWindow弹出框
    private PopupWindow pw_ll_workspace_organization_business_apply_explain;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //隐藏头部标题栏
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // setContentView has to come after requestWindowFeature, because Android throws if a
        // window feature is requested once content has been added.
        setContentView(R.layout.workspace_organization_business_person_information);
        // initView must run before initListner, because the listeners are attached to the fields
        // that initView fills; otherwise setOnClickListener would be called on null.
        initView();

        initData();
        initListner();
    }
    private void initView() {
        iv_workspace_organization_business_person_information_iv_wenhao = (ImageView) findViewById(R.id.workspace_organization_business_person_information_iv_wenhao);
        btn_workspace_organization_business_person_information_btn_next=(Button) findViewById(R.id.workspace_organization_business_person_information_btn_next);
        //右上角按钮
        iv_wordSpace_shanDian=(ImageView) findViewById(R.id.iv_organizationtwo_right);
        //左上角返回上一页
        iv_organizationtwo_left=(ImageView)findViewById(R.id.iv_organizationtwo_left);
        //资质名称
        workspace_organization_business_person_information_spinner_qualification_name_one=(Spinner)findViewById(R.id.workspace_organization_business_person_information_spinner_qualification_name_one);
    }

    private void initData() {


    }

    private void initListner() {
        //左上角后退按钮监听事件
        iv_organizationtwo_left.setOnClickListener(this);
        //园区组织申请说明监听事件
        iv_workspace_organization_business_person_information_iv_wenhao.setOnClickListener(new View.OnClickListener(){
            // Holds the inflated popup layout; initPopuptWindow replaces it each time it builds a
            // new popup.
            private LinearLayout ll_workspace_organization_business_apply_explain;

            // getPopupWindow leaves the shared field non-null before showAtLocation runs. It
            // builds the popup when the field is null, and otherwise dismisses the existing popup
            // so the same instance is shown again. Gravity.BOTTOM with offsets 10 and 30 places it
            // relative to the bottom of the window that holds the icon, not under the icon.
            @Override
            public void onClick(View view) {
                //获取PopupWindow
                getPopupWindow();
                //设置PopupWindow摆放位置,展示PopupWindow
                pw_ll_workspace_organization_business_apply_explain.showAtLocation(iv_workspace_organization_business_person_information_iv_wenhao, Gravity.BOTTOM,10,30);
            }

            /**
             * 初始化PopupWindow
             */
            private void initPopuptWindow() {
                //PopupWindow显示的具体布局
                ll_workspace_organization_business_apply_explain =
                        (LinearLayout)View.inflate(UIUtils.getContext(), R.layout.workspace_organization_business_apply_explain,null);

                //创建PopupWindow
                pw_ll_workspace_organization_business_apply_explain = new PopupWindow(
                        ll_workspace_organization_business_apply_explain,
                        ViewGroup.LayoutParams.MATCH_PARENT,  //宽
                        450,  //高
                        true);   //获取焦点

                //设置PopupWindow触摸屏监听
                ll_workspace_organization_business_apply_explain.setOnTouchListener(new View.OnTouchListener() {
                    //触摸事件
                    @Override
                    public boolean onTouch(View arg0, MotionEvent arg1) {
                        //如果PopupWindow不为空,并且正处于显示状态
                        if (pw_ll_workspace_organization_business_apply_explain!=null && pw_ll_workspace_organization_business_apply_explain.isShowing()) {
                            //关闭PopupWindow
                            pw_ll_workspace_organization_business_apply_explain.dismiss();
                            //将PopupWindow所占内存空间释放
                            pw_ll_workspace_organization_business_apply_explain=null;
                        }
                        // Returning false leaves the touch unconsumed, so the event still reaches
                        // whatever else handles it after the popup is dismissed.
                        return false;
                    }
                });

            }

            /**
             * 获取PopupWindow
             */
            private void getPopupWindow() {
                //如果PopupWindow不为空,隐藏
                if (null != pw_ll_workspace_organization_business_apply_explain) {
                    // The popup is kept rather than rebuilt here; onClick shows this same instance
                    // right after the dismiss.
                    pw_ll_workspace_organization_business_apply_explain.dismiss();
                }
                //否则初始化PopupWindow
                else {
                    // The field is null on the first tap, and again after a touch on the popup
                    // content has dismissed it and set it to null, so a new popup is inflated in
                    // both cases.
                    initPopuptWindow();
                }
            }
        });






        //保存提交下一步监听事件
        btn_workspace_organization_business_person_information_btn_next.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View view) {
                // Opens the organization third page; nothing from this page's views is put into
                // the intent.
                Intent intent = new Intent(WorkSpaceOrganizationTwoActivity.this,WorkSpaceOrganizationThridPageActivity.class);
                startActivity(intent);
                // overridePendingTransition only takes effect when called right after
                // startActivity, so the zoom-in and zoom-out animations replace the default
                // transition for this launch.
                overridePendingTransition(R.anim.zoomin, R.anim.zoomout);
            }
        });

        //右上角按钮监听事件,进入对话框
        iv_wordSpace_shanDian.setOnClickListener(this);
    }

   @Override
    public void onClick(View v) {
        // Both corner icons use the activity as their listener, so the view id tells them apart;
        // any other id matches no case and does nothing.
        switch (v.getId()) {
            case R.id.iv_organizationtwo_left:
                // Finishing returns to whichever activity started this page.
                finish();
                break;
            // The top-right icon opens DiaLogActivity on top of this page without finishing it, so
            // back returns here.
            case R.id.iv_organizationtwo_right:
                Intent intent = new Intent(WorkSpaceOrganizationTwoActivity.this, DiaLogActivity.class);
                startActivity(intent);
                break;

        }
    }
}
