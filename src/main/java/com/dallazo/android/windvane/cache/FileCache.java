/*
 * Disk cache that stores each resource body as its own file in dir and keeps the entry metadata in
 * memory, mirrored to an index file. The constructor rebuilds the map from the index, keeping only
 * entries whose file still exists; each write, update, remove or clear rewrites the whole index.
 * When write pushes the count over maxFiles, entries are evicted by expire time. All public
 * methods synchronize on the instance, so one FileCache can be shared between threads.
 */
package com.dallazo.android.windvane.cache;

import com.dallazo.android.windvane.file.FileUtil;
import com.dallazo.android.windvane.util.LogUtil;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.nio.ByteBuffer;
import java.nio.charset.Charset;
import java.util.HashMap;
import java.util.Map;

/**
 * 磁盘缓存：每个资源一个文件（文件名为 CacheEntry.path），属性以 CacheEntry.compose 的格式逐行存于索引文件。
 * 超过文件数上限时删除最早过期的。
 */
public class FileCache {

    private static final String TAG = "FileCache";
    /**
     * Stored in the same directory as the cached files, so a resource must not use this name as
     * its path.
     */
    private static final String INDEX_NAME = "wvcache.idx";
    private static final Charset UTF8 = Charset.forName("UTF-8");

    private final File dir;
    private final int maxFiles;
    /**
     * Keyed by CacheEntry.path, which is also the file name inside dir.
     */
    private final Map<String, CacheEntry> entries = new HashMap<String, CacheEntry>();

    /**
     * Package-private; FileCacheFactory chooses the directory.
     */
    FileCache(File dir, int maxFiles) {
        this.dir = dir;
        this.maxFiles = maxFiles;
        // The directory must exist before loadIndex and the first write.
        dir.mkdirs();
        loadIndex();
    }

    public String getDirPath() {
        return dir.getAbsolutePath();
    }

    public synchronized CacheEntry getEntry(String key) {
        CacheEntry entry = key == null ? null : entries.get(key);
        // An entry whose file was deleted behind the cache's back is dropped from the map here,
        // though the index file is not rewritten until the next change.
        if (entry != null && !new File(dir, key).exists()) {
            entries.remove(key);
            entry = null;
        }
        return entry;
    }

