/*
 * Static helpers for an Android media feature: byte-count formatting, camera flash and facing
 * checks, a padded TextView builder, View-to-Bitmap rendering, and a check for whether the
 * installed APK carries a native library for the device ABI. The ABI check is a chain: getCpuType
 * picks an ABI name from Build, hasFileSo scans the APK zip for lib/<abi>/ entries, and
 * hasMediaEncodeSo passes a fixed library name into it. The other methods are independent and
 * share no state.
 */
package com.im;

import android.content.Context;
import android.graphics.Bitmap;
import android.hardware.Camera;
import android.os.Build;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.IOException;
import java.math.BigDecimal;
import java.util.Arrays;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

/**
 * Util
 */
public class Util {

    /**
     * ABI directory names as they appear under lib/ in the APK; getCpuType returns these and
     * hasFileSo builds zip entry prefixes from them.
     */
    private static final String ARM64_V8A = "arm64-v8a";
    private static final String ARMEABI = "armeabi";
    private static final String ARMEABI_V7A = "armeabi-v7a";
    private static final String X86 = "x86";
    private static final String X86_64 = "x86_64";

    private static String TAG = "Util";
    /**
     * Models whose facing constants are swapped by the two getCameraFacing methods, matched by
     * exact string equality; the set is public and mutable, so runtime additions affect both.
     */
    public static HashSet<String> CAMERA_FACING_OPPOSITE_MODELS = new HashSet<>(Arrays.asList("MI 2S"));

    /**
     * The count is divided by 1048576 to mScale decimals, rounding down; at least 1 means MB,
     * otherwise it is divided by 1024 to kScale decimals. Example: 1572864 with mScale 2 gives
     * 1.50, printed through float as "1.5MB"; 512000 gives 0.48 MB, so it becomes "500.0KB" with
     * kScale 1. Negative counts always take the KB branch.
     */
    public static String bytes2KOrM(long lth, int mScale, int kScale) {
        String returnValue = "";
        BigDecimal bigDecimalLth = new BigDecimal(lth);
        float lm = bigDecimalLth.divide(new BigDecimal(1048576), mScale, BigDecimal.ROUND_DOWN).floatValue();
        if (lm >= 1) {
            returnValue = lm + "MB";
        } else {
            returnValue = bigDecimalLth.divide(new BigDecimal(1024), kScale, BigDecimal.ROUND_DOWN).floatValue() + "KB";
        }
        return returnValue;
    }

    /**
     * hasFlash
     *
     * @param mCamera
     * @return 是否有闪光灯
     */
    public static boolean hasFlash(Camera mCamera) {
        boolean hasFlash = false;
        // A null camera reports no flash. A null current flash mode, a null or empty supported
        // list, or a list holding only FLASH_MODE_OFF also count as no flash; any other list
        // counts as flash.
        if (mCamera != null) {
            Camera.Parameters parameters = mCamera.getParameters();
            if (parameters.getFlashMode() == null) {
                hasFlash = false;
            } else {
                List<String> supportedFlashModes = parameters.getSupportedFlashModes();
                if (supportedFlashModes == null || supportedFlashModes.isEmpty()
                        || (supportedFlashModes.size() == 1 && supportedFlashModes.get(0).equals(Camera.Parameters.FLASH_MODE_OFF))) {
                    hasFlash = false;
                } else {
                    hasFlash = true;
                }
            }
        }
        return hasFlash;
    }

    /**
     * 获取后置摄像头索引
     *
     * @return 后置摄像头索引
     */
    public static int getCameraFacingBack(String model) {
        // Listed models get CAMERA_FACING_FRONT here, and getCameraFacingFront applies the mirror
        // swap, so the two methods always return opposite constants for the same model.
        boolean contains = CAMERA_FACING_OPPOSITE_MODELS.contains(model);
        if (!contains) {
            return Camera.CameraInfo.CAMERA_FACING_BACK;
        } else {
            return Camera.CameraInfo.CAMERA_FACING_FRONT;
        }
    }

    /**
     * 获取前置摄像头索引
     *
     * @return 前置摄像头索引
     */
    public static int getCameraFacingFront(String model) {
        boolean contains = CAMERA_FACING_OPPOSITE_MODELS.contains(model);
        if (!contains) {
            return Camera.CameraInfo.CAMERA_FACING_FRONT;
        } else {
            return Camera.CameraInfo.CAMERA_FACING_BACK;
        }
    }

    /**
     * 创建带背景色的TextView
     *
     * @param context
     * @param width        宽
     * @param height       高
     * @param paddingLeft  在现有左padding上增加的值
     * @param paddingRight 在现有右padding上增加的值
     * @param textSize     大于0时生效，单位sp
     * @param text
     * @return
     */
    public static TextView createTextViewWithBackgroud(Context context,
                                                       int width, int height, int paddingLeft, int paddingRight,
                                                       int resourceId, int textSize, int textColor, int gravity, String text) {
        TextView view = new TextView(context);
        view.setLayoutParams(new ViewGroup.LayoutParams(width, height));
        if (textSize > 0) {
            view.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
        }
        view.setText(text);
        view.setTextColor(textColor);
        view.setBackgroundResource(resourceId);
        view.setGravity(gravity);
        // Padding is read after setBackgroundResource because setting a background can replace the
        // view's padding with the drawable's own; the extra left and right values are added on
        // top, top and bottom are kept.
        view.setPadding(view.getPaddingLeft() + paddingLeft, view.getPaddingTop(), view.getPaddingRight() + paddingRight,
                view.getPaddingBottom());
        return view;
    }

