/*
 * Single-method callback that hands an Android Activity to whoever holds it.
 */
package interfaces;

import android.app.Activity;

public interface OnGetDataListener {
   Activity getActivityFromFrag();
}