    public synchronized byte[] readContent(String key) {
        File file = new File(dir, key);
        // The buffer is sized from the file length up front; a missing file gives length 0 and the
        // open below throws, so the result is null.
        byte[] data = new byte[(int) file.length()];
        FileInputStream in = null;
        try {
            in = new FileInputStream(file);
            int off = 0;
            // read may return fewer bytes than asked, so the loop keeps reading until the array is
            // full or the stream ends.
            for (int n; off < data.length && (n = in.read(data, off, data.length - off)) != -1; ) {
                off += n;
            }
            // A file that shrank while being read leaves off short of the length and yields null
            // instead of a partly filled array.
            return off == data.length ? data : null;
        } catch (IOException e) {
            return null;
        } finally {
            if (in != null) {
                try {
                    in.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    public synchronized boolean write(CacheEntry info, ByteBuffer buffer) {
        if (info == null || info.path == null) {
            return false;
        }
        // Reads from the buffer's position to its limit, so the caller's buffer is consumed and
        // its position ends at the limit.
        byte[] data = new byte[buffer.remaining()];
        buffer.get(data);
        if (!FileUtil.copyToFile(new ByteArrayInputStream(data), new File(dir, info.path))) {
            return false;
        }
        put(info);
        // Eviction runs after the new entry is added, so with maxFiles 0 the entry just written
        // can itself be removed.
        while (entries.size() > maxFiles) {
            CacheEntry oldest = null;
            for (CacheEntry e : entries.values()) {
                // Linear scan for the entry that compareExpireTime ranks first; each pass removes
                // one entry and deletes its file.
                if (oldest == null || e.compareExpireTime(oldest) < 0) {
                    oldest = e;
                }
            }
            entries.remove(oldest.path);
            new File(dir, oldest.path).delete();
        }
        saveIndex();
        return true;
    }

    /**
     * Only entries already present are replaced, so metadata is never recorded for a body that was
     * not written.
     */
    public synchronized void updateEntry(CacheEntry info) {
        if (info != null && entries.containsKey(info.path)) {
            put(info);
            saveIndex();
        }
    }

    public synchronized void remove(String key) {
        if (key != null && entries.remove(key) != null) {
            new File(dir, key).delete();
            saveIndex();
        }
    }

    public synchronized void clear() {
        // Files go first, then the map; the index is rewritten empty.
        for (String key : entries.keySet()) {
            new File(dir, key).delete();
        }
        entries.clear();
        saveIndex();
    }

    public synchronized boolean isEmpty() {
        return entries.isEmpty();
    }

    public synchronized int getSize() {
        return entries.size();
    }

    private void put(CacheEntry info) {
        // The map keeps its own copy, and crc is set on it explicitly, so later changes to the
        // caller's object do not reach the cache.
        CacheEntry entry = info.copy();
        entry.crc = info.crc;
        entries.put(entry.path, entry);
    }

    private void saveIndex() {
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(new File(dir, INDEX_NAME));
            for (CacheEntry entry : entries.values()) {
                // Each line is composed with separatorFlag set; loadIndex reads these lines back
                // by splitting on CacheEntry.VALID_SEPARATOR.
                entry.separatorFlag = true;
                out.write(entry.compose());
                out.write('\n');
            }
        } catch (IOException e) {
            LogUtil.logError(TAG, "saveIndex fail: " + e);
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    /**
     * 字段顺序见 CacheEntry.compose：前两个与后四个字段中没有分隔符，中间的都属于 url
     */
    private void loadIndex() {
        File index = new File(dir, INDEX_NAME);
        if (!index.exists()) {
            return;
        }
        BufferedReader reader = null;
        try {
            reader = new BufferedReader(new InputStreamReader(new FileInputStream(index), UTF8));
            for (String line; (line = reader.readLine()) != null; ) {
                // The limit -1 keeps trailing empty fields, so an empty etag, mimeType or charset
                // still counts as a field.
                String[] f = line.split(String.valueOf(CacheEntry.VALID_SEPARATOR), -1);
                // Seven is the minimum: two leading fields, at least one for the url and four
                // trailing ones; shorter lines are skipped.
                if (f.length < 7) {
                    continue;
                }
                int n = f.length;
                CacheEntry entry = new CacheEntry();
                entry.expireTime = Long.parseLong(f[0]);
                entry.lastModified = Long.parseLong(f[1]);
                // The url may itself contain the separator, so it is cut out of the raw line
                // rather than taken from f. Example: leading fields "100" and "200" put the start
                // at 3 + 3 + 2 = 8; four one-character trailing fields on a 19-character line put
                // the end at 19 - (4 + 4) = 11.
                entry.url = line.substring(f[0].length() + f[1].length() + 2,
                        line.length() - (f[n - 4].length() + f[n - 3].length() + f[n - 2].length() + f[n - 1].length() + 4));
                entry.path = f[n - 4];
                // Empty etag and mimeType become null; charset stays an empty string.
                entry.etag = f[n - 3].isEmpty() ? null : f[n - 3];
                entry.mimeType = f[n - 2].isEmpty() ? null : f[n - 2];
                entry.charset = f[n - 1];
                // Index lines whose file is gone are ignored, so the next saveIndex drops them.
                if (new File(dir, entry.path).exists()) {
                    entries.put(entry.path, entry);
                }
            }
        } catch (IOException | NumberFormatException e) {
            LogUtil.logError(TAG, "loadIndex fail: " + e);
        } finally {
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException ignored) {
                }
            }
        }
    }
}