    /**
     * 将View转换成Bitmap
     *
     * @param view
     * @return
     */
    public static Bitmap convertViewToBitmap(View view) {
        // Measuring both sides UNSPECIFIED lets the view take its own desired size; layout then
        // places it at the origin so the drawing cache has bounds to draw into.
        view.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());

        view.buildDrawingCache();
        // The result is the view's drawing cache bitmap, so it stays tied to that view.
        Bitmap bitmap = view.getDrawingCache();
        return bitmap;
    }

    /**
     * 获取当前系统正在使用的CPU类型
     *
     * @return CPU类型; 可能返回空字符串, 表示暂时不支持的CPU类型
     */
    private static String getCpuType() {
        // From API 21 the 64-bit list is checked first, so a 64-bit capable device reports its
        // 64-bit ABI; the 32-bit list matches armeabi by substring and x86 exactly.
        if (Build.VERSION.SDK_INT >= 21) {
            for (String abi : Build.SUPPORTED_64_BIT_ABIS) {
                if (abi.equals(ARM64_V8A)) {
                    return ARM64_V8A;
                } else if (abi.equals(X86_64)) {
                    return X86_64;
                }
            }

            for (String abi : Build.SUPPORTED_32_BIT_ABIS) {
                if (abi.contains(ARMEABI)) {
                    return ARMEABI;
                } else if (abi.equals(X86)) {
                    return X86;
                }
            }
        } else {
            if (Build.CPU_ABI.contains("armeabi") || Build.CPU_ABI2.contains("armeabi")) {
                return "armeabi";
            } else if (Build.CPU_ABI.contains("armeabi-v7a") || Build.CPU_ABI2.contains("armeabi-v7a")) {
                return "armeabi-v7a";
            } else if (Build.CPU_ABI.equals("arm64-v8a") || Build.CPU_ABI2.equals("arm64-v8a")) {
                return "arm64-v8a";
            } else if (Build.CPU_ABI.equals("x86_64") || Build.CPU_ABI2.equals("x86_64")) {
                return "x86_64";
            } else if (Build.CPU_ABI.equals("x86") || Build.CPU_ABI2.equals("x86")) {
                return "x86";
            }
        }

        return "";
    }

    /**
     * 判断是否有文件so
     *
     * @param libName 不带lib和.so的so名, eg. Elv、PuPu
     * @return
     */
    public static boolean hasFileSo(Context context, String libName) {
        String cpuTypeStr = getCpuType();
        boolean existCpuTypeSoDir = false;
        boolean existMatchCpuTypeSolib = false; // 目录下是否存在包含指定so库的文件

        // For arm64-v8a and libName MediaEncode these become lib/arm64-v8a/ and
        // lib/arm64-v8a/libMediaEncode.so; both are used as startsWith prefixes.
        String endWith = "lib/" + cpuTypeStr + "/"; // so文件夹前缀
        String contains = "lib/" + cpuTypeStr + "/lib" + libName + ".so"; // so文件包含名称
        try {
            // Reads the installed APK as a zip; any IOException makes the method return false.
            String sourceDir = context.getApplicationInfo().sourceDir;
            ZipFile zipFile = new ZipFile(sourceDir);
            Enumeration<? extends ZipEntry> entries = zipFile.entries();

            while (entries.hasMoreElements()) {
                ZipEntry zipEntry = entries.nextElement();
                // An entry matching the library also matches the directory prefix, so the
                // directory flag is set before the loop breaks.
                if (zipEntry.getName().startsWith(endWith)) {
                    existCpuTypeSoDir = true;
                    if (Config.IS_DEBUG) {
                        Log.d(TAG, "existMatchCpuTypeSoLib:" + zipEntry.getName());
                    }
                }

                if (zipEntry.getName().startsWith(contains)) {
                    existMatchCpuTypeSolib = true;
                    if (Config.IS_DEBUG) {
                        Log.d(TAG, "existMatchCpuTypeSo:" + zipEntry.getName());
                    }
                    break;
                }
            }
            zipFile.close();
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }

        // apk 存在对应CPU类型的so目录，却不存在指定的so
        if (existCpuTypeSoDir && !existMatchCpuTypeSolib) {
            return false;
        }
        // For x86 and x86_64 the library must be present even with no such directory; for ARM
        // types a missing ABI directory still yields true. Example: arm64-v8a with no
        // lib/arm64-v8a/ entries returns true, x86 with the same layout returns false.
        if ((cpuTypeStr.equals(X86) || cpuTypeStr.equals(X86_64)) && !existMatchCpuTypeSolib) {
            return false;
        }
        return true;
    }

    /**
     * An armeabi-v7a cpu type is accepted without scanning the APK; other types go through
     * hasFileSo for libMediaEncode.so.
     */
    public static boolean hasMediaEncodeSo(Context context) {
        // armeabi-v7a 直接视为支持
        if (getCpuType().equals(ARMEABI_V7A)) {
            return true;
        } else {
            return hasFileSo(context, "MediaEncode");
        }
    }
}
