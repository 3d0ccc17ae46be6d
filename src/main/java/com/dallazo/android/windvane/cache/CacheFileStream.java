/*
 * FileInputStream whose close swallows any IOException instead of throwing it, and which keeps the
 * file's name when built from a File. When built from a FileDescriptor the name stays null.
 */
package com.dallazo.android.windvane.cache;

import java.io.File;
import java.io.FileDescriptor;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;

public class CacheFileStream extends FileInputStream {
    private String fileName;

    public CacheFileStream(File file) throws FileNotFoundException {
        super(file);
        fileName = file.getName();
    }

    public CacheFileStream(FileDescriptor fd) {
        super(fd);
    }

    /**
     * Closes the stream. In case of failure, nothing is done.
     */
    @Override
    public void close() {
        try {
            super.close();
        } catch (IOException e) {
        }
        fileName = null;
    }
}
