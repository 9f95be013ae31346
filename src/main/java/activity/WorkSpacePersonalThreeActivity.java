/*
 * Collects contact and store details on the third page of the personal flow, then moves on to the
 * fourth page. The two radio-group listeners keep the labels of the chosen buttons in shangmen and
 * zhoubian. When next is tapped, those labels, the text fields and the checked check-box labels
 * are read into a WsPersonOneBean, and the fourth page opens with a zoom transition. The
 * question-mark icon shows a popup that drops down under it and is built and cleared the same way
 * as the organization page's explanation popup. The corner icons finish the page or open
 * DiaLogActivity through the activity's onClick.
 */
package activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.example.ruanxin.R;

import javabean.WsPersonOneBean;

import utils.UIUtils;

/**
 * @description:  工作台个人三级页面
 */

public class WorkSpacePersonalThreeActivity extends Activity implements View.OnClickListener {


    /**
     * The question-mark icon that opens the explanation popup below itself.
     */
    private ImageView iv_workspace_personal_certification_cost_iv_wenhao;
    private ImageView iv_workSpace_shanDian;
    private ImageView iv_personalthree_left;
    private Button    workspace_personal_certification_cost_btn_next;
    //手机号
    private EditText workspace_personal_certification_cost_et_phonenumber;
    //职位
    private EditText workspace_personal_certification_cost_et_position;
    //软心号
    private EditText workspace_personal_certification_cost_et_ruanxinnumber;
    //支付密码
    private EditText workspace_persnal_certification_cost_et_payment_password;
    //实体店地址
    private EditText workspace_personal_certification_cost_tv_physical_store_address;
    //营业时间
    private EditText workspace_personal_certification_cost_tv_operating_time;
    //上门服务单选
    private RadioGroup workspace_orgn_personal_shangmen;
    //支持
    private RadioButton workspace_personal_rb_shangmen_zhichi;
    //不支持
    private RadioButton workspace_personal_rb_shangmen_buzhichi;
    //周边服务单选
    private RadioGroup workspace_personal_rg_zhoubian;
    //支持
    private RadioButton workspace_personal_rb_zhoubian_zhichi;
    //不支持
    private RadioButton workspace_personal_rb_zhoubian_buzhichi;
    //配送
    private CheckBox workspace_personal_ck_zhoubian_peisong;
    //自送
    private CheckBox workspace_personal_ck_zhoubian_zisong;
    //拼情
    private CheckBox workspace_personal_ck_zhoubian_pinqing;
    //PopupWindow弹出框
    private PopupWindow pw_ll_workspace_personal_business_apply_explain;
    //上门服务、周边服务选中的文字
    private String shangmen = "", zhoubian = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //隐藏头部标题栏
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Called after requestWindowFeature, since the no-title feature has to be requested before
        // any content is added.
        setContentView(R.layout.workspace_personal_certification_cost);
        initView();

