/*
 * Turns a list of Tag objects into tappable labels laid out by FlowLayout. Each label is a
 * CheckedTextView whose text color and rounded background follow its checked state. A tap toggles
 * the view and copies the result into the same Tag object the caller passed in. setTags clears the
 * old labels before adding new ones.
 */
package widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.CheckedTextView;

import com.example.ruanxin.R;

import java.util.List;

/**
 * 标签列表：每个Tag显示为一个可选中的圆角文字，点击切换选中状态并写回Tag
 */
public class TagListView extends FlowLayout {
    /**
     * One state set shared by the text colors and the backgrounds, so both change together on
     * check.
     */
    private static final int[] CHECKED = {android.R.attr.state_checked};

    public TagListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTags(List<Tag> tags) {
        removeAllViews();
        for (Tag tag : tags) {
            addTag(tag);
        }
    }

    private void addTag(final Tag tag) {
        final CheckedTextView tv = new CheckedTextView(getContext());
        // The same size sets the label's side padding, with half of it top and bottom, and the gap
        // after each label.
        int pad = getResources().getDimensionPixelSize(R.dimen.tag_horizontal_spacing);
        tv.setPadding(pad, pad / 2, pad, pad / 2);
        tv.setText(tag.getTitle());
        tv.setChecked(tag.isChecked());
        // A ColorStateList takes the first set that matches, so the empty set must come last as
        // the fallback for unchecked.
        tv.setTextColor(new ColorStateList(new int[][]{CHECKED, {}}, new int[]{Color.WHITE, Color.DKGRAY}));
        StateListDrawable bg = new StateListDrawable();
        bg.addState(CHECKED, shape(0xFFFF6600));
        // The empty state is added last for the same reason: StateListDrawable also uses the first
        // match.
        bg.addState(new int[0], shape(0xFFE0E0E0));
        tv.setBackground(bg);
        tv.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggling first and then copying keeps the Tag equal to what the view shows.
                tv.toggle();
                tag.setChecked(tv.isChecked());
            }
        });
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // Per-child spacing overrides any spacing set on the layout itself.
        lp.horizontalSpacing = pad;
        lp.verticalSpacing = getResources().getDimensionPixelSize(R.dimen.tag_vertical_spacing);
        addView(tv, lp);
    }

    private GradientDrawable shape(int color) {
        GradientDrawable d = new GradientDrawable();
        d.setCornerRadius(getResources().getDimension(R.dimen.tag_corner_radius));
        d.setColor(color);
        return d;
    }
}
