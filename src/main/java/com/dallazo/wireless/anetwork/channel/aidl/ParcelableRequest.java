/*
 * Carries the settings of a network Request across a binder boundary. The Request constructor
 * copies its fields and wraps its body, SSL and retry callbacks as binder objects. writeToParcel
 * then writes values read from the held Request, plus those binders and requestId. fromParcel
 * reads them back in the same order on the other side, turning header and param strings back into
 * objects and binders back into callback interfaces. The order of writes and reads must stay
 * identical, since the parcel has no field names.
 */
package com.dallazo.wireless.anetwork.channel.aidl;

import android.os.Parcel;
import android.os.Parcelable;

import com.dallazo.wireless.anetwork.channel.Param;
import com.dallazo.wireless.anetwork.channel.Request;
import com.dallazo.wireless.anetwork.channel.aidl.adapter.ParcelableBodyHandlerWrapper;
import com.dallazo.wireless.anetwork.channel.aidl.adapter.ParcelablePersistentRetryCallbackWrapper;
import com.dallazo.wireless.anetwork.channel.aidl.ssl.ParcelableSslCallback;
import com.dallazo.wireless.anetwork.channel.aidl.ssl.adapter.ParcelableSslCallbackWrapper;
import com.dallazo.wireless.anetwork.channel.entity.KeyValueParam;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import mtopsdk.common.util.TBSdkLog;

import org.apache.http.Header;
import org.apache.http.ProtocolVersion;
import org.apache.http.message.BasicHeader;

/**
 * aidl的请求实体
 *
 */
public class ParcelableRequest implements android.os.Parcelable {
    private static final String TAG = "ParcelableRequest";
    /**
     * Set only by the Request constructor; instances built by fromParcel leave it null, so writing
     * them to a parcel again writes nothing.
     */
    private Request request;

    private long heartInterval;
    private URL url;
    private String charset;
    private String method;
    private int readTimeout;
    private int connectTimeout;
    private boolean followRedirects;
    private List<Header> headers = new ArrayList<Header>();
    private List<Param> params = new ArrayList<Param>();
    private ProtocolVersion protocolVersion;
    private ParcelableBodyHandler bodyHandler;
    private int retryTime;
    public long requestId;
    /**
     * Not written to or read from the parcel.
     */
    public long startTime;
    private ParcelableSslCallback sslCallback = null;
    private ParcelablePersistentRetryHandler retryHandler;


    public ParcelableRequest() {
    }

