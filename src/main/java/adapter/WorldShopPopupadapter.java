/*
 * Fills a popup's grid with one checkbox-and-label cell per Sdgridviewbean. The bean's image
 * resource becomes the checkbox background and its text becomes the label. Each check change is
 * reported to WorldShoppingswitchviewpupwin.ronotifyshuxin together with this adapter and the
 * cell's position. AddnotifyAll swaps in a new list and redraws the grid, but only when its flag
 * is true.
 */
package adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.ruanxin.R;

import java.util.List;

import javabean.Sdgridviewbean;

import popupwin.WorldShoppingswitchviewpupwin;

/*
** 共用的内层显示图片和文字的内容样式
*/
public class WorldShopPopupadapter extends BaseAdapter {
    private Context mcontext;
    private List<Sdgridviewbean> mlist;
    private LayoutInflater minflater;
    public WorldShopPopupadapter(List<Sdgridviewbean> list, Context context) {
        this.mcontext = context;
        this.mlist = list;
        minflater = LayoutInflater.from(context);
    }

    public int getCount() {
        return mlist.size();
    }
    public Object getItem(int position) {
        return mlist.get(position);
    }

    public long getItemId(int position) {
        return position;
    }
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        // 每次都重新创建item视图，不复用convertView
        if (true) {
            // A fresh cell is inflated on every call. The checkbox therefore starts in the
            // layout's default checked state each time the grid rebinds, and no listener from
            // another position can stay attached to it.
            viewHolder = new ViewHolder();
            convertView = minflater.inflate(R.layout.world_shoppopupgridview_item, null);
            viewHolder.imageBox = (CheckBox) convertView.findViewById(R.id.iv_shopgridview_adddel);
            viewHolder.textView = (TextView) convertView.findViewById(R.id.tv_shopgridview_adddel);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        Sdgridviewbean sdgridviewbean= mlist.get(position);
        String getshopname = sdgridviewbean.getText();
        viewHolder.imageBox.setBackgroundResource(sdgridviewbean.getImg());
        viewHolder.textView.setText(getshopname);
        // Any check change, on or off, reports this adapter and the position to
        // WorldShoppingswitchviewpupwin.ronotifyshuxin; isChecked is not passed on.
        viewHolder.imageBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                WorldShoppingswitchviewpupwin.ronotifyshuxin(WorldShopPopupadapter.this, position);
            }
        });

        return convertView;
    }

    /**
     * With flag false the call does nothing: the old list stays and no redraw happens. With flag
     * true the new list is stored by reference, so later changes to that list show after the next
     * notify.
     */
    public void AddnotifyAll(List<Sdgridviewbean> list, boolean flag) {
        if (flag) {
            mlist = list;
            this.notifyDataSetChanged();
        }
    }

      class ViewHolder {
          private CheckBox imageBox;
          private TextView textView;
          private ImageView checkBox;
      }
   }
