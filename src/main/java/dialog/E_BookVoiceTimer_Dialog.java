/*
 * Builds a themed pop-up with four timer rows and reports which row was tapped. The Builder
 * collects a context and an optional click listener. create() inflates the e_book_timer_popwin
 * layout into a VoiceSpeedDialog styled with R.style.Dialog. It then wires each row so that a tap
 * calls the listener with that dialog and the row's index.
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

//语音定时选择 Dialog
public class E_BookVoiceTimer_Dialog extends Dialog {

	public E_BookVoiceTimer_Dialog(Context context) {
		super(context);
	}

	public E_BookVoiceTimer_Dialog(Context context, int theme) {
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
			View layout = inflater.inflate(R.layout.e_book_timer_popwin, null);

			dialog.addContentView(layout, new ViewGroup.LayoutParams(
					ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));

			// Array order fixes the index passed to the listener: re_voice_timer1 reports 0,
			// through re_voice_timer4 reporting 3.
			RelativeLayout[] relativeLayouts = new RelativeLayout[] {
					(RelativeLayout) layout.findViewById(R.id.re_voice_timer1),
					(RelativeLayout) layout.findViewById(R.id.re_voice_timer2),
					(RelativeLayout) layout.findViewById(R.id.re_voice_timer3),
					(RelativeLayout) layout.findViewById(R.id.re_voice_timer4)

			};

			// With no listener set, the rows get no click handlers and taps on them do nothing;
			// the dialog is still built and returned.
			if (onItemClickListener != null) {
				for (int i = 0; i < relativeLayouts.length; i++) {
					// Copying the loop counter into a final local gives each anonymous listener
					// its own index, because an inner class can only capture values that do not
					// change.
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
