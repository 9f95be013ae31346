/*
 * Keeps a short in-memory list of text notes: the user types or dictates a line, the red send
 * button appends it to the list, and tapping a row toggles its check mark and strikes its text
 * through. onCreate must run initView, initData and initListner in that order, because the adapter
 * and the listeners use the views found first. str_list is shared by the send handler and the
 * adapter. The ListView's checked positions decide how getView styles each row.
 */
package activity;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Paint;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.CheckedTextView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.example.ruanxin.R;
import com.iflytek.cloud.SpeechUtility;

import java.util.ArrayList;
import java.util.List;

import utils.UIUtils;
import utils.XunFeiYuYin;

public class GuangChangJiShiActivity extends Activity implements View.OnClickListener {


    private EditText guangchang_jishi_et_sendmessage;
    private ListView guangchangjishi_list;
    private LinearLayout guangcangjishi_ll, ll_erweima_menu;
    private ImageView guangchangjishi_iv_back, guangchangjishi_iv_menu, guangchang_jishi_iv_yuyin,
            guangchang_jishi_iv_send, guangchang_jishi_iv_redsend;
    private PopupWindow pw_ll_addfriend_addmenu;
    private TextView guangchangjishi_noet_item;
    private CheckBox guangchangjishi_ck_item;
    /**
     * Backs the adapter directly, so rows only appear after notifyDataSetChanged. Nothing here
     * saves it, so notes last only as long as this activity.
     */
    private List<String> str_list;
    private ArrayAdapter<String> adapter;
    private static final int INSERT_ID = Menu.FIRST;
    private static final int DELETE_ID = Menu.FIRST + 1;
    private Cursor cur = null;
    private static final int ACTIVITY_CREATE = 0;

    private static final int ACTIVITY_EDIT = 1;


    private static final int RECOGNIZER_EXAMPLE = 101;
    public static GuangChangJiShiActivity activityInstance = null;
    private CheckedTextView ll_guangchangjishi_lv_item, checkedtv;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Android requires window features to be requested before setContentView; calling it later
        // throws.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.guangchang_jishi);
        initView();
        initData();
        initListner();

        // Starts the speech service with the app id, which the voice button's recogniser needs.
        SpeechUtility.createUtility(GuangChangJiShiActivity.this, "appid=YOUR_APP_ID");
    }

    private void initView() {
        guangchangjishi_iv_back = (ImageView) findViewById(R.id.guangchangjishi_iv_back);
        guangchangjishi_iv_menu = (ImageView) findViewById(R.id.guangchangjishi_iv_menu);
        guangchang_jishi_iv_yuyin = (ImageView) findViewById(R.id.guangchang_jishi_iv_yuyin);
        guangchang_jishi_iv_send = (ImageView) findViewById(R.id.guangchang_jishi_iv_send);
        guangchang_jishi_et_sendmessage = (EditText) findViewById(R.id.guangchang_jishi_et_sendmessage);
        guangchangjishi_list = (ListView) findViewById(R.id.guangchangjishi_list);
        guangcangjishi_ll = (LinearLayout) findViewById(R.id.guangcangjishi_ll);
        guangchang_jishi_iv_redsend = (ImageView) findViewById(R.id.guangchang_jishi_iv_redsend);
        ll_guangchangjishi_lv_item = (CheckedTextView) View.inflate(UIUtils.getContext(),R.layout.guangchangjishi_lv_item, null);
        checkedtv = (CheckedTextView)ll_guangchangjishi_lv_item.findViewById(R.id.checkedtv);
    }


    private void initData() {
        str_list = new ArrayList<>();
        guangchangjishi_list.setVerticalScrollBarEnabled(true);
        //勾选按位置记在列表里，复用的行按它重设样式
        guangchangjishi_list.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        // super.getView inflates or reuses the row and sets its text. The style is then set from
        // the list's checked state for this position every time, because a recycled row may still
        // carry another row's style.
        adapter = new ArrayAdapter<String>(this, R.layout.guangchangjishi_lv_item, str_list) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                CheckedTextView row = (CheckedTextView) super.getView(position, convertView, parent);
                if (guangchangjishi_list.isItemChecked(position)){
                    // An ARGB colour with low alpha, so a checked row's text shows as faint black.
                    row.setTextColor(0x35000000);
                    // OR adds only the strike-through flag and keeps the other paint flags. The
                    // AND-NOT in the else branch removes just that flag, which clears a struck
                    // style left on a reused row.
                    row.setPaintFlags(row.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                }else{
                    row.setTextColor(getResources().getColor(R.color.black_text));
                    row.setPaintFlags(row.getPaintFlags() & ~Paint.STRIKE_THRU_TEXT_FLAG);
                }
                return row;
            }
        };
        guangchangjishi_list.setAdapter(adapter);
    }

    private void initListner() {
        guangchangjishi_iv_menu.setOnClickListener(this);
        guangchangjishi_iv_back.setOnClickListener(this);//退出
        //勾选
       guangchangjishi_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
           @Override
           public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
               // In multiple-choice mode the list has already flipped this row's checked state
               // before this call. Passing the tapped view as convertView restyles it in place.
               // For example, tapping unchecked row 2 makes isItemChecked(2) true and strikes it
               // through; a second tap makes it false and restores black text.
               adapter.getView(position, v, parent);//列表已换了这一行的勾选，重设它的样式
           }
       });
        //语音输入
        guangchang_jishi_iv_yuyin.setOnClickListener(new View.OnClickListener(){

            @Override
            public void onClick(View v) {
                // A new recogniser is built on each tap and is handed the message field.
                XunFeiYuYin  xunFeiYuYin = new XunFeiYuYin(GuangChangJiShiActivity.this, GuangChangJiShiActivity.this,
                        guangchang_jishi_et_sendmessage);
                xunFeiYuYin.kaishiyuyin();
            }
        });
        //发送
        guangchang_jishi_iv_redsend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The text is added as typed, with no trimming. This button is shown only while
                // the field is non-empty.
                String str = guangchang_jishi_et_sendmessage.getText().toString();
                str_list.add(str);
                // Clearing the field fires onTextChanged with empty text, which swaps the red send
                // button back to the grey one.
                guangchang_jishi_et_sendmessage.setText("");
                setAdapter();
            }
        });
        //编辑框监听
        guangchang_jishi_et_sendmessage.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Shows the red send button only while there is text, so an empty message cannot
                // normally be sent.
                if(!TextUtils.isEmpty(s)){
                    guangchang_jishi_iv_send.setVisibility(View.GONE);
                    guangchang_jishi_iv_redsend.setVisibility(View.VISIBLE);
                }else{
                    guangchang_jishi_iv_send.setVisibility(View.VISIBLE);
                    guangchang_jishi_iv_redsend.setVisibility(View.GONE);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });


    }

    private void setAdapter() {

           // The adapter reads str_list itself, so this just redraws the rows.
           adapter.notifyDataSetChanged();
    }


    @Override
    public void onClick(View v) {
        // Only the menu and back buttons register this activity as their listener.
        switch (v.getId()) {
            case R.id.guangchangjishi_iv_menu://弹出菜单
                // Opens the menu as a separate activity instead of using the popup field.
                Intent menu_intent = new Intent(this,
                        DiaLogActivity.class);
                startActivity(menu_intent);
                break;
            case R.id.guangchangjishi_iv_back://返回
                // Closing the screen drops the notes and their checks.
                finish();
                break;
        }

    }


}
