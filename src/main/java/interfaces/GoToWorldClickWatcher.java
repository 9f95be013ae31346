/*
 * Callback that GoToWorldClickWatched invokes from its GoToWorld method.
 */
package interfaces;

public interface GoToWorldClickWatcher {
    void SwitchToWorld();
}
