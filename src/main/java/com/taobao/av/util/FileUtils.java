/*
 * Groups static file-system helpers: copying bundled assets or single files out to disk, deleting
 * files directly or on a background AsyncTask, taking the name or directory out of a video path,
 * and checking external-storage state and free space. All copies share the private copyStream loop
 * and close their streams in finally while ignoring close errors, so a failure shows only as a
 * false return. getDefaultFileDir picks the external cache when one exists, otherwise the internal
 * cache, and creates a taorecorder_video folder there.
 */
package com.taobao.av.util;

import android.content.Context;
import android.content.res.AssetManager;
import android.os.AsyncTask;
import android.os.Environment;
import android.os.StatFs;
import android.text.TextUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class FileUtils {
	static final String TAG = "FileUtils";

	/**
	 * When true, clearTempFiles leaves the temporary files in place.
	 */
	public static boolean isDebug = false;

	public static boolean copyAssets(Context context, String sourceFile,
			String dstDir) {
		boolean bCopied = true;

		InputStream openStream = null;
		OutputStream osFile = null;
		AssetManager asm = context.getAssets();
		File dir = new File(dstDir);
		// The destination directory is created first, and a failed mkdirs returns false before any
		// asset is opened.
		if (!dir.exists()) {
			if (!dir.mkdirs()) {
				return false;
			}
		}
		try {
			openStream = asm.open(sourceFile);
			String sourceName = sourceFile;
			// Only the last path segment of the asset name is kept, so "a/b/c.png" is written as
			// dstDir/c.png.
			if (sourceFile.indexOf("/") != -1) {
				int index = sourceFile.lastIndexOf("/");
				sourceName = sourceFile.substring(index + 1);
			}
			File file = new File(dstDir, sourceName);
			osFile = new FileOutputStream(file);
			copyStream(openStream, osFile);
			osFile.flush();
		} catch (IOException e) {
			bCopied = false;
		} finally {
			if (null != openStream) {
				try {
					openStream.close();
				} catch (IOException e) {
				}
			}
			if (null != osFile) {
				try {
					osFile.close();
				} catch (IOException e) {
				}
			}
		}
		return bCopied;
	}

	public static boolean copyDirectiory(Context context, String sourceDir,
			String dstDir) {
		File dir = new File(dstDir);
		boolean bCopied = true;
		if (!dir.exists()) {
			if (!dir.mkdirs()) {
				return false;
			}
		}
		AssetManager asm = context.getAssets();
		InputStream openStream = null;
		OutputStream osFile = null;
		try {
			String[] fileArray = asm.list(sourceDir);
			for (int i = 0; i < fileArray.length; ++i) {
				File file = new File(dstDir, fileArray[i]);
				// Files already present in dstDir are skipped rather than overwritten.
				if (!file.exists()) {
					openStream = asm.open(sourceDir + "/" + fileArray[i]);
					osFile = new FileOutputStream(file);
					copyStream(openStream, osFile);
					osFile.flush();
					try {
						openStream.close();
					} catch (IOException e) {
					}
					try {
						osFile.close();
					} catch (IOException e) {
					}
					// Nulling the streams after closing them stops finally from closing them
					// again. On an IOException partway through the loop, finally closes the open
					// pair and the method returns false, leaving earlier copies in place.
					openStream = null;
					osFile = null;
				}
			}
		} catch (IOException e) {
			bCopied = false;
		} finally {
			if (null != openStream) {
				try {
					openStream.close();
				} catch (IOException e) {
				}
			}
			if (null != osFile) {
				try {
					osFile.close();
				} catch (IOException e) {
				}
			}
		}

		return bCopied;
	}

	public static boolean deleteFile(String filePath) {
		boolean ret = true;
		// A null path gives false, while a path that is missing or is a directory counts as
		// success with nothing deleted.
		if (filePath != null) {
			File file = new File(filePath);
			if (file.exists() && file.isFile()) {
				ret = file.delete();
			}
		} else {
			ret = false;
		}
		return ret;
	}

	private static void copyStream(InputStream is, OutputStream os)
			throws IOException {
		// Copies in 16 KB chunks until read reports end of stream; neither stream is closed here.
		byte[] buf = new byte[16384];
		int len;
		while ((len = is.read(buf)) != -1) {
			os.write(buf, 0, len);
		}
	}

	public static boolean copyFile(String src, String dst) {
		InputStream in = null;
		OutputStream out = null;
		try {
			File fin = new File(src);
			in = new FileInputStream(fin);
			File fout = new File(dst);
			File dir = fout.getParentFile();
			// Missing parent directories of dst are created and the mkdirs result is ignored, so a
			// failure shows up when the output stream cannot be opened.
			if (dir != null && !dir.exists()) {
				dir.mkdirs();
			}
			out = new FileOutputStream(fout);
			copyStream(in, out);
			out.flush();
		} catch (IOException e) {
			return false;
		} finally {
			if (null != in) {
				try {
					in.close();
				} catch (IOException e) {
				}
			}
			if (null != out) {
				try {
					out.close();
				} catch (IOException e) {
				}
			}
		}

		return true;
	}

	public static class ExtensionFilter implements FilenameFilter {
		public ExtensionFilter(String ext) {
			// Stores the extension with a leading dot, so "mp4" matches "clip.mp4" but not
			// "clipmp4"; matching is case-sensitive.
			_DotExtension = "." + ext;
		}

		public boolean accept(File dir, String filename) {
			return (filename.endsWith(_DotExtension));
		}

		public final String _DotExtension;
	}

	public static void clearTempFiles(String path) {
		if (!isDebug) {
			File temp = new File(path);
			if (temp.exists() && temp.isDirectory()) {
				File[] files = temp.listFiles();
				String name;
				for (File file : files) {
					if (file.isDirectory()) {
						continue;
					}
					name = file.getName();
					// Only top-level files named temp_*.mp4 are deleted, and subdirectories are
					// not entered.
					if (name.endsWith(".mp4") && name.startsWith("temp_")) {
						file.delete();
					}
				}
			}
		}
	}

	/**
	 * 从视频文件路径中获取vid,路径格式如下:
	 * /sdcard/taorecorder_video/8/VID_20130925133504_17.mp4
	 * 
	 * @param videoPath
	 *            视频文件路径
	 * @return 返回VID_20130925133504_17
	 */
	public static String getVideoVid(String videoPath) {
		String tempVid = null;
		if (!TextUtils.isEmpty(videoPath)) {
			int start = videoPath.lastIndexOf("/");
			// Takes the text between the last '/' and the last '.', and a path with no '/' starts
			// at index 0; the path must contain a '.' after its last '/'.
			int end = videoPath.lastIndexOf(".");
			tempVid = videoPath.substring(start + 1, end);
		}

		return tempVid;
	}

	/**
	 * 获取视频文件所在的目录,路径格式如下:
	 * /sdcard/taorecorder_video/8/VID_20130925133504_17.mp4
	 * 
	 * @param videoPath
	 *            视频文件路径
	 * @return 返回目录/sdcard/taorecorder_video/8/
	 */
	public static String getVideoDir(String videoPath) {
		String videoDir = null;
		if (!TextUtils.isEmpty(videoPath)) {
			int end = videoPath.lastIndexOf("/");
			// Keeps everything up to and including the last '/'; with no '/' the end index is -1
			// and the result is an empty string.
			videoDir = videoPath.substring(0, end + 1);
		}

		return videoDir;
	}

	public static boolean checkExtenExternalStorageMounted() {
		boolean ret = true;
		String state = Environment.getExternalStorageState();
		if (!Environment.MEDIA_MOUNTED.equals(state)) {
			ret = false;
		}

		return ret;
	}

	public static void asyncBatchDelete(String... files) {
		File[] to_delete = new File[files.length];
		for (int i=0; i<to_delete.length; i++) {
			to_delete[i] = new File(files[i]);
		}
		
		asyncBatchDelete(to_delete);
	}
	
	public static void asyncBatchDelete(File... files) {
		// Deletion runs in doInBackground, so the call returns before the files are gone and each
		// delete result is discarded.
		AsyncTask<File, Void, Void> delete_task = new AsyncTask<File, Void, Void>() {
			@Override
			protected Void doInBackground(File... src_files) {
				for (File file : src_files) {
					file.delete();
				}
				
				return null;
			}
		};

		delete_task.execute(files);
	}

	public static void isDirExist(String dir){
		if (!TextUtils.isEmpty(dir)){
		  File file = new File(dir);
		  // Uses mkdir rather than mkdirs, so the directory is created only when its parent
		  // already exists.
		  if(!file.exists()||!file.isDirectory()){
				file.mkdir();
			}
		}
	}
	
	final private static int AVAIABLE_SPACE_SIZE=50;
	public static boolean isAvaiableSpace() {
        boolean flag=false;
        if (Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {
            String sdcard = Environment.getExternalStorageDirectory().getPath();
            StatFs statFs = new StatFs(sdcard);
            long blockSize = statFs.getBlockSize();
            long blocks = statFs.getAvailableBlocks();
            // Free bytes are converted to whole megabytes, and storage counts as available only
            // above 50 MB; for example, 20480 free blocks of 4096 bytes is 80 MB, which gives
            // true. Storage that is not mounted always gives false.
            long availableSpare = (blocks * blockSize)/(1024 * 1024);
            if(availableSpare>AVAIABLE_SPACE_SIZE)flag=true;

        }
        return flag;
    }	
	
	public static String getDefaultFileDir(Context context){
		String dir=null;
		// Falls back to the internal cache directory when there is no external cache.
		if(context.getExternalCacheDir()==null){
			dir=context.getCacheDir().getAbsolutePath()+File.separator+"taorecorder_video";
		}else{
			dir=context.getExternalCacheDir().getAbsolutePath()+File.separator+"taorecorder_video";
		}
		FileUtils.isDirExist(dir);
		return dir;
	}
}
