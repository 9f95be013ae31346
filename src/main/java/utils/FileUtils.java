/*
 * Checks whether external storage is mounted, gives its root path and creates directories.
 */
package utils;

import android.os.Environment;

import java.io.File;

/**
 * 外部存储相关方法
 */
public class FileUtils {

    public static boolean isSDCardAvailable() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    /**
     * 外部存储根目录，以"/"结尾
     */
    public static String getExternalStoragePath() {
        return Environment.getExternalStorageDirectory().getAbsolutePath() + File.separator;
    }

    public static boolean createDirs(String path) {
        File dir = new File(path);
        // True if the path already exists or mkdirs creates it; exists() is also true when a plain
        // file sits at that path.
        return dir.exists() || dir.mkdirs();
    }
}
