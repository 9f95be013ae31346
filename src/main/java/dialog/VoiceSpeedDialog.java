/*
 * Builds a themed pop-up with three playback-speed rows and reports which one was tapped. The
 * Builder takes a context and an optional listener. create() inflates e_book_voicespeed_popwin
 * into a dialog styled with R.style.Dialog and hooks each row so that a tap calls the listener
 * with the dialog and the row's position.
 */
package dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.example.ruanxin.R;

//播放语速选择 Dialog
public class VoiceSpeedDialog extends Dialog {

	public VoiceSpeedDialog(Context context) {
		super(context);
	}

	public VoiceSpeedDialog(Context context, int theme) {
		super(context, theme);
	}

	public static class Builder {
		private Context context;
		private View contentView;
		private DialogInterface.OnClickListener onItemClickListener;

		public Builder(Context context) {
			this.context = context;
		}

		public Builder setContentView(View v) {
			this.contentView = v;
			return this;
		}

		public Builder setOnItemClickListener(
				DialogInterface.OnClickListener onItemClickListener) {
			this.onItemClickListener = onItemClickListener;
			return this;
		}

		public VoiceSpeedDialog create() {
			LayoutInflater inflater = (LayoutInflater) context
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			final VoiceSpeedDialog dialog = new VoiceSpeedDialog(context,
					R.style.Dialog);
			View layout = inflater.inflate(R.layout.e_book_voicespeed_popwin,
					null);

			dialog.addContentView(layout, new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

			// Position in this array is the index the listener receives: re_voice_speed1 gives 0,
			// re_voice_speed2 gives 1, re_voice_speed3 gives 2.
			RelativeLayout[] relativeLayouts = new RelativeLayout[] {
					(RelativeLayout) layout.findViewById(R.id.re_voice_speed1),
					(RelativeLayout) layout.findViewById(R.id.re_voice_speed2),
					(RelativeLayout) layout.findViewById(R.id.re_voice_speed3)};

			// Without a listener no row handlers are attached, so taps on rows have no effect on
			// the returned dialog.
			if (onItemClickListener != null) {
				for (int i = 0; i < relativeLayouts.length; i++) {
					// Each listener captures its own final copy of the counter, so every row
					// reports its own position rather than a shared loop value.
					final int index=i;
					relativeLayouts[index]
							.setOnClickListener(new View.OnClickListener() {

								@Override
								public void onClick(View v) {
									onItemClickListener.onClick(dialog, index);
								}
							});
				}
			}

			dialog.setContentView(layout);
			return dialog;
		}

	}
}
