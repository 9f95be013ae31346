/*
 * Shows a side dialog sized to the screen and placed just under a given image button, sliding in
 * with a left-right window animation. Only the four-argument constructor stores the activity and
 * button that onCreate reads to measure the screen and the button's position, so the dialog must
 * be built with it before it is shown. Its one click listener scrolls the dialog content to the
 * bottom.
 */
package activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Rect;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ScrollView;

import com.example.ruanxin.R;

public class MyDialog2 extends Dialog implements android.view.View.OnClickListener {
    private Activity activity;
    private ImageButton ladown;
    private ScrollView scrollView;
    private ImageButton ibeye;

    public MyDialog2(Context context) {
        super(context);

    }

    /**
     * The theme, anchor button and owning activity are kept for onCreate, which needs the
     * activity's window manager and decor view and the button's position on screen.
     */
    public MyDialog2(Context context, int theme, ImageButton button, Activity activity) {
        super(context, theme);
        this.activity = activity;
        ibeye = button;
    }


    protected MyDialog2(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.side_dialog2);
        getWindow().setWindowAnimations(R.style.popWindow_left_right); // 设置窗口弹出动画
        ladown = (ImageButton) findViewById(R.id.iv_Side_style3);
        scrollView = (ScrollView) findViewById(R.id.scroll);
        ladown.setOnClickListener(this);
        Window dialogWindow = getWindow();
        WindowManager m = activity.getWindowManager();
        DisplayMetrics d = new DisplayMetrics();
        m.getDefaultDisplay().getMetrics(d);
        // 获取屏幕的宽和高
        int width = d.widthPixels;
        int height = d.heightPixels;
        // lp and p below are the same attributes object returned by getAttributes, so the single
        // setAttributes call applies the height, width, gravity and y set through either name.
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // 设置dialog的高度为屏幕高度的70%
        lp.height = (int) (height * 0.7);
        int location[] = new int[2];
        ibeye.getLocationOnScreen(location);
        // dialog的width设置为屏幕宽度减去80像素，靠右上角显示
        WindowManager.LayoutParams p = dialogWindow.getAttributes();
        // For a 1080 by 1920 screen this gives a width of 1000 pixels, and the line above gives a
        // height of 1344 pixels.
        lp.width = width - 80;
        p.gravity = Gravity.RIGHT | Gravity.TOP;
        Rect outRect = new Rect();
        activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(outRect);
        // The top of the activity's visible display frame is used as the status bar height and
        // subtracted from the button's screen position.
        int statusHeight = outRect.top;
        // For a button 48 pixels high at screen y 300 with a 50 pixel status bar, y = 48 + 300 -
        // 50 + 8 = 306, which puts the dialog 8 pixels below the button's bottom edge.
        lp.y = ibeye.getHeight() + location[1] - statusHeight + 8;
        dialogWindow.setAttributes(p);
    }

    @Override
    public void onClick(View v) {
        // Only the side button is registered with this listener; a tap jumps the scroll view to
        // its bottom.
        switch (v.getId()) {
            case R.id.iv_Side_style3:
                scrollView.fullScroll(ScrollView.FOCUS_DOWN);
                break;
            default:
                break;
        }
    }
}
