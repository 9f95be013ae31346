/*
 * Shows a filter dialog placed directly below an anchor view. The constructor only stores the
 * Activity. Each dialogpmt call inflates a fresh layout, builds a new Dialog, wires its spinners
 * through initidview and shows it. It then resizes and moves the window so it spans nearly the
 * screen width and starts just under the anchor. The anchor is kept in butview and the dialog in
 * dialog, and both are overwritten on every call.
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

public class WorldShopswitchDialogSecondClass {
    private ImageView iv_searchsecondpup_qiehuan;
    private Dialog dialog;
    private View butview;
    private Activity mactivity;
    private Spinner mserverspinner;
    private Spinner mbrandspinner;
    private Spinner mtsserverspinner;
    private Spinner mhotpropertiesspinner;


    public WorldShopswitchDialogSecondClass(Activity mmactivity){
        this.mactivity=mmactivity;
    }

    public void dialogpmt(View vdown) {

        butview = vdown;

        View v = LayoutInflater.from(mactivity).inflate(R.layout.world_shopsearch_switchviewsecondpupwin, null);
        dialog= new Dialog(mactivity,R.style.collection_dialog);
        initidview(v);
        dialog.setContentView(v);
        dialog.getWindow().setWindowAnimations(R.style.popWindow_up_down);

        // Window attributes are edited after show(); setAttributes below pushes the new size and
        // position to the window that is already visible.
        dialog.show();

        int w = mactivity.getWindowManager().getDefaultDisplay().getWidth();


        Window window = dialog.getWindow();

        int[] location = new int[2];
        butview.getLocationOnScreen(location);
        WindowManager.LayoutParams params = window.getAttributes();

        // Width is the display width in pixels minus 80, so a 1080-pixel display gives a
        // 1000-pixel dialog; with RIGHT gravity the 80-pixel gap falls on the left.
        params.width = w-80;
        params.gravity = Gravity.RIGHT | Gravity.TOP;

        //获取状态栏高度
        Rect outRect1 = new Rect();
        // The top edge of the decor view's visible frame is where content begins below the status
        // bar, so it serves as the status bar height.
        mactivity.getWindow().getDecorView().getWindowVisibleDisplayFrame(outRect1);
        int statusHeight = outRect1.top;


        // getLocationOnScreen counts from the very top of the screen, so the status height is
        // removed to turn the anchor's bottom edge into the window offset. Example: anchor top
        // 300, height 100 and status bar 60 give y = 300 + 100 - 60 + 8 = 348, leaving an 8-pixel
        // gap.
        params.y = location[1] +butview.getHeight()-statusHeight+8;
        window.setAttributes(params);
    }

    /**
     * Finds the switch image and the four spinners in the inflated view, paints the spinners gray
     * and gives each an ArrayAdapter. The closed view uses drop_list_ys and the open rows use
     * spinenr_grayblackdropdown_text. A Spinner starts at position 0, so each array's first entry
     * is what shows until the user picks another.
     */
    private void initidview(View v) {
        iv_searchsecondpup_qiehuan=(ImageView)v.findViewById(R.id.iv_searchsecondpup_qiehuan);
        mserverspinner =(Spinner)v.findViewById(R.id.sp_shopsearch_server);
        mbrandspinner = (Spinner)v.findViewById(R.id.sp_shopsearch_brand);
        mtsserverspinner =(Spinner)v.findViewById(R.id.sp_shopsearch_tsserver);
        mhotpropertiesspinner = (Spinner)v.findViewById(R.id.sp_shopsearch_hotproperties);

        mserverspinner.setBackgroundColor(mactivity.getResources().getColor(R.color.viewgray));
        mbrandspinner.setBackgroundColor(mactivity.getResources().getColor(R.color.viewgray));
        mtsserverspinner.setBackgroundColor(mactivity.getResources().getColor(R.color.viewgray));
        mhotpropertiesspinner.setBackgroundColor(mactivity.getResources().getColor(R.color.viewgray));

        iv_searchsecondpup_qiehuan .setOnClickListener(new DiologOnclick());

        String[] serverstr={"服务","呜呜呜呜","额额额额","搞鬼搞怪","三三四四"};

        ArrayAdapter<String> serveradapter = new ArrayAdapter<>(mactivity, R.layout.drop_list_ys,serverstr);
        serveradapter.setDropDownViewResource(R.layout.spinenr_grayblackdropdown_text);
        mserverspinner.setAdapter(serveradapter);

        String[] branstr={"品牌","呜呜呜呜","额额额额","搞鬼搞怪","三三四四"};
        ArrayAdapter<String> branadapter = new ArrayAdapter<>(mactivity,R.layout.drop_list_ys,branstr);
        branadapter.setDropDownViewResource(R.layout.spinenr_grayblackdropdown_text);
        mbrandspinner.setAdapter(branadapter);

        String[] tsserverstr={"特色服务","呜呜呜呜","额额额额","搞鬼搞怪","三三四四"};
        ArrayAdapter<String> tsserverdapter = new ArrayAdapter<>(mactivity,R.layout.drop_list_ys,tsserverstr);
        tsserverdapter.setDropDownViewResource(R.layout.spinenr_grayblackdropdown_text);
        mtsserverspinner.setAdapter(tsserverdapter);

        String[] hotpropertiesstr={"品牌","呜呜呜呜","额额额额","搞鬼搞怪","三三四四"};
        ArrayAdapter<String> hotpropertiesadapter = new ArrayAdapter<>(mactivity,R.layout.drop_list_ys,hotpropertiesstr);
        hotpropertiesadapter.setDropDownViewResource(R.layout.spinenr_grayblackdropdown_text);
        mhotpropertiesspinner.setAdapter(branadapter);
    }

    /**
     * Click listener attached to the switch image in initidview.
     */
    class DiologOnclick  implements View.OnClickListener{

        @Override
        public void onClick(View v) {
            switch (v.getId()){

            }
        }
    }

}
