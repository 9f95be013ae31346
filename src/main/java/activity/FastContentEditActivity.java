/*
 * Shows the saved quick-input text in an editor and writes it back when the title bar's right icon
 * is tapped. onCreate loads the value stored under the key fastcontent, and onClick saves the
 * whole edited text under the same key, shows a toast and closes the screen.
 */
package activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.EditText;

import com.example.ruanxin.R;

import utils.MyUtils;

/**
 * 编辑聊天快捷输入内容：每行一条，点右上角保存到"ruanxin"的fastcontent并返回
 */
public class FastContentEditActivity extends Activity implements View.OnClickListener {
	private EditText et_fastcontent_edit;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_chat_fastcontent_edit);
		et_fastcontent_edit = (EditText) findViewById(R.id.et_fastcontent_edit);
		et_fastcontent_edit.setText(MyUtils.getStringData("fastcontent"));
		findViewById(R.id.iv_title_right).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Only the title bar's right icon has this listener, so the view is not checked. The full
		// text is stored as one string, and empty text is saved as an empty string.
		MyUtils.putStringData("fastcontent", et_fastcontent_edit.getText().toString());
		MyUtils.showToast("快捷内容已保存");
		finish();
	}
}
