/*
 * Inflates one layout through the application context and returns it as the controller's view;
 * initData and initListner are empty, so the screen shows only what the layout itself defines.
 */
package controller;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.ruanxin.R;

import utils.UIUtils;

public class BodyRoundController extends BaseController
{

    private View view;
    private ImageView iveye;
    private TextView tvbusiness;
    private TextView tvrecharge;
    private TextView tvticket;
    private TextView tvscore;
    private TextView tvbus;
    private TextView tvquick;
    private TextView tvside;
    private TextView tvcomprehensive;
    private TextView tvquality;
    private ImageView ivsearch;
    private ImageView ivchoose;

    public View initView() {
        // Kept here as well as in BaseController, which stores the returned value.
        this.view = View.inflate(UIUtils.getContext(), R.layout.world_side_fragment, null);
        return view;
    }


    public void initData() {
    }

    public void initListner() {
    }
}
