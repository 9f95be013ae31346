/*
 * Binds a list of video beans to grid cells showing a thumbnail, a name and a count, with the same
 * per-cell popup as the mixed entertainment grid. The three-argument constructor builds one
 * thumbnail URL per bean into the static URLs list and hands it, with the grid, to an ImageLoader.
 * getView then asks that loader for the URL at the row's position. Because URLs is static, every
 * instance shares it and each new three-argument construction replaces it. Rows line up with it
 * only while mList keeps the order and size it had at that time.
 */
package adapter;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.example.ruanxin.R;

import java.util.ArrayList;
import java.util.List;

import javabean.FunVideoBean;

import tools.ImageLoader;

import utils.UIUtils;

public class FunVideoGridViewAdapter extends BaseAdapter {
    private Context mContext;
    private LayoutInflater mInflater;
    private List<FunVideoBean> mList;
    private GridView mGridView;
    private ImageLoader mImageLoader;

    private boolean mFristIn;
    private int mStart,mEnd;
    private LinearLayout llEntertainmentBack;
    private static List<String> URLs;


    public FunVideoGridViewAdapter(Context ctx) {
        mContext = ctx;
        mInflater = LayoutInflater.from(ctx);
        mList = null;
    }

    public FunVideoGridViewAdapter(Context ctx, List<FunVideoBean> list) {
        mContext = ctx;
        mInflater = LayoutInflater.from(ctx);
        mList = list;
    }

    public FunVideoGridViewAdapter(Context ctx, List<FunVideoBean> list, GridView gView) {
        mContext = ctx;
        mInflater = LayoutInflater.from(ctx);
        mList = list;
        // Only this constructor builds URLs and mImageLoader, which getView needs to show the
        // thumbnails. The list passed here must not be null.
        URLs = new ArrayList<String>();
        for (int i =0;i<list.size();i++) {
            FunVideoBean bean = list.get(i);
            // The URL is built by the same rule as in the mixed grid, and in list order, so
            // URLs.get(i) belongs to mList.get(i).
            String pic_url = "http://203.0.113.17" + bean.getLogoFileBean().getUrl();
            URLs.add(pic_url);
        }
        mGridView = gView;
        // The loader receives both the grid and the complete URL list.
        mImageLoader=new ImageLoader(gView,URLs);
        mFristIn=true;
    }

    @Override
    public int getCount() {
        return mList == null ? 0 : mList.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position boxed, as getItemId does, not the FunVideoBean.
        return getItemId(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // Cells are recycled through a ViewHolder kept in the view's tag, exactly as in the mixed
        // grid.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = mInflater.inflate(R.layout.gv_work_item, null);
            holder.ibPopuwin = (ImageView) convertView.findViewById(R.id.ib_world_entertainment_popuwin);
            holder.ivWorkPicture = (ImageView) convertView.findViewById(R.id.iv_work_picture);
            holder.mImageView = (ImageView) convertView.findViewById(R.id.iv_world_entertainment_picture);
            holder.tvWorkName = (TextView) convertView.findViewById(R.id.work_name);
            holder.tvUserLever = (TextView) convertView.findViewById(R.id.tv_world_entertainment_user_level);
            holder.tvWorkPrice = (TextView) convertView.findViewById(R.id.work_price);
            holder.tvWorkType = (TextView) convertView.findViewById(R.id.tv_work_type);
            holder.tvText = (TextView) convertView.findViewById(R.id.tv_shop_paragraph);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        int width = ((WindowManager) UIUtils.getContext().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getWidth();
        int height = ((WindowManager) UIUtils.getContext().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getHeight();
        llEntertainmentBack = (LinearLayout) LinearLayout.inflate(UIUtils.getContext(), R.layout.world_entertainment_gridview_popuwin, null);
        // A new popup, a third of the screen width minus 20 pixels wide and 416 tall, is built per
        // call and bound to this cell's button and close icon.
        final PopupWindow popupWindow = new PopupWindow(llEntertainmentBack, (width - 20) / 3, 416);
        final ViewHolder clickHolder = holder;
        holder.ibPopuwin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (popupWindow == null || !popupWindow.isShowing()) {
                    popupWindow.setOutsideTouchable(true);
                    popupWindow.setBackgroundDrawable(new BitmapDrawable());
                    popupWindow.setBackgroundDrawable(new ColorDrawable(0));
                    popupWindow.setSoftInputMode(PopupWindow.INPUT_METHOD_NEEDED);
                    popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
                    popupWindow.showAsDropDown(clickHolder.ivWorkPicture, 0, -260);
                }
            }
        });
        ImageView ivClose = (ImageView) llEntertainmentBack.findViewById(R.id.iv_world_entertainment_back_close);
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();// 关闭popwindow
            }
        });


        if (mList != null) {
            // Unlike the mixed grid, this adapter never writes tvWorkType.
            FunVideoBean bean = mList.get(position);

            // With the one- or two-argument constructors, mImageLoader is null and no thumbnail is
            // requested, so a recycled cell keeps the picture it showed before.
            if (mImageLoader != null) {
                mImageLoader.showImageByAsyncTask(holder.ivWorkPicture, URLs.get(position));
            }
            holder.tvWorkName.setText(bean.getName());
            // The empty string makes the count text rather than a resource id.
            holder.tvWorkPrice.setText(bean.getGoodNumber() + "");
        }

        return convertView;
    }

    class ViewHolder {
        ImageView ivWorkPicture;
        ImageView mImageView;
        TextView tvUserLever;
        TextView tvWorkName;
        TextView tvWorkPrice;
        TextView tvWorkType;
        TextView tvText;
        ImageView ibPopuwin;
    }

    public interface OnPopWinClickListener {
        void onPopWinClick(View v);
    }
}
