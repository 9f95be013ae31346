/*
 * Shows the device's most recent known position as latitude and longitude text, or an error hint
 * when no provider has one. locate runs once in onCreate and again on every map_ctiv click. It
 * only reads last-known fixes and never asks for a new one.
 */
package activity;

import android.app.Activity;
import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.example.ruanxin.R;

/**
 * 身边的地图页。没有地图SDK，mv_map处只是占位视图；位置取系统定位服务最近一次的结果，
 * 显示在map_text，取不到时显示location_errInfo_text，点map_ctiv重新定位。
 */
public class MapActivity extends Activity implements View.OnClickListener {
	/**
	 * The error hint is shown only while no location is known, and map_text is cleared in that
	 * case.
	 */
	private TextView location_errInfo_text, map_text;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.map_layout);
		location_errInfo_text = (TextView) findViewById(R.id.location_errInfo_text);
		map_text = (TextView) findViewById(R.id.map_text);
		findViewById(R.id.map_ctiv).setOnClickListener(this);
		locate();
	}

	@Override
	public void onClick(View v) {
		locate();
	}

	//取各定位源中最新的位置
	private void locate() {
		LocationManager lm = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
		Location location = null;
		// Passing true limits the loop to enabled providers, so with location services off the
		// list is empty and the error hint is shown.
		for (String provider : lm.getProviders(true)) {
			// A SecurityException from one provider is caught inside the loop, so the remaining
			// providers are still tried.
			try {
				Location l = lm.getLastKnownLocation(provider);
				// The newest fix wins by timestamp. For example, gps at time 1000 and network at
				// time 2500 gives the network fix.
				if (l != null && (location == null || l.getTime() > location.getTime())) {
					location = l;
				}
			} catch (SecurityException e) {
				e.printStackTrace();
			}
		}
		if (location == null) {
			location_errInfo_text.setVisibility(View.VISIBLE);
			location_errInfo_text.setText("定位失败，请打开定位服务后点击定位");
			map_text.setText("");
		} else {
			location_errInfo_text.setVisibility(View.GONE);
			map_text.setText("当前位置：" + location.getLatitude() + "，" + location.getLongitude());
		}
	}
}
