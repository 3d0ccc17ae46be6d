/*
 * Saves a bitmap as a full-quality JPEG under a directory, creating missing parent directories,
 * and returns the written path or null when writing fails.
 */
package com.taobao.av.util;

import android.graphics.Bitmap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class MediaFileUtils {

    /**
     * 把图片以 JPEG 存到 dir/fileName，目录不存在时创建
     *
     * @return 保存后的路径，失败时为 null
     */
    public static String savePhotoToSDCard(Bitmap bitmap, String dir, String fileName) {
        File file = new File(dir, fileName);
        File parent = file.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            // Quality 100 is the highest JPEG quality; a false result from compress returns null
            // just as an IOException does, and the finally block still closes the stream.
            if (!bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out)) {
                return null;
            }
            return file.getPath();
        } catch (IOException e) {
            return null;
        } finally {
            if (out != null) {
                // A failure while closing is ignored, so the caller still gets the path or null
                // chosen above.
                try {
                    out.close();
                } catch (IOException e) {
                }
            }
        }
    }
}
