/*
 * Shows exactly one row, inflated from news_back_comment_list, with no data behind it.
 */
package adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.example.ruanxin.R;

public class NewsBackCommentListAdapter extends BaseAdapter {
    private Context mContext;
    private LayoutInflater mInflater;

    public NewsBackCommentListAdapter(Context context) {
        this.mContext = context;
        this.mInflater = LayoutInflater.from(context);
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public int getCount() {
        return 1;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        // Ignores the recycled view passed in and inflates a fresh one on every call.
        view = mInflater.inflate(R.layout.news_back_comment_list, null);
        return view;
    }
}
