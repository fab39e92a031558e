/*
 * Static helpers over android.os.Environment. One reports whether external storage is mounted with
 * read and write access, and the other returns the root path of external storage.
 */
package bravatra.jhwaiter.common.imageview;

import android.os.Environment;

public class SDCardUtil {

    /**
     * 手机是否有SDCard
     *
     * @return 是否有SDCard
     */
    public static boolean hasSDCard() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    /**
     * 获取SDCard的路径
     *
     * @return SDCard 路径
     */
    public static String getSDCardPath() {
        // The path is returned without checking the mount state, so callers should check hasSDCard
        // first.
        return Environment.getExternalStorageDirectory().getPath();
    }

}
