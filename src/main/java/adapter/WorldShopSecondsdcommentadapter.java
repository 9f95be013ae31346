/*
 * Binds each Secondsdcommentbean to a comment row. The row holds an avatar loaded through the
 * xUtils image loader, the netweight, date and content texts, and a nested MyGridView of
 * thumbnails. Tapping the content text calls Yjqpopupwin, which inflates a separate popup layout,
 * animates it in and places it centred just above the tapped text. The shared list field is reset
 * in getView right before getData fills it, so each row's grid gets its own five-entry data set.
 */
package adapter;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.example.ruanxin.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javabean.Secondsdcommentbean;

import org.xutils.x;

import views.MyGridView;

/**
 * 商品详情页面，用户评论listview的适配器
 */

public class WorldShopSecondsdcommentadapter extends BaseAdapter {
    private Context mcontext;
    private List<Secondsdcommentbean> mlist;
    private LayoutInflater minflater;
    /**
     * This holds five copies of the same drawable, so every comment's grid shows five identical
     * images whatever the comment contains.
     */
    private int[] icon = {R.drawable.iconfont_tupian, R.drawable.iconfont_tupian, R.drawable.iconfont_tupian, R.drawable.iconfont_tupian, R.drawable.iconfont_tupian};
    private List<Map<String, Object>> list;

    public WorldShopSecondsdcommentadapter(List<Secondsdcommentbean> list, Context context) {
        this.mcontext = context;
        this.mlist = list;
        minflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        return mlist.size();
    }

    @Override
    public Object getItem(int position) {
        return mlist.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        if (null == convertView) {
            viewHolder = new ViewHolder();
            convertView = minflater.inflate(R.layout.world_shopsecondsd_comment_item, null);
            viewHolder.ivCommentitemHead = ((ImageView) convertView.findViewById(R.id.iv_commentitem_head));
            viewHolder.tvCommentNetweight = ((TextView) convertView.findViewById(R.id.tv_comment_netweight));
            viewHolder.tvCommentDate = ((TextView) convertView.findViewById(R.id.tv_comment_date));
            viewHolder.tvCommentContent = ((TextView) convertView.findViewById(R.id.tv_comment_content));
            viewHolder.gvSecondsdComment = ((MyGridView) convertView.findViewById(R.id.gv_secondsd_comment));
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }
        Secondsdcommentbean secondsdCommentBean = mlist.get(position);
        x.image().bind(viewHolder.ivCommentitemHead, secondsdCommentBean.getHeadimg());
        viewHolder.tvCommentNetweight.setText(secondsdCommentBean.getNetweight());
        viewHolder.tvCommentDate.setText(secondsdCommentBean.getDate());
        viewHolder.tvCommentContent.setText(secondsdCommentBean.getContent());
        viewHolder.tvCommentContent.setOnClickListener(new CommentOnclick());
        // The list must be recreated before getData runs, because getData appends to this field.
        // Without the reset, a second row's grid would get ten entries, a third fifteen, and so
        // on.
        list = new ArrayList<>();
        // SimpleAdapter maps each map's "image" value, a drawable id, onto iv_comment_img in the
        // grid item layout.
        SimpleAdapter adapter = new SimpleAdapter(mcontext, getData(),
                R.layout.world_shopsecondsd_comment_gridview_item,
                new String[]{"image"},
                new int[]{R.id.iv_comment_img});
        viewHolder.gvSecondsdComment.setAdapter(adapter);
        return convertView;
    }

    /**
     * 网格中的数据填充
     */
    private List<Map<String, Object>> getData() {
        for (int i = 0; i < icon.length; i++) {
            Map<String, Object> map = new HashMap<String, Object>();
            map.put("image", icon[i]);
            list.add(map);
        }
        return list;
    }

    class ViewHolder {
        private ImageView ivCommentitemHead;
        private TextView tvCommentNetweight;
        private TextView tvCommentDate;
        private TextView tvCommentContent;
        private MyGridView gvSecondsdComment;
    }

    class CommentOnclick implements View.OnClickListener {
        @Override
        public void onClick(View view) {
            switch (view.getId()) {
                case R.id.tv_comment_content:
                    Yjqpopupwin(view);
                    break;
            }
        }
    }

    private void Yjqpopupwin(View textview) {
        View view = LayoutInflater.from(mcontext).inflate(R.layout.world_shopsecondsd_comment_contentpupwin, null);
        // Measuring with 0 for both specs is MeasureSpec.UNSPECIFIED. It gives the content's
        // natural size before the popup is shown, which the placement below needs.
        view.measure(0, 0);
        PopupWindow pw = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        int popupWidth = view.getMeasuredWidth();
        int popupHeight = view.getMeasuredHeight();
        int[] location = new int[2];
        // setOutsideTouchable(true) lets a touch outside the content close the popup, and the
        // background drawable is set alongside it for that.
        pw.setBackgroundDrawable(new ColorDrawable(mcontext.getResources().getColor(R.color.nocolor)));
        pw.setOutsideTouchable(true);
        pw.setFocusable(true);
        textview.getLocationOnScreen(location);
        // The scale and the fade both run from 0.3 to 1.0 over 200 ms, with the scale pivoting on
        // the popup's centre. AnimationSet(false) keeps each animation's own interpolator.
        ScaleAnimation scale = new ScaleAnimation(0.3f, 1.0f, 0.3f, 1.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        AlphaAnimation alpha = new AlphaAnimation(0.3f, 1.0f);
        scale.setDuration(200);
        alpha.setDuration(200);
        AnimationSet set = new AnimationSet(false);
        set.addAnimation(scale);
        set.addAnimation(alpha);
        view.startAnimation(set);
        // x centres the popup over the text, and y puts the popup's bottom 30 px above the text's
        // top. Example: text at screen (100, 800), 400 wide, with a 200 by 120 popup, gives x =
        // 100 + 200 - 100 = 200 and y = 800 - 120 - 30 = 650.
        pw.showAtLocation(textview, Gravity.NO_GRAVITY, location[0] + textview.getWidth() / 2 - popupWidth / 2,
                location[1] - popupHeight - 30);
    }
}
