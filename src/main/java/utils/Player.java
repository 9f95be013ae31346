/*
 * The same SeekBar-driven network audio player as PlayerUtils, adding nothing.
 */
package utils;

import android.widget.SeekBar;

/**
 * 与PlayerUtils相同的播放器
 */
public class Player extends PlayerUtils {

    public Player(SeekBar skbProgress) {
        super(skbProgress);
    }
}