    public ParcelableRequest(Request request) {
        this.request = request;
        if (request != null) {
            this.retryTime = request.getRetryTime();
            // The URI wins over the URL when both are set; if toURL throws, the failure is logged
            // and url stays null.
            if (request.getURI() != null) {
                try {
                    this.url = request.getURI().toURL();
                } catch (MalformedURLException e) {
                    TBSdkLog.w(TAG, "getURI().toURL()", e);
                }
            } else {
                this.url = request.getURL();
            }
            this.charset = request.getCharset();
            this.followRedirects = request.getFollowRedirects();
            this.headers = request.getHeaders();
            this.method = request.getMethod();
            this.protocolVersion = request.getProtocolVersion();
            this.params = request.getParams();
            // The body handler is wrapped even when getBodyHandler returns null, while the SSL and
            // retry wrappers are made only for non-null callbacks.
            this.bodyHandler = new ParcelableBodyHandlerWrapper(request.getBodyHandler());
            if (request.getSslCallback() != null) {
                this.sslCallback = new ParcelableSslCallbackWrapper(request.getSslCallback());
            }
            if (request.getRetryCallback() != null) {
                this.retryHandler = new ParcelablePersistentRetryCallbackWrapper(request.getRetryCallback());
            }
            this.heartInterval = request.getHeartInterval();
            this.connectTimeout = request.getConnectTimeout();
            this.readTimeout = request.getReadTimeout();
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Values come from the held Request rather than this object's fields, except the three
        // binders and requestId, so setters such as setRetryTime or setReadTimeout do not change
        // what is written.
        if (request != null) {
            //写入时包一层try，捕获底层抛出的异常
            try {
                dest.writeInt(request.getRetryTime());
                // With neither URI nor URL the empty string is written; new URL("") in fromParcel
                // then throws, leaving every later field at its default.
                String url = "";
                if (request.getURI() != null) {
                    url = request.getURI().toString();
                } else if (request.getURL() != null) {
                    url = request.getURL().toString();
                }

                dest.writeString(url);
                dest.writeString(request.getCharset());
                // A one-element array; fromParcel reads it into an array of the same length, which
                // readBooleanArray needs.
                dest.writeBooleanArray(new boolean[]{request.getFollowRedirects()});
                dest.writeString(request.getMethod());
                List<String> headerList = new ArrayList<String>();//header以"名,值"字符串列表传到另一个进程，再转回header列表
                if (request.getHeaders() != null) {
                    for (int i = 0; i < request.getHeaders().size(); i++) {
                        if (request.getHeaders().get(i) != null) {
                            // A header named Accept with value a,b becomes the string Accept,a,b
                            // here.
                            headerList.add(request.getHeaders().get(i).getName() + "," + request.getHeaders().get(i).getValue());
                        }
                    }
                }
                dest.writeList(headerList);
                List<Param> params = request.getParams();
                List<String> paramList = new ArrayList<String>();
                if (params != null) {
                    for (int i = 0; i < params.size(); i++) {
                        if (params.get(i) != null) {
                            paramList.add(params.get(i).getKey() + "," + params.get(i).getValue());
                        }
                    }
                }
                dest.writeList(paramList);
                dest.writeSerializable(request.getProtocolVersion());
                // A missing handler is written as a null binder, keeping the positions of the
                // following fields intact.
                dest.writeStrongBinder(bodyHandler != null ? bodyHandler.asBinder() : null);
                dest.writeStrongBinder(sslCallback != null ? sslCallback.asBinder() : null);
                dest.writeStrongBinder(retryHandler != null ? retryHandler.asBinder() : null);
                dest.writeLong(request.getHeartInterval());
                dest.writeLong(requestId);
                dest.writeInt(request.getConnectTimeout());
                dest.writeInt(request.getReadTimeout());
            } catch (Throwable tr) {
                TBSdkLog.w(TAG, "[writeToParcel]", tr);
            }
        }
    }

    /**
     * Reads fields in writeToParcel's order; on any throw it logs and returns the object with the
     * fields read so far, others left at 0, null or empty lists.
     */
    public static ParcelableRequest fromParcel(Parcel source) {
        ParcelableRequest request = new ParcelableRequest();
        try {
            request.retryTime = source.readInt();
            request.url = new URL(source.readString());
            request.charset = source.readString();
            boolean[] tmpBooleans = new boolean[1];
            source.readBooleanArray(tmpBooleans);
            request.followRedirects = tmpBooleans[0];
            request.method = source.readString();
            List<String> headerList = new ArrayList<String>();
            source.readList(headerList, ParcelableRequest.class.getClassLoader());
            if (headerList != null) {
                for (int i = 0; i < headerList.size(); i++) {
                    if (headerList.get(i) != null) {
                        String s = headerList.get(i);
                        if (s != null) {
                            // 只按第一个逗号拆分，值里可能含逗号
                            String[] headerStrings = s.split(",", 2);
                            // Accept,a,b splits into Accept and a,b; an entry with no comma gives
                            // one element and is dropped.
                            if (headerStrings != null && headerStrings.length >= 2) {
                                Header header = new BasicHeader(headerStrings[0], headerStrings[1]);
                                request.headers.add(header);
                            }
                        }
                    }
                }
            }
            // readArrayList reads the same format that writeList produced for the param strings.
            List paramsList = source.readArrayList(ParcelableRequest.class.getClassLoader());
            if (paramsList != null) {
                for (int i = 0; i < paramsList.size(); i++) {
                    if (paramsList.get(i) != null) {
                        String s = (String) paramsList.get(i);
                        if (s != null) {
                            String[] params = s.split(",", 2);
                            if (params != null && params.length >= 2) {
                                Param param = new KeyValueParam(params[0], params[1]);
                                request.params.add(param);
                            }
                        }
                    }
                }
            }
            request.protocolVersion = (ProtocolVersion) source.readSerializable();
            // Turns each received binder back into its callback interface, in the order the three
            // were written.
            request.bodyHandler = ParcelableBodyHandlerWrapper.asInterface(source.readStrongBinder());
            request.sslCallback = ParcelableSslCallbackWrapper.asInterface(source.readStrongBinder());
            request.retryHandler = ParcelablePersistentRetryCallbackWrapper.asInterface(source.readStrongBinder());
            request.heartInterval = source.readLong();
            // requestId travels with the request; startTime does not.
            request.requestId = source.readLong();
            request.connectTimeout = source.readInt();
            request.readTimeout = source.readInt();
        } catch (Throwable tr) {
            TBSdkLog.w(TAG, "[readFromParcel]", tr);
        }
        return request;
    }

    /**
     * Lets binder code rebuild instances through fromParcel.
     */
    public static final Creator<ParcelableRequest> CREATOR = new Creator<ParcelableRequest>() {

        @Override
        public ParcelableRequest createFromParcel(Parcel source) {
            return ParcelableRequest.fromParcel(source);
        }

        @Override
        public ParcelableRequest[] newArray(int size) {
            return new ParcelableRequest[size];
        }
    };

    public String getCharset() {
        return charset;
    }

    public String getMethod() {
        return method;
    }

    /**
     * Null when the URI could not be converted or the parcel's URL failed to parse.
     */
    public URL getUrl() {
        return url;
    }

    public boolean isFollowRedirects() {
        return followRedirects;
    }

    public ParcelableBodyHandler getBodyHandler() {
        return bodyHandler;
    }

    /**
     * Replaces the binder that writeToParcel sends, since the body handler is written from this
     * field.
     */
    public void setBodyHandler(ParcelableBodyHandler handler) {
        this.bodyHandler = handler;
    }

    public int getRetryTime() {
        return retryTime;
    }

    public void setRetryTime(int retryTime) {
        this.retryTime = retryTime;
    }

    public List<Param> getParams() {
        return params;
    }

    /**
     * On the Request path this is the list Request.getHeaders returned, possibly null; on the
     * parcel path it is the list fromParcel filled.
     */
    public List<Header> getHeaders() {
        return headers;
    }

    public ProtocolVersion getProtocolVersion() {
        return protocolVersion;
    }

    public ParcelableSslCallback getSslCallback() {
        return sslCallback;
    }

    public ParcelablePersistentRetryHandler getRetryHandler() {
        return retryHandler;
    }

    public long getHeartInterval() {
        return heartInterval;
    }

    /**
     * After this, writeToParcel writes a null binder in the SSL callback slot.
     */
    public void clearSslCallback() {
        sslCallback = null;
    }

    public int getConnectTimeout() {
        return connectTimeout;
    }

    public int getReadTimeout() {
        return readTimeout;
    }

    /**
     * Affects only this object; writeToParcel writes the held Request's read timeout instead.
     */
    public void setReadTimeout(int readTimeout) {
        this.readTimeout = readTimeout;
    }

    public void setConnectTimeout(int connectTimeout) {
        this.connectTimeout = connectTimeout;
    }

}
