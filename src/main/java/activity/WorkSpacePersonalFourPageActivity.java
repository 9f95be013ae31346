/*
 * Shows the personal submit-data layout without the title bar. Its only actions are the two corner
 * icons: the top-left one finishes the activity and the top-right one opens DiaLogActivity, both
 * handled by the activity's own onClick switch.
 */
package activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;

import com.example.ruanxin.R;

/**
 * @description:  工作台个人四级页面
 */

public class WorkSpacePersonalFourPageActivity extends Activity implements View.OnClickListener {

    private ImageView iv_wordSpace_shanDian;
    private ImageView iv_personalfour_left;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //隐藏头部标题栏
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Must follow requestWindowFeature, because window features cannot be requested after
        // content is set.
        setContentView(R.layout.workspace_personal_business_submitdata);
        initView();

        initData();
        // Listeners are attached last, since they rely on the image views that initView has just
        // looked up.
        initListner();
    }

    private void initView() {
        //右上角按钮
        iv_wordSpace_shanDian = (ImageView)findViewById(R.id.iv_personalfour_right);
        //左上角返回按钮
        iv_personalfour_left = (ImageView)findViewById(R.id.iv_personalfour_left);

    }


    private void initData() {

    }

    private void initListner() {

        //右上角按钮监听事件,进入对话框
        iv_wordSpace_shanDian.setOnClickListener(this);
        //左上角后退按钮监听事件
        iv_personalfour_left.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Dispatches on the clicked view's id; ids outside the two icons fall through without
        // effect.
        switch (v.getId()) {

            case R.id.iv_personalfour_left:
                finish();
                break;
            case R.id.iv_personalfour_right:
                Intent intent = new Intent(WorkSpacePersonalFourPageActivity.this, DiaLogActivity.class);
                startActivity(intent);
                break;

        }
    }


}
