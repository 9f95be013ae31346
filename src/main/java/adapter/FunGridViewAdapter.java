/*
 * Binds a list of mixed entertainment beans to grid cells that show a picture, a name, a type
 * label and a count, and gives each cell a popup that its button opens. getView reuses recycled
 * cells through ViewHolder and builds a new popup on each call. It then picks one of five bean
 * classes by instanceof and fills the fields pic_url, name, type_name and goodNumber before
 * writing them into the cell. These fields persist from one getView call to the next, so any value
 * a branch does not set keeps what the previous row left.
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

import java.util.List;

import javabean.FunBookBean;
import javabean.FunComplexBean;
import javabean.FunMusicBean;
import javabean.FunPicBean;
import javabean.FunVideoBean;

import org.xutils.x;

import utils.FunUtils;
import utils.UIUtils;

public class FunGridViewAdapter<E> extends BaseAdapter {
    private Context mContext;
    private LayoutInflater mInflater;
    private List<E> mList;
    private GridView mGridView;
    private LinearLayout llEntertainmentBack;
    /**
     * Scratch values for the row being bound. They are fields rather than locals, so they persist
     * between getView calls.
     */
    private String pic_url;
    private String name;
    private String type_name;
    private int goodNumber;

    public FunGridViewAdapter(Context ctx) {
        mContext = ctx;
        mInflater = LayoutInflater.from(ctx);
        // With no list, getCount returns 0 and getView skips the binding block.
        mList = null;
    }

    public FunGridViewAdapter(Context ctx, List<E> list) {
        mContext = ctx;
        mInflater = LayoutInflater.from(ctx);
        mList = list;
    }

    public FunGridViewAdapter(Context ctx, List<E> list, GridView gView) {
        mContext = ctx;
        mInflater = LayoutInflater.from(ctx);
        mList = list;
        mGridView = gView;
    }

    @Override
    public int getCount() {
        return mList == null ? 0 : mList.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position boxed, the same value as getItemId, not the element stored in
        // mList.
        return getItemId(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A null convertView means the grid has no recycled cell to offer. A new cell is then
        // inflated, its child views are looked up once and kept in a ViewHolder tag, and recycled
        // cells read that holder back from the tag.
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

        // The screen width sizes the popup as (width - 20) / 3. For example, a width of 1080 gives
        // a popup 353 pixels wide, with a fixed height of 416.
        int width = ((WindowManager) UIUtils.getContext().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getWidth();
        int height = ((WindowManager) UIUtils.getContext().getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getHeight();
        // A new popup layout and PopupWindow are made on every getView call, and
        // llEntertainmentBack is overwritten each time. A recycled cell's button is therefore
        // rebound to the newest popup.
        llEntertainmentBack = (LinearLayout) LinearLayout.inflate(UIUtils.getContext(), R.layout.world_entertainment_gridview_popuwin, null);
        final PopupWindow popupWindow = new PopupWindow(llEntertainmentBack, (width - 20) / 3, 416);
        // This final copy lets the anonymous listener reach this call's holder.
        final ViewHolder clickHolder = holder;
        holder.ibPopuwin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Setup and showing happen only while the popup is not already visible, so a
                // second tap while it is open does nothing.
                if (popupWindow == null || !popupWindow.isShowing()) {
                    popupWindow.setOutsideTouchable(true);
                    popupWindow.setBackgroundDrawable(new BitmapDrawable());
                    popupWindow.setBackgroundDrawable(new ColorDrawable(0));
                    popupWindow.setSoftInputMode(PopupWindow.INPUT_METHOD_NEEDED);
                    popupWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
                    // The -260 vertical offset lifts the popup from the picture's bottom edge so
                    // that it overlaps the picture.
                    popupWindow.showAsDropDown(clickHolder.ivWorkPicture, 0, -260);
                }
            }
        });
        // The close icon belongs to the same inflated popup layout, so it dismisses the popup that
        // this cell's button opens.
        ImageView ivClose = (ImageView) llEntertainmentBack.findViewById(R.id.iv_world_entertainment_back_close);
        ivClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();// 关闭popwindow
            }
        });


        if (mList != null) {
            if (mList.get(position) instanceof FunComplexBean) {
                FunComplexBean bean = (FunComplexBean) mList.get(position);
                // A complex bean carries its own type code, which is matched against the parallel
                // arrays FunUtils.complexTypes and complexTypeNames. The loop never breaks, so the
                // last matching index wins. With no match, type_name keeps the previous row's
                // label.
                pic_url = "http://203.0.113.17"+bean.getUrl();
                name = bean.getName();
                String type=bean.getType();
                for(int i =0;i< FunUtils.complexTypes.length;i++){
                    if(FunUtils.complexTypes[i].equals(type)){
                      type_name=FunUtils.complexTypeNames[i];
                    }
                }
                goodNumber = bean.getGoodNumber();
            }else if(mList.get(position) instanceof FunVideoBean){
                FunVideoBean bean=(FunVideoBean)mList.get(position);
                // Video, music, picture and book beans take their picture from the logo file bean
                // and a fixed label at indices 0, 1, 2 and 3 of complexTypeNames, respectively.
                pic_url="http://203.0.113.17"+bean.getLogoFileBean().getUrl();
                name = bean.getName();
                goodNumber = bean.getGoodNumber();
                type_name = FunUtils.complexTypeNames[0];
            }else if(mList.get(position) instanceof FunMusicBean){
                FunMusicBean bean=(FunMusicBean)mList.get(position);
                pic_url="http://203.0.113.17"+bean.getLogoFileBean().getUrl();
                name = bean.getName();
                goodNumber = bean.getGoodNumber();
                type_name = FunUtils.complexTypeNames[1];
            }else if(mList.get(position) instanceof FunPicBean){
                FunPicBean bean=(FunPicBean)mList.get(position);
                pic_url="http://203.0.113.17"+bean.getLogoFileBean().getUrl();
                name = bean.getName();
                goodNumber = bean.getGoodNumber();
                type_name = FunUtils.complexTypeNames[2];
            }else if(mList.get(position) instanceof FunBookBean){
                FunBookBean bean=(FunBookBean)mList.get(position);
                pic_url="http://203.0.113.17"+bean.getLogoFileBean().getUrl();
                name = bean.getName();
                goodNumber = bean.getGoodNumber();
                type_name = FunUtils.complexTypeNames[3];
            }

            // xUtils loads the image from pic_url into the cell's picture view.
            x.image().bind(holder.ivWorkPicture, pic_url);
            holder.tvWorkName.setText(name);
            holder.tvWorkType.setText(type_name);
            // Appending an empty string turns the count into text, because setText with a bare int
            // is read as a string resource id.
            holder.tvWorkPrice.setText(goodNumber + "");
        }

        return convertView;
    }

    /**
     * Caches the child views of one cell so a recycled cell skips findViewById. getView uses only
     * ivWorkPicture, tvWorkName, tvWorkType, tvWorkPrice and ibPopuwin.
     */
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

    /**
     * Callback shape that receives the view clicked in a popup.
     */
    public interface OnPopWinClickListener {
        void onPopWinClick(View v );
    }
}
