/*
 * Static file helpers: stream-to-file copy, zip extraction that rejects entries outside the target
 * dir, recursive delete and quiet close.
 */
package com.dallazo.android.windvane.file;

import android.content.Context;

import com.dallazo.android.windvane.util.LogUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class FileUtil {

    private static final String TAG = "FileUtil";

    /**
     * 应用私有目录下的 name 目录，不存在时创建
     */
    public static File getRootDir(Context context, String name) {
        File dir = new File(context.getFilesDir(), name);
        dir.mkdirs();
        return dir;
    }

    /**
     * 把流写入文件（流不关闭）
     */
    public static boolean copyToFile(InputStream in, File file) {
        OutputStream out = null;
        try {
            // Missing parent dirs are created so nested zip entries can be written directly.
            File parent = file.getParentFile();
            if (parent != null) {
                parent.mkdirs();
            }
            out = new FileOutputStream(file);
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) != -1; ) {
                out.write(buffer, 0, n);
            }
            return true;
        } catch (IOException e) {
            LogUtil.logError(TAG, "copyToFile fail: " + file + " " + e);
            return false;
        } finally {
            close(out);
        }
    }

    /**
     * 把zip包解到目录 dir，不接受跳出 dir 的条目（流会关闭）
     */
    public static boolean unzip(InputStream in, String dir) {
        // Closing the ZipInputStream in finally also closes the caller's stream.
        ZipInputStream zip = new ZipInputStream(in);
        try {
            File root = new File(dir).getCanonicalFile();
            for (ZipEntry entry; (entry = zip.getNextEntry()) != null; ) {
                File target = new File(root, entry.getName()).getCanonicalFile();
                // Both paths are canonical, so "../" parts and symlinks are resolved before the
                // check; the target must lie strictly inside root, so an entry naming root itself
                // is rejected too.
                if (!target.getPath().startsWith(root.getPath() + File.separator)) {
                    LogUtil.logError(TAG, "unzip: illegal entry " + entry.getName());
                    // Returning early leaves the files already extracted in place.
                    return false;
                }
                if (entry.isDirectory()) {
                    target.mkdirs();
                } else if (!copyToFile(zip, target)) {
                    return false;
                }
            }
            return true;
        } catch (IOException e) {
            LogUtil.logError(TAG, "unzip fail: " + e);
            return false;
        } finally {
            close(zip);
        }
    }

    /**
     * 把zip包文件 src 的内容复制（解开）到目录 dir
     */
    public static boolean copyFile(String src, String dir) {
        try {
            // A missing src ends up in the catch; otherwise unzip owns the stream and closes it.
            return unzip(new FileInputStream(src), dir);
        } catch (IOException e) {
            LogUtil.logError(TAG, "copyFile fail: " + src + " " + e);
            return false;
        }
    }

    /**
     * 删除文件或整个目录
     */
    public static void delete(File file) {
        // listFiles returns null for a plain file, so recursion stops there; children go first
        // because a directory must be empty to be deleted, and failed deletes are ignored.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        file.delete();
    }

    private static void close(java.io.Closeable c) {
        if (c != null) {
            try {
                c.close();
            } catch (IOException ignored) {
            }
        }
    }
}
