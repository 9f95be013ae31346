/*
 * Shows and edits the user's settings screen: nickname, sex, password and avatar, all kept in the
 * "GuangChangSetting" SharedPreferences. onCreate inflates the main layout plus three detached
 * layouts, binds annotated fields, loads stored values into the views and wires every click to
 * onClick. A single PopupWindow is reused for the avatar library, the album/camera chooser and the
 * password form, and the screen is dimmed while it is up. An avatar chosen from the server list,
 * the gallery or a cropped camera shot is written to the "sourceUrl" key, uploaded through
 * uploadUserHesder and then re-bound through headerpath. Password changes go through
 * checkoutInputIfLegal, which also counts wrong old-password attempts and can lock the feature for
 * a while.
 */
package activity;

import adapter.MyBaseAdapter;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.ruanxin.R;

import controller.MessageGuangchangController;
import controller.MessageMessageContrllor;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javabean.touxiangbean;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.common.util.FileUtil;
import org.xutils.http.RequestParams;
import org.xutils.image.ImageOptions;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

import utils.AndroidBug5497Workaround;
import utils.BaseApplication;
import utils.DensityUtil;
import utils.FileUtils;
import utils.MyUtils;
import utils.UIUtils;

public class SettingActivity extends Activity implements View.OnClickListener,
		AdapterView.OnItemClickListener {
	@ViewInject(R.id.iv_setting_returnArrow)
	private ImageView iv_setting_returnArrow;
	@ViewInject(R.id.rl_container)
	private RelativeLayout rl_container;
	@ViewInject(R.id.iv_select)
	private ImageView iv_select;
	@ViewInject(R.id.et_nickname)
	private EditText et_nickname;
	@ViewInject(R.id.et_sex)
	private EditText et_sex;

	@ViewInject(R.id.btn_save)
	private Button btn_save;

	/**
	 * Declared but never assigned here; the avatar grid actually used is gv_headericons.
	 */
	private GridView gv_setting_photoalbum_headericons;// 相册
	/**
	 * Prebuilt cells for gv_headericons: each entry is an ImageView that the adapter returns as
	 * is, so clearing and refilling this list, then calling notifyDataSetChanged, is how the grid
	 * content is swapped.
	 */
	private List<ImageView> list;
	private MyGVAdapter adapter_select;
	@ViewInject(R.id.gv_headericons)
	private GridView gv_headericons;
	private Bitmap bitmap;
	private ImageView mImage;
	private ContentResolver cr;
	/**
	 * Request code for the gallery pick; onActivityResult matches on it to read the chosen image's
	 * file path.
	 */
	private final int IMAGE_CODE = 2;
	private SharedPreferences mSp;
	private SharedPreferences.Editor mEditor;
	private String path;
	/**
	 * Local avatar file, userHeader.png under the icons folder; the crop step writes its output
	 * here, and the crop result handler uploads it.
	 */
	private File mHeaderFile;
	@ViewInject(R.id.tv_left)
	private TextView tv_left;
	@ViewInject(R.id.rl_myContribute)
	private RelativeLayout rl_myContribute;
	@ViewInject(R.id.rl_setting_tougao)
	private RelativeLayout rl_setting_tougao;
	private BaseApplication mApplication; // 全局应用对象
	@ViewInject(R.id.iv_photoAlbum)
	private ImageView setting_iv_photoAlbum;
	@ViewInject(R.id.tv_album_left)
	private TextView tv_album_left;
	@ViewInject(R.id.tv_takephoto)
	private TextView tv_takephoto;
	@ViewInject(R.id.iv_modifypassword)
	private ImageView iv_modifypassword;
	@ViewInject(R.id.tv_getAuthCode)
	private TextView tv_getAuthCode;
	@ViewInject(R.id.et_authCode)
	private EditText et_authCode;
	@ViewInject(R.id.iv_isCorrect)
	private ImageView iv_isCorrect;
	@ViewInject(R.id.tv_time)
	private TextView tv_time;
	@ViewInject(R.id.bt_commitModification)
	private Button bt_commitModification;
	@ViewInject(R.id.bt_cancelModification)
	private Button bt_cancelModification;
	@ViewInject(R.id.rg_phoneState)
	private RadioGroup rg_phoneState;
	@ViewInject(R.id.rb_selfPhone)
	private CheckBox rb_selfPhone;
	@ViewInject(R.id.rb_noNearBy)
	private CheckBox rb_noNearBy;
	public MainActivity activity_2;
	private LinearLayout ll_setting_selectheader;
	private LinearLayout ll_setting_photoalbum;
	private PopupWindow popupWindow;
	private RelativeLayout setPasswordPopWin;
	private TextView setting_tv_left, setting_tv_right_1;
	private MessageMessageContrllor messageContrllor;
	private MessageGuangchangController guangchangController;
	/**
	 * Avatar entries parsed from the portrait_list response; stays null until the first successful
	 * response, and both the grid fill and onItemClick test for that.
	 */
	private List<touxiangbean> listtouxiang;
	/**
	 * Paging values sent with the portrait_list request; set to size 40, page 1 just before each
	 * request.
	 */
	private int pageSize;
	private int pageNo;
	@ViewInject(R.id.et_oldPassword)
	private TextView et_oldPassword;
	@ViewInject(R.id.et_telePhoneNO)
	private EditText et_telePhoneNO;
	@ViewInject(R.id.et_newPassword)
	private EditText et_newPassword;
	private ImageView setting_iv_header;
	/**
	 * Six-digit code built on each tap of the get-code label; compared both by AuthCodeTextWatcher
	 * and by checkoutInputIfLegal.
	 */
	private String mAuthCode;
	@ViewInject(R.id.iv_header)
	private ImageView iv_header;
	private static Bitmap mBitmap;
	/**
	 * Counts wrong old-password entries; on the 5th it is reset to 0 and the canMotifyPassword
	 * preference is set to false.
	 */
	private int passwordErroeInputCounter;// 密码输入错误计数器，用于限制输入5次后异常
	public static final int RESULT_CAMERA_ONLY = 100; // 只相机拍照
	public static final int RESULT_CAMERA_CROP_PATH_RESULT = 301;
	/**
	 * Static so the camera and crop URIs survive between takePhoto, the camera result and cropImg.
	 */
	private static Uri imageUri;
	private static Uri imageCropUri;

	private static final String TAG = "SettingActivity";
	@ViewInject(R.id.tv_password)
	private TextView tv_password;
	@ViewInject(R.id.tv_oldPassword)
	private TextView tv_oldPassword;
	private boolean canMotifyPassword;
	private Context context;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Must come before setContentView, because window features can no longer be requested once
		// content has been set.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.setting_in_message);
		// Order matters: initData and initListener use fields that the injection in initView
		// fills.
		initView();
		initData();
		initListener();
	}

	@Override
	public void onActivityReenter(int resultCode, Intent data) {

		super.onActivityReenter(resultCode, data);
	}

	/**
	 * 初始化相关视图和控件
	 */
	private void initView() {
		// The two avatar layouts and the password layout are inflated detached and only shown
		// later as PopupWindow content.
		ll_setting_selectheader = (LinearLayout) View.inflate(
				UIUtils.getContext(),
				R.layout.message_setting_selectpart_view, null);
		ll_setting_photoalbum = (LinearLayout) View.inflate(
				UIUtils.getContext(),
				R.layout.message_setting_photoalbumpart_view, null);
		setPasswordPopWin = (RelativeLayout) View.inflate(this,
				R.layout.message_setting_setpassword_popuwindow, null);
		x.view().inject(this);
		// Injecting against each detached root binds the @ViewInject fields whose ids live in
		// those layouts, such as the password form fields and tv_left.
		x.view().inject(this, setPasswordPopWin);
		x.view().inject(this, ll_setting_selectheader);
		x.view().inject(this, ll_setting_photoalbum);
		setting_iv_header = (ImageView) findViewById(R.id.iv_header);
		setting_tv_left = (TextView) ll_setting_selectheader
				.findViewById(R.id.tv_left);
		setting_tv_right_1 = (TextView) ll_setting_selectheader
				.findViewById(R.id.tv_right_1);
		// One PopupWindow is shared; showPopWin swaps its content view each time it opens.
		popupWindow = new PopupWindow(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);

	}

	/**
	 * 初始化控件显示的数据，与SP对应
	 */
	private void initData() {
		mApplication = (BaseApplication) getApplication();
		list = new ArrayList<ImageView>();
		adapter_select = new MyGVAdapter(list);
		gv_headericons.setAdapter(adapter_select);

		// Must run before getEditor, so the editor returned belongs to this preferences file.
		mSp = MyUtils.getSP("GuangChangSetting");
		mEditor = MyUtils.getEditor();
		path = Environment.getExternalStorageDirectory().getAbsolutePath()
				+ "/ruanxin/icons";
		// Makes sure the icons folder exists before mHeaderFile points into it, so the save and
		// crop steps can write there.
		FileUtils.createDirs(path);
		mHeaderFile = new File(path, "userHeader.png");
		String nickName = mSp.getString("nickName", "软信用户");
		String password = mSp.getString("password", "");
		boolean isPasswordModification = mSp.getBoolean(
				"isPasswordModification", false);
		// The password is shown as stored until it has been changed once; after that it is masked
		// with one '*' per character, so "abc123" becomes "******".
		if (!isPasswordModification) {
			tv_password.setText(password);
		} else {
			String str = "";
			for (int i = 0; i < password.length(); i++) {
				str += "*";
			}
			tv_password.setText(str);
		}
		et_nickname.setText(nickName);
		String sex = mSp.getString("sex", "男");
		et_sex.setText(sex);
		headerpath();
	}

	/**
	 * Loads the avatar from "sourceUrl", which holds either a server URL or a local file path, and
	 * skips binding when nothing is stored.
	 */
	private void headerpath() {
		String headerPath = mSp.getString("sourceUrl",
				"");
		if (!headerPath.equals("")) {
			x.image().bind(iv_header, headerPath);
		}

	}


	/**
	 * setting_iv_photoAlbum is registered twice; the second call only replaces the listener with
	 * the same one.
	 */
	private void initListener() {
		iv_select.setOnClickListener(this);
		setting_iv_photoAlbum.setOnClickListener(this);
		iv_setting_returnArrow.setOnClickListener(this);
		btn_save.setOnClickListener(this);
		gv_headericons.setOnItemClickListener(this);
		tv_left.setOnClickListener(this);
		rl_myContribute.setOnClickListener(this);
		rl_setting_tougao.setOnClickListener(this);
		setting_iv_photoAlbum.setOnClickListener(this);
		tv_album_left.setOnClickListener(this);
		tv_takephoto.setOnClickListener(this);
		iv_modifypassword.setOnClickListener(this);
		tv_getAuthCode.setOnClickListener(this);
		et_authCode.addTextChangedListener(new AuthCodeTextWatcher());
		bt_commitModification.setOnClickListener(this);
		bt_cancelModification.setOnClickListener(this);
		rg_phoneState.setOnCheckedChangeListener(new PhoneStateListener());
	}

	/**
	 * 实现View.OnClickListener接口，完成对用户点击事件的处理
	 */
	@Override
	public void onClick(View v) {
		// One switch serves every clickable view; the popup ones only work after showPopWin has
		// attached their layouts.
		switch (v.getId()) {
		case R.id.tv_album_left:
			tv_album_left.setSelected(true);
			tv_takephoto.setSelected(false);
			// Opens the system picker on external images; the result comes back in
			// onActivityResult under IMAGE_CODE.
			Intent intint = new Intent(Intent.ACTION_PICK,
					MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
			startActivityForResult(intint, IMAGE_CODE);
			break;
		case R.id.tv_takephoto:
			tv_album_left.setSelected(false);
			tv_takephoto.setSelected(true);
			takePhoto();
			break;
		case R.id.tv_left:
			tv_left.setSelected(true);
			rl_myContribute.setSelected(false);
			// Swaps the grid to the server avatar library; if the list has not loaded yet the grid
			// is left empty.
			list.clear();
			fillListDataForHeaderLibs();
			adapter_select.notifyDataSetChanged();
			break;
		case R.id.rl_myContribute:
			rl_myContribute.setSelected(true);
			tv_left.setSelected(false);
			list.clear();
			fillDateForMyContribute();
			adapter_select.notifyDataSetChanged();
			break;
		case R.id.tv_getAuthCode:
			// Only the label changes here; every tap builds a new code, so an earlier code no
			// longer matches.
			if (tv_getAuthCode.getText().equals("获取验证码")) {
				tv_getAuthCode.setText("重发验证码");
			}
			SecureRandom random = new SecureRandom();
			mAuthCode = "";
			// Appends six random digits from 0 to 9, for example "048213"; leading zeros are kept
			// because digits are added as text.
			for (int i = 0; i < 6; i++) {
				mAuthCode += random.nextInt(10);
			}

			MyUtils.showToast(mAuthCode);
			break;
		case R.id.bt_cancelModification:
			popupWindow.dismiss();
			backgroundAlpha(this, 1f);
			clearPopData();
			break;
		case R.id.bt_commitModification:
			checkoutInputIfLegal();
			break;
		case R.id.iv_setting_returnArrow:
			finish();
			break;
		case R.id.btn_save:
			String nicknName = et_nickname.getText().toString().trim();
			tv_password.getText().toString().trim();
			String sex = et_sex.getText().toString().trim();
			// Nickname and sex are saved only when sex is one of the two accepted values; any
			// other input clears the field and the screen stays open.
			if (sex.equals("男") || sex.equals("女")) {
				// 保存到SP
				mEditor.putString("nickName", nicknName);

				mEditor.putString("sex", sex);

				// commit writes synchronously, so the values are stored before finish returns to
				// the previous screen.
				mEditor.commit();

				finish();
			} else {
				MyUtils.showToast("请输入正确的性别！");
				et_sex.setText("");
			}
			break;
		case R.id.iv_select:
			tv_left.setSelected(true);
			// The grid is cleared first and filled in the request's onFinished, so cells from an
			// earlier request are not shown twice.
			list.clear();
			MyUtils.showToast("dianjile");
			// Shows the avatar library below the icon; while the popup is already showing, the
			// same call dismisses it instead.
			showPopWin(true, ll_setting_selectheader, iv_select, 1,
					DensityUtil.dip2px(this, 7), 1);
			pageSize = 40;
			pageNo = 1;
			httptouxiang();
			break;
		case R.id.iv_photoAlbum:
			tv_album_left.setSelected(true);
			list.clear();
			showPopWin(true, ll_setting_photoalbum, iv_select, 0,
					DensityUtil.dip2px(this, 7), 0);
			break;
		case R.id.iv_modifypassword:
			// The password form opens only while the lock flag is unset or true;
			// checkoutInputIfLegal sets it to false after five wrong attempts.
			if (mSp.getBoolean("canMotifyPassword", true)) {
				String oldPassword2 = mSp.getString("password", "");// 原始密码
				boolean isPasswordModification2 = mSp.getBoolean(
						"isPasswordModification", false);
				Log.e(TAG, "isPasswordModification=" + isPasswordModification2);
				// Before the first change the stored password is pre-filled as the old password;
				// afterwards the user must type it.
				if (isPasswordModification2) {
					tv_oldPassword.setText("(请输入旧密码)");
					et_oldPassword.setText("");
				} else {
					et_oldPassword.setText(oldPassword2);
				}
				et_telePhoneNO.setText("");
				et_newPassword.setText("");
				tv_getAuthCode.setText("获取验证码");
				showPopWin(false, setPasswordPopWin, iv_modifypassword, 0,
						DensityUtil.dip2px(this, 170), Gravity.CENTER_VERTICAL);
			} else {
				MyUtils.showToast("由于您之前连续5次输入密码有误，暂不可修改，请稍候再试！");
			}

			break;

		default:
			break;
		}

	}

	/**
	 * 清除PopWin中填写的数据
	 */
	private void clearPopData() {
		// Resets the password form so the next opening starts empty, and puts the get-code label
		// back to its first text.
		et_oldPassword.setText("");
		et_newPassword.setText("");
		et_telePhoneNO.setText("");
		et_authCode.setText("");
		iv_isCorrect.setImageDrawable(new ColorDrawable(Color.TRANSPARENT));
		tv_getAuthCode.setText("获取验证码");
	}

	/**
	 * 检查PopWin中密码设置的有效性
	 */
	private void checkoutInputIfLegal(){
		String oldPassword=et_oldPassword.getText().toString().trim();
		String newPassword=et_newPassword.getText().toString().trim();
		String  telePhoneNo=et_telePhoneNO.getText().toString().trim();
		String  authCode=et_authCode.getText().toString().trim();
		// Accepts 11 digits starting with 1, then 3 and any digit, or 59, 58, 88 or 89, then eight
		// digits; for example "13800000000" is 1, 38 and 00000000.
		String regExp = "^[1]([3][0-9]{1}|59|58|88|89)[0-9]{8}$";
        Pattern p = Pattern.compile(regExp);
        Matcher m = p.matcher(telePhoneNo);
        final boolean b = m.find();
		// Checks run in a fixed order and only the first failure is reported: old password, new
		// length, phone number, then the code.
		if(!oldPassword.equals(mSp.getString("password", ""))){//旧密码错误
			MyUtils.showToast("旧密码输入有误!");
			passwordErroeInputCounter++;
			tv_oldPassword.setText("(错误,重输入"+passwordErroeInputCounter+"/5" +")");
			// On the fifth failure the feature is locked by preference, and a Handler posted on
			// this thread unlocks it after 1000*10 ms, that is 10 seconds.
			if(passwordErroeInputCounter==5){
				MyUtils.showToast("您已连续5次输入密码有误，请两小时以后再尝试！");
				passwordErroeInputCounter=0;
				mEditor.putBoolean("canMotifyPassword", false);
				mEditor.commit();
				new Handler().postDelayed(new Runnable() {
					
					@Override
					public void run() {
						mEditor.putBoolean("canMotifyPassword", true);
						mEditor.commit();
					
					}
				}, 1000*10);
				popupWindow.dismiss();
				backgroundAlpha(this, 1f);
				clearPopData();
			}
		}else if(newPassword.length()<6||newPassword.length()>9){//新密码长度不在6-9之间
			tv_oldPassword.setText("(输入正确)");
			MyUtils.showToast("新密码6~9位！");
		}else if(!b){
			MyUtils.showToast("请填写正确的手机号码！");
		}else if(!authCode.equals(mAuthCode)&&rg_phoneState.getCheckedRadioButtonId()==R.id.rb_selfPhone){
			MyUtils.showToast("验证码输入有误！");
		}else{//验证通过
			MyUtils.showToast("修改提交成功！");
			// Marks the password as changed, so later openings of the form and of this screen mask
			// it instead of pre-filling it.
			mEditor.putBoolean("isPasswordModification", true);
			mEditor.putString("password", newPassword);
			mEditor.putString("telephoneNo", telePhoneNo);
			mEditor.commit();
			String password="";
			for (int i = 0; i < newPassword.length(); i++) {//密码替换
				password+="*";
			}
			tv_password.setText(password);
			popupWindow.dismiss();
			backgroundAlpha(this, 1f);
			clearPopData();
		}
	}

	/**
	 * 显示PopWin
	 * 
	 * @param isShowAsDropDown
	 *            显示的方式，以何种方式显示
	 * @param contentView
	 *            PopWin的内容View
	 * @param anchor
	 *            参考View
	 * @param xoff
	 *            x方向的偏移量
	 * @param yoff
	 *            y方向的偏移量
	 */
	private void showPopWin(boolean isShowAsDropDown, View contentView,
			View anchor, int xoff, int yoff, int gravity) {
		// Acts as a toggle: when already showing, it dismisses and resets the form without
		// applying the new content view.
		if (popupWindow.isShowing()) {
			popupWindow.dismiss();
			backgroundAlpha(this, 1f);
			clearPopData();
		} else {
			popupWindow.setContentView(contentView);
			// Works with the soft-input resize mode set just after it, so the keyboard resizes the
			// layout instead of covering the form fields.
			AndroidBug5497Workaround.assistActivity(this);
			popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
			 
			ColorDrawable dw = new ColorDrawable(0x00000000);
			popupWindow.setBackgroundDrawable(dw);
			// Dims the activity while the popup is up; the dismiss listener puts full opacity back
			// however the popup closes.
			backgroundAlpha(this, 0.5f);

			popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

				@Override
				public void onDismiss() {
					backgroundAlpha(SettingActivity.this, 1f);
				}
			});
			popupWindow.setFocusable(true);
			// This drawable replaces the transparent ColorDrawable set above, so it is the
			// background the popup ends up with.
			popupWindow.setBackgroundDrawable(new BitmapDrawable());
			if (isShowAsDropDown) {
				popupWindow.showAsDropDown(anchor, xoff, yoff);
			} else {
				popupWindow.showAtLocation(anchor, gravity, xoff, yoff);
			}
		}
	}

	/**
	 * 设置添加屏幕的背景透明度
	 * 
	 * @param bgAlpha
	 *            屏幕透明度0.0-1.0 1表示完全不透明
	 */
	public void backgroundAlpha(Activity context, float bgAlpha) {
		// Changes the alpha of the whole activity window; 0.5 while a popup is shown and 1
		// restores full opacity.
		WindowManager.LayoutParams lp = context.getWindow().getAttributes();
		lp.alpha = bgAlpha;
		context.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
		context.getWindow().setAttributes(lp);
	}

	/**
	 * Grid adapter over prebuilt ImageViews; getView returns the stored view at the position and
	 * ignores convertView, so each cell keeps its own view and image binding.
	 */
	class MyGVAdapter extends MyBaseAdapter {

		MyGVAdapter(List list) {
			super(list);
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {

			return list.get(position);
		}

	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View v, int position, long arg3) {

		switch (arg0.getId()) {
		case R.id.gv_headericons:

			// Library clicks count only while the library tab is selected and the position is
			// covered by the loaded list, since the contribution tab shows placeholder images with
			// no server entries.
			if (!tv_left.isSelected() || listtouxiang == null
					|| position >= listtouxiang.size()) {
				break;
			}
			MyUtils.getSP("GuangChangSetting");
			SharedPreferences.Editor ruanxin_edito = MyUtils.getEditor();
			// The server returns a relative path, so the host prefix is added before it is stored
			// and later bound by headerpath.
			ruanxin_edito.putString("sourceUrl", "http://203.0.113.10"
					+ listtouxiang.get(position).getSourceUrl());
			ruanxin_edito.commit();

			// Sends only the avatar id, with no file, so the server switches to that library
			// avatar.
			uploadUserHesder(listtouxiang.get(position).getId(), null);
			headerpath();
			popupWindow.dismiss();
			backgroundAlpha(this, 1f);
			break;
		default:
			break;
		}
	}

	/**
	 * 设置选中头像到设置界面
	 * 
	 * @param v
	 */
	private void setHeader(View v) {
		// Takes the image already shown by the tapped cell and saves it to the local avatar file;
		// the cast needs a BitmapDrawable, which saveUserHeader relies on.
		ImageView iv = (ImageView) v;
		// 获得所有的图片
		Drawable drawable = iv.getDrawable();

		// 显示所有的图片
		iv_header.setImageDrawable(drawable);

		// 隐藏弹出窗体
		popupWindow.dismiss();

		// 点击item时候需要将背景修改回来
		backgroundAlpha(this, 1f);
		// 保存图片地址
		saveUserHeader(drawable);
	}

	/**
	 * Builds a multipart POST with the session token; a file part is added only for a local image,
	 * and the JSON params part carries the library avatar id.
	 */
	private void uploadUserHesder(String id, String imgPath) {
		RequestParams params = new RequestParams("http://203.0.113.10/ruanxin_u/user/headupload");
		Log.e(TAG, "网络的值=" + "http://203.0.113.10/ruanxin_u/user/headupload");
		String token = MyUtils.getStringData("token");
		params.setHeader("token", token);
		params.setHeader("Content-Type", "multipart/form-data");
		params.setConnectTimeout(6000);
		if (imgPath != null) {
			File file = new File(imgPath);
			params.addBodyParameter("file", file);
		}
		JSONObject jo = new JSONObject();
		try {
			// When id is null, org.json drops the key, so the params part is an empty object for
			// uploads of local files.
			jo.put("portrait_id", id);//切换头像
		} catch (Exception e2) {
			Log.e(TAG, "头像路径格式出错！");
		}
		params.setMultipart(true);// 有上传文件时使用multipart表单,否则上传原始文件流.
		params.addBodyParameter("params", jo, "application/json");// 设置json的请求方式
		Log.e(TAG, "id的值=" + jo.toString());
		// Upload runs asynchronously; the callback only logs or shows a toast and does not change
		// stored values.
		x.http().post(params, new UploadHeaderCallBack());
	}

	/**
	 * 保存用户头像到本地
	 * 
	 * @param drawable
	 */
	private void saveUserHeader(Drawable drawable) {
		// 将头像文件保存到本地并且保存到SP

		BitmapDrawable bd = (BitmapDrawable) drawable;
		Bitmap bitmap = bd.getBitmap();
		Log.e(TAG, path);

		// 判断sdcard是否挂载
		if (FileUtil.existsSdcard()) {
			// The path is put into the editor before the write, and nothing here commits the
			// editor.
			mEditor.putString("headerPath", mHeaderFile.getAbsolutePath());
			try {
				BufferedOutputStream bos = new BufferedOutputStream(
						new FileOutputStream(mHeaderFile));
				// PNG is lossless, so the quality value 100 has no effect on the output.
				bitmap.compress(Bitmap.CompressFormat.PNG, 100, bos);
				bos.flush();
				bos.close();
				Log.e(TAG, "进入");
			} catch (Exception e) {
				e.printStackTrace();
			}
		} else {

			MyUtils.showToast("SD卡没有挂载或者不存在！");
		}
	}

	private void fillDateForMyContribute() {
		// Fills the contribution tab with 26 cells of the same 65 dp placeholder image.
		for (int i = 0; i < 26; i++) {

			ImageView iv = new ImageView(UIUtils.getContext());
			int h = DensityUtil.dip2px(this, 65);
			int w = DensityUtil.dip2px(this, 65);
			iv.setLayoutParams(new AbsListView.LayoutParams(w, h));
			iv.setImageResource(R.drawable.ic_contact_picture_3);
			list.add(iv);
		}
	}

	private void fillListDataForHeaderLibs() {
		// 头像列表尚未加载成功时不填充
		if (listtouxiang == null) {
			return;
		}
		// One 65 dp circular, center-cropped cell per server avatar, shown in list order; position
		// i in the grid therefore matches index i of listtouxiang, which onItemClick relies on.
		for (int i = 0; i < listtouxiang.size(); i++) {
			ImageView iv = new ImageView(UIUtils.getContext());
			int h = DensityUtil.dip2px(this, 65);
			int w = DensityUtil.dip2px(this, 65);
			iv.setLayoutParams(new AbsListView.LayoutParams(w, h));
			ImageOptions imageOptions = new ImageOptions.Builder()
					.setImageScaleType(ImageView.ScaleType.CENTER_CROP).setCircular(true)
					.setCrop(true).setLoadingDrawableId(R.drawable.ic_launcher)
					.setFailureDrawableId(R.drawable.ic_launcher).build();
			x.image().bind(
					iv,
					"http://203.0.113.10"
							+ listtouxiang.get(i).getSourceUrl(), imageOptions);
			list.add(iv);
		}

	}
	/**
	 * Camera step of a two-step flow: the shot goes to temp.jpg, and cropImg later reads it and
	 * writes the square crop into mHeaderFile.
	 */
	public void takePhoto() {

		String path = MyUtils.getSDCardPath();
		File file = new File(path + "/temp.jpg");
		imageUri = Uri.fromFile(file);
		File cropFile = mHeaderFile;
		imageCropUri = Uri.fromFile(cropFile);
		
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		intent.putExtra("return-data", false);
		// 拍摄的图像存放到临时文件
		intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
		intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
		intent.putExtra("noFaceDetection", true); // no face detection
		startActivityForResult(intent, RESULT_CAMERA_ONLY);
	}
	@Override
	public void onActivityResult(final int requestCode, int resultCode,
			Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Cancelled or failed results are ignored, leaving the avatar unchanged.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			// Camera success leads straight into the crop request; nothing is stored yet.
			case RESULT_CAMERA_ONLY:
				cropImg();
				break;
			case RESULT_CAMERA_CROP_PATH_RESULT:
				Bundle extras = data != null ? data.getExtras() : null;
				// The crop writes to imageCropUri and returns no data, so the existence of the
				// file is enough to go on.
				if (extras != null || mHeaderFile.exists()) {	
					try {								
						String imgPath = mHeaderFile.getAbsolutePath();
						MyUtils.getSP("GuangChangSetting");
						SharedPreferences.Editor ruanxin_edito = MyUtils.getEditor();
						Log.i("TAAAG", imgPath.toString()+"==");
						// Stores the local file path as "sourceUrl"; headerpath can bind either a
						// path or a URL from that key.
						ruanxin_edito.putString("sourceUrl", imgPath);
						ruanxin_edito.commit();
						uploadUserHesder(null, imgPath);
						popupWindow.dismiss();
						backgroundAlpha(this, 1f);
						headerpath();
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
				break;
			case IMAGE_CODE:
				// Looks up the picked image's file path through the DATA column; an empty cursor
				// or a missing column leaves imgPath null and the step is skipped.
				Uri uri = data.getData();
				Cursor cursor2 = getContentResolver().query(uri, null, null, null, null);
				if (cursor2 == null) {
					break;
				}
				String imgPath = null;
				try {
					if (cursor2.moveToFirst()) {
						int index = cursor2.getColumnIndex(MediaStore.Images.Media.DATA);
						if (index >= 0) {
							imgPath = cursor2.getString(index);
						}
					}
				} finally {
					// Closed in finally so the cursor is released even if reading the row throws.
					cursor2.close();
				}
				if (imgPath == null) {
					break;
				}
				Log.i("TAAAG", imgPath.toString()+"==");
				MyUtils.getSP("GuangChangSetting");
				SharedPreferences.Editor ruanxin_edito = MyUtils.getEditor();
				ruanxin_edito.putString("sourceUrl", imgPath);
				ruanxin_edito.commit();
				uploadUserHesder(null, imgPath);
				headerpath();
				popupWindow.dismiss();
				backgroundAlpha(this, 1f);
				break;
			default:
				break;
			}
		}
	}
	public void cropImg() {
		// Asks the crop activity for a 1:1 crop scaled to 700 by 700 pixels, written to
		// imageCropUri with no data returned; the result comes back as
		// RESULT_CAMERA_CROP_PATH_RESULT.
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(imageUri, "image/*"); // 拍照得到的图片Uri
		intent.putExtra("crop", "true");
		intent.putExtra("aspectX", 1); // 裁剪框比例
		intent.putExtra("aspectY", 1);
		intent.putExtra("outputX", 700); // 输出图片大小
		intent.putExtra("outputY", 700);
		intent.putExtra("return-data", false);

		intent.putExtra("output", imageCropUri);
		intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
		intent.putExtra("noFaceDetection", true); // no face detection
		startActivityForResult(intent, RESULT_CAMERA_CROP_PATH_RESULT);
	}
	@Override
	protected void onDestroy() {
		// Tells the application's watched object, with 0, that the settings screen is closing,
		// before the usual teardown.
		mApplication.getWatched().notifyWatcher(0);
		super.onDestroy();
	}

	/**
	 * 请求用户头像类别
	 */
	private void httptouxiang() {

		// Fetches the server avatar library as JSON using the paging values set by the caller.
		RequestParams params = new RequestParams("http://203.0.113.10/ruanxin_u/user/portrait_list");
		String token = MyUtils.getStringData("token");
		params.setHeader("token", token);
		params.setHeader("Content-Type", "application/json");

		params.addBodyParameter("pageSize", String.valueOf(pageSize));
		params.addBodyParameter("pageNo", String.valueOf(pageNo));
		params.setConnectTimeout(6000);
		params.setAsJsonContent(true);// 不设置也可以不用post请求中传递json String
										// ，会是表单键值对的形式。

		x.http().post(params, new Callback.CommonCallback<String>() {

			@Override
			public void onSuccess(String s) {
				Log.i("TAAAG", s+"==========");
				// A new list replaces the old one; if parsing fails partway, the entries read so
				// far are kept.
				listtouxiang = new ArrayList<touxiangbean>();
				try {
					JSONObject jo = new JSONObject(s);
					JSONArray jo_ary = jo.getJSONArray("results");
					for (int i = 0; i < jo_ary.length(); i++) {
						JSONObject o = (JSONObject) jo_ary.get(i);
						touxiangbean touxiang = new touxiangbean();
						touxiang.setId(o.getString("id"));
						touxiang.setSourceUrl(o.getString("sourceUrl"));
						listtouxiang.add(touxiang);
					}

				} catch (JSONException e) {
					e.printStackTrace();
					Log.i("TAAAG", "JSON错误");
				}
			}

			@Override
			public void onError(Throwable throwable, boolean b) {

				Log.i("TAAAG", throwable.toString()+"==========");
				MyUtils.showToast("网络访问失败");

			}

			@Override
			public void onCancelled(Callback.CancelledException e) {
				Log.i("TAAAG", e.toString()+"==========");
			}

			@Override
			public void onFinished() {
				// onFinished runs after success, error or cancel, so the grid is always refilled;
				// after a failed first request listtouxiang is still null and the fill adds
				// nothing.
				fillListDataForHeaderLibs();
				adapter_select.notifyDataSetChanged();
			}
		});

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Restores full opacity on any key press, Back included, since a popup closed this way
		// could leave the window dimmed.
		backgroundAlpha(this, 1f);
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Upload result handler that only logs success and shows a toast on network error.
	 */
	class UploadHeaderCallBack implements Callback.CommonCallback<String> {
		@Override
		public void onSuccess(String s) {
			Log.e(TAG, "收到了返回信息" + s);
		}

		@Override
		public void onError(Throwable throwable, boolean b) {
			Log.e(TAG, "onError" + throwable.toString());
			MyUtils.showToast("网络访问失败");
		}

		@Override
		public void onCancelled(Callback.CancelledException e) {

		}

		@Override
		public void onFinished() {

		}
	}

	class AuthCodeTextWatcher implements TextWatcher {

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {

		}

		@Override
		public void afterTextChanged(Editable s) {
			// Acts only at exactly six characters; a wrong code clears the field, which calls this
			// again with length 0 and ends there.
			if (s.length() == 6) {// 判断输入的验证码是否正确
				if (!s.toString().equals(mAuthCode)) {
					iv_isCorrect.setImageResource(R.drawable.c11);
					et_authCode.setText("");
					MyUtils.showToast("验证码错误，请重新输入！");
				} else {
					iv_isCorrect.setImageResource(R.drawable.c10);
				}
			}
		}

	}

	/**
	 * Switches the form between code-checked and no-code modes; checkoutInputIfLegal reads the
	 * checked id to decide whether to compare the code.
	 */
	class PhoneStateListener implements RadioGroup.OnCheckedChangeListener {

		@Override
		public void onCheckedChanged(RadioGroup group, int checkedId) {
			switch (checkedId) {
			case R.id.rb_selfPhone:
				MyUtils.showToast("rb_selfPhone");
				et_authCode.setText("");
				// Makes the code field editable again after the other option turned input off.
				et_authCode.setInputType(InputType.TYPE_CLASS_TEXT);
				tv_getAuthCode.setText("获取验证码");
				tv_time.setText("15秒");
				break;
			case R.id.rb_noNearBy:
				MyUtils.showToast("rb_bodyround");
				// Fills placeholder text and turns off keyboard input, so no code can be typed in
				// this mode.
				et_authCode.setText("无需验证");
				et_authCode.setInputType(InputType.TYPE_NULL);
				tv_getAuthCode.setText("获取验证码");
				tv_time.setText("");
				iv_isCorrect.setVisibility(View.INVISIBLE);
				break;
			default:
				break;
			}
		}

	}

}
