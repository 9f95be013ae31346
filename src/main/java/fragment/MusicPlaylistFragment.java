/*
 * Shows every loaded song, using the playlist layout and list.
 */
package fragment;
// 音乐页“播放列表”：全部歌曲

import com.example.ruanxin.R;

import javabean.FunMusicBean;

public class MusicPlaylistFragment extends MusicAlbumFragment {
	{
		layout = R.layout.fragment_music_playlist;
		listId = R.id.lv_fragment_music_playlist;
	}

	@Override
	protected boolean accept(FunMusicBean b, FunMusicBean cur) {
		// Every song is accepted, but the list is still empty when no current song is found.
		return true;
	}
}
