/*
 * Shows a full-screen splash image for three seconds, then opens MainActivity and finishes.
 * Meanwhile, initData posts a device-init request carrying a pseudo device ID and the model,
 * stores the screen size and the ID, and on first launch stores six random digits under
 * "password". When the init request completes, InitTokenCallBack stores the token, chat
 * credentials and URLs and logs into the EMClient chat service. Its onFinished then always
 * requests the commodity list, whose raw response initshop saves.
 */
package activity;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.example.ruanxin.R;
import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;

import java.security.SecureRandom;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

import utils.MyUtils;

/*
 * 初始化数据
 */
public class SplashActivity extends Activity {
	
	protected static final String TAG = "SplashActivity";
	/**
	 * Read from the "isFirstEnter" key, which defaults to true when the key is absent.
	 */
	private boolean isFirstEnter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// 隐藏标题
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		ImageView iv = new ImageView(this);
		iv.setImageResource(R.drawable.splash);
		iv.setScaleType(ImageView.ScaleType.FIT_XY);
		setContentView(iv);

		Handler handler = new Handler();
		// Runs three seconds later whatever state the network requests are in. Their callbacks are
		// independent of this timer.
		handler.postDelayed(new Runnable() {

			@Override
			public void run() {
				// 打开MainActivity
				Intent intent = new Intent(SplashActivity.this,MainActivity.class);
				startActivity(intent);
				SplashActivity.this.finish();
			}
		}, 3000);
		// 初始化数据，获取Token
		initData();
		MyUtils.getSP("ruanxin");
		//请求token
		MyUtils.requestToken();

	}

	/**
	 * Starts the init request, then stores screen size, the device ID and the first-launch flag
	 * and password.
	 */
	private void initData() {
		String uniquePsuedoID = getUniquePsuedoID();
		String model = Build.MODEL;
		RequestParams params = new RequestParams("http://203.0.113.10/ruanxin_u/user/init");
		params.addBodyParameter("terminalId", uniquePsuedoID);
		params.addBodyParameter("terminalType", "android");
		params.addBodyParameter("terminal",model);
		params.setConnectTimeout(6000);
		// The body parameters are sent as JSON, with a six-second connect timeout. post is
		// asynchronous, so the log and preference writes below run before any response arrives.
		params.setAsJsonContent(true);
		x.http().post(params, new InitTokenCallBack());
		Log.e(TAG, "params=" + params.getBodyContent().toString());
		SharedPreferences sp = MyUtils.getSP("ruanxin");
		SharedPreferences.Editor ruanxin_editor = MyUtils.getEditor();
		WindowManager wm = this.getWindowManager();
		// Display width and height in pixels, stored as "pmwidth" and "pmheight".
		int pwidth = wm.getDefaultDisplay().getWidth();
		int pheight = wm.getDefaultDisplay().getHeight();
		ruanxin_editor.putInt("pmwidth", pwidth);
		ruanxin_editor.putInt("pmheight", pheight);
		ruanxin_editor.commit();
		//存device的uid
		MyUtils.putStringData("SA_terminalId", uniquePsuedoID);

		sp = MyUtils.getSP("GuangChangSetting");
		SharedPreferences.Editor editor = MyUtils.getEditor();
		isFirstEnter = sp.getBoolean("isFirstEnter", true);
		// Only the first launch gets here, because the flag is written as false below.
		if (isFirstEnter) {
			isFirstEnter = false;
			SecureRandom random = new SecureRandom();
			String password = "";
			// Six calls of nextInt(10) each append one digit from 0 to 9. The result is always
			// exactly six characters, and leading zeros are kept, for example "047913".
			for (int i = 0; i < 6; i++) {
				password += random.nextInt(10);
			}
			editor.putBoolean("isFirstEnter", isFirstEnter);
			editor.putString("password", password);
			editor.commit();
		}

	}

	/**
	 * 由硬件信息和序列号生成设备ID
	 *
	 * @return
	 */
	public static String getUniquePsuedoID() {
		// Appends the last decimal digit of each of thirteen Build string lengths to a fixed
		// prefix. For example, a BOARD 12 characters long contributes "2". The UUID takes this
		// string's hashCode as its high bits and the serial's hashCode as its low bits. The same
		// device properties always give the same ID.
		String m_szDevIDShort = "35" +
				Build.BOARD.length()%10 + Build.BRAND.length()%10 +
				Build.CPU_ABI.length()%10 + Build.DEVICE.length()%10 +
				Build.DISPLAY.length()%10 + Build.HOST.length()%10 +
				Build.ID.length()%10 + Build.MANUFACTURER.length()%10 +
				Build.MODEL.length()%10 + Build.PRODUCT.length()%10 +
				Build.TAGS.length()%10 + Build.TYPE.length()%10 +
				Build.USER.length()%10; //13 系統信息
		String serial = null;
		try {
			// Reads SERIAL through reflection. On any exception, a fixed string replaces it, so a
			// UUID is always returned.
			serial = Build.class.getField("SERIAL").get(null).toString();
			return new UUID(m_szDevIDShort.hashCode(), serial.hashCode()).toString();
		} catch (Exception exception) {
			serial = "serial"; // 随便一个初始化
			return new UUID(m_szDevIDShort.hashCode(), serial.hashCode()).toString();
		}
	}

	/**
	 * Posts the commodity-list request with the token stored by InitTokenCallBack; onFinished
	 * calls it after the init request.
	 */
	public void httpliebiao() {

		String token = MyUtils.getStringData("token");
		RequestParams params = new RequestParams("http://203.0.113.10/ruanxin_u/shop/commodity/list");
		params.setHeader("token", token);
		params.setHeader("Content-Type", "application/json");
		params.setConnectTimeout(6000);
		x.http().post(params, new initshop());
	}



	/**
	 * 获取Token的回调
	 */

	class InitTokenCallBack implements Callback.CommonCallback<String> {

		@Override
		public void onSuccess(String result) {
			// 解析Json数据
			MyUtils.getSP("GuangChangSetting");
			SharedPreferences.Editor edito = MyUtils.getEditor();
			JSONObject jo = null, o = null;
			JSONObject o1 = null;
			try {
				jo = new JSONObject(result);
				String msg = (String) jo.get("msg");
				int code = jo.getInt("code");
				JSONArray js = jo.getJSONArray("results");
				o = (JSONObject) js.get(0);
				String token = o.getString("token");
				String huanxinID = o.getString("huanxin_id");
				String huanxinPwd = o.getString("huanxin_pwd");


				JSONArray loginInfoList = o.getJSONArray("loginInfoList");
				// The loginid is taken from the second entry, index 1, of loginInfoList.
				o1 = (JSONObject)loginInfoList.get(1);
				String loginid = o1.getString("loginid");

				String headPortrait = o.getString("headPortrait");
				o1 = o.getJSONObject("headPortrait");
				String sourceUrl = o1.getString("sourceUrl");

				String wallbackurl = o.getString("wall_back_url");

				String wallchaturl = o.getString("wall_chat_url");

				MyUtils.putStringData("token", token);
				edito.putString("loginid",loginid);
				// sourceUrl is a relative path stored with the host prefix added.
				edito.putString("sourceUrl","http://203.0.113.10"+sourceUrl);
				edito.putString("wallchaturl",wallchaturl);
				edito.putString("wallbackurl",wallbackurl);

				MyUtils.putStringData("huanxinID", huanxinID);
				MyUtils.putStringData("huanxinPwd", huanxinPwd);
				MyUtils.getSP("ruanxin");
				edito.commit();
				// Login is asynchronous. Only on success are the groups and conversations loaded
				// into the chat client.
				EMClient.getInstance().login(huanxinID, huanxinPwd, new EMCallBack() {//回调
					@Override
					public void onSuccess() {
						EMClient.getInstance().groupManager().loadAllGroups();
						EMClient.getInstance().chatManager().loadAllConversations();
						Log.e(TAG, "登录聊天服务器成功！");
					}

					@Override
					public void onProgress(int progress, String status) {

					}

					@Override
					public void onError(int code, String message) {
						Log.e(TAG, "登录聊天服务器失败！"+message);
					}
				});
			} catch (JSONException e) {
				e.printStackTrace();
				Log.e(TAG,"出现异常！");
			}
		}

		@Override
		public void onError(Throwable ex, boolean isOnCallback) {
			MyUtils.showToast("网络访问失败！");
			Log.e(TAG,"网络访问失败");
			ex.printStackTrace();
		}

		@Override
		public void onCancelled(Callback.CancelledException cex) {

		}

		@Override
		public void onFinished() {
			httpliebiao();
		}
	}

	/**
	 * Saves the raw commodity-list response unparsed under "shangpinglb".
	 */
	class initshop implements Callback.CommonCallback<String>{

		@Override
		public void onSuccess(String s) {
			SharedPreferences sp = MyUtils.getSP("shop");
			SharedPreferences.Editor edito = MyUtils.getEditor();
			edito.putString("shangpinglb", s);// 存商品列表
			edito.commit();
		}

		@Override
		public void onError(Throwable throwable, boolean b) {
			MyUtils.showToast("网络访问失败");
		}

		@Override
		public void onCancelled(Callback.CancelledException e) {

		}

		@Override
		public void onFinished() {

		}
	}
}
