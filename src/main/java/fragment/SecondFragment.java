/*
 * Carousel page reusing FistFragment with the second page's layout.
 */
package fragment;

import com.example.ruanxin.R;

public class SecondFragment extends FistFragment {
	{
		layout = R.layout.secondfragment_layout;
	}
}
