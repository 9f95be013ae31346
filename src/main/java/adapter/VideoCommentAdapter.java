/*
 * Binds ten reviewer comment rows taken from a reviewer list loaded once in the constructor. Under
 * each row it shows up to two dialogue entries from a list that is reloaded on every getView call.
 * Row like and reward counts toggle through the per-position flag arrays, while each dialogue
 * slot's toggles keep a flag inside their own listener. With more than two entries, an expand link
 * swaps the two fixed slots for a nested list backed by one shared CommentItemListAdapter, and a
 * collapse link swaps them back.
 */
package adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.example.ruanxin.R;

import java.util.ArrayList;
import java.util.Arrays;

import javabean.DialogueInCommentItem;
import javabean.TheReviewers;

import utils.CommentUtil;
import utils.DialogueInCommentItemGetData;
import utils.TheReviewersGetData;

import views.CircleTextImageView;
import views.NoScrollListView;

public class VideoCommentAdapter extends BaseAdapter {
	private LayoutInflater mInflater;
	private Context mContext;
	private Activity activity;
	/**
	 * One nested-list adapter, created in the constructor and shared by every row; the expand link
	 * attaches this same instance to whichever row's nested list is opened.
	 */
	private CommentItemListAdapter adapter_2;
	/**
	 * Replaced with a new instance on every more-button click, so it only ever holds the most
	 * recent one.
	 */
	private CommentUtil commentUtil;
	private TheReviewersGetData theReviewersGetData;
	/**
	 * Reviewer rows loaded once in the constructor; getItem and getView read it by position, so
	 * counts changed by the row listeners are written into these objects and shown again when a
	 * row is rebound.
	 */
	private ArrayList<TheReviewers> data;
	private TheReviewers theReviewers;
	private DialogueInCommentItem dialogueInCommentItem;
	private DialogueInCommentItemGetData dialogueInCommentItemGetData;
	private ArrayList<DialogueInCommentItem> diadata;
	/**
	 * 1 means not yet clicked and 0 means clicked, one flag per row; each dialogue slot's
	 * listeners keep their own.
	 */
	private int[] ifclickalike = new int[10]; //'判断是否点了赞' 
	/**
	 * Same per-row flags for the reward toggle; both arrays are sized to match the ten rows
	 * getCount reports, so a larger count would index past them in the row click handlers.
	 */
	private int[] ifclickareward = new int[10];//'判断是否点了打赏'

	public VideoCommentAdapter(Context context,Activity activity){
		mContext = context;
		this.activity = activity;
		mInflater = LayoutInflater.from(mContext);
		adapter_2 = new CommentItemListAdapter(activity, context);
		theReviewersGetData = new TheReviewersGetData();
		data = theReviewersGetData.getData();
		// Every row starts in the not-clicked state, so the first tap on a row's like or reward
		// icon increments its count.
		Arrays.fill(ifclickalike, 1);
		Arrays.fill(ifclickareward, 1);
		
	}
	@Override
	public int getCount() {
		// Fixed row count; it must stay within the size of data and of the two flag arrays, since
		// getView and the click handlers index all three by position.
		return 10;
	}

	@Override
	public Object getItem(int position) {
		
		return data.get(position);
	}

	@Override
	public long getItemId(int arg0) {
		// Every row reports the same id, 0.
		return 0;
	}

