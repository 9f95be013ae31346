/*
 * Static helpers for SharedPreferences, token refresh, toasts, logging and message checks, all
 * using the application Context from UIUtils. getSP and getEditor share the static sp field, so
 * getEditor must follow a getSP call and edits whichever file was opened last. The other put and
 * get methods always use the fixed file.
 */
package utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Environment;
import android.util.Log;
import android.widget.Toast;

import org.xutils.http.RequestParams;
import org.xutils.x;

import constant.Constants;

/**
 * SharedPreferences、Token、Toast等常用方法
 */
public class MyUtils {

    // 最近一次getSP打开的文件，getEditor编辑的就是它
    private static SharedPreferences sp;

    public static SharedPreferences getSP(String name) {
        sp = UIUtils.getContext().getSharedPreferences(name, Context.MODE_PRIVATE);
        return sp;
    }

    public static SharedPreferences.Editor getEditor() {
        // Throws NullPointerException if getSP has never been called.
        return sp.edit();
    }

    // 以下几个方法固定读写"ruanxin"文件
    private static SharedPreferences ruanxin() {
        return UIUtils.getContext().getSharedPreferences("ruanxin", Context.MODE_PRIVATE);
    }

    public static void putStringData(String key, String value) {
        // commit writes synchronously and blocks the calling thread until the value is saved.
        ruanxin().edit().putString(key, value).commit();
    }

    public static String getStringData(String key) {
        // Missing keys read as an empty string here and as 0 in getIntData.
        return ruanxin().getString(key, "");
    }

    public static int getIntData(String key) {
        return ruanxin().getInt(key, 0);
    }

    public static String getNativeToken() {
        return getStringData("token");
    }

    /**
     * 用保存的设备ID重新初始化用户，新的token由InitTokenCallBack存入
     */
    public static void requestToken() {
        RequestParams params = new RequestParams(Constants.INITURL);
        params.addBodyParameter("terminalId", getStringData("SA_terminalId"));
        params.addBodyParameter("terminalType", "android");
        params.addBodyParameter("terminal", Build.MODEL);
        params.setConnectTimeout(6000);
        // The body parameters go out as one JSON body rather than as form fields.
        params.setAsJsonContent(true);
        x.http().post(params, new InitTokenCallBack());
    }

    public static void showToast(String msg) {
        Toast.makeText(UIUtils.getContext(), msg, Toast.LENGTH_SHORT).show();
    }

    public static String getSDCardPath() {
        return Environment.getExternalStorageDirectory().getAbsolutePath();
    }

    public static void Logtag(String tag, String msg) {
        Log.i(tag, msg);
    }

    /**
     * 表情代号形如"ee_12"（ChatInputView发送的格式）
     */
    public static boolean isExpressionCode(String content) {
        // matches requires the whole string to fit: "ee_12" is true, while "ee_" and "xee_1" are
        // false.
        return content != null && content.matches("ee_\\d+");
    }
}
