/*
 * Returns the Context that BaseApplication stored in onCreate, which is null if this is called
 * earlier.
 */
package utils;

import android.content.Context;

/**
 * UI相关工具：全局Context
 */
public class UIUtils {

    public static Context getContext() {
        return BaseApplication.getContext();
    }
}
