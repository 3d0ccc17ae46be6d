/*
 * Builds a square QR code bitmap for a string, sized from the current display width, and can draw
 * a logo bitmap over its center. createQrCode encodes the string with ZXing and copies each module
 * into an ARGB pixel array as opaque black or white. It then passes the bitmap to overlayLogo,
 * which paints it onto a new canvas and draws the logo scaled to a fifth of the QR width. Any
 * exception inside createQrCode turns into a null result.
 */
package com.lanrorel.tools;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.Display;
import android.view.WindowManager;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

import java.util.HashMap;
import java.util.Map;

public class QrCodeUtils {

    /**
     * Returns null for a null or empty url; context must be an Activity because the display size
     * is read from its window manager.
     */
    public static Bitmap createQrCode(Context context, String url, Bitmap logo) {
        Bitmap bitmap = null;
        try {
            if (url == null || "".equals(url)) {
                return null;
            }

            // Any other kind of Context makes this cast throw, and the catch below turns that into
            // a null result.
            WindowManager manager = ((Activity) context).getWindowManager();
            Display display = manager.getDefaultDisplay();

            int displayWidth = display.getWidth();

            // Integer division runs before the multiply: a 1080-pixel-wide display gives 1080 / 5
            // = 216, then 216 * 3 = 648 pixels per side.
            int logoLength = displayWidth / 5 * 3;

            // 配置参数
            Map<EncodeHintType, Object> hashtable = new HashMap<>();
            hashtable.put(EncodeHintType.CHARACTER_SET, "utf-8");//编码
            // Level H is ZXing's highest error-correction setting, which keeps the most redundancy
            // once a logo hides the center modules.
            hashtable.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H);//容错级别
            hashtable.put(EncodeHintType.MARGIN, 3);//设置空白边距的宽度
            // 生成二维码
            BitMatrix matrix = new QRCodeWriter().encode(url, BarcodeFormat.QR_CODE, logoLength, logoLength, hashtable);

            // 二维码转换成一维数组(也就是一直横着排了)
            int[] pixels = new int[logoLength * logoLength];
            // The pixels are laid out row by row, so pixel (x, y) lands at y * logoLength + x;
            // with 648, the point (2, 1) goes to index 650.
            for (int y = 0; y < logoLength; y++) {
                for (int x = 0; x < logoLength; x++) {
                    if (matrix.get(x, y)) {
                        pixels[y * logoLength + x] = 0xff000000;
                    } else {
                        pixels[y * logoLength + x] = 0xffffffff;
                    }
                }
            }

            // 生成二维码图片的格式，使用ARGB_8888
            bitmap = Bitmap.createBitmap(logoLength, logoLength, Bitmap.Config.ARGB_8888);
            // The stride equals the width, matching the row-by-row array built above.
            bitmap.setPixels(pixels, 0, logoLength, 0, 0, logoLength, logoLength);

            // 中间为logo的情况下
            if (logo != null) {
                // overlayLogo may return null, and that null then becomes this method's result.
                bitmap = overlayLogo(bitmap, logo);
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        return bitmap;
    }

    /**
     * 在二维码中间添加Logo图案
     */
    private static Bitmap overlayLogo(Bitmap qr, Bitmap logo) {
        // 获取原始图片与 Logo 的宽高
        if (qr == null) {
            return null;
        }
        if (logo == null) {
            return qr;
        }
        int qrWidth = qr.getWidth();
        int qrHeight = qr.getHeight();

        int logoWidth = logo.getWidth();
        int logoHeight = logo.getHeight();

        // A zero-size QR yields null and a zero-size logo returns the QR unchanged, so the
        // division by logoWidth below never sees zero.
        if (qrWidth == 0 || qrHeight == 0) {
            return null;
        }
        if (logoWidth == 0 || logoHeight == 0) {
            return qr;
        }
        // 计算原始图片与 Logo 等比缩放比例
        final int LOGO_SCALE = 5;
        // The target logo width is a fifth of the QR width: for 648 that is 129.6, so a
        // 200-pixel-wide logo gets scaleFactor 0.648. The same factor is applied to both axes,
        // which keeps the logo's aspect ratio.
        float qrLength = 1.0f * qrWidth / LOGO_SCALE;
        float scaleFactor = qrLength / logoWidth;
        // 创建一个空白画布
        Bitmap bmp = Bitmap.createBitmap(qrWidth, qrHeight, Bitmap.Config.ARGB_8888);
        try {
            Canvas canvas = new Canvas(bmp);
            // 图片从 (0, 0) 开始绘制；Logo 根据缩放比例和偏移量进行绘制
            canvas.drawBitmap(qr, 0, 0, null);

            canvas.scale(scaleFactor, scaleFactor, qrWidth / 2, qrHeight / 2);
            // The offsets center the unscaled logo on the canvas pivot, so scaling about that
            // pivot keeps it centered. A 200-pixel logo on a 648 canvas sits at 224..424 and
            // shrinks to about 259..389.
            float offsetX = (qrWidth - logoWidth) / 2;
            float offsetY = (qrHeight - logoHeight) / 2;
            canvas.drawBitmap(logo, offsetX, offsetY, null);
            canvas.save(Canvas.ALL_SAVE_FLAG);
            canvas.restore();
        } catch (Exception e) {
            // Any drawing failure returns null rather than a partial image.
            bmp = null;
            e.getStackTrace();
        }
        return bmp;
    }

}
