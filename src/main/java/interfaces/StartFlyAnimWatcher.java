/*
 * Callback that StartFlyAnimWatched runs from execStartFlyAnim.
 */
package interfaces;

 /**
  *
  * 观察者
  *
  */

public interface StartFlyAnimWatcher {

    void startFlyAnim();

}
