/*
 * File helpers for installed HTML apps: read a whole file into memory, or remove an app's
 * directory under the private root named by AppConstants.rootDirName.
 */
package com.dallazo.android.windvane.file;

import com.dallazo.android.windvane.app.AppConstants;
import com.dallazo.android.windvane.config.GlobalConfig2;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;

/**
 * 已安装的html应用在文件系统中的读写
 */
public class AppFileHelper {

    /**
     * 文件不存在或读取失败时返回 null
     */
    public static byte[] readFileBytes(String path) {
        RandomAccessFile file = null;
        try {
            file = new RandomAccessFile(path, "r");
            // The whole file goes into one array; a missing file throws FileNotFoundException and
            // yields null.
            byte[] data = new byte[(int) file.length()];
            file.readFully(data);
            return data;
        } catch (IOException e) {
            return null;
        } finally {
            if (file != null) {
                try {
                    file.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    /**
     * 删除应用 host 的目录
     */
    public static void deleteApp(String host) {
        // A null or empty host, or no application yet, does nothing; getRootDir also creates the
        // root when it does not exist.
        if (host != null && host.length() > 0 && GlobalConfig2.application != null) {
            FileUtil.delete(new File(FileUtil.getRootDir(GlobalConfig2.application, AppConstants.rootDirName), host));
        }
    }
}
