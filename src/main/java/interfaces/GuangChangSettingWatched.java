/*
 * Keeps the last watcher given to addWatcher and passes each notifyWatcher number to its
 * updateNotity; add a watcher before notifying.
 */
package interfaces;

public class GuangChangSettingWatched implements Watched{

    Watcher mWatcher;

    @Override
    public void addWatcher(Watcher watcher) {
      mWatcher = watcher;
    }

    @Override
    public void removeWatcher(Watcher watcher) {

    }

    @Override
    public void notifyWatcher(int ednum) {
        mWatcher.updateNotity(ednum);
    }

}
