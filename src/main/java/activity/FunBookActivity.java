/*
 * Adds the selected store book to the e-book reading screen it inherits: it shows the book's name
 * and author and downloads the book text for the voice reader. If FunUtils.bookBeanList is already
 * filled, onCreate shows the book at once. Otherwise it starts loading with this activity as the
 * listener, and getDataCallback shows the book once the book data arrives.
 */
package activity;

import android.os.Bundle;
import android.widget.TextView;

import com.example.ruanxin.R;

import javabean.FunBookBean;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

import utils.FunUtils;

/**
 * 书城打开的电子书页：就是E_BookActivity，另按传入的book_id显示书名和作者，并下载这本书的正文交给朗读。
 * 书的列表没加载时先加载，加载完在getDataCallback里再找。
 */
public class FunBookActivity extends E_BookActivity implements FunUtils.OnGetDataListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The parent screen is built first, because showBook looks up book_author among the
		// activity's views.
		super.onCreate(savedInstanceState);
		if (FunUtils.bookBeanList != null && !FunUtils.bookBeanList.isEmpty()) {
			showBook();
		} else {
			// The new FunUtils gets this activity as its OnGetDataListener, so the loaded list
			// comes back through getDataCallback.
			new FunUtils(this).initBookData();
		}
	}

	@Override
	public void getDataCallback(int dataType) {
		// Other data types reported to the listener are ignored. Only the book list can trigger
		// showBook.
		if (dataType == FunUtils.FUN_BOOK) {
			showBook();
		}
	}

	private void showBook() {
		// The id comes from the launching intent and is compared with each bean's id. If nothing
		// matches, the screen keeps its inherited content.
		String id = getIntent().getStringExtra("book_id");
		for (FunBookBean b : FunUtils.bookBeanList) {
			if (b.getId().equals(id)) {
				((TextView) findViewById(R.id.book_author)).setText(b.getName() + "  " + b.getAtuthor());
				// The download URL is a fixed host plus the file's relative path. On success the
				// whole body is passed to mVoiceController as the text to read aloud.
				x.http().get(new RequestParams("http://203.0.113.17" + b.geteBookFileBean().getUrl()), new Callback.CommonCallback<String>() {
					@Override
					public void onSuccess(String text) {
						mVoiceController.setText(text);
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
				});
			}
		}
	}
}
