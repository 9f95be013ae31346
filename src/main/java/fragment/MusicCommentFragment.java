/*
 * Inflates the comment layout and fills its list with a VideoCommentAdapter built from the host
 * activity, which is passed for both constructor arguments.
 */
package fragment;
// 音乐页“评论”：与视频、头条相同的评论列表

import adapter.VideoCommentAdapter;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.example.ruanxin.R;

public class MusicCommentFragment extends Fragment {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.fragment_music_comment, container, false);
		((ListView) view.findViewById(R.id.lv_fragment_music_comment)).setAdapter(new VideoCommentAdapter(getActivity(), getActivity()));
		return view;
	}
}
