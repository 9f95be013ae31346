/*
 * Turns a fixed list of guarantee titles into Tag objects and hands them to the TagListView. It is
 * a platform android.app.Fragment, not a support-library one.
 */
package fragment;
// 商品详情“服务”页：服务保障标签

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.example.ruanxin.R;

import java.util.ArrayList;
import java.util.List;

import widget.Tag;
import widget.TagListView;

public class WorldShopdetailsfragmentserver extends Fragment {
    /**
     * The array order is the display order, and each title's index becomes its tag id.
     */
    private final static String[] titles = new String[]{"正品保证", "七天无理由退换", "极速退款", "运费险", "48小时发货"};

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.world_shopdetails_fragment_server, container, false);
        List<Tag> tags = new ArrayList<Tag>();
        for (int i = 0; i < titles.length; i++) {
            Tag tag = new Tag();
            // Ids run from 0 to 4 in array order, so a tag's id is its position in titles.
            tag.setId(i);
            tag.setTitle(titles[i]);
            tags.add(tag);
        }
        ((TagListView) view.findViewById(R.id.tagview)).setTags(tags);
        return view;
    }
}
