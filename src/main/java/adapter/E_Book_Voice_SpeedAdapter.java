/*
 * Reuses the single-text-row popup adapter with the voice-speed item layout and its text view.
 */
package adapter;

import android.content.Context;

import com.example.ruanxin.R;

import java.util.ArrayList;

/**
 * 电子书朗读语速选择(慢、正常、快)的列表适配器
 */
public class E_Book_Voice_SpeedAdapter extends PopupListViewAdapter {

    public E_Book_Voice_SpeedAdapter(Context context, ArrayList<String> list) {
        super(context, list, R.layout.e_book_voice_speed_select_item, R.id.tv_voice_item);
    }
}
