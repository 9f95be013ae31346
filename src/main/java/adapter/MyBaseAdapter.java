/*
 * Keeps the data list and answers count, item and id queries for all list adapters. Subclasses
 * supply only getView.
 */
package adapter;

import android.view.View;
import android.widget.BaseAdapter;

import java.util.List;

/**
 * 以 List 为数据的 BaseAdapter，子类只写 getView。
 * list 声明在非泛型的父类里：继承原始类型 MyBaseAdapter 的子类(ChatContentAdapter 等)读到的仍是 List<View>
 */
public abstract class MyBaseAdapter<T> extends ViewListAdapter {

    @SuppressWarnings("unchecked")
    public MyBaseAdapter(List<T> list) {
        // The unchecked cast only relabels the reference. Elements keep their real type, and
        // subclasses cast getItem back, for example to String.
        this.list = (List<View>) list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        // This returns the element at the position. An index outside 0 to getCount minus 1 throws
        // from List.get.
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
}

/**
 * Holds the list field for MyBaseAdapter.
 */
abstract class ViewListAdapter extends BaseAdapter {
    protected List<View> list;
}
