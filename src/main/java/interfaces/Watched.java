/*
 * Contract for registering, removing and notifying watchers with an integer value.
 */
package interfaces;

/**
 * 被观察者
 */

public interface Watched {

    void addWatcher(Watcher watcher);

    void removeWatcher(Watcher watcher);

    /**
     * 通知所有观察者
     */
    void notifyWatcher(int ednum);

}
