// Plain stand-in for the native block cache (MultiNBCache): blocks are folders and items files under the app's files dir, with no compression or encryption.
package com.taobao.nbcache;

import android.content.Context;

import java.io.File;
import java.io.IOException;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.file.Files;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class MultiNBCache {
    private static volatile File root;
    private static final Map<String, ConfigObject> blockConfigs = new ConcurrentHashMap<>();

    public static boolean isInited() {
        return root != null;
    }

    public static synchronized boolean init(String storeName, Context context) {
        if (context == null) {
            return false;
        }
        root = new File(context.getFilesDir(), "nbcache_" + storeName);
        return root.isDirectory() || root.mkdirs();
    }

    public static boolean setBlockConfig(String blockName, ConfigObject config) {
        if (root == null || blockName == null || config == null) {
            return false;
        }
        blockConfigs.put(blockName, config);
        File block = block(blockName);
        return block.isDirectory() || block.mkdirs();
    }

    public static byte[] read(String blockName, String key) {
        File file = item(blockName, key);
        try {
            return file != null && file.isFile() ? Files.readAllBytes(file.toPath()) : null;
        } catch (IOException e) {
            return null;
        }
    }

    public static boolean write(String blockName, String key, byte[] data, boolean overwrite, int expireSeconds) {
        File file = item(blockName, key);
        if (file == null || data == null || (!overwrite && file.exists())) {
            return false;
        }
        try {
            file.getParentFile().mkdirs();
            Files.write(file.toPath(), data);
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    public static boolean remove(String blockName, String key) {
        File file = item(blockName, key);
        return file != null && file.delete();
    }

    public static boolean removeBlock(String blockName) {
        File block = root == null || blockName == null ? null : block(blockName);
        File[] items = block == null ? null : block.listFiles();
        if (items == null) {
            return false;
        }
        for (File item : items) {
            item.delete();
        }
        return true;
    }

    public static String[] getAllKey(String blockName) {
        File block = root == null || blockName == null ? null : block(blockName);
        File[] items = block == null ? null : block.listFiles();
        if (items == null) {
            return null;
        }
        String[] keys = new String[items.length];
        try {
            for (int i = 0; i < items.length; i++) {
                keys[i] = URLDecoder.decode(items[i].getName(), "UTF-8");
            }
        } catch (IOException e) {
            return null;
        }
        return keys;
    }

    public static byte[] readWithNoEncrypt(String blockName, String key) {
        return read(blockName, key);
    }

    public static boolean writeWithNoEncrypt(String blockName, String key, byte[] data, boolean overwrite, int expireSeconds) {
        return write(blockName, key, data, overwrite, expireSeconds);
    }

    public static boolean removeWithNoEncrypt(String blockName, String key) {
        return remove(blockName, key);
    }

    private static File block(String blockName) {
        return new File(root, encode(blockName));
    }

    private static File item(String blockName, String key) {
        if (root == null || blockName == null || key == null) {
            return null;
        }
        return new File(block(blockName), encode(key));
    }

    private static String encode(String name) {
        try {
            return URLEncoder.encode(name, "UTF-8");
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }
}
