/*
 * Static helpers that read values out of SPDY response headers and inflate gzip bodies. Header
 * lookups use exact lowercase keys and the first value of each list, and parse failures fall back
 * to defaults instead of throwing. gunzip turns a compressed body into plain bytes, returning null
 * when the input is null or cannot be read.
 */
package com.dallazo.wireless.anetwork.channel.anet;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.List;
import java.util.Map;
import java.util.zip.GZIPInputStream;

import mtopsdk.common.util.TBSdkLog;

public class ResponseHelper {
    private static final String STATUS_HEADER = ":status";
    private static final String CONTENT_LENGTH_HEADER = "content-length";
    private static final String CONTENT_ENCODING_HEADER = "content-encoding";
    private static final String MRES_LENGTH_HEADER = "mres-length";
    private static final String M_BIN_LENGTH_HEADER = "m-bin-length";
    private static final String LOG_TAG = "ANet.ResponseHelper";

    /**
     * 删除掉gzip的头
     * @param headers HTTP header
     * @return 删除成功
     */
    public static boolean consumeGzipHeader(Map<String, List<String>> headers) {
        // Returns true and removes the header only when its first value is GZIP in any letter
        // case; the map key itself must match content-encoding exactly.
        if (headers != null) {
            List<String> v = headers.get(CONTENT_ENCODING_HEADER);
            if (v != null && "GZIP".equalsIgnoreCase(v.get(0))) {
                headers.remove(CONTENT_ENCODING_HEADER);
                return true;
            }
        }
        return false;
    }

    /**
     * 获取返回包长度
     * @param responseHeaders HTTP header头
     * @return 长度
     */
    public static int getResponseLength(Map<String, List<String>> responseHeaders) {
        int length = 0;
        // -1 marks the two length headers as missing or unparseable, while a bad content-length
        // just leaves 0; a null map makes all three lookups fail, giving 0.
        int contentLength = 0, oldContentLength = -1, binaryContentLength = -1;
        try {
            contentLength = Integer.valueOf(responseHeaders.get(CONTENT_LENGTH_HEADER).get(0));
        } catch (Exception e) {
            TBSdkLog.d(LOG_TAG, "content-length prase exception");
        }
        try {
            oldContentLength = Integer.valueOf(responseHeaders.get(MRES_LENGTH_HEADER).get(0));
        } catch (Exception e) {
            TBSdkLog.d(LOG_TAG, "mres-length prase exception");
        }
        try {
            binaryContentLength = Integer.valueOf(responseHeaders.get(M_BIN_LENGTH_HEADER).get(0));
        } catch (Exception e) {
            TBSdkLog.d(LOG_TAG, "m-bin-length prase exception");
        }

        // Priority is m-bin-length, then mres-length, then content-length: with content-length 100
        // and mres-length 80 the result is 80, and adding m-bin-length 60 makes it 60. A header
        // whose value is literally -1 counts as absent.
        if (binaryContentLength == -1) {
            if (oldContentLength != -1) {
                //老协议长度
                length = oldContentLength;
            } else {
                //标准协议长度
                length = contentLength;
            }
        } else {
            //仅仅当服务端返回
            length = binaryContentLength;
        }
        return length;
    }

    /**
     * 获取返回包状态码
     * @param responseHeaders HTTP header头
     * @return 返回包状态码
     */
    public static int getStatusCode(Map<String, List<String>> responseHeaders) {
        // Returns -1 when the map is null or the :status entry is missing or not a number.
        int statusCode = -1;
        if (responseHeaders != null) {
            try {
                statusCode = Integer.valueOf(responseHeaders.get(STATUS_HEADER).get(0));
            } catch (Exception e) {
                TBSdkLog.i(LOG_TAG, "status code prase exception");
            }
        }

        return statusCode;
    }

    public static byte[] gunzip(byte[] b) {
        byte[] data = null;
        if (b != null) {
            ByteArrayInputStream in = null;
            GZIPInputStream zIn = null;
            ByteArrayOutputStream out = null;
            try {
                in = new ByteArrayInputStream(b);
                zIn = new GZIPInputStream(in);
                // Reads up to 1024 bytes per call until read returns -1, writing only the count
                // actually read on each pass.
                byte[] buffer = new byte[1024];
                int offset;
                out = new ByteArrayOutputStream();
                while ((offset = zIn.read(buffer, 0, buffer.length)) != -1) {
                    out.write(buffer, 0, offset);
                }
                out.flush();
                data = out.toByteArray();
            } catch (IOException e) {
                // Any failure, such as input that is not gzip data, is logged and data stays null.
                TBSdkLog.w(LOG_TAG, "unzip error.", e);
            } catch (Exception e) {
                TBSdkLog.w(LOG_TAG, "unzip error.", e);
            } finally {
                // Streams are closed in reverse order of opening, each in its own try, so one
                // failed close does not skip the others.
                if (out != null) {
                    try {
                        out.close();
                    } catch (IOException e) {
                        TBSdkLog.w(LOG_TAG, "close stream error.", e);
                    }
                }
                if (zIn != null) {
                    try {
                        zIn.close();
                    } catch (IOException e) {
                        TBSdkLog.w(LOG_TAG, "close stream error.", e);
                    }
                }
                if (in != null) {
                    try {
                        in.close();
                    } catch (IOException e) {
                        TBSdkLog.w(LOG_TAG, "close stream error.", e);
                    }
                }
            }

        }

        return data;
    }
}
