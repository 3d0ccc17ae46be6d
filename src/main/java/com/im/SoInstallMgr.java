/*
 * Installs and loads a native library by copying it out of the app's own APK into the app's files
 * directory under a versioned name, then loading it by absolute path. loadFileSo checks for the
 * versioned copy and calls unzipFileSo when it is absent. unzipFileSo first deletes files whose
 * names contain the library name, then picks an ABI folder through getCpuType and streams
 * lib/<abi>/lib<name>.so out of the APK. getFileSoPath gives the name both steps agree on: name
 * "foo" and ver "2" give .../files/libfoobk2.so. A failed load deletes the copy so the next call
 * extracts it again.
 */
package com.im;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.nio.channels.FileChannel;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

public class SoInstallMgr {

    private static String TAG = "SoInstallMgr";
    private static final String ARMEABI = "armeabi";
    private static final String ARM64_V8A = "arm64-v8a";
    private static final String X86_64 = "x86_64";
    private static final String X86 = "x86";


    /**
     * Returns true only after System.load succeeds. It returns false if extraction fails or
     * loading throws anything other than NoClassDefFoundError, which is rethrown.
     */
    public static boolean loadFileSo(String name, String ver, Context context) {
        boolean rlt = false;

        if (Config.IS_DEBUG) {
            Log.d(TAG, "loadFileSo:" + name);
        }
        String fileSoPath = getFileSoPath(name, ver, context);
        File file = new File(fileSoPath);
        if (!file.exists()) {
            // 如果不存在则从apk的lib目录解压到/data/data/包名/files/下
            if (Config.IS_DEBUG) {
                Log.d(TAG, "--- " + fileSoPath + " is not exist.");
            }

            if (!unzipFileSo(name, ver, context)) {
                return rlt;
            }
        }

        try {
            System.load(getFileSoPath(name, ver, context));
            rlt = true;
        } catch (NoClassDefFoundError e) {
            throw e;
        } catch (Throwable e) {
            // deleteFile takes a name relative to the files directory, and file.getName() is just
            // libXbkV.so, so this removes the copy.
            context.deleteFile(file.getName());

            if (Config.IS_DEBUG) {
                Log.e(TAG, "loadFileSo " + name + ",e=" + e.getMessage() + " name:" + file.getName(), e);
            }
        }
        return rlt;
    }

