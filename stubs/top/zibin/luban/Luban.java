// Small working replacement of Luban 1.0 Luban: only the members this app calls.
package top.zibin.luban;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Compresses an image file in the background (gear 3: scaled by its size and shape, turned
 * upright, saved as JPEG under a size goal) into the app's cache and hands the result to the
 * listener on the main thread. A small image is handed on unchanged.
 */
public class Luban {

    private static final int THIRD_GEAR = 3;

    private final File cacheDir;
    private File file;
    private int gear = THIRD_GEAR;
    private OnCompressListener compressListener;

    private Luban(File cacheDir) {
        this.cacheDir = cacheDir;
    }

    public static Luban get(Context context) {
        File dir = new File(context.getCacheDir(), "luban_disk_cache");
        dir.mkdirs();
        return new Luban(dir);
    }

    /** Only gear 3, the one this app uses, is implemented. */
    public Luban putGear(int gear) {
        this.gear = gear;
        return this;
    }

    public Luban load(File file) {
        this.file = file;
        return this;
    }

    public Luban setCompressListener(OnCompressListener listener) {
        this.compressListener = listener;
        return this;
    }

    public Luban launch() {
        if (compressListener != null) {
            compressListener.onStart();
        }
        final Handler main = new Handler(Looper.getMainLooper());
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    final File result = thirdCompress(file);
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            if (compressListener != null) compressListener.onSuccess(result);
                        }
                    });
                } catch (final Exception e) {
                    main.post(new Runnable() {
                        @Override
                        public void run() {
                            if (compressListener != null) compressListener.onError(e);
                        }
                    });
                }
            }
        }, "luban").start();
        return this;
    }

    private File thirdCompress(File file) throws IOException {
        String filePath = file.getAbsolutePath();
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        decode(filePath, bounds);
        if (bounds.outWidth <= 0 || bounds.outHeight <= 0) {
            throw new IOException("not an image: " + filePath);
        }
        int thumbW = bounds.outWidth % 2 == 1 ? bounds.outWidth + 1 : bounds.outWidth;
        int thumbH = bounds.outHeight % 2 == 1 ? bounds.outHeight + 1 : bounds.outHeight;
        int width = Math.min(thumbW, thumbH);
        int height = Math.max(thumbW, thumbH);
        double scale = (double) width / height;
        double size;
        if (scale <= 1 && scale > 0.5625) {
            if (height < 1664) {
                if (file.length() / 1024 < 150) return file;
                size = Math.max(60, width * height / Math.pow(1664, 2) * 150);
            } else if (height < 4990) {
                thumbW = width / 2;
                thumbH = height / 2;
                size = Math.max(60, thumbW * thumbH / Math.pow(2495, 2) * 300);
            } else if (height < 10240) {
                thumbW = width / 4;
                thumbH = height / 4;
                size = Math.max(100, thumbW * thumbH / Math.pow(2560, 2) * 300);
            } else {
                int multiple = Math.max(1, height / 1280);
                thumbW = width / multiple;
                thumbH = height / multiple;
                size = Math.max(100, thumbW * thumbH / Math.pow(2560, 2) * 300);
            }
        } else if (scale <= 0.5625 && scale > 0.5) {
            if (height < 1280 && file.length() / 1024 < 200) return file;
            int multiple = Math.max(1, height / 1280);
            thumbW = width / multiple;
            thumbH = height / multiple;
            size = Math.max(100, thumbW * thumbH / (1440.0 * 2560.0) * 400);
        } else {
            int multiple = (int) Math.ceil(height / (1280.0 / scale));
            thumbW = width / multiple;
            thumbH = height / multiple;
            size = Math.max(100, thumbW * thumbH / (1280.0 * (1280 / scale)) * 500);
        }
        return compress(filePath, thumbW, thumbH, (long) size);
    }

    /** Decodes at the thumb size, turns the picture upright and saves it at most maxKb large. */
    private File compress(String filePath, int thumbW, int thumbH, long maxKb) throws IOException {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        decode(filePath, options);
        int longSide = Math.max(options.outWidth, options.outHeight);
        int thumbLong = Math.max(1, Math.max(thumbW, thumbH));
        options.inSampleSize = 1;
        while (longSide / (options.inSampleSize * 2) >= thumbLong) {
            options.inSampleSize *= 2;
        }
        options.inJustDecodeBounds = false;
        Bitmap bitmap = decode(filePath, options);
        if (bitmap == null) {
            throw new IOException("cannot decode " + filePath);
        }
        int angle = spinAngle(filePath);
        float ratio = Math.min(1f, (float) thumbLong / Math.max(bitmap.getWidth(), bitmap.getHeight()));
        if (angle != 0 || ratio < 1f) {
            Matrix matrix = new Matrix();
            matrix.postScale(ratio, ratio);
            matrix.postRotate(angle);
            bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        }
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        int quality = 100;
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, stream);
        while (stream.size() / 1024 > maxKb && quality > 6) {
            stream.reset();
            quality -= 6;
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, stream);
        }
        File out = new File(cacheDir, System.currentTimeMillis() + ".jpg");
        try (FileOutputStream fos = new FileOutputStream(out)) {
            stream.writeTo(fos);
        }
        return out;
    }

    private static Bitmap decode(String path, BitmapFactory.Options options) throws IOException {
        try (FileInputStream in = new FileInputStream(path)) {
            return BitmapFactory.decodeStream(in, null, options);
        }
    }

    private static int spinAngle(String path) {
        try {
            int orientation = new ExifInterface(path).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
            switch (orientation) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return 90;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return 180;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return 270;
                default:
                    return 0;
            }
        } catch (IOException e) {
            return 0;
        }
    }
}
