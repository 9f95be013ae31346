/*
 * A drop-down popup listing four countdown choices with a transparent background and the
 * voice-timer animation. Tapping a row dismisses the popup and then reports that row's index, 0 to
 * 3, to the listener given at construction. showPopWindow toggles between shown and dismissed.
 */
package popupwin;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;

import com.example.ruanxin.R;

public class E_Book_TimerPopWin extends PopupWindow {


    public E_Book_TimerPopWin(Activity context, final int layoutResID, final OnItemClickListener onItemClickListener) {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View contentView = inflater.inflate(layoutResID, null);
        setContentView(contentView);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        setFocusable(true);
        setOutsideTouchable(true);
        update();
        ColorDrawable dw = new ColorDrawable(0x00000000);  //设置背景透明
        setBackgroundDrawable(dw);
        setAnimationStyle(R.style.voice_timer_animation);

        // The array order fixes the reported index: re_voice_timer1 reports 0 and re_voice_timer4
        // reports 3.
        RelativeLayout[] relativeLayouts = new RelativeLayout[]{
                (RelativeLayout) contentView.findViewById(R.id.re_voice_timer1),
                (RelativeLayout) contentView.findViewById(R.id.re_voice_timer2),
                (RelativeLayout) contentView.findViewById(R.id.re_voice_timer3),
                (RelativeLayout) contentView.findViewById(R.id.re_voice_timer4)};
        for (int i = 0; i < relativeLayouts.length; i++) {
            // Captured per row as a final copy, because the loop variable cannot be used inside
            // the anonymous listener.
            final int finalI = i;
            relativeLayouts[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                    onItemClickListener.onTimerClick(finalI);
                }
            });
        }
    }

    /**
     * Toggles: it shows the popup under parent with no offset, or dismisses it if it is already
     * shown.
     */
    public void showPopWindow(View parent) {
        if (!isShowing()) {
            showAsDropDown(parent, 0, 0);
        } else {
            dismiss();
        }
    }

    public interface OnItemClickListener {
        void onTimerClick(int position);
    }
}
