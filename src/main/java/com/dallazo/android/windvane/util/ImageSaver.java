/*
 * Downloads an image URL on the task executor, decodes it to a Bitmap and inserts it into the
 * device's image media store. It then sends one of two HybridWebView notification codes to the
 * handler. Non-network URLs, failed responses, undecodable data and a failed insert all end as the
 * failure message.
 */
package com.dallazo.android.windvane.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.provider.MediaStore;

import com.dallazo.android.windvane.connect.HttpConnector;
import com.dallazo.android.windvane.connect.NetResponse;
import com.dallazo.android.windvane.thread.TaskExecutor;
import com.dallazo.android.windvane.webview.HybridWebView;

/**
 * 把网页中的图片下载后存入相册，结果以消息通知 handler
 */
public class ImageSaver {

    public static void saveImage(final Context context, final String imageUrl, final Handler handler) {
        TaskExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                boolean saved = false;
                if (MimeUtil.isNetworkUrl(imageUrl)) {
                    NetResponse response = new HttpConnector().connect(imageUrl);
                    // The network call and the decoding run on the executor thread, not the
                    // caller's; the handler brings the result back to its own looper.
                    byte[] data = response.isSuccess() ? response.getData() : null;
                    Bitmap bitmap = data == null ? null : BitmapFactory.decodeByteArray(data, 0, data.length);
                    if (bitmap != null) {
                        // insertImage returns the new item's URI string, or null on failure. The
                        // title is timestamped and the source URL is kept as the description.
                        saved = MediaStore.Images.Media.insertImage(context.getContentResolver(), bitmap,
                                "wv_" + System.currentTimeMillis(), imageUrl) != null;
                    }
                }
                // A null handler means the caller gets no result, but the save still happens.
                if (handler != null) {
                    handler.sendEmptyMessage(saved ? HybridWebView.NOTIFY_SAVE_IMAGE_SUCCESS
                            : HybridWebView.NOTIFY_SAVE_IMAGE_FAIL);
                }
            }
        });
    }
}