        initData();
        // initListner depends on every view field being bound by initView first; all listeners are
        // set on those fields.
        initListner();
    }

    private void initView() {
        //PopupWindow弹出框点击
        iv_workspace_personal_certification_cost_iv_wenhao = (ImageView)findViewById(R.id.workspace_personal_certification_cost_iv_wenhao);

        //右上角按钮
        iv_workSpace_shanDian = (ImageView)findViewById(R.id.iv_personalthree_right);
        //左上角按钮点击事件
        iv_personalthree_left = (ImageView)findViewById(R.id.iv_personalthree_left);
        //下一步按钮
        workspace_personal_certification_cost_btn_next=(Button)findViewById(R.id.workspace_personal_certification_cost_btn_next);
        //联系我们手机号码
        workspace_personal_certification_cost_et_phonenumber=(EditText)findViewById(R.id.workspace_personal_certification_cost_et_phonenumber);
        //联系我们职务
        workspace_personal_certification_cost_et_position=(EditText)findViewById(R.id.workspace_personal_certification_cost_et_position);
        //联系我们软新账号
        workspace_personal_certification_cost_et_ruanxinnumber=(EditText)findViewById(R.id.workspace_personal_certification_cost_et_ruanxinnumber);
        //联系我们支付密码
        workspace_persnal_certification_cost_et_payment_password=(EditText)findViewById(R.id.workspace_persnal_certification_cost_et_payment_password);
        //实体店地址
        workspace_personal_certification_cost_tv_physical_store_address=(EditText)findViewById(R.id.workspace_personal_certification_cost_tv_physical_store_address);
        //实体店营业时间
        workspace_personal_certification_cost_tv_operating_time=(EditText)findViewById(R.id.workspace_personal_certification_cost_tv_operating_time);
        //上门服务选择
        workspace_orgn_personal_shangmen=(RadioGroup)findViewById(R.id.workspace_orgn_personal_shangmen);
        //上门服务支持
        workspace_personal_rb_shangmen_zhichi=(RadioButton)findViewById(R.id.workspace_personal_rb_shangmen_zhichi);
        //上门服务不支持
        workspace_personal_rb_shangmen_buzhichi=(RadioButton)findViewById(R.id.workspace_personal_rb_shangmen_buzhichi);
        //周边服务选择
        workspace_personal_rg_zhoubian=(RadioGroup)findViewById(R.id.workspace_personal_rg_zhoubian);
        //支持
        workspace_personal_rb_zhoubian_zhichi=(RadioButton)findViewById(R.id.workspace_personal_rb_zhoubian_zhichi);
        //不支持
        workspace_personal_rb_zhoubian_buzhichi=(RadioButton)findViewById(R.id.workspace_personal_rb_zhoubian_buzhichi);
        //配送
        workspace_personal_ck_zhoubian_peisong=(CheckBox)findViewById(R.id.workspace_personal_ck_zhoubian_peisong);
        //自送
        workspace_personal_ck_zhoubian_zisong=(CheckBox)findViewById(R.id.workspace_personal_ck_zhoubian_zisong);
        //拼情
        workspace_personal_ck_zhoubian_pinqing=(CheckBox)findViewById(R.id.workspace_personal_ck_zhoubian_pinqing);

    }


    private void initData() {

    }

    private void initListner() {
        iv_personalthree_left.setOnClickListener(this);
        //个人申请说明监听事件
        iv_workspace_personal_certification_cost_iv_wenhao.setOnClickListener(new View.OnClickListener(){
            // Holds the popup's inflated content view; each call to initPopuptWindow replaces it
            // along with the popup itself.
            private LinearLayout ll_workspace_personal_business_apply_explain;

            // After getPopupWindow the shared field is always non-null. It is either freshly built
            // or an existing popup that was just dismissed, and here it is shown directly beneath
            // the icon.
            @Override
            public void onClick(View view) {
                //获取PopupWindow
                getPopupWindow();
                //设置PopupWindow摆放位置,展示PopupWindow
                pw_ll_workspace_personal_business_apply_explain.showAsDropDown(iv_workspace_personal_certification_cost_iv_wenhao);
            }

            /**
             * 初始化PopupWindow
             */
            private void initPopuptWindow() {
                //PopupWindow显示的具体布局
                ll_workspace_personal_business_apply_explain =
                        (LinearLayout)View.inflate(UIUtils.getContext(), R.layout.workspace_personal_project_description,null);

                //创建PopupWindow
                pw_ll_workspace_personal_business_apply_explain = new PopupWindow(
                        ll_workspace_personal_business_apply_explain,
                        ViewGroup.LayoutParams.MATCH_PARENT,  //宽
                        ViewGroup.LayoutParams.WRAP_CONTENT,  //高
                        true);   //获取焦点

                //设置PopupWindow触摸屏监听
                ll_workspace_personal_business_apply_explain.setOnTouchListener(new View.OnTouchListener() {
                    //触摸事件
                    @Override
                    public boolean onTouch(View arg0, MotionEvent arg1) {
                        //如果PopupWindow不为空,并且正处于显示状态
                        if (pw_ll_workspace_personal_business_apply_explain!=null && pw_ll_workspace_personal_business_apply_explain.isShowing()) {
                            //关闭PopupWindow
                            pw_ll_workspace_personal_business_apply_explain.dismiss();
                            //将PopupWindow所占内存空间释放
                            pw_ll_workspace_personal_business_apply_explain=null;
                        }
                        // The touch is not consumed; the popup is dismissed and the field cleared,
                        // so the next icon tap builds a new one.
                        return false;
                    }
                });

            }

            /**
             * 获取PopupWindow
             */
            private void getPopupWindow() {
                //如果PopupWindow不为空,隐藏
                if (null != pw_ll_workspace_personal_business_apply_explain) {
                    // An existing popup is only dismissed here, not discarded, and onClick shows
                    // the same instance again right away.
                    pw_ll_workspace_personal_business_apply_explain.dismiss();
                }
                //否则初始化PopupWindow
                else {
                    // Reached on the first tap and after a touch on the popup content has set the
                    // field back to null.
                    initPopuptWindow();
                }
            }
        });
        //联系我们下一步监听事件
        workspace_personal_certification_cost_btn_next.setOnClickListener(new View.OnClickListener(){

            // Builds the bean from the current field values on each tap. Empty text fields give
            // empty strings, and alipay is set to null explicitly.
            @Override
            public void onClick(View v) {
                WsPersonOneBean wsPersonOneBean = new WsPersonOneBean();
                // Phone goes to phone, the ruanxin account number field goes to class_id, and the
                // position field goes to position.
                wsPersonOneBean.setPhone(workspace_personal_certification_cost_et_phonenumber.getText().toString());
                wsPersonOneBean.setClass_id(workspace_personal_certification_cost_et_ruanxinnumber.getText().toString());
                wsPersonOneBean.setPosition(workspace_personal_certification_cost_et_position.getText().toString());
                //支付宝
                wsPersonOneBean.setAlipay(null);
                // The array is positional: store address, operating time, the checked shangmen and
                // zhoubian buttons' text, then the peisong, zisong and pinqing check boxes. Any
                // code reading it depends on this order.
                String[] str_store = new String[]{
                        workspace_personal_certification_cost_tv_physical_store_address.getText().toString(),workspace_personal_certification_cost_tv_operating_time.getText().toString(),
                        shangmen,zhoubian,
                        workspace_personal_ck_zhoubian_peisong.isChecked() ? workspace_personal_ck_zhoubian_peisong.getText().toString() : "",
                        workspace_personal_ck_zhoubian_zisong.isChecked() ? workspace_personal_ck_zhoubian_zisong.getText().toString() : "",
                        workspace_personal_ck_zhoubian_pinqing.isChecked() ? workspace_personal_ck_zhoubian_pinqing.getText().toString() : ""
                };
                // Unchecked boxes and an unchosen radio group add "" rather than being left out,
                // so the array always has seven entries and each index keeps its meaning. For
                // example, with only zisong checked and no radio choice, it becomes [address,
                // time, "", "", "", zisong label, ""].
                wsPersonOneBean.setStore_id(str_store);

                // Opens the fourth personal page; the intent carries no extras.
                Intent intent = new Intent(WorkSpacePersonalThreeActivity.this,WorkSpacePersonalFourPageActivity.class);
                startActivity(intent);
                // Must follow startActivity directly for the zoom animations to apply to this
                // transition.
                overridePendingTransition(R.anim.zoomin, R.anim.zoomout);
            }
        });

        //右上角按钮监听事件,进入对话框
        iv_workSpace_shanDian.setOnClickListener(this);
        //监听单选按钮
        workspace_orgn_personal_shangmen.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Stores the visible label of the newly checked radio button, so the array gets
                // that text, not an id. Until the user picks one, shangmen stays "".
                shangmen = ((RadioButton) findViewById(checkedId)).getText().toString();

            }
        });
        workspace_personal_rg_zhoubian.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Same as for shangmen: the label of the checked zhoubian button replaces the
                // empty default that the array would otherwise carry.
                zhoubian = ((RadioButton) findViewById(checkedId)).getText().toString();

            }
        });
        workspace_personal_ck_zhoubian_peisong.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked){
                    workspace_personal_ck_zhoubian_peisong.getText().toString();
                }else{
                    workspace_personal_ck_zhoubian_peisong.getText().toString();
                }

            }
        });
        workspace_personal_ck_zhoubian_zisong.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked){
                    workspace_personal_ck_zhoubian_zisong.getText().toString();
                }else{
                    workspace_personal_ck_zhoubian_zisong.getText().toString();
                }
            }
        });
        workspace_personal_ck_zhoubian_pinqing.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked){
                    workspace_personal_ck_zhoubian_pinqing.getText().toString();
                }else{
                    workspace_personal_ck_zhoubian_pinqing.getText().toString();
                }

            }
        });
    }

    @Override
    public void onClick(View v) {
        // The back and top-right icons share this handler and are told apart by view id; unknown
        // ids do nothing.
        switch (v.getId()) {

            case R.id.iv_personalthree_left:
                // Closing this page returns to the page that started it, and any entered values
                // are lost.
                finish();
                break;
            case R.id.iv_personalthree_right:
                // DiaLogActivity is started on top of this page, which stays open underneath.
                Intent intent = new Intent(WorkSpacePersonalThreeActivity.this, DiaLogActivity.class);
                startActivity(intent);
                break;

        }
    }

}
