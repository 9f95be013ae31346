/*
 * Fills the feedback page from its fragment arguments. A header shows the service name and its
 * online booking count, and the list below is driven by VideoCommentAdapter. The arguments are
 * read once, in onCreateView.
 */
package fragment;
// 服务详情第二页：客户反馈（服务名、线上预约人数和评论列表）

import adapter.VideoCommentAdapter;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.example.ruanxin.R;

import javabean.TheServierList;

public class CustomerFeedbackFragment extends Fragment {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.customer_feedback, container, false);
		TextView tv_customer_feedback = (TextView) view.findViewById(R.id.tv_customer_feedback);
		ListView lv_customer_feedback = (ListView) view.findViewById(R.id.lv_customer_feedback);
		//获取传入的数据
		Bundle bundle = getArguments();
		if (bundle != null) {
			// When arguments are set, they must hold a TheServierList under this key, because the
			// result is used without a null check. Without arguments the header keeps its layout
			// text.
			TheServierList theServierList = bundle.getParcelable("theServierList");
			tv_customer_feedback.setText(theServierList.getName() + "  线上预约人数：" + theServierList.getReserve_num());
		}
		// The host activity is passed as both constructor arguments. The comment list does not
		// depend on the bundle.
		lv_customer_feedback.setAdapter(new VideoCommentAdapter(getActivity(), getActivity()));
		return view;
	}
}
