/*
 * Shows ten comment rows from video_comment_list_item with no backing data. When a row's select
 * icon is tapped, it opens a small report popup beside that icon. getView only wires the icon to
 * videolist, which inflates the popup, measures it so it can sit to the icon's left, and plays a
 * short scale-and-fade entry animation.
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
import android.widget.TextView;

import com.example.ruanxin.R;

//评论列表适配器
public class NewCommentAdapter extends BaseAdapter {
    private Context mContext;
    private LayoutInflater minflater;

    public NewCommentAdapter(Context context) {
        mContext = context;
        this.minflater = LayoutInflater.from(context);
    }

    @Override
    public int getCount() {
        // Always ten rows; getItem returns null and getItemId returns 0 for every position.
        return 10;
    }

    @Override
    public Object getItem(int position) {
        return null;
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final ViewHolder holder;
        if (convertView == null) {
            convertView = minflater.inflate(R.layout.video_comment_list_item, null);
            holder = new ViewHolder();
            holder.ivPhoto = (ImageView) convertView.findViewById(R.id.iv_video_photo);
            holder.ivSelect = (ImageView) convertView.findViewById(R.id.iv_video_item_select);
            holder.tvDate = (TextView) convertView.findViewById(R.id.tv_item_comment_date);
            holder.tvContent = (TextView) convertView.findViewById(R.id.tv_item_comment_content);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // The listener is replaced on every bind and captures this row's holder, so a recycled row
        // opens the popup at its own icon.
        holder.ivSelect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                videolist(holder.ivSelect);
            }
        });
        return convertView;
    }


    //弹出评论下的选项框
    public void videolist(View butview) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.newcommentreportpopwin,
                null);
        // Measuring with 0, 0 (unspecified specs) gives the popup its natural size before it is
        // shown, so the measured width used for placement below is not zero.
        view.measure(0, 0);
        ImageView iv_report = (ImageView) view
                .findViewById(R.id.iv_newcommentpopwin_report);
        View.OnClickListener reportListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                v.getId();
            }
        };
        iv_report.setOnClickListener(reportListener);
        // The popup sizes itself to its content, and the true flag makes it focusable so it can
        // receive back presses and outside touches.
        final PopupWindow pw = new PopupWindow(view,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        int width = view.getMeasuredWidth();// 获取视图对象的宽和高
        int height = view.getMeasuredHeight();
        int[] location = new int[2];

        // A background drawable is set so outside touches can dismiss the popup on older platform
        // versions.
        pw.setBackgroundDrawable(new ColorDrawable(mContext.getResources().getColor(R.color.nocolor)));

        pw.setOutsideTouchable(true);
        pw.setFocusable(true);
        // Fills location with the icon's x and y on screen.
        butview.getLocationOnScreen(location);
        // The popup grows from 30% to full size around its own centre while fading in from 30%
        // opacity, both over 200 ms; AnimationSet(false) lets each animation keep its own
        // interpolator.
        ScaleAnimation scaleAnimation = new ScaleAnimation(0.3f, 1.0f, 0.3f, 1.0f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        AlphaAnimation alphaAnimation = new AlphaAnimation(0.3f, 1.0f);
        scaleAnimation.setDuration(200);//设置动画的持续时间
        alphaAnimation.setDuration(200);
        AnimationSet animationSet = new AnimationSet(false);
        animationSet.addAnimation(scaleAnimation);//把变形动画加入到动画集中
        animationSet.addAnimation(alphaAnimation);
        // Puts the popup's left edge one popup-width left of the icon, aligned with the icon's
        // top: an icon at x=900 and a 300-pixel-wide popup place it at x=600, so it ends where the
        // icon starts.
        pw.showAtLocation(butview, Gravity.NO_GRAVITY, location[0] - width, location[1]);
        view.startAnimation(animationSet);//启动动画 
    }


    class ViewHolder {
        ImageView ivPhoto, ivSelect;
        TextView tvDate, tvContent;
    }

}
