/*
 * Builds and shows a dialog holding four dropdown filters, placed just below an anchor view that
 * the caller passes in. The constructor only stores the activity. dialogpmt inflates the layout,
 * wires its views through initidview, shows the dialog and then moves its window under the anchor.
 * Each call creates a new Dialog and overwrites the stored one.
 */
package activity;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Rect;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.Spinner;

import com.example.ruanxin.R;

/**
 * 这是全球的第二层网络类商品搜索条件对话框方法类
 */
public class WorldShopSearchwitchviewDialogSecondClass {
    /**
     * Holds only the most recently created dialog, because each dialogpmt call replaces it.
     */
    private Dialog dialog;
    private Spinner mserverspinner,mbrandspinner,mtsserverspinner,mhotpropertiesspinner;
    private Activity mactivity;
    private View butview;//foot下面四个控件的view方法
    private ImageView iv_searchsecondpup_qiehuan;
    public WorldShopSearchwitchviewDialogSecondClass(Activity activity){
        this.mactivity=activity;

    }
    /**
     * The anchor must already be laid out, since its screen position and height decide where the
     * dialog goes. For example, an anchor top of 300 px, a status bar of 60 and an anchor height
     * of 100 give lp.y = 300 - 60 + 100 + 8 = 348, which is 8 px below the anchor's bottom edge.
     */
    public void dialogpmt(View v){
        this.butview=v;//获取下面四个控件
        View view= LayoutInflater.from(mactivity).inflate(R.layout.world_shopsearch_switchviewsecondpupwin,null);
        dialog = new Dialog(mactivity, R.style.collection_dialog);
        initidview(view);
        dialog.setContentView(view);//将布局设置给Dialog
        dialog.getWindow().setWindowAnimations(R.style.popWindow_up_down);
        // The dialog is shown before its window attributes are changed, so the size and position
        // only take effect when setAttributes runs at the end.
        dialog.show();//显示对话框
        int w= mactivity.getWindowManager().getDefaultDisplay().getWidth();
        Window dialogWindow = dialog.getWindow();
        int[] location = new int[2];//下面按钮控件左上角的坐标
        butview.getLocationOnScreen(location);//获取控件在屏幕上的左上角坐标
        WindowManager.LayoutParams lp = dialogWindow.getAttributes(); //获取窗口属性
        // The width is 80 px less than the full display width, so a 1080 px display gives a 1000
        // px dialog.
        lp.width=w-80;//宽度
        // With TOP gravity, lp.y counts down from the top. lp.x is never set, so the dialog sits
        // against the right edge.
        lp.gravity = Gravity.TOP | Gravity.RIGHT;
        Rect outRect = new Rect();
        mactivity.getWindow().getDecorView().getWindowVisibleDisplayFrame(outRect);
        // The top of the visible frame is used as the status bar height. It is subtracted because
        // getLocationOnScreen counts from the very top of the screen.
        int statusHeight = outRect.top;
        lp.y = location[1]-statusHeight + (int) butview.getHeight()+8;//控制对话框的y坐标,根据需要自己计算。

        dialogWindow.setAttributes(lp);

    }
    /**
     * Looks up the switch icon and the four spinners in the inflated layout and gives every
     * spinner the same gray background. It then gives each spinner an adapter over a fixed list of
     * five entries. A spinner starts on entry 0, so the first string acts as its visible label.
     */
    private void initidview(View v){
        iv_searchsecondpup_qiehuan=(ImageView)v.findViewById(R.id.iv_searchsecondpup_qiehuan);
        mserverspinner=(Spinner)v.findViewById(R.id.sp_shopsearch_server);
        mbrandspinner=(Spinner)v.findViewById(R.id.sp_shopsearch_brand);
        mtsserverspinner=(Spinner)v.findViewById(R.id.sp_shopsearch_tsserver);
        mhotpropertiesspinner=(Spinner)v.findViewById(R.id.sp_shopsearch_hotproperties);
        mserverspinner.setBackgroundColor(mactivity.getResources().getColor(R.color.viewgray));
        mbrandspinner.setBackgroundColor(mactivity.getResources().getColor(R.color.viewgray));
        mtsserverspinner.setBackgroundColor(mactivity.getResources().getColor(R.color.viewgray));
        mhotpropertiesspinner.setBackgroundColor(mactivity.getResources().getColor(R.color.viewgray));

        iv_searchsecondpup_qiehuan.setOnClickListener(new DiologOnclick());

        String[] serverstr={"服务","呜呜呜呜","额额额额","搞鬼搞怪","三三四四"};//测试类数据服务
        // drop_list_ys draws the closed spinner, and the drop-down resource set on the next line
        // draws the rows of the open list.
        ArrayAdapter<String> serveradapter=new ArrayAdapter<String>(mactivity, R.layout.drop_list_ys, serverstr);
        serveradapter.setDropDownViewResource(R.layout.spinenr_grayblackdropdown_text);//设置minispinner选项
        mserverspinner.setAdapter(serveradapter);//服务器的minispinner

        String[] branstr={"品牌","呜呜呜呜","额额额额","搞鬼搞怪","三三四四"};//测试类数据服务
        ArrayAdapter<String> branadapter=new ArrayAdapter<String>(mactivity, R.layout.drop_list_ys, branstr);
        branadapter.setDropDownViewResource(R.layout.spinenr_grayblackdropdown_text);//设置minispinner选项
        mbrandspinner.setAdapter(branadapter);//品牌的minispinner

        String[] tsserverstr={"特色服务","呜呜呜呜","额额额额","搞鬼搞怪","三三四四"};//测试类数据服务
        ArrayAdapter<String> tsserverdapter=new ArrayAdapter<String>(mactivity, R.layout.drop_list_ys, tsserverstr);
        tsserverdapter.setDropDownViewResource(R.layout.spinenr_grayblackdropdown_text);//设置minispinner选项
        mtsserverspinner.setAdapter(tsserverdapter);//特殊服务器的minispinner

        String[] hotpropertiesstr={"品牌","呜呜呜呜","额额额额","搞鬼搞怪","三三四四"};//测试类数据服务
        ArrayAdapter<String> hotpropertiesdapter=new ArrayAdapter<String>(mactivity, R.layout.drop_list_ys, hotpropertiesstr);
        hotpropertiesdapter.setDropDownViewResource(R.layout.spinenr_grayblackdropdown_text);//设置minispinner选项
        mhotpropertiesspinner.setAdapter(branadapter);//热门属性的minispinner
    }
    class DiologOnclick implements View.OnClickListener{
        @Override
        public void onClick(View v) {
            switch (v.getId()){

            }
        }
    }
}
