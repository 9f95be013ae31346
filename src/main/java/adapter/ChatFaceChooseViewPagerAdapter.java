/*
 * Pages the chat emoji panel, using each given GridView directly as one page.
 */
package adapter;

import android.widget.GridView;

import java.util.List;

/**
 * 聊天表情面板：每页一个表情 GridView
 */
public class ChatFaceChooseViewPagerAdapter extends MyVPAdapter<GridView> {

    public ChatFaceChooseViewPagerAdapter(List<GridView> gridViews) {
        super(gridViews);
    }
}
