/*
 * Subclass of imagecyles.ImageCycleView that only forwards its constructor, so layouts can use
 * this package name.
 */
package views;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 轮播图控件，与imagecyles.ImageCycleView相同
 */
public class ImageCycleView extends imagecyles.ImageCycleView {

    public ImageCycleView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
