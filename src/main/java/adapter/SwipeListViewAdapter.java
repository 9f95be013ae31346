/*
 * Each touch on a row goes first to deliverTouchEvent and then to a GestureDetector. A horizontal
 * drag shifts the row's left padding to reveal a 90dp strip and stop any list fling. A full reveal
 * starts a four-frame icon animation driven by a Handler, and releasing the row hides the strip
 * and stops the animation. Taps and long presses reach the OnDealClick listener. selectMode is
 * read on each bind by chooseItems, and in all-select mode a shared counter switches the header
 * select icon's drawable level.
 */
package adapter;

import android.content.Context;
import android.os.Handler;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.example.ruanxin.R;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.List;

import javabean.MessageListItemBean;

import utils.DensityUtil;
import utils.UIUtils;

/**
 * Message list adapter. Every row is swipeable and its checkbox follows selectMode; type 1 rows
 * also show their folded summary.
 */
public class SwipeListViewAdapter extends BaseAdapter {

    /**
     * Both callbacks are called without a null check, so a listener must be set through
     * setOnDealClick before any row is tapped or long-pressed.
     */
    public interface OnDealClick
    {
        void onLongClick(View v);
        void onClick();
    }

    private OnDealClick listener;

    private List<String> objects;

    /**
     * Raw screen coordinates of the last ACTION_DOWN. One pair is shared by all rows and
     * overwritten on each press.
     */
    float startX = 0f;
    float startY = 0f;

    /**
     * The row view that last received a touch, passed to onLongClick.
     */
    private View imgTouched;

    //隐藏复选框
    public static final int SELECTMODE_NOSELECT = 0;
    //显示复选框
    public static final int SELECTMODE_MULTISELECTE = 1;
    //全选
    public static final int SELECTMODE_ALLSELECT = 2;
    /**
     * Holds one of the SELECTMODE constants. It is read on every bind, so a change only shows on
     * rows as they are rebound.
     */
    public int selectMode;
    /**
     * Counts rows unchecked since all-select was applied. It is reset to 0 whenever a row binds in
     * no-select mode.
     */
    private int cancelItemCount;


    private Context context;
    private List<MessageListItemBean> bean_list;
    private ImageView iv_message_message_select;

    /**
     * The select icon is the view whose drawable level the all-select checkbox listener changes.
     */
    public SwipeListViewAdapter(Context context, ImageView iv_message_message_select, List<MessageListItemBean> bean_list) {
        this.context = context;
        mInflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.iv_message_message_select = iv_message_message_select ;
        this.bean_list = bean_list;
    }

    @Override
    public int getCount() {
        return bean_list.size();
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
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        // Type 1 maps to view type 1 and every other type maps to 0, so a recycled view only comes
        // from a row of the same view type.
        return bean_list.get(position).getItemType() == 1 ? 1 : 0;
    }

