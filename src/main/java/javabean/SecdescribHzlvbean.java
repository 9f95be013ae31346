/*
 * Wraps one int passed to the single constructor and exposes it through getDesbitmap and
 * setDesbitmap; no other constructor exists.
 */
package javabean;

import android.graphics.Bitmap;

public class SecdescribHzlvbean {
    private Bitmap describbitmap;
     private int desbitmap;

    public SecdescribHzlvbean(int bitmap) {
        this.desbitmap =  bitmap;
    }

    public int getDesbitmap() {
        return desbitmap;
    }

    public void setDesbitmap(int desbitmap) {
        this.desbitmap = desbitmap;
    }
}