	@Override
	public View getView(final int position,  View convertView, ViewGroup arg2) {
		TheReviewers thereviewers = data.get(position);
		final ViewHolder holder;
		// Reassigned on every getView call, so each row's dialogue slots are laid out from a
		// freshly loaded list rather than one kept across calls.
		dialogueInCommentItemGetData = new DialogueInCommentItemGetData();
		diadata = dialogueInCommentItemGetData.getData();
		// A new row view is inflated and all its children looked up once, then cached in the tag;
		// a recycled view reuses that holder, so every visibility and listener below must be set
		// on each call rather than relied on from inflation.
		if(convertView == null){
			convertView = mInflater.inflate(R.layout.video_comment_list_item,null);
			holder = new ViewHolder();
			holder.ivPhoto = (CircleTextImageView) convertView.findViewById(R.id.iv_video_photo);
			holder.ivSelect = (ImageView) convertView.findViewById(R.id.iv_video_item_select);
			holder.tvDate = (TextView) convertView.findViewById(R.id.tv_item_comment_date);
			holder.tvContent = (TextView) convertView.findViewById(R.id.tv_item_comment_content);
			holder.tvlikenumber = (TextView) convertView.findViewById(R.id.tv_comment_list_item_clickalike_number);
			holder.lllikeandareward = (LinearLayout) convertView.findViewById(R.id.ll_comment_list_item_likeandareward);
			holder.tvarewardnumber = (TextView) convertView.findViewById(R.id.tv_comment_list_item_areward_number);
			holder.ibareward = (ImageView) convertView.findViewById(R.id.ib_comment_list_item_areward);
			holder.ibclickalike = (ImageView) convertView.findViewById(R.id.iv_item_click_a_like);
			holder.lvcommentlistitem = (NoScrollListView) convertView.findViewById(R.id.lv_comment_list_item);
			holder.rlchildcontrols = (RelativeLayout) convertView.findViewById(R.id.rl_comment_list_item_child_controls);
			holder.tvopenall = (TextView) convertView.findViewById(R.id.tv_comment_list_item_open_all);
			holder.tvcloseall = (TextView) convertView.findViewById(R.id.tv_comment_list_item_closeall);
			holder.rl_comment_list_item_rl_first_relativelayout = (RelativeLayout) convertView.findViewById(R.id.rl_comment_list_item_rl_first_relativelayout);
			holder.iv_comment_list_item_rl_first_commenter = (CircleTextImageView) convertView.findViewById(R.id.iv_comment_list_item_rl_first_commenter);
			holder.iv_comment_list_item_rl_first_becommenter = (CircleTextImageView) convertView.findViewById(R.id.iv_comment_list_item_rl_first_becommenter);
			holder.tv_comment_list_item_rl_first_jiangtou = (TextView) convertView.findViewById(R.id.tv_comment_list_item_rl_first_jiangtou);
			holder.ll_comment_list_item_rl_first_likeandareward = (LinearLayout) convertView.findViewById(R.id.ll_comment_list_item_rl_first_likeandareward);
			holder.iv_comment_list_item_rl_first_clickalike = (ImageView) convertView.findViewById(R.id.iv_comment_list_item_rl_first_clickalike);
			holder.iv_comment_list_item_rl_first_areward = (ImageView) convertView.findViewById(R.id.iv_comment_list_item_rl_first_areward);
			holder.tv_comment_list_item_rl_first_clickalike_number = (TextView) convertView.findViewById(R.id.tv_comment_list_item_rl_first_clickalike_number);
			holder.tv_comment_list_item_rl_first_areward_number = (TextView) convertView.findViewById(R.id.tv_comment_list_item_rl_first_areward_number);
			holder.tv_comment_list_item_rl_first_str = (TextView) convertView.findViewById(R.id.tv_comment_list_item_rl_first_str);
			holder.iv_comment_list_item_rl_first_more = (ImageView) convertView.findViewById(R.id.iv_comment_list_item_rl_first_more);
			holder.rl_comment_list_item_rl_second_relativelayout = (RelativeLayout) convertView.findViewById(R.id.rl_comment_list_item_rl_second_relativelayout);
			holder.iv_comment_list_item_rl_second_commenter = (CircleTextImageView) convertView.findViewById(R.id.iv_comment_list_item_rl_second_commenter);
			holder.iv_comment_list_item_rl_second_becommenter = (CircleTextImageView) convertView.findViewById(R.id.iv_comment_list_item_rl_second_becommenter);
			holder.tv_comment_list_item_rl_second_jiangtou = (TextView) convertView.findViewById(R.id.tv_comment_list_item_rl_second_jiangtou);
			holder.ll_comment_list_item_rl_second_likeandareward = (LinearLayout) convertView.findViewById(R.id.ll_comment_list_item_rl_second_likeandareward);
			holder.iv_comment_list_item_rl_second_clickalike = (ImageView) convertView.findViewById(R.id.iv_comment_list_item_rl_second_clickalike);
			holder.iv_comment_list_item_rl_second_areward = (ImageView) convertView.findViewById(R.id.iv_comment_list_item_rl_second_areward);
			holder.tv_comment_list_item_rl_second_clickalike_number = (TextView) convertView.findViewById(R.id.tv_comment_list_item_rl_second_clickalike_number);
			holder.tv_comment_list_item_rl_second_areward_number = (TextView) convertView.findViewById(R.id.tv_comment_list_item_rl_second_areward_number);
			holder.tv_comment_list_item_rl_second_str = (TextView) convertView.findViewById(R.id.tv_comment_list_item_rl_second_str);
			holder.iv_comment_list_item_rl_second_more = (ImageView) convertView.findViewById(R.id.iv_comment_list_item_rl_second_more);
			convertView.setTag(holder);
		}else{
			holder = (ViewHolder) convertView.getTag();
		}
		/*实现初始化数据*/
		holder.tvlikenumber.setText(""+thereviewers.getClickALikeNumber());
		holder.tvarewardnumber.setText(""+thereviewers.getAreward());
		// With no dialogue entries every dialogue area, including the collapse link, is hidden.
		if(diadata.size() == 0){//定义对话layout不显示
		holder.lvcommentlistitem.setVisibility(View.GONE);
		holder.rlchildcontrols.setVisibility(View.GONE);
		holder.tvopenall.setVisibility(View.GONE);
		holder.tvcloseall.setVisibility(View.GONE);
		}
		// With at least one entry the row always starts collapsed: nested list and expand link
		// hidden, first slot shown, and the second slot hidden unless the next check shows it
		// again.
		if(diadata.size() > 0){
			holder.lvcommentlistitem.setVisibility(View.GONE);
			holder.tvopenall.setVisibility(View.GONE);
			holder.rl_comment_list_item_rl_second_relativelayout.setVisibility(View.GONE);
			holder.rl_comment_list_item_rl_first_relativelayout.setVisibility(View.VISIBLE);
			// The listeners below act on this slot's own entry.
			final DialogueInCommentItem dialogueInCommentItem = diadata.get(0);
			final ViewHolder holder1 = holder;
			holder.iv_comment_list_item_rl_first_more.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// A fresh CommentUtil is built per click and given the clicked view, this slot's
				// like-and-reward layout and the row position.
				commentUtil = new CommentUtil(v,mContext,activity);
				commentUtil.videolist(v,holder1.ll_comment_list_item_rl_first_likeandareward,position);
				
			}
		});
			holder.iv_comment_list_item_rl_first_clickalike.setOnClickListener(new OnClickListener() {
			// Lives in this listener instance; because getView attaches a new listener on every
			// bind, this flag goes back to 1 whenever the row is rebound, unlike the row-level
			// arrays.
			int ifclickalike = 1;
			@Override
			public void onClick(View v) {
				if(ifclickalike == 1){
					v.setBackgroundResource(R.drawable.n26);
					// Example: a count of 4 becomes 5 on the first tap and returns to 4 on the
					// second, with the icon background switched between the two drawables each
					// time.
					int k = dialogueInCommentItem.getClickALikeNumber()+1;
					dialogueInCommentItem.setClickALikeNumber(k);
					ifclickalike = 0;
					holder1.tv_comment_list_item_rl_first_clickalike_number.setText(""+dialogueInCommentItem.getClickALikeNumber());
				}else if(ifclickalike == 0){
					v.setBackgroundResource(R.drawable.s9);
					int k = dialogueInCommentItem.getClickALikeNumber()-1;
					dialogueInCommentItem.setClickALikeNumber(k);
					ifclickalike = 1;
					holder1.tv_comment_list_item_rl_first_clickalike_number.setText(""+dialogueInCommentItem.getClickALikeNumber());
				}
			}
		});
		holder.iv_comment_list_item_rl_first_areward.setOnClickListener(new OnClickListener() {
			int ifclickareward = 1;
			@Override
			public void onClick(View v) {
				// Same toggle for the reward count, using this slot's own reward flag.
				if(ifclickareward == 1){
					v.setBackgroundResource(R.drawable.n_dashang);
					int k = dialogueInCommentItem.getAreward()+1;
					dialogueInCommentItem.setAreward(k);
					ifclickareward = 0;
					holder1.tv_comment_list_item_rl_first_areward_number.setText(""+dialogueInCommentItem.getAreward());
				}else if(ifclickareward == 0){
					v.setBackgroundResource(R.drawable.r29);
					int k = dialogueInCommentItem.getAreward()-1;
					dialogueInCommentItem.setAreward(k);
					ifclickareward = 1;
					holder1.tv_comment_list_item_rl_first_areward_number.setText(""+dialogueInCommentItem.getAreward());
				}	
			}
		});
		}
		// The second slot and the child-controls container are shown only with at least two
		// entries; its listeners mirror the first slot's but act on entry 1 and the second slot's
		// views.
		if(diadata.size() >1){
			final DialogueInCommentItem dialogueInCommentItem = diadata.get(1);
			holder.rlchildcontrols.setVisibility(View.VISIBLE);
			holder.rl_comment_list_item_rl_second_relativelayout.setVisibility(View.VISIBLE);
			final ViewHolder holder1 = holder;
			holder.iv_comment_list_item_rl_second_more.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View v) {
					commentUtil = new CommentUtil(v,mContext,activity);
					commentUtil.videolist(v,holder1.ll_comment_list_item_rl_second_likeandareward,position);
					
				}
			});
				holder.iv_comment_list_item_rl_second_clickalike.setOnClickListener(new OnClickListener() {
				// Like the first slot's flag, this is reset to 1 whenever the row is rebound.
				int ifclickalike = 1;
				@Override
				public void onClick(View v) {
					if(ifclickalike == 1){
						v.setBackgroundResource(R.drawable.n26);
						int k = dialogueInCommentItem.getClickALikeNumber() + 1;
						dialogueInCommentItem.setClickALikeNumber(k);
						ifclickalike = 0;
						holder1.tv_comment_list_item_rl_second_clickalike_number.setText(""+dialogueInCommentItem.getClickALikeNumber());
					}else if(ifclickalike == 0){
						v.setBackgroundResource(R.drawable.s9);
						int k = dialogueInCommentItem.getClickALikeNumber() - 1;
						dialogueInCommentItem.setClickALikeNumber(k);
						ifclickalike = 1;
						holder1.tv_comment_list_item_rl_second_clickalike_number.setText(""+dialogueInCommentItem.getClickALikeNumber());
					}
				}
			});
			holder.iv_comment_list_item_rl_second_areward.setOnClickListener(new OnClickListener() {
				int ifclickareward = 1;
				
				@Override
				public void onClick(View v) {
					if(ifclickareward == 1){
						v.setBackgroundResource(R.drawable.n_dashang);
						int k = dialogueInCommentItem.getAreward() +1;
						dialogueInCommentItem.setAreward(k);
						ifclickareward = 0;
						holder1.tv_comment_list_item_rl_second_areward_number.setText(""+dialogueInCommentItem.getAreward());
					}else if(ifclickareward == 0){
						v.setBackgroundResource(R.drawable.r29);
						int k = dialogueInCommentItem.getAreward() -1;
						dialogueInCommentItem.setAreward(k);
						ifclickareward = 1;
						holder1.tv_comment_list_item_rl_second_areward_number.setText(""+dialogueInCommentItem.getAreward());
					}
				}
			});
			// The expand link appears only for three or more entries; its text embeds the full
			// list size, so 5 entries put 5 in the text.
			if(diadata.size() > 2){
				holder.tvopenall.setVisibility(View.VISIBLE);
				holder.tvopenall.setText("点击展开，还有"+diadata.size()+"条评论▼");
				// Expanding hides the fixed slots' container and the expand link and shows the
				// nested list with the shared adapter; the collapse listener is registered only
				// inside this handler, on each expand.
				holder.tvopenall.setOnClickListener(new OnClickListener() {		
					@Override
					public void onClick(View v) {
						holder1.rlchildcontrols.setVisibility(View.GONE);
						holder1.tvopenall.setVisibility(View.GONE);
						holder1.lvcommentlistitem.setVisibility(View.VISIBLE);
						holder1.tvcloseall.setVisibility(View.VISIBLE);
						holder1.lvcommentlistitem.setAdapter(adapter_2);
						holder1.tvcloseall.setOnClickListener(new OnClickListener() {						
							@Override
							public void onClick(View v) {
								// Collapsing restores both slots, their container and the expand
								// link, and hides the nested list and the collapse link itself.
								holder1.lvcommentlistitem.setVisibility(View.GONE);
								holder1.rlchildcontrols.setVisibility(View.VISIBLE);
								holder1.rl_comment_list_item_rl_first_relativelayout.setVisibility(View.VISIBLE);
								holder1.rl_comment_list_item_rl_second_relativelayout.setVisibility(View.VISIBLE);
								holder1.tvopenall.setVisibility(View.VISIBLE);
								holder1.tvcloseall.setVisibility(View.GONE);
							}
						});				
					}
				});		
			}		
	} 
		// Visibility of the row's like-and-reward layout depends only on the like count text: like
		// 0 with reward 3 still hides it, like 1 shows it. The check runs once per bind, so
		// toggling a like down to 0 leaves the layout visible until the row is rebound.
		if(holder.tvlikenumber.getText().toString().equals("0")){
			holder.lllikeandareward.setVisibility(View.GONE);
		}else{
			holder.lllikeandareward.setVisibility(View.VISIBLE);
		}
		
		final ViewHolder holder1 = holder;
		// The row-level more button passes this row's own like-and-reward layout and position to a
		// new CommentUtil.
		holder.ivSelect.setOnClickListener(new OnClickListener() {	
			@Override
			public void onClick(View v) {
				commentUtil = new CommentUtil(v,mContext,activity);
				commentUtil.videolist(v,holder1.lllikeandareward,position);
			}
		});
		holder.ibclickalike.setOnClickListener(new OnClickListener() {		
			@Override
			public void onClick(View v) {
				// Toggles this reviewer's like count on this row's flag. The new value is written
				// back to the reviewer object in data, so the row shows it again when it is
				// rebound.
				if(ifclickalike[position] == 1){
					v.setBackgroundResource(R.drawable.n26);
					int k = thereviewers.getClickALikeNumber()+1;
					thereviewers.setClickALikeNumber(k);
					ifclickalike[position] = 0;
					holder1.tvlikenumber.setText(""+thereviewers.getClickALikeNumber());

				}else if(ifclickalike[position] == 0){
					v.setBackgroundResource(R.drawable.s9);
					
					int k = thereviewers.getClickALikeNumber()-1;
					thereviewers.setClickALikeNumber(k);
					ifclickalike[position] = 1;
					holder1.tvlikenumber.setText(""+thereviewers.getClickALikeNumber());
				}
			}
		});
		// Reward toggle for the row, keyed by ifclickareward[position] so its state survives view
		// recycling; reward 2 goes to 3 on the first tap and back to 2 on the next.
		holder.ibareward.setOnClickListener(new OnClickListener() {			
			@Override
			public void onClick(View v) {
				if(ifclickareward[position] == 1){
					v.setBackgroundResource(R.drawable.n_dashang);
					int k = thereviewers.getAreward()+1;
					thereviewers.setAreward(k);
					ifclickareward[position] = 0;
					holder1.tvarewardnumber.setText(""+thereviewers.getAreward());

				}else if(ifclickareward[position] == 0){
					v.setBackgroundResource(R.drawable.r29);
					int k = thereviewers.getAreward()-1;
					thereviewers.setAreward(k);
					ifclickareward[position] = 1;
					holder1.tvarewardnumber.setText(""+thereviewers.getAreward());
		
				}
			}
		});

		return convertView;
	}
	/**
	 * Caches every child view looked up in getView so a recycled row skips findViewById; the first
	 * and second groups mirror each other for the two dialogue slots.
	 */
	class ViewHolder{
		CircleTextImageView ivPhoto;
		ImageView ivSelect;
		TextView tvDate;
		TextView tvContent;
		TextView tvlikenumber;
		ImageView ibclickalike;
		LinearLayout lllikeandareward;
		TextView tvarewardnumber;
		ImageView ibareward;
		NoScrollListView lvcommentlistitem;
		RelativeLayout rlchildcontrols;
		TextView tvopenall;
		TextView tvcloseall;
		RelativeLayout rl_comment_list_item_rl_first_relativelayout;
		CircleTextImageView iv_comment_list_item_rl_first_commenter;
		CircleTextImageView iv_comment_list_item_rl_first_becommenter;
		TextView tv_comment_list_item_rl_first_jiangtou;
		LinearLayout ll_comment_list_item_rl_first_likeandareward;
		ImageView iv_comment_list_item_rl_first_clickalike;
		ImageView iv_comment_list_item_rl_first_areward;
		TextView tv_comment_list_item_rl_first_clickalike_number;
		TextView tv_comment_list_item_rl_first_areward_number;
		TextView tv_comment_list_item_rl_first_str;
		ImageView iv_comment_list_item_rl_first_more;
		RelativeLayout rl_comment_list_item_rl_second_relativelayout;
		CircleTextImageView iv_comment_list_item_rl_second_commenter;
		CircleTextImageView iv_comment_list_item_rl_second_becommenter;
		TextView tv_comment_list_item_rl_second_jiangtou;
		LinearLayout ll_comment_list_item_rl_second_likeandareward;
		ImageView iv_comment_list_item_rl_second_clickalike;
		ImageView iv_comment_list_item_rl_second_areward;
		TextView tv_comment_list_item_rl_second_clickalike_number;
		TextView tv_comment_list_item_rl_second_areward_number;
		TextView tv_comment_list_item_rl_second_str;
		ImageView iv_comment_list_item_rl_second_more;
		
		
		
	}
}
