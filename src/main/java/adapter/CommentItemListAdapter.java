/*
 * Renders comment rows from data that the adapter loads itself from DialogueInCommentItemGetData
 * when it is constructed. Each row shows the comment text, a like count and a reward count. Two
 * int arrays indexed by row position hold toggle flags (1 not tapped, 0 tapped): tapping the like
 * or reward icon flips its flag, swaps the icon drawable, changes the count stored on the item and
 * updates the count text. The like/reward strip is hidden when both counts read "0". The more icon
 * hands the row's view, strip and position to CommentUtil.
 */
package adapter;

import android.app.Activity;
import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.ruanxin.R;

import java.util.ArrayList;
import java.util.Arrays;

import javabean.DialogueInCommentItem;

import org.xutils.x;

import utils.CommentUtil;
import utils.DialogueInCommentItemGetData;

/**
 * 评论界面的Adapter
 */

public class CommentItemListAdapter extends BaseAdapter{

    private Context context;
    private Activity activity;
    private LayoutInflater mInflater;
    //引入对象
    private DialogueInCommentItemGetData dialogueInCommentItemGetData;
    //每个item的对象
    private DialogueInCommentItem dialogueInCommentItem;
    //集合
    private ArrayList<DialogueInCommentItem> data;
    //方便点击事件，每个item各自一个标志：1未点，0已点
    private int[] ifclickalike;
    /**
     * Reward flags, kept the same way as the like flags and indexed by row position.
     */
    private int[] ifclickareward;
    //more中的东西
    private CommentUtil commentUtil;

