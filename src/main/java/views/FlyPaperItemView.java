/*
 * A LinearLayout that carries the FlyPaperBean.FlyPapers item it shows, so code holding the view
 * can get its data back. Both the code constructor and the XML-inflation constructor are provided.
 */
package views;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import javabean.FlyPaperBean;

public class FlyPaperItemView extends LinearLayout {
    private FlyPaperBean.FlyPapers flyPaper;

    public FlyPaperBean.FlyPapers getFlyPaper() {
        return flyPaper;
    }

    public void setFlyPaper(FlyPaperBean.FlyPapers flyPaper) {
        this.flyPaper = flyPaper;
    }

    public FlyPaperItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FlyPaperItemView(Context context) {
        super(context);
    }
}
