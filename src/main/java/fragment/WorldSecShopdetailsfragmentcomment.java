/*
 * Shows a product's review tab: a row of eight selectable tags above a list of five fixed reviews.
 * Once the host activity exists, onActivityCreated looks up both views, fills the shared mTags
 * list with unchecked tags, hands that list to the TagListView, then builds review beans and binds
 * them through an adapter. Every review row gets the same image source, read from the
 * "GuangChangSetting" preferences.
 */
package fragment;

import adapter.WorldShopSecondsdcommentadapter;

import android.app.Fragment;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.example.ruanxin.R;

import java.util.ArrayList;
import java.util.List;

import javabean.Secondsdcommentbean;

import utils.MyUtils;

import widget.Tag;
import widget.TagListView;

public class WorldSecShopdetailsfragmentcomment extends Fragment {
    /**
     * Eight titles, read by setUpData's fixed loop of 8, so the array length and that bound must
     * stay equal.
     */
    private final static String[] titles = new String[]{"脆甜爽口", "皮薄仁壮", "包装高档", "有抽奖","新疆特产", "果仁奶白","很美味","果壳土黄"};

    private TagListView mTagListView;
    private final List<Tag> mTags = new ArrayList<Tag>();
    private ListView lv_secondsd_comment;
    private List<Secondsdcommentbean> secondsdlist;
    private WorldShopSecondsdcommentadapter commentadapter;
    private Secondsdcommentbean secondsdbean;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view =inflater.inflate(R.layout.world_shopsecondsd_fragment_comment,container,false);


        return view;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // The views must be looked up before setTags and setAdapter use them, and mTags must be
        // filled before setTags reads it.
        initpageview();
        setUpData();


        mTagListView.setTags(mTags);
        init();
    }

    private void initpageview() {
        mTagListView = (TagListView)getView().findViewById(R.id.tlv_secondsd_comment_tagview);
        lv_secondsd_comment = (ListView)getView().findViewById(R.id.lv_secondsd_comment);
    }

    private void setUpData() {
        // Clearing first means a second call still leaves eight tags, not sixteen.
        mTags.clear();
        for (int i = 0; i < 8; i++) {
            final Tag tag = new Tag();
            // The id equals the index into titles, so tag id 2 carries titles[2].
            tag.setId(i);
            tag.setChecked(false);
            tag.setTitle(titles[i]);

            mTags.add(tag);
        }
    }
    private void init() {
        secondsdlist = new ArrayList<Secondsdcommentbean>();

        SharedPreferences ruanxin_s = MyUtils.getSP("GuangChangSetting");
        SharedPreferences.Editor ruanxin_edito = MyUtils.getEditor();
        // An absent key yields an empty string, and every row then gets that as its image source.
        String sourceUrl = ruanxin_s.getString("sourceUrl", "");

        // Four parallel arrays: index i of each forms one review. The loop is bounded by
        // resImags.length, so all four must stay length 5.
        String[] resImags = {sourceUrl, sourceUrl, sourceUrl, sourceUrl,sourceUrl};
        String[] jingzhong = {"葡萄干*600g","葡萄干*100g","葡萄干*50g", "葡萄干*500g","葡萄干*900g"};
        String[] datestr = {"2015.06.07","2016.06.21","2016.06.25","2016.06.26", "2016.06.27"};
        String[] contentstr = {"从付款到收到商品，只要二天，效率很高，葡萄干也很好吃，是我喜欢的味道","发货很快，葡萄干很甜","从付款到收到商品，只要二天效率很高，葡萄干也很好吃",
                "暂无评论","暂无评论"};

        for (int i = 0; i < resImags.length; i++) {

            secondsdbean = new Secondsdcommentbean(resImags[i], jingzhong[i], datestr[i], contentstr[i]);
            secondsdlist.add(secondsdbean);
        }
        commentadapter = new WorldShopSecondsdcommentadapter(secondsdlist,getActivity());
        lv_secondsd_comment.setAdapter(commentadapter);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // setUpData refills mTags each time the view is created; the list is emptied when the fragment is destroyed.
        mTags.clear();
    }
}