    /**
     * The flag arrays are sized from data as loaded here, so they cover only the rows present at
     * construction.
     */
    public CommentItemListAdapter(Activity activity, Context context) {
        this.activity = activity;
        this.context = context;
        mInflater = LayoutInflater.from(context);
        //得到集合
        dialogueInCommentItemGetData = new DialogueInCommentItemGetData();
        data = dialogueInCommentItemGetData.getData();
        //方便点击事件
        ifclickalike = new int[data.size()];
        ifclickareward = new int[data.size()];
        // Every row starts as not liked and not rewarded.
        Arrays.fill(ifclickalike, 1);
        Arrays.fill(ifclickareward, 1);
        //注入activity的view
        org.xutils.x.view().inject(activity);
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0.
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // Final copies let the listeners set below capture this row's item and position; the
        // listeners are replaced on each bind, so a recycled view always acts on the row it last
        // showed.
        final DialogueInCommentItem dialogueInCommentItem = data.get(position);

        final int myPosition = position;

        final ViewHolder holder;
        if(convertView==null){
            convertView = mInflater.inflate(R.layout.comment_list_item, null);
            holder = new ViewHolder();
            holder.iv_comment_list_item_reviewers = (ImageView) convertView.findViewById(R.id.iv_comment_list_item_reviewers);
            holder.iv_comment_list_item_becommented = (ImageView) convertView.findViewById(R.id.iv_comment_list_item_becommented);
            holder.iv_comment_list_item_click_a_like = (ImageView) convertView.findViewById(R.id.iv_comment_list_item_click_a_like);
            holder.iv_comment_list_item_click_a_areward = (ImageView) convertView.findViewById(R.id.iv_comment_list_item_click_a_areward);
            holder.iv_comment_list_item_more = (ImageView) convertView.findViewById(R.id.iv_comment_list_item_more);
            holder.tv_comment_list_item_str = (TextView) convertView.findViewById(R.id.tv_comment_list_item_str);
            holder.tv_comment_list_item_click_a_like_number = (TextView) convertView.findViewById(R.id.tv_comment_list_item_click_a_like_number);
            holder.tv_comment_list_item_click_a_areward_number = (TextView) convertView.findViewById(R.id.tv_comment_list_item_click_a_areward_number);
            holder.tv_comment_list_item_sayto= (TextView) convertView.findViewById(R.id.tv_comment_list_item_sayto);
            holder.ll_comment_list_item_clickalikeandareward = (LinearLayout) convertView.findViewById(R.id.ll_comment_list_item_clickalikeandareward);
            convertView.setTag(holder);
        } else{
            holder = (ViewHolder) convertView.getTag();
        }

        //初始化一些数据
        holder.tv_comment_list_item_click_a_areward_number.setText(dialogueInCommentItem.getAreward()+"");
        holder.tv_comment_list_item_click_a_like_number.setText(dialogueInCommentItem.getClickALikeNumber()+"");
        holder.tv_comment_list_item_str.setText(dialogueInCommentItem.getStr() + "");

        //当这个条目得点赞数和打赏数都为0时则隐藏点赞布局
        if(holder.tv_comment_list_item_click_a_like_number.getText().toString().equals("0")&&holder.tv_comment_list_item_click_a_areward_number.getText().toString().equals("0")){
            // Visibility is set in both branches because a recycled view keeps whatever state it
            // last had; for example, 0 likes and 0 rewards hide the strip, while 1 like and 0
            // rewards show it.
            holder.ll_comment_list_item_clickalikeandareward.setVisibility(View.GONE);
        }else {
            holder.ll_comment_list_item_clickalikeandareward.setVisibility(View.VISIBLE);
        }

        final ViewHolder clickHolder = holder;
        //more上的点击事件 触发pop
        holder.iv_comment_list_item_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new CommentUtil is built on each tap from the tapped view, and it receives
                // this row's strip and position.
                commentUtil = new CommentUtil(v,context,activity);
                commentUtil.videolist(v,clickHolder.ll_comment_list_item_clickalikeandareward,myPosition);
            }
        });

        //给点赞的obj加点击事件
        holder.iv_comment_list_item_click_a_like.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Toggle example: with a count of 3, the first tap raises it to 4, sets the flag
                // to 0 and shows n26; the next tap lowers it back to 3, sets the flag to 1 and
                // shows s9.
                if (ifclickalike[myPosition] == 1) {
                    v.setBackgroundResource(R.drawable.n26);
                    int clickNumber = dialogueInCommentItem.getClickALikeNumber() + 1;
                    // The count is written to the item object in data, so it survives when the row
                    // is rebound.
                    dialogueInCommentItem.setClickALikeNumber(clickNumber);
                    ifclickalike[myPosition] = 0;
                    // The text is read back from the updated item, so the view and the stored
                    // count match.
                    clickHolder.tv_comment_list_item_click_a_like_number.setText(dialogueInCommentItem.getClickALikeNumber() + "");
                    Log.i("tap", "这里点击了item中的点赞");
                } else if (ifclickalike[myPosition] == 0) {

                    v.setBackgroundResource(R.drawable.s9);
                    int clickNumber = dialogueInCommentItem.getClickALikeNumber() - 1;
                    dialogueInCommentItem.setClickALikeNumber(clickNumber);
                    ifclickalike[myPosition] = 1;
                    clickHolder.tv_comment_list_item_click_a_like_number.setText(dialogueInCommentItem.getClickALikeNumber() + "");
                    Log.i("tap", "这里点击了item中的取消点赞");
                }
            }
        });

        //给打赏的obj加点击事件
        holder.iv_comment_list_item_click_a_areward.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                //用标志值判断当前是否已打赏
                if (ifclickareward[myPosition] == 1) {
                    // Same toggle as the like icon: flag 1 adds one reward and shows n_dashang,
                    // and flag 0 removes it and shows r29.
                    v.setBackgroundResource(R.drawable.n_dashang);
                    int clickaward = dialogueInCommentItem.getAreward() + 1;
                    dialogueInCommentItem.setAreward(clickaward);
                    ifclickareward[myPosition] = 0;
                    //tv改变的前提是集合改变
                    clickHolder.tv_comment_list_item_click_a_areward_number.setText(dialogueInCommentItem.getAreward() + "");
                    Log.i("tap", "这里点击了item中的打赏");
                } else if (ifclickareward[myPosition] == 0) {
                    v.setBackgroundResource(R.drawable.r29);
                    int clickaward = dialogueInCommentItem.getAreward() - 1;
                    dialogueInCommentItem.setAreward(clickaward);
                    ifclickareward[myPosition] = 1;
                    //tv改变的前提是集合改变
                    clickHolder.tv_comment_list_item_click_a_areward_number.setText(dialogueInCommentItem.getAreward() + "");
                    Log.i("tap", "这里点击了item中的取消打赏");
                }
            }
        });
        return convertView;
    }

    /**
     * Holds the looked-up row views so findViewById runs only when a row is first inflated.
     */
    class ViewHolder{
        ImageView iv_comment_list_item_reviewers,iv_comment_list_item_becommented,iv_comment_list_item_click_a_like,iv_comment_list_item_click_a_areward,iv_comment_list_item_more;
        TextView tv_comment_list_item_str,tv_comment_list_item_click_a_like_number,tv_comment_list_item_click_a_areward_number,tv_comment_list_item_sayto;
        LinearLayout ll_comment_list_item_clickalikeandareward;
    }
}
