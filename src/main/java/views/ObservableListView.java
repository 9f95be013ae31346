/*
 * A plain ListView subclass that adds no behavior; it only passes the constructor through.
 */
package views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * 拼单列表用的ListView
 */
public class ObservableListView extends ListView {

    public ObservableListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
