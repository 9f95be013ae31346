/*
 * Shows a screen without a title bar whose two header icons share one click handler: the back icon
 * shows a short toast and finishes, and the menu icon starts DiaLogActivity on top of this screen.
 * onCreate inflates the layout, then looks up the icons, then attaches the listener, and each step
 * depends on the one before it.
 */
package activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.Toast;

import com.example.ruanxin.R;

import utils.UIUtils;

/**
 * 添加朋友界面
 */
public class AddFriendActivity extends Activity implements View.OnClickListener {
    private ImageView iv_rl_sousuo_addfriend_iv_back;
    private ImageView iv_rl_sousuo_addfriend_iv_menu;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView adds content, or Android throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.rl_sousuo_addfriend);

        initView();
        // Runs after initView because it calls setOnClickListener on the fields initView fills;
        // the other order would throw a NullPointerException.
        initListner();
    }

    private void initView(){
        iv_rl_sousuo_addfriend_iv_back = (ImageView) findViewById(R.id.rl_sousuo_addfriend_iv_back);
        iv_rl_sousuo_addfriend_iv_menu = (ImageView) findViewById(R.id.rl_sousuo_addfriend_iv_menu);
    }

    private void initListner(){
        iv_rl_sousuo_addfriend_iv_back.setOnClickListener(this);
        iv_rl_sousuo_addfriend_iv_menu.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // One listener serves both icons, so the view id decides the action. The back icon closes
        // this screen.
        switch (v.getId()) {
            case R.id.rl_sousuo_addfriend_iv_back:
                Toast.makeText(UIUtils.getContext(),"点击了返回按钮",Toast.LENGTH_SHORT).show();
                finish();
                break;
            case R.id.rl_sousuo_addfriend_iv_menu:
                Intent intent = new Intent(this, DiaLogActivity.class);
                startActivity(intent);
                break;
        }
    }
}
