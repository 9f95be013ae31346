/*
 * Shows a dialog-sized window with three modes, one QR code for each: add friend, receive and pay.
 * onCreate sizes the window from the display, reads loginid from preferences, binds the views and
 * creates a Qrcodeutil, and then setOn attaches the three tab listeners. A click on a tab that is
 * not active switches the three flags so only it is true, restyles the tabs, shows or hides the
 * amount and account fields, and calls Qrcodeutil with this activity as OnGetQrcodeListener. The
 * code string comes back through OngetQrcode, which renders it into the image view.
 */
package activity;

import android.app.Activity;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.ruanxin.R;

import interfaces.OnGetQrcodeListener;
import utils.MyUtils;
import utils.Qrcodeutil;

public class QrcodeActivity extends Activity implements OnGetQrcodeListener {
    private LinearLayout qrcode_linearlayout;
    private TextView qrcode_tv_friend;
    private TextView qrcode_tv_fukuan;
    private TextView qrcode_tv_shoukuan;
    private TextView qrcode_tv_zhushi;
    private TextView qrcode_tv_shumu;
    private TextView qrcode_tv_jine;
    private TextView qrcode_tv_yuan;
    private TextView qrcode_tv_zhanghao;

    private ImageView qrcode_imagerview;
    /**
     * At most one of the three mode flags is true. Each acts as a guard, so clicking the tab that
     * is already active does not request the code again.
     */
    private boolean bfriend;
    private boolean bfukuan;
    private boolean bshoukuan;
    private int mh;
    private int mw;