    @Override
    public View getView(final int position, View convertView, final ViewGroup parent) {

        ViewHolder holder = null;
        if (convertView == null) {
            //初始化ViewHolder
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.message_message_listview_item, null);
            holder = new ViewHolder();

            //通过viewHolder从相应控件中拿到相关item的相关控件
            holder.iv_header = (ImageView) convertView
                    .findViewById(R.id.iv_message_lv_header);
            holder.tv_identity = (TextView) convertView
                    .findViewById(R.id.me_lv_friendliebiao_tv_item_top1);
            holder.tv_nickName = (TextView) convertView
                    .findViewById(R.id.tv_message_lv_nickname);
            holder.tv_lastMessage = (TextView) convertView
                    .findViewById(R.id.tv_message_lv_dialogcontent);
            holder.tv_time = (TextView) convertView
                    .findViewById(R.id.tv_message_lv_time);

            holder.cb =(CheckBox) convertView
                    .findViewById(R.id.cb_me_touxiang_top);

            //当前控件集合设置到convertView上
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        //给控件设置数据
        switch (bean_list.get(position).getItemType()) {
            case 0:
            case 1:
                chooseItems(convertView, holder);
                convertView.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View v, MotionEvent event) {
                        imgTouched = v;
                        // Touch事件传递
                        deliverTouchEvent(parent, v, event);
                        // The detector's result becomes the listener's return value. Because
                        // onDown returns true, the row keeps receiving the move and up events that
                        // the swipe needs.
                        return detector.onTouchEvent(event);
                    }
                });
                // Type 0 rows stop here with only checkbox state and touch handling. Their header,
                // texts and time are not set.
                if (bean_list.get(position).getItemType() == 0) break;
                holder.iv_header.setImageResource(bean_list.get(position).getHeaderID());
                holder.tv_identity.setVisibility(View.GONE);
                holder.tv_nickName.setText(bean_list.get(position).getFoldedName());
                holder.tv_lastMessage.setText(bean_list.get(position).getFoldedDes());
                holder.tv_time.setText(bean_list.get(position).getTime());
                break;
        }

        return convertView;
    }

    /**
     * 根据selectMode判断cb的ui变化状态
     *
     * @param convertView
     * @param holder
     */
    private void chooseItems(View convertView, ViewHolder holder) {

        switch (selectMode) {
            // The listener is removed before setChecked(false), so clearing the box does not run
            // the counter logic attached in all-select mode.
            case SELECTMODE_NOSELECT:
                holder.cb =(CheckBox) convertView
                        .findViewById(R.id.cb_me_touxiang_top);
                holder.cb.setVisibility(View.GONE);
                holder.cb.setOnCheckedChangeListener(null);//全选时加的监听不能把图标改回复选
                holder.cb.setChecked(false);
                cancelItemCount = 0;
                break;
            case SELECTMODE_MULTISELECTE:
                // Only the visibility changes, so each box keeps whatever checked state it already
                // had.
                holder.cb.setVisibility(View.VISIBLE);
                break;
            case SELECTMODE_ALLSELECT:
                holder.cb =(CheckBox) convertView
                        .findViewById(R.id.cb_me_touxiang_top);
                holder.cb.setVisibility(View.VISIBLE);
                // All-select is applied by checking every bound row.
                holder.cb.setChecked(true);
                holder.cb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        // Level 1 marks that at least one row was unchecked, and level 2 is
                        // restored once the count returns to 0. For example, unchecking two rows
                        // gives 2 and level 1, and rechecking both brings the count to 0 and level
                        // 2.
                        if (!isChecked) {
                            cancelItemCount ++;
                            iv_message_message_select.getDrawable().setLevel(1);
                        } else {
                            cancelItemCount --;
                            if (cancelItemCount == 0) {
                                iv_message_message_select.getDrawable().setLevel(2);
                            }
                        }
                    }
                });
                break;
        }
    }

    class ViewHolder {
        ImageView iv_header;
        TextView tv_identity;
        TextView tv_nickName;
        TextView tv_lastMessage;
        TextView tv_time;
        /**
         * 多选标位
         */
        CheckBox cb;
    }

    private boolean canEnter = true;
    /**
     * Single taps and long presses on rows are recognised here and forwarded to the OnDealClick
     * listener.
     */
    private GestureDetector detector = new GestureDetector(new MyListener());

    // 处理item的横向滑动
    public void deliverTouchEvent(ViewGroup vg, View v, MotionEvent ev) {
        // The width of the hidden left strip, 90dp in pixels. At 3x density this is 270.
        int leftW = DensityUtil.dip2px(UIUtils.getContext(), 90);
        int flingCheck = 0;
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                startX = ev.getRawX();
                startY = ev.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                float x = ev.getRawX();
                // Horizontal movement of 30 pixels or less in either direction is ignored, so
                // small jitters do not start a swipe.
                if (Math.abs(x - startX) > 30) {
                    if (flingCheck == 0) {
                        // Ends any fling that is in progress, so the list stops scrolling while a
                        // row is being dragged.
                        stop((ListView) vg);
                    }
                    // canEnter makes open run once per swipe, until close resets it.
                    if (Math.abs(x - startX) >= leftW) {// 滑动超过左侧宽度时完全展开
                        v.setPadding(0, 0, 0, 0);
                        if(canEnter)
                        {
                            open(v);// 开启动画
                            canEnter = false;
                        }
                    } else {
                        // The left padding grows from -leftW toward 0 as the drag lengthens. With
                        // leftW 270, a 100 pixel drag gives padding -170, revealing 100 pixels of
                        // the strip.
                        v.setPadding((int) Math.abs(x - startX) - leftW, 0, 0, 0);
                    }
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                // Cancel and release both restore the hidden padding and stop the icon animation.
                v.setPadding(-leftW, 0, 0, 0);
                close(v);
                break;
            case MotionEvent.ACTION_UP:
                v.setPadding(-leftW, 0, 0, 0);
                close(v);
                break;
            default:
                break;
        }
    }

    int micIndex = 0;
    private ImageView mView;
    private MicIconShowTask mTask;
    /**
     * The handler is created with the constructing thread's Looper, so animation frames run on
     * that thread.
     */
    private Handler handler = new Handler();

    /**
     * Shows the next of the four frames, wrapping after index 3. It then reposts whatever task
     * mTask currently holds every 500 ms until close removes it. Creating one also replaces the
     * shared mView.
     */
    private class MicIconShowTask implements Runnable {
        public MicIconShowTask(ImageView micIcon) {
            mView = micIcon;
        }

        @Override
        public void run() {
            if (micIndex >= 4) {
                micIndex = 0;
            }
            mView.setImageResource(micImages[micIndex]);
            micIndex++;
            handler.postDelayed(mTask, 500);
        }
    }

    //icon动画
    public void open(View view) {
        // The animated icon is the row's item_left view, and its first frame is posted with no
        // delay.
        ImageView iv = (ImageView) view.findViewById(R.id.item_left);
        mTask = new MicIconShowTask(iv);
        handler.postDelayed(mTask, 0);
    }

    public void close(View view) {
        // Removing mTask stops the reposting loop. The view is reset to frame 0, but canEnter is
        // only restored when open has set mView at least once.
        handler.removeCallbacks(mTask);
        micIndex = 0;
        if (mView != null) {
            mView.setImageResource(micImages[0]);
            canEnter = true;
        }
    }

    /**
     * The four frames cycled by MicIconShowTask. Its wrap at index 4 matches this length.
     */
    private int[] micImages = new int[] {R.drawable.k1, R.drawable.k2, R.drawable.k3,
            R.drawable.k4};

    private LayoutInflater mInflater;

    class MyListener implements GestureDetector.OnGestureListener {

        @Override
        public boolean onDown(MotionEvent e) {
            // Returning true claims the press, which the gesture detector needs in order to report
            // a later tap or long press.
            return true;
        }

        @Override
        public void onShowPress(MotionEvent e) {
        }

        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            listener.onClick();

            return true;
        }

        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2,
                                float distanceX, float distanceY) {
            return true;
        }

        @Override
        public void onLongPress(MotionEvent e) {
            listener.onLongClick(imgTouched);
        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
                               float velocityY) {
            return false;
        }
    }

    public void setOnDealClick(OnDealClick listener) {
        this.listener = listener;
    }

    /**
     * These give reflective access to AbsListView's private mFlingRunnable and its endFling
     * method. They are looked up once, when the class loads.
     */
    private static Field mFlingEndField = null;
    private static Method mFlingEndMethod = null;

    static {
        try {
            mFlingEndField = AbsListView.class.getDeclaredField("mFlingRunnable");
            mFlingEndField.setAccessible(true);
            mFlingEndMethod = mFlingEndField.getType().getDeclaredMethod("endFling");
            mFlingEndMethod.setAccessible(true);
        } catch (Exception e) {
            // Any failure leaves the method null, so a non-null method also means the field was
            // found and made accessible.
            mFlingEndMethod = null;
        }
    }

    /**
     * Does nothing when the lookup failed. Errors from reading the runnable or from invoking
     * endFling are swallowed.
     */
    public static void stop(ListView list) {
        if (mFlingEndMethod == null) {
            return;
        }
        try {
            Object mFlingRunnable = mFlingEndField.get(list);
            mFlingEndMethod.invoke(mFlingRunnable);
        } catch (Exception e) {
        }
    }
}
