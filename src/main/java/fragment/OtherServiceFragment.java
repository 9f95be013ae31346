/*
 * Lists the service's options, one row per map in the listsku argument, each showing its name and
 * price. With no arguments the list is empty.
 */
package fragment;
// 服务详情第四页：其他服务，即该服务的各个规格及价格

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.example.ruanxin.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class OtherServiceFragment extends Fragment {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.other_service, container, false);
		ListView lv_other_service = (ListView) view.findViewById(R.id.lv_other_service);
		List<String> list = new ArrayList<String>();
		Bundle bundle = getArguments();
		if (bundle != null) {
			// The raw list is taken as maps of strings without a check. Each map is expected to
			// hold the skuName and price keys.
			ArrayList arraysku = bundle.getParcelableArrayList("listsku");
			List<Map<String, String>> listsku = arraysku;
			// A skuName of Basic with price 99 shows as Basic, four spaces, then ￥99. A missing
			// key is shown as the text null.
			for (Map<String, String> sku : listsku) {
				list.add(sku.get("skuName") + "    ￥" + sku.get("price"));
			}
		}
		lv_other_service.setAdapter(new ArrayAdapter<String>(getActivity(), android.R.layout.simple_list_item_1, list));
		return view;
	}
}
