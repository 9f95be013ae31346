/*
 * Supplies the five pages of a ViewPager: album, playlist, lyric, comment and other-singer music
 * fragments, in that order, one position each.
 */
package adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import fragment.MusicAlbumFragment;
import fragment.MusicCommentFragment;
import fragment.MusicLyricFragment;
import fragment.MusicOtherSingerFragment;
import fragment.MusicPlaylistFragment;

public class InnerPagerAdapter extends FragmentPagerAdapter{
    public InnerPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    //重写这个方法，将设置每个ViewPager页面的内容
    @Override
    public Fragment getItem(int position) {
        // FragmentPagerAdapter calls this only when no fragment exists yet for a position.
        // Positions 0 to 4 each get a new instance, and any other position returns null.
        Fragment f = null;
        if (position == 0) {
            f = new MusicAlbumFragment();
        } else if(position == 1) {
            f = new MusicPlaylistFragment();
        }else if (position == 2){
            f = new MusicLyricFragment();
        }else if (position == 3){
            f  = new MusicCommentFragment();
        }else if (position == 4){
            f = new MusicOtherSingerFragment();
        }
        return f;
    }

    //这个方法用来告诉ViewPager有几个页面需要展示
    @Override
    public int getCount() {
        // This count must match the branches in getItem, because the pager requests positions 0
        // through count minus one.
        return 5;
    }
}
