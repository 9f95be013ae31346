/*
 * Lists songs from the loaded FunUtils.musicBeanList, filtered against the song the host activity
 * was opened for. onCreateView finds that song with getCurMusic and keeps each entry that accept
 * lets through. Subclasses change only the layout, listId and accept. For example, with current
 * singer A and songs X by A and Y by B, the album shows X, the other-singer page shows Y and the
 * playlist shows both.
 */
package fragment;
// 音乐页“专辑”：当前歌曲歌手的歌曲列表；播放列表、单曲（其他歌手）页沿用本类，只换布局和筛选条件

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.example.ruanxin.R;

import java.util.ArrayList;
import java.util.List;

import javabean.FunMusicBean;

import utils.FunUtils;

public class MusicAlbumFragment extends Fragment {
	/**
	 * Subclasses replace these in instance initializers, and listId must name a ListView inside
	 * layout.
	 */
	protected int layout = R.layout.fragment_music_album;
	protected int listId = R.id.lv_fragment_music_album;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(layout, container, false);
		List<String> names = new ArrayList<String>();
		// If the list is not loaded or no song matches, names stays empty and the page shows an
		// empty list.
		FunMusicBean cur = getCurMusic(getActivity());
		if (cur != null) {
			// When cur is non-null it was found in musicBeanList, so the list here cannot be null.
			for (FunMusicBean b : FunUtils.musicBeanList) {
				if (accept(b, cur)) {
					names.add(b.getName() + " - " + b.getSinger());
				}
			}
		}
		((ListView) view.findViewById(listId)).setAdapter(new ArrayAdapter<String>(getActivity(), android.R.layout.simple_list_item_1, names));
		return view;
	}

	//专辑：与当前歌曲同一歌手
	protected boolean accept(FunMusicBean b, FunMusicBean cur) {
		// Songs with no singer never match, and if the current song's singer is null the album is
		// empty.
		return b.getSinger() != null && b.getSinger().equals(cur.getSinger());
	}

	/**
	 * 按MusicActivity收到的music_id在已加载的音乐列表中找当前歌曲，列表未加载或没有匹配时为null
	 */
	static FunMusicBean getCurMusic(Activity activity) {
		// The id comes from the activity's intent and is compared against each bean's id. The
		// first match wins.
		String id = activity.getIntent().getStringExtra("music_id");
		if (FunUtils.musicBeanList != null) {
			for (FunMusicBean b : FunUtils.musicBeanList) {
				if (b.getId().equals(id)) {
					return b;
				}
			}
		}
		return null;
	}
}
