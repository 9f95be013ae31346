/*
 * Keeps one watcher and relays GoToWorld to its SwitchToWorld; call addWatcher first, passing an
 * object that also implements GoToWorldClickWatcher.
 */
package interfaces;

public class GoToWorldClickWatched implements Watched {

    GoToWorldClickWatcher mWatcher;
    @Override
    public void addWatcher(Watcher watcher) {
        mWatcher = (GoToWorldClickWatcher) watcher;
    }

    @Override
    public void removeWatcher(Watcher watcher) {

    }

    @Override
    public void notifyWatcher(int ednum){

    }
    public void GoToWorld(){
        mWatcher.SwitchToWorld();
    }
}
