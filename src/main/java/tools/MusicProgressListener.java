/*
 * Declares one callback, onDownloadSize, that receives an int value.
 */
package tools;

public interface MusicProgressListener {
    void onDownloadSize(int i);
}