    /**
     * Returns true only when the APK entry exists and at least one byte was written. Any Throwable
     * is logged and yields false.
     */
    static boolean unzipFileSo(String name, String ver, Context context) {
        boolean rlt = false;

        if (Config.IS_DEBUG) {
            Log.d(TAG, "--- unzipFileSo.");
        }

        // Removes every regular file whose name contains name as a substring. That covers older
        // versions and partial copies, and also unrelated files sharing that substring.
        cleanHistorySoFiles(name, context);

        int fileSize = 0;
        FileChannel fc = null;
        FileOutputStream fos = null;
        ZipFile zipFile = null;
        InputStream in = null;
        String cpuType = getCpuType();
        // An empty type is only logged. The lookup continues with lib//lib<name>.so as the entry
        // path.
        if (TextUtils.isEmpty(cpuType)) {
            if (Config.IS_DEBUG) {
                Log.e(TAG, "This cpu type is not support.");
            }
        }
        String libraryPath = "lib/" + cpuType + "/";
        String sourceFilePath = "lib/" + cpuType + "/lib" + name + ".so";

        if (Config.IS_DEBUG) {
            Log.d(TAG, "--- sourcePath:" + sourceFilePath);

        }
        try {
            // 从apk解压出来so
            String apkSourceDir = context.getApplicationInfo().sourceDir;
            // sourceDir is the installed APK, which is read as a zip archive.
            zipFile = new ZipFile(apkSourceDir);
            ZipEntry soZipEntry = zipFile.getEntry(sourceFilePath);
            if (null != soZipEntry) {
                Log.d(TAG, "--- begin unzip file");
                try {
                    in = zipFile.getInputStream(soZipEntry);
                    // Mode 0 is private and overwrites any existing file. The name must match the
                    // one getFileSoPath builds.
                    fos = context.openFileOutput("lib" + name + "bk" + ver + ".so", 0);
                    fc = fos.getChannel();
                    int count;
                    byte[] buf = new byte[1024];
                    // Copies in 1 KB chunks until read returns 0 or -1, adding each chunk to
                    // fileSize.
                    while (true) {
                        count = in.read(buf);
                        if (count <= 0)
                            break;
                        fc.write(ByteBuffer.wrap(buf, 0, count));
                        fileSize += count;
                    }

                    if (Config.IS_DEBUG) {
                        Log.i(TAG, "so filesize:" + fileSize);
                    }
                    if (Config.IS_DEBUG) {
                        Log.i(TAG, "so entry  filesize:" + soZipEntry.getSize());
                    }
                } finally {
                    if (in != null) {
                        try {
                            in.close();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    if (fc != null) {
                        try {
                            fc.close();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    if (fos != null) {
                        try {
                            fos.close();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    if (zipFile != null) {
                        zipFile.close();
                    }
                }

                // A zero-byte copy counts as failure.
                if (fileSize > 0) {
                    rlt = true;
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
            if (Config.IS_DEBUG) {
                Log.e(TAG, "unzip fail:" + name + ",e=" + e.getMessage(), e);
            }
        }

        return rlt;
    }

    private static void cleanHistorySoFiles(String name, Context context) {
        // 删除已安装的so
        File file = context.getFilesDir();
        File[] files = file.listFiles();
        for (File f : files) {
            if (f.isFile()) {
                String fileName = f.getName();
                if (fileName.contains(name)) {
                    context.deleteFile(f.getName());
                }
            }
        }
    }

    /**
     * On API 21 and later, only the 32-bit ABIs are scanned, and the first one containing
     * "armeabi" or equal to "x86" wins. For example, "armeabi-v7a" maps to the armeabi folder, so
     * 64-bit devices also get a 32-bit folder. Older versions check CPU_ABI and CPU_ABI2 in the
     * order armeabi, arm64-v8a, x86_64, x86. The result is "" when nothing matches.
     */
    private static String getCpuType() {
        String tempCpuType = "";

        if (Build.VERSION.SDK_INT >= 21) {
            String[] abis = Build.SUPPORTED_32_BIT_ABIS;
            for (String abi : abis) {
                if (Config.IS_DEBUG) {
                    Log.d(TAG, "SUPPORTED_32_BIT_ABIS:" + abi);
                }
                if (abi.contains(ARMEABI)) {
                    tempCpuType = ARMEABI;
                    break;
                } else if (abi.equals(X86)) {
                    tempCpuType = X86;
                    break;
                }
            }
        } else {
            if (Build.CPU_ABI.contains( ARMEABI) || Build.CPU_ABI2.contains(ARMEABI)) {
                tempCpuType = ARMEABI;
            } else if (Build.CPU_ABI.equals(ARM64_V8A) || Build.CPU_ABI2.equals(ARM64_V8A)) {
                tempCpuType = ARM64_V8A;
            } else if (Build.CPU_ABI.equals(X86_64) || Build.CPU_ABI2.equals(X86_64)) {
                tempCpuType = X86_64;
            } else if (Build.CPU_ABI.equals(X86) || Build.CPU_ABI2.equals(X86)) {
                tempCpuType = X86;
            }
        }

        return tempCpuType;
    }

    /**
     * <p>
     * 此so文件对应的磁盘路径，格式：/data/data/包名/files/lib名字bk版本.so
     * <p>
     */
    static String getFileSoPath(String name, String ver, Context context) {
        // Used only when getFilesDir returns null.
        String defaultDir = "/data/data/" + context.getPackageName() + "/files";

        File filesDir = context.getFilesDir();
        String filePath = filesDir != null ? filesDir.getPath() : defaultDir;
        filePath += "/lib" + name + "bk" + ver + ".so";
        return filePath;
    }
}
