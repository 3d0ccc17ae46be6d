/*
 * Reads and writes whole certificate files as byte arrays. Neither method throws: null arguments
 * and I/O errors give false or null, and errors are logged with the tag.
 */
package com.dallazo.wireless.anetwork.channel.util;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

import mtopsdk.common.util.TBSdkLog;

/**
 * 证书文件的读写
 */
public class CertFileStore {
    private static final String TAG = "ANet.CertFileStore";

    public static boolean write(byte[] data, File file) {
        if (data == null || file == null) {
            return false;
        }
        try {
            // Files.write creates the file, or truncates an existing one, before writing all of
            // data.
            Files.write(file.toPath(), data);
            return true;
        } catch (IOException e) {
            TBSdkLog.w(TAG, "[write]", e);
            return false;
        }
    }

    /** The file's bytes, or null when there is none. */
    public static byte[] read(File file) {
        // A missing path, or one that is a directory, gives null without touching the disk.
        if (file == null || !file.isFile()) {
            return null;
        }
        try {
            return Files.readAllBytes(file.toPath());
        } catch (IOException e) {
            TBSdkLog.w(TAG, "[read]", e);
            return null;
        }
    }
}
