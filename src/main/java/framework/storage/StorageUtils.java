/*
 * Static helpers that report where the app can keep cache files on disk and how much storage or
 * memory the device has. getDiskCacheDir takes the folder from getExternalCacheDir, and falls back
 * to the internal cache when external storage is unmounted and removable or that folder is null;
 * getCacheFile adds a name under that choice. Space queries multiply StatFs block counts by the
 * block size. Where a newer API is missing on older SDK levels, as SdkLevel reports, the code uses
 * StatFs or a hand-built path instead.
 */
package framework.storage;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Environment;
import android.os.StatFs;

import java.io.File;

import framework.util.SdkLevel;

public class StorageUtils {

    /**
     * 获取外部存储的路径
     */
    public static String getExternalStoragePath() {

        return Environment.getExternalStorageDirectory().getPath();
    }

    /**
     * sdcard是否装载
     */
    public static boolean isExternalStorageMounted() {

        return Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED);
    }

    /**
     * 获取给定分区可用空间
     *
     * @param path 分区中的文件
     * @return 可用字节数
     */
    public static long getFileUsableSpace(File path) {

        long freeBytes = 0;
        // 旧版本没有getUsableSpace，改用StatFs计算
        if (SdkLevel.hasGingerbread()) {
            // getUsableSpace reports the bytes this app may write on the partition that holds
            // path.
            freeBytes = path.getUsableSpace();
        } else {
            StatFs fs = new StatFs(path.getPath());
            long size = fs.getBlockSize();
            long total = fs.getAvailableBlocks();
            // Available blocks times block size, e.g. 1000 blocks of 4096 bytes gives 4,096,000
            // bytes; both values are long, so the product is computed in 64 bits.
            freeBytes = total * size;
        }
        return freeBytes;
    }

    /**
     * 得到缓存文件夹，兼容旧版本
     */
    public static File getExternalCacheDir(Context context) {

        File dir = null;
        if (SdkLevel.hasFroyo()) {
            dir = context.getExternalCacheDir();
        } else {
            // Builds the platform's per-app cache layout by hand under the external storage root,
            // as root + /Android/data/<package>/cache/; the directory is not created here.
            final String cacheDir = "/Android/data/" + context.getPackageName()
                    + "/cache/";
            dir = new File(getExternalStoragePath() + cacheDir);
        }
        return dir;
    }

    /**
     * 外部存储是否可移除 GINGERBREAD之前反回true
     */
    public static boolean isExternalStorageRemovable() {

        if (SdkLevel.hasGingerbread()) {
            return Environment.isExternalStorageRemovable();
        }
        // Before Gingerbread there is no API to ask, so the storage is assumed to be removable.
        return true;
    }

    /**
     * 得到缓存路径加文件性
     */
    public static File getCacheFile(Context context, String uniqueName) {
        return new File(getDiskCacheDir(context), uniqueName);
    }

    public static File getDiskCacheDir(Context context) {

        final File externalCacheDir = getExternalCacheDir(context);
        // The internal cache is chosen only when external storage is both unmounted and removable,
        // or when no external cache dir exists; unmounted but non-removable storage still gets the
        // external path.
        final String cachePath = ((!isExternalStorageMounted() && isExternalStorageRemovable()) || externalCacheDir == null
                ? context.getCacheDir().getPath() : externalCacheDir.getPath());
        return new File(cachePath);
    }

    /**
     * 得到最大内存
     */
    public static int getMemoryClass2(Context context) {

        ActivityManager am = (ActivityManager) context.getSystemService(
                Context.ACTIVITY_SERVICE);
        // getMemoryClass gives the per-app heap limit in megabytes, not the memory that is
        // currently free.
        return am.getMemoryClass();
    }

    /**
     * 获取外部存储的可用空间
     */
    public static float getExternalAvailableMb() {

        // StatFs is queried only on mounted storage; otherwise 0 MB is reported.
        if (!isExternalStorageMounted()) {
            return 0f;
        }
        StatFs sf = new StatFs(getExternalStoragePath());
        long size = sf.getBlockSize();
        long total = sf.getAvailableBlocks();
        // Multiplying by 1f switches to float before the divisions, so fractional megabytes are
        // kept: 1,572,864 bytes gives 1.5.
        return (size * total) * 1f / 1024 / 1024;
    }

    /**
     * 外部存储空间是否足够
     */
    public static boolean hasEnoughExternalSpace(int neededMb) {

        // The comparison is strict, so having exactly neededMb available returns false.
        return getExternalAvailableMb() > neededMb;
    }

    /**
     * 获取Data(/data/data)的可用空间
     */
    public static float getDataAvailableMb() {

        StatFs sf = new StatFs(Environment.getDataDirectory().getPath());
        long size = sf.getBlockSize();
        long total = sf.getAvailableBlocks();

        return (size * total) * 1f / 1024 / 1024;
    }

    /**
     * 获取Data(/data/data)的总空间
     */
    public static float getDataTotalMb() {

        StatFs sf = new StatFs(Environment.getDataDirectory().getPath());
        long size = sf.getBlockSize();
        // getBlockCount covers the whole partition, where getDataAvailableMb uses only the
        // available blocks.
        long total = sf.getBlockCount();

        return (size * total) * 1f / 1024 / 1024;
    }

    /**
     * Data(/data/data)空间是否足够
     */
    public static boolean hasEnoughDataSpace(int neededMb) {

        return getDataAvailableMb() > neededMb;
    }

    /**
     * 获取可用内存
     */
    public static long getAvailableMemory(Context context) {

        ActivityManager activityManager = (ActivityManager) context
                .getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
        activityManager.getMemoryInfo(memoryInfo);
        // availMem is in bytes; two divisions by 1024 give whole megabytes, truncated toward zero.
        return memoryInfo.availMem / 1024 / 1024;
    }

}
