/*
 * Carousel page reusing FistFragment with the third page's layout.
 */
package fragment;

import com.example.ruanxin.R;

public class ThirdFragment extends FistFragment {
	{
		layout = R.layout.thirdfragment_layout;
	}
}
