/*
 * Inflates the view from the layout field. Subclasses reuse onCreateView and only point layout
 * elsewhere.
 */
package fragment;
// 身边页循环轮播的第一页；第二、三页只换布局，Fist2Fragment、Third2Fragment是首尾循环用的副本

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.example.ruanxin.R;

public class FistFragment extends Fragment {
	/**
	 * Subclasses set this in an instance initializer. That runs after this initializer and before
	 * onCreateView, so the subclass layout is the one used.
	 */
	protected int layout = R.layout.fristfragment_layout;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(layout, container, false);
	}
}
