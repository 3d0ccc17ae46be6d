/*
 * Reads a whole assets text file into a string.
 */
package com.lanrorel.tools;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * 读取 assets 下的文本文件
 */
public class AssetTextReader {

    public String readAssetText(Context context, String fileName) {
        try (InputStream in = context.getAssets().open(fileName)) {
            // All bytes are collected before decoding, so a UTF-8 character split across two
            // 4096-byte reads still decodes correctly.
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return out.toString("UTF-8");
        } catch (IOException e) {
            e.printStackTrace();
            // A missing file or read error gives "", the same as an empty file.
            return "";
        }
    }
}
