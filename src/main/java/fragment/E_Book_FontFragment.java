/*
 * Previews the chosen font size by resizing a sample TextView as the SeekBar moves. It changes
 * only the preview's size, not any stored value.
 */
package fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import com.example.ruanxin.R;

/*选择字体大小的 Fragment*/
public class E_Book_FontFragment extends Fragment implements SeekBar.OnSeekBarChangeListener {
	/**
	 * The only view whose size the SeekBar changes.
	 */
	private TextView tvFontPreview;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.e_book_font, container, false);
		tvFontPreview = (TextView) view.findViewById(R.id.tv_book_font_preview);
		((SeekBar) view.findViewById(R.id.sb_book_font)).setOnSeekBarChangeListener(this);
		return view;
	}

	// 字号在12sp到32sp之间，随进度变化
	@Override
	public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
		// Integer math maps the bar onto 12 to 32 sp. For example, progress 50 of max 100 gives 12
		// + 1000 / 100 = 22 sp. Any remainder from the division is dropped, so progress 4 of 100
		// still gives 12.
		tvFontPreview.setTextSize(12 + 20 * progress / seekBar.getMax());
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
	}
}
