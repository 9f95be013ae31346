/*
 * Feeds one page of a paged expression picker: the full expression list is split into groups of
 * 18, and this adapter serves group gridIndex out of faceGridViewCount. getCount gives 18 for
 * every group but the last, which gets the remainder. getView maps a local cell position to the
 * global list index and loads that expression's image through xUtils from its view_url on a fixed
 * host.
 */
package adapter;

import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.example.ruanxin.R;

import java.util.ArrayList;
import java.util.List;

import javabean.ExpressionBean;

import org.xutils.image.ImageOptions;
import org.xutils.x;

import utils.UIUtils;

/**
 * 表情适配器
 */


public class ChatFaceChooseGridView extends BaseAdapter {

    private static final String TAG = "ChatFaceChooseGridView";
    private static final int EXPRESSCOUNTPERGV = 18;//每个表情组显示的表情数量是18
    private  List<ExpressionBean.Expression> list = new ArrayList<ExpressionBean.Expression>();
    private  int faceGridViewCount;
    private  int gridIndex;

    public ChatFaceChooseGridView(List<ExpressionBean.Expression> list, int faceGridViewCount, int gridIndex) {
        Log.e(TAG, "进入Adapter!");
        this.list = list;
        this.faceGridViewCount = faceGridViewCount;
        this.gridIndex = gridIndex;
    }

    @Override
    public int getCount() {
        int digEnd = 0; //每个表情组里表情结束的位置

        //判断是否是还没有轮询完的表情组
        if (gridIndex < faceGridViewCount - 1) {
            // Any group before the last one is full.
            digEnd = EXPRESSCOUNTPERGV;
        } else {
            // Example: 40 expressions in 3 groups gives the last group 40 − 2 × 18 = 4 cells.
            digEnd = list.size() - (faceGridViewCount - 1) * EXPRESSCOUNTPERGV; //多出几个表情
        }

        return digEnd;//返回值就是这个gridView的item的数量。
    }

    @Override
    public Object getItem(int position) {
        // No item object is exposed here; getView reads the shared list directly by computed
        // index.
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if(convertView==null){
            convertView = View.inflate(UIUtils.getContext(), R.layout.chatinput_face_item,null);
            holder = new ViewHolder();
            holder.iv_chat_face = (ImageView) convertView.findViewById(R.id.iv_chat_face);
            holder.iv_face_seleced = (ImageView) convertView.findViewById(R.id.iv_face_seleced);
            convertView.setTag(holder);
        } else{
            holder = (ViewHolder) convertView.getTag();
        }

        // Example: page 2, cell 3 maps to 3 + 2 × 18 = 39, the 40th expression.
        int newPosition = position + (gridIndex * EXPRESSCOUNTPERGV);
        String view_url = "http://203.0.113.17/"+list.get(newPosition).getView_url();

        // Default image options, built anew for every bind.
        ImageOptions build = new ImageOptions.Builder().build();
        x.image().bind(holder.iv_chat_face,view_url,build);

        return convertView;
    }


    class ViewHolder{
        ImageView iv_chat_face,iv_face_seleced;
    }

}
