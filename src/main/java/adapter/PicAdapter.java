/*
 * Shows one picture per Headlines item. For each row it takes the third entry of the item's
 * picture list and uses xUtils to load that entry's "url" from a fixed host into a recycled image
 * row.
 */
package adapter;

import activity.MainActivity;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.example.ruanxin.R;

import java.util.ArrayList;
import java.util.Map;

import javabean.Headlines;

import org.xutils.x;

public class PicAdapter extends BaseAdapter {
    private Context mContext;
    private LayoutInflater mInflater;
    private ArrayList<Headlines> data;
    private MainActivity activity;

    public PicAdapter(Context c, ArrayList<Headlines> data, MainActivity activity) {
        this.mContext = c;
        this.data = data;//头条数据
        this.activity = activity;
        this.mInflater = LayoutInflater.from(this.mContext);
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the boxed position, not the Headlines item.
        return getItemId(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    static class pictureViewHolder {
        ImageView mImageView;

    }


    /**
     * Each call first runs xUtils view injection on the activity, then binds the row through its
     * own holder.
     */
    @Override
    public View getView(int position, View contentView, ViewGroup parent) {
        //注入  到activity中的数据
        x.view().inject(activity);
        Headlines headlines = data.get(position);
        pictureViewHolder mPictureHolder;
        // Only a fresh row is inflated and looked up; a recycled row reuses the holder stored in
        // its tag.
        if (contentView == null) {
            mPictureHolder = new pictureViewHolder();
            //性能优化的步骤   只关心界面中希望有的view
            contentView = mInflater
                    .inflate(R.layout.new_picture__item, null);
            mPictureHolder.mImageView = (ImageView) contentView
                    .findViewById(R.id.iv_world_new_item_picture);
            contentView.setTag(mPictureHolder);
        } else {
            mPictureHolder = (pictureViewHolder) contentView.getTag();
        }
        Log.i("tap", "picAdapter position = "+position);
        // Index 2 is the third picture, so every item needs at least three pictures or get throws
        // IndexOutOfBoundsException; the casts expect the "url" value to be a String.
        String url = (String) ((Map) headlines.getPics().get(2)).get("url");//头条中的图片的url
        Log.i("tap", "Constants.BASEURL+url = "+"http://203.0.113.17"+url);
        Log.i("tap", "headlines.getPics() = "+headlines.getPics().toString());
        // The address is the host prefix with the relative url appended, bound again on every
        // call.
        x.image().bind(mPictureHolder.mImageView, "http://203.0.113.17"+url);
        return contentView;


    }


}
