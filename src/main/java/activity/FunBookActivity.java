package activity;

import android.os.Bundle;
import android.widget.TextView;

import com.example.ruanxin.R;

import javabean.FunBookBean;

import utils.FunUtils;

/**
 * 书城打开的电子书页：就是E_BookActivity，另按传入的book_id显示书名和作者。
 * 书的列表没加载时先加载，加载完在getDataCallback里再找。
 */
public class FunBookActivity extends E_BookActivity implements FunUtils.OnGetDataListener {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (FunUtils.bookBeanList != null && !FunUtils.bookBeanList.isEmpty()) {
			showBook();
		} else {
			new FunUtils(this).initBookData();
		}
	}

	@Override
	public void getDataCallback(int dataType) {
		if (dataType == FunUtils.FUN_BOOK) {
			showBook();
		}
	}

	private void showBook() {
		String id = getIntent().getStringExtra("book_id");
		for (FunBookBean b : FunUtils.bookBeanList) {
			if (b.getId().equals(id)) {
				((TextView) findViewById(R.id.book_author)).setText(b.getName() + "  " + b.getAtuthor());
			}
		}
	}
}
