/*
 * Shows a side panel dialog below a given ImageButton. onCreate lays out side_dialog, sets its
 * height to 70% of the screen and its width to the screen width minus 80 px, and places it at the
 * top right just under the button. The down button scrolls the content to its end. Only the
 * four-argument constructor sets the activity and the anchor that onCreate reads, so a dialog must
 * be built through it before it is shown.
 */
package activity;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Rect;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ScrollView;

import com.example.ruanxin.R;

public class MyDialog extends Dialog implements View.OnClickListener {

    private ImageButton ladown;
    private ImageButton ibeye;
    private ScrollView scrollView;
    private Activity activity;
    public MyDialog(Context context) {
        super(context);
    }

    public MyDialog(Context context, int themeResId,ImageButton iveye,Activity activity) {
        super(context, themeResId);
        this.activity=activity;
        this.ibeye=iveye;
    }
    protected MyDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.side_dialog);
        getWindow().setWindowAnimations(R.style.popWindow_left_right);
        ladown = (ImageButton) findViewById(R.id.iv_Side_down);
        scrollView=(ScrollView)findViewById(R.id.scroll);
        ladown.setOnClickListener(this);



        Window dialogWindow = this.getWindow();

        //获得屏幕宽和高
        WindowManager m = activity.getWindowManager();

        DisplayMetrics outMetrics = new DisplayMetrics();
        Display d = m.getDefaultDisplay();
        d.getMetrics(outMetrics);
        int width = outMetrics.widthPixels;
        int height = outMetrics.heightPixels;
        WindowManager.LayoutParams p = dialogWindow.getAttributes();
        p.height = (int) (height * 0.7); // 高度设置为屏幕的0.7


        int[] location = new int[2];
        // 获取当前view的位置，放入int数组里，0的位置代表x，1的位置代表y
        ibeye.getLocationOnScreen(location);

        // getAttributes returns the window's own attributes object, so p and lp are the same
        // object and the size set through p takes effect along with the gravity.
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        p.width = width - 80;
        lp.gravity = Gravity.RIGHT | Gravity.TOP;//显示在右上角

        Rect outRect = new Rect();

        //将状态条区域显示出来到outRect中
        activity.getWindow().getDecorView()
                .getWindowVisibleDisplayFrame(outRect);
        ///获得状态条区域即statusBarHeight的高度
        int statusBarHeight = outRect.top;

        // A button at screen y 100, 48 high, under a 24 px status bar gives 100 + 48 - 24 + 8 =
        // 132, which is 8 px below the button in window coordinates.
        p.y = location[1] + ibeye.getHeight() - statusBarHeight + 8;// 设置窗口在屏幕中位置

        dialogWindow.setAttributes(lp);// 设置生效

    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_Side_down:
                // FOCUS_DOWN scrolls to the bottom of the content.
                scrollView.fullScroll(ScrollView.FOCUS_DOWN);
                break;
            default:
                break;
        }
    }
}
