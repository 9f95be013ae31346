/*
 * Shows one service's appointment terms, read from the fragment arguments. onCreate caches the
 * activity and context. onCreateView inflates the layout and binds the text views, then, if
 * arguments exist, unpacks a TheServierList and three lists for intdata. intdata copies free text
 * from the bean and turns numeric codes into labels by indexing the arrays below with code minus
 * one.
 */
package fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.example.ruanxin.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import javabean.TheServierList;

public class ServiceAppointmentFragment extends Fragment{

    private Activity activity;
    private Context context;
    /**
     * Label tables looked up with code minus one: servicemode for getService_mode, signmode for
     * getSign_mode and reservecompany for getReserve_compan. A code outside 1 to the array length
     * throws ArrayIndexOutOfBoundsException.
     */
    private String[] servicemode = {"自有工具","纯体力","连锁服务"};
    private String[] signmode = {"网络签约","到店签约","上门签约"};
    private String[] reservecompany = {"分钟","小时","天数","月份"};
    private RadioGroup rg_service_appointment_service_mode;
    private RadioGroup rg_service_appointment;
    private RadioButton rb_service_no_appointment;
    private RadioButton rb_service_appointment_evertime;
    private RadioButton rb_service_appointment_for_1day;
    private RadioButton rb_service_appointment_for_3day;
    private RadioButton rb_service_appointment_door_to_door_service;
    private RadioButton rb_service_network_appointment;
    private RadioGroup rg_service_appointment_order_guarantee;
    private RadioButton rb_service_appointment_be_overdue;
    private RadioButton rb_service_appointment_have_candition;
    private RadioGroup rg_service_appointment_deposit_refung;
    private RadioButton rb_service_appointment_refund_all;
    private RadioButton rb_service_appointment_refund_part;
    private RadioGroup rg_service_appointment_retainage_refung;
    private RadioButton rb_service_appointment_businessman_breach_of_contract;
    private RadioButton rb_service_appointment_user_unhappy;
    private RadioGroup rg_service_appointment_refung_guarantee;
    private RadioButton rb_service_appointment_3day;
    private RadioButton rb_service_appointment_5day;
    private RadioButton rb_service_appointment_7day;
    private TextView tv_name,tv_service_appointment_hobby_setting,tv_service_appointment_service_desc1,tv_service_appointment_service_desc2,tv_service_appointment_service_desc3,tv_service_appointment_charge_mode,tv_service_appointment_sign_mode,tv_service_appointment_work_time,tv_service_appointment_order_guarantee,tv_service_appointment_deposit_refung,tv_service_appointment_retainage_refung,tv_service_appointment,tv_service_appointment_service_mode;
    /**
     * The same 1-based lookup serves getBack_order_sup, getDepost_refund and getRetainage_refund.
     * For example, getDepost_refund() returning 2 selects the second entry of depositrefund.
     */
    private String[] backordersupport = {"随时","到期","有条件"};
    private String[] depositrefund = {"全额","部分"};
    private String[] retainagerefund = {"商家违约/全额","客户不满/部分"};
    private ImageView iv_tou;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        activity = getActivity();
        context = getContext();

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Inflated with a null parent; the views below must be bound before intdata writes to
        // them.
        View view = inflater.inflate(R.layout.service_appointment,null);

        iv_tou = (ImageView) view.findViewById(R.id.iv_tou);
        tv_service_appointment_hobby_setting = (TextView) view.findViewById(R.id.tv_service_appointment_hobby_setting);
        tv_service_appointment_service_desc1 = (TextView) view.findViewById(R.id.tv_service_appointment_service_desc1);
        tv_service_appointment_service_desc2 = (TextView) view.findViewById(R.id.tv_service_appointment_service_desc2);
        tv_service_appointment_service_desc3 = (TextView) view.findViewById(R.id.tv_service_appointment_service_desc3);
        tv_service_appointment_charge_mode = (TextView) view.findViewById(R.id.tv_service_appointment_charge_mode);
        tv_service_appointment_sign_mode = (TextView) view.findViewById(R.id.tv_service_appointment_sign_mode);
        tv_service_appointment_work_time = (TextView) view.findViewById(R.id.tv_service_appointment_work_time);
        tv_service_appointment_order_guarantee = (TextView) view.findViewById(R.id.tv_service_appointment_order_guarantee);
        tv_service_appointment_deposit_refung = (TextView) view.findViewById(R.id.tv_service_appointment_deposit_refung);
        tv_service_appointment_retainage_refung = (TextView) view.findViewById(R.id.tv_service_appointment_retainage_refung);
        tv_service_appointment = (TextView) view.findViewById(R.id.tv_service_appointment);
        tv_service_appointment_service_mode = (TextView) view.findViewById(R.id.tv_service_appointment_service_mode);

        //获取传入的数据
        Bundle bundle = getArguments();
        // Without arguments the text views keep their layout text. With a bundle, the bean under
        // "theServierList" must be present, since intdata reads it directly.
        if(bundle != null) {
            TheServierList theServierList = bundle.getParcelable("theServierList");
            // The lists come back as raw ArrayLists and are passed to the List<Map<String,
            // String>> parameters without any check.
            ArrayList listpics = bundle.getParcelableArrayList("listpics");
            ArrayList listclazz = bundle.getParcelableArrayList("listclazz");
            ArrayList listsku = bundle.getParcelableArrayList("listsku");
            intdata(theServierList,listpics,listsku,listclazz);
        }
        return view;
    }

    /**
     * 显示服务信息
     */
    private void intdata(TheServierList theServierList, List<Map<String, String>> listpics, List<Map<String, String>> listsku, List<Map<String, String>> listclazz) {
        // Only the first description line gets text; the other two are hidden.
        tv_service_appointment_service_desc1.setText(theServierList.getService_desc());
        tv_service_appointment_service_desc2.setVisibility(View.GONE);
        tv_service_appointment_service_desc3.setVisibility(View.GONE);
        tv_service_appointment_charge_mode.setText(theServierList.getCharge_mode());
        // Start and end business times are joined by a full-width tilde, for example
        // "08:00～18:00".
        tv_service_appointment_work_time.setText(theServierList.getBusiness_start_ti()+"～"+theServierList.getBusiness_end_ti());
        tv_service_appointment_order_guarantee.setText(backordersupport[theServierList.getBack_order_sup()-1]);
        tv_service_appointment_deposit_refung.setText(depositrefund[theServierList.getDepost_refund()-1]);
        tv_service_appointment_retainage_refung.setText(retainagerefund[theServierList.getRetainage_refund()-1]);
        // The reserve number is followed by its unit, with the unit's '数' character replaced by a
        // space, which only the third entry contains. So reserve_num 3 with reserve_compan 3 gives
        // "3天 ", and with reserve_compan 2 gives "3小时".
        tv_service_appointment.setText(theServierList.getReserve_num() + reservecompany[theServierList.getReserve_compan()-1].replace('数',' '));
        tv_service_appointment_service_mode.setText(servicemode[theServierList.getService_mode()-1]);
        tv_service_appointment_sign_mode.setText(signmode[theServierList.getSign_mode()-1]);
    }

}
