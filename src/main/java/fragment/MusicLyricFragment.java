/*
 * Finds the current song with MusicAlbumFragment.getCurMusic, downloads its lyric file and shows
 * the text without timing tags. A no-lyrics message is shown when there is no song, no lyric file
 * or the download fails.
 */
package fragment;
// 音乐页“歌词”：下载当前歌曲的歌词文件，去掉时间标签后显示

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.ruanxin.R;

import javabean.FunMusicBean;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class MusicLyricFragment extends Fragment {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_music_lyric, container, false);
		final TextView tv_lyric = (TextView) view.findViewById(R.id.tv_fragment_music_lyric);
		FunMusicBean cur = MusicAlbumFragment.getCurMusic(getActivity());
		// This returns before any request is made, so a missing song or lyric file never sends a
		// download.
		if (cur == null || cur.getLyricFileBean() == null) {
			tv_lyric.setText("暂无歌词");
			return view;
		}
		// The URL is a fixed host plus the lyric file's relative path. tv_lyric is final so that
		// the callback can fill it after onCreateView has returned.
		x.http().get(new RequestParams("http://203.0.113.17" + cur.getLyricFileBean().getUrl()), new Callback.CommonCallback<String>() {
			@Override
			public void onSuccess(String s) {
				//去掉[mm:ss.xx]等标签
				tv_lyric.setText(s.replaceAll("\\[[^\\]]*\\]", "").trim());
			}

			@Override
			public void onError(Throwable throwable, boolean b) {
				tv_lyric.setText("暂无歌词");
			}

			@Override
			public void onCancelled(CancelledException e) {
			}

			@Override
			public void onFinished() {
			}
		});
		return view;
	}
}
