/*
 * Handles a token response: it takes the "token" string from the first element of the "results"
 * array, saves it with MyUtils.putStringData, and reads the "token" key back from the "ruanxin"
 * preferences that FunUtils.getRequestParams also reads.
 */
package utils;

import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;

/**
 * token信息
 */

class InitTokenCallBack implements Callback.CommonCallback<String> {
    @Override
    public void onSuccess(String result) {
        try {
            JSONObject jo = new JSONObject(result);
            int code = jo.getInt("code");
            // An empty "results" array makes get(0) throw a JSONException, which is caught, so
            // nothing is saved.
            JSONObject jo1 = (JSONObject) jo.getJSONArray("results").get(0);
            String Token = jo1.getString("token");
            MyUtils.putStringData("token", Token);
            String token = MyUtils.getSP("ruanxin").getString("token", "");
            Log.e("-------------", "the new token is saved");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    @Override
    public void onError(Throwable throwable, boolean b) {

    }

    @Override
    public void onCancelled(CancelledException e) {

    }

    @Override
    public void onFinished() {

    }
}
