/*
 * Shows the songs that the album page leaves out, using its own layout and list.
 */
package fragment;
// 音乐页“单曲”：其他歌手的歌曲

import com.example.ruanxin.R;

import javabean.FunMusicBean;

public class MusicOtherSingerFragment extends MusicAlbumFragment {
	{
		layout = R.layout.fragment_music_othersinger;
		listId = R.id.lv_fragment_music_othersinger;
	}

	@Override
	protected boolean accept(FunMusicBean b, FunMusicBean cur) {
		// The album test is negated, so songs with a null singer are listed here.
		return !super.accept(b, cur);
	}
}
