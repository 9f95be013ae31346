/*
 * A ViewPager with only the Context constructor, so it is built in code.
 */
package views;

import android.content.Context;
import android.support.v4.view.ViewPager;

public class E_BookViewPager extends ViewPager{

	public E_BookViewPager(Context context) {
		super(context);
	}
	
}
