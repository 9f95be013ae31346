/*
 * Shows a list of wallpaper beans as a grid of images sized from a width the caller passes in.
 * Each getView call resizes the cell's image to half that width minus 20 pixels, with a height two
 * thirds of that width. It then has xUtils load the bean's source image at a smaller decode size.
 * Alladd swaps in a new list and refreshes the grid.
 */
package adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.example.ruanxin.R;

import java.util.List;

import javabean.BizhiBean;

import org.xutils.image.ImageOptions;
import org.xutils.x;

public class GuangchangbizhiAdapter extends BaseAdapter {
    private Context mcontext;
    private LayoutInflater minflater;
    /**
     * Width in pixels from which every cell and decode size is derived; it is fixed at
     * construction.
     */
    private int mwidth;
    private List<BizhiBean> mbizhilist ;

    public GuangchangbizhiAdapter(List<BizhiBean> bizhilist,int width,Context context){
        mbizhilist=bizhilist;
        mwidth=width;
        mcontext=context;
        minflater=LayoutInflater.from(context);
    }
    @Override
    public int getCount() {
        return mbizhilist.size();
    }

    @Override
    public Object getItem(int position) {
        return mbizhilist.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder vh;
        if (convertView==null){
            vh=new ViewHolder();
            convertView=minflater.inflate(R.layout.world_shopsecondsd_fragment_list_item,null);
            vh.iv=(ImageView) convertView.findViewById(R.id.world_shopsecondsd_fragment_iv);
            convertView.setTag(vh);
        }else {
            vh=(ViewHolder) convertView.getTag();
        }

        // The cast requires the image's parent in the item layout to be a LinearLayout. With
        // mwidth 1080, the image becomes 520 wide and 520/3*2 = 346 tall. Dividing before
        // multiplying drops the remainder.
        LinearLayout.LayoutParams linearParams =(LinearLayout.LayoutParams) vh.iv.getLayoutParams();
        int width= mwidth /2-20;
        linearParams.width=width;
        linearParams.height=width/3*2;
        vh.iv.setLayoutParams(linearParams);

        BizhiBean bibi=new BizhiBean();
        bibi=mbizhilist.get(position);
        // The decode size is mwidth/6 by mwidth/18*2, for example 180 by 120 when mwidth is 1080,
        // which is smaller than the displayed image.
        ImageOptions imageOptions = new ImageOptions.Builder().setSize(mwidth /6,mwidth /18*2).build();
        x.image().bind(vh.iv,"http://203.0.113.17"+bibi.getSourceUrl(),imageOptions);
        return convertView;
    }

    class ViewHolder{
        ImageView iv;
    }

    /**
     * Replaces the whole list with the one given rather than appending to it, then notifies the
     * grid to rebind every cell.
     */
    public void Alladd(List<BizhiBean> bizhilist){
        mbizhilist=bizhilist;
        this.notifyDataSetChanged();
    }
}
