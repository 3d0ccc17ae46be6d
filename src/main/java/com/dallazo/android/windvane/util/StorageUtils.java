/*
 * Reports whether external storage is mounted and how many bytes are free on the internal data
 * partition and on external storage, computed from StatFs block counts.
 */
package com.dallazo.android.windvane.util;

import android.annotation.TargetApi;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;

import java.io.File;

public class StorageUtils {
	public static final int INVALID_SIZE = -1;
	
	/**
     * 判断外存储器是否是可用的
     */
	public static boolean isExternalStorageMounted() {
        String state = Environment.getExternalStorageState();

        // Only MEDIA_MOUNTED counts; a read-only mount returns false.
        return state != null && state.equals(Environment.MEDIA_MOUNTED);
    }
	
	/**
     * 获取内部存储器可用空间（单位：字节）
     */
	@TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
	public static long getInternalAvailableSize() {
		File path = Environment.getDataDirectory();
		StatFs stat = new StatFs(path.getPath());
		long blockSize = stat.getBlockSize();
		long availableBlocks = stat.getAvailableBlocks();
		// Both counts are held as long before multiplying, so large volumes do not overflow int:
		// 1,000,000 free blocks of 4096 bytes gives 4,096,000,000.
		return availableBlocks * blockSize;
	}
	
	/**
     * 获取外存储器可用空间（单位：字节）
     */
	@TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
	public static long getExternalAvailableSize() {
		// Stays -1 when external storage is not mounted, letting callers tell that case apart from
		// zero free bytes.
		long availableSize = INVALID_SIZE; 

		if (isExternalStorageMounted()) {
			File path = Environment.getExternalStorageDirectory();
			StatFs stat = new StatFs(path.getPath());
			long blockSize = stat.getBlockSize();
			long availableBlocks = stat.getAvailableBlocks();
			availableSize = availableBlocks * blockSize;
		}

		return availableSize;
	}
}
