/*
 * Forwards the SD-card check to FileUtils, which is true only when external storage is mounted.
 */
package utils;

/**
 * 通用工具：SD卡检测
 */
public class CommonUtils {

    public static boolean isExitsSdcard() {
        return FileUtils.isSDCardAvailable();
    }
}