    /**
     * Created in initView; the tab listeners call it, so initView must run before setOn.
     */
    Qrcodeutil util;
    //加载用户id
    String loginid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_qrcode);
        super.onCreate(savedInstanceState);
        // A touch outside the window finishes the activity.
        setFinishOnTouchOutside(true);
        WindowManager m = getWindowManager();
        Display d = m.getDefaultDisplay();  //为获取屏幕宽、高

        android.view.WindowManager.LayoutParams p = getWindow().getAttributes();  //获取对话框当前的参数值

        // On a 1920 by 1080 display this gives a window of 1344 pixels high and 972 pixels wide.
        p.height = (int) (d.getHeight() * 0.7);   //高度设置为屏幕的0.7

        p.width = (int) (d.getWidth() * 0.9);    //宽度设置为屏幕的0.9

        p.alpha = 1.0f;      //设置本身透明度

        p.dimAmount = 0.5f;      //设置黑暗度

        getWindow().setAttributes(p);     //设置生效

        // If no "loginid" is stored, it is read as an empty string and the friend mode shows only
        // the label.
        SharedPreferences ruanxin_s = MyUtils.getSP("GuangChangSetting");
        MyUtils.getEditor();
        // Read once at creation. A later change to the "GuangChangSetting" preferences is not shown until the
        // activity is recreated.
        loginid = ruanxin_s.getString("loginid", "");

        // initView comes first, because setOn's listeners use the bound views and util.
        initView();
        setOn();
    }

    private void setOn() {

        // All flags start false, so the first click on any tab passes its guard.
        bfriend = false;
        bfukuan = false;
        bshoukuan = false;


        qrcode_tv_friend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (bfriend == false) {
                    bfriend = true;
                    bfukuan = false;
                    bshoukuan = false;

                    qrcode_tv_friend.setBackgroundResource(R.drawable.shape_ovalcorner_ws_green);
                    qrcode_tv_fukuan.setBackgroundResource(R.drawable.shape_ovalcorner_ws_darkgray);
                    qrcode_tv_shoukuan.setBackgroundResource(R.drawable.shape_ovalcorner_ws_darkgray);
                    qrcode_tv_zhushi.setVisibility(View.VISIBLE);
                    qrcode_tv_zhanghao.setVisibility(View.VISIBLE);
                    // Only the friend mode shows the account line; the two payment modes hide it
                    // and show the amount fields instead.
                    qrcode_tv_zhanghao.setText("账号：" + loginid);
                    qrcode_tv_zhushi.setText("注：本次操作“加好友”");
                    qrcode_tv_jine.setVisibility(View.GONE);
                    qrcode_tv_yuan.setVisibility(View.GONE);
                    qrcode_tv_shumu.setVisibility(View.GONE);
                    // Passes this activity as the listener, so the result is delivered to
                    // OngetQrcode.
                    util.qrcodeaddfrienf(QrcodeActivity.this);

                }
            }
        });
        qrcode_tv_shoukuan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (bshoukuan == false) {
                    bfriend = false;
                    bfukuan = false;
                    bshoukuan = true;

                    qrcode_tv_shoukuan.setBackgroundResource(R.drawable.shape_ovalcorner_ws_green);
                    qrcode_tv_friend.setBackgroundResource(R.drawable.shape_ovalcorner_ws_darkgray);
                    qrcode_tv_fukuan.setBackgroundResource(R.drawable.shape_ovalcorner_ws_darkgray);
                    qrcode_tv_zhushi.setVisibility(View.VISIBLE);
                    qrcode_tv_zhushi.setText("注：本次操作“收款”");

                    qrcode_tv_zhanghao.setVisibility(View.GONE);
                    qrcode_tv_jine.setVisibility(View.VISIBLE);
                    qrcode_tv_yuan.setVisibility(View.VISIBLE);
                    qrcode_tv_shumu.setVisibility(View.VISIBLE);
                    // Only the receive mode writes "99" into the amount; the pay mode keeps
                    // whatever text the field already holds.
                    qrcode_tv_shumu.setText("99");
                    util.qrcodeshoukuan(QrcodeActivity.this);

                }
            }
        });
        qrcode_tv_fukuan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (bfukuan == false) {
                    bfriend = false;
                    bfukuan = true;
                    bshoukuan = false;

                    qrcode_tv_fukuan.setBackgroundResource(R.drawable.shape_ovalcorner_ws_green);
                    qrcode_tv_friend.setBackgroundResource(R.drawable.shape_ovalcorner_ws_darkgray);
                    qrcode_tv_shoukuan.setBackgroundResource(R.drawable.shape_ovalcorner_ws_darkgray);
                    qrcode_tv_zhushi.setVisibility(View.VISIBLE);
                    qrcode_tv_zhushi.setText("注：本次操作“付款”");

                    qrcode_tv_zhanghao.setVisibility(View.GONE);
                    qrcode_tv_jine.setVisibility(View.VISIBLE);
                    qrcode_tv_yuan.setVisibility(View.VISIBLE);
                    qrcode_tv_shumu.setVisibility(View.VISIBLE);
                    util.qrcodefukuan(QrcodeActivity.this);

                }
            }
        });
    }

    private void initView() {
        qrcode_linearlayout = (LinearLayout) findViewById(R.id.qrcode_linera);
        qrcode_imagerview = (ImageView) findViewById(R.id.qrcode_img);
        qrcode_tv_friend = (TextView) findViewById(R.id.qrcode_add_friend);
        qrcode_tv_fukuan = (TextView) findViewById(R.id.qrcode_fukuan);
        qrcode_tv_shoukuan = (TextView) findViewById(R.id.qrcode_shoukuan);
        qrcode_tv_zhushi = (TextView) findViewById(R.id.qrcode_tv_zhishi);
        qrcode_tv_shumu = (TextView) findViewById(R.id.qrcode_tv_shu);
        qrcode_tv_jine = (TextView) findViewById(R.id.qrcode_tv_jine);
        qrcode_tv_yuan = (TextView) findViewById(R.id.qrcode_tv_yuan);
        qrcode_tv_zhanghao = (TextView) findViewById(R.id.qrcode_tv_zhanghao);

        util = new Qrcodeutil();


        //增加下划线
        qrcode_tv_shumu.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        qrcode_tv_shumu.getPaint().setAntiAlias(true);//抗锯齿
        qrcode_tv_shumu.setTextColor(Color.BLACK);
    }

    @Override
    public void OngetQrcode(String qrcode) {
        // Renders the returned string into a bitmap with Qrcodeutil.createBitmap, using the fixed
        // argument 300, and replaces any earlier code in the image.
        qrcode_imagerview.setImageBitmap(Qrcodeutil.createBitmap(qrcode, 300));
    }
}
