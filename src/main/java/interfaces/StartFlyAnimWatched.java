/*
 * Holds one StartFlyAnimWatcher and calls its startFlyAnim from execStartFlyAnim; addWatcher must
 * be called first.
 */
package interfaces;

 /**
  *
  * 被观察者
  *
  */

public class StartFlyAnimWatched {

    private StartFlyAnimWatcher watcher;

    public void addWatcher(StartFlyAnimWatcher watcher) {

      this.watcher = watcher;

    }

    public void execStartFlyAnim() {

        watcher.startFlyAnim();

    }


}
