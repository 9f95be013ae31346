/*
 * Builds one full-width ImageView per picture in the listpics argument, in list order, and loads
 * each image through xUtils. With no arguments the page stays empty.
 */
package fragment;
// 服务详情第三页：逐张显示服务图片

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.example.ruanxin.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.xutils.x;

public class ImageDetailsFragment extends Fragment {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.image_details, container, false);
		LinearLayout ll_image_details = (LinearLayout) view.findViewById(R.id.ll_image_details);
		Bundle bundle = getArguments();
		if (bundle != null) {
			// The raw list is taken as maps of strings without a check. Each map is expected to
			// hold a relative path under the url key.
			ArrayList arraypics = bundle.getParcelableArrayList("listpics");
			List<Map<String, String>> listpics = arraypics;
			for (Map<String, String> pic : listpics) {
				ImageView iv = new ImageView(getActivity());
				// Full width with wrap_content height and adjustViewBounds keeps each picture's
				// aspect ratio once it loads.
				iv.setAdjustViewBounds(true);
				ll_image_details.addView(iv, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT));
				//图片地址是固定主机加上相对路径
				x.image().bind(iv, "http://203.0.113.17" + pic.get("url"));
			}
		}
		return view;
	}
}
