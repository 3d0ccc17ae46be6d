/*
 * Turns data from the persistent connection into per-type message callbacks. onDataReceived
 * decodes each chunk and passes it to handleMessage. It skips the chunk when it is empty, two
 * bytes long, or when onResponseCode flagged the connection. handleMessage parses a JSON array and
 * hands each object's text, with its "mt" field as the type, to dispatchMessage. dispatchMessage
 * notifies the RemoteMessageListenerCenter listeners for that type, then those for ALL. The
 * ignoreMessages flag is the only per-instance state and links the two callbacks.
 */
package com.dallazo.wireless.anetwork.channel.persistent;

import android.os.RemoteException;
import android.text.TextUtils;

import com.dallazo.wireless.anetwork.channel.NetworkCallBack;
import com.dallazo.wireless.anetwork.channel.NetworkEvent;
import com.dallazo.wireless.anetwork.channel.aidl.ParcelableMsgListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import mtopsdk.common.util.TBSdkLog;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 *
 *
 * 本地消息分发中心
 */
public class MessageDispatcher implements NetworkCallBack.ProgressListener, NetworkCallBack.ResponseCodeListener {
  private String                                                                      TAG                = "ANet.MessageDispatcher";
  /**
   * Used as a set: only containsKey is read, so the map's values never matter.
   */
  private static Map<Integer, Integer>                                                handledResponseCodes    = new HashMap<Integer, Integer>();
  static
  {
    handledResponseCodes.put(405, 405);
    handledResponseCodes.put(403, 403);
    handledResponseCodes.put(500, 500);
  }
    /**
     * Per dispatcher and set by each connection's response code, so after a 403, 405 or 500 that
     * connection's data is dropped.
     */
    private volatile boolean ignoreMessages = false;

    @Override
    public void onDataReceived(NetworkEvent.ProgressEvent event, Object context) {
        TBSdkLog.d(TAG,"msg event="+event.toString());
        // Decoded with the platform default charset, which is UTF-8 on Android.
        String msg = new String(event.getBytedata());

        if(TextUtils.isEmpty(msg)) {
            return;
        }

        // Any two-byte payload is dropped here, not only "[]".
        if(event.getSize() == 2) {
            // "[]" 空消息不处理
            return;
        }

        if(ignoreMessages) {
            return;
        }
        handleMessage(msg);
    }

  /**
   * 处理收到的消息
   *
   */
  public  void handleMessage(String data) {
    // 消息体是json数组
      try {
          // Text that is not a JSON array throws JSONException, caught below, so the whole batch
          // is logged and dropped.
          JSONArray rawMsgArray = new JSONArray(data);

          int batchCount = rawMsgArray.length();

          if (batchCount >= 0) {
              TBSdkLog.d(TAG, "onHandlerMessageSuccess data=" + data);
          }

          if (rawMsgArray.length() > 0) {
              String messageType = null;
              for (int i = 0; i < batchCount; ++i) {
                  // getJSONObject throws if an element is not an object, which ends the loop and
                  // skips the remaining elements.
                  JSONObject messageObject = rawMsgArray.getJSONObject(i);
                  if (messageObject != null) {
                      try {
                          messageType = messageObject.getString("mt");
                      } catch (Throwable t) {

                      }
                      // 分发消息
                      dispatchMessage(messageType, messageObject.toString());
                  }
              }
          }
      } catch (JSONException entity) {
          TBSdkLog.e(TAG, "handlerMessage",  entity);
      }


  }

  /**
   * 分发消息到监听器
   *
   * @param messageType
   * @param msg
   * @return void
   */
  private  void dispatchMessage(final String messageType, String msg) {

    // 获取所有type的监听器，直接回调
    try {
      // When messageType is null, getListeners returns null and notifyListeners does nothing, so
      // only ALL listeners get the message; any Throwable here is swallowed.
      ArrayList<ParcelableMsgListener> msglisteners = RemoteMessageListenerCenter.getListeners(messageType);
      notifyListeners(msglisteners, msg);
      msglisteners = RemoteMessageListenerCenter.getListeners(RemoteMessageListenerCenter.ALL_TYPE);
      notifyListeners(msglisteners, msg);

    } catch (Throwable t) {
    }
  }

  /**
   * 直接回调给外部的监听器
   *
   * @param listeners
   * @param msg
   * @return void
   */
  private void notifyListeners(ArrayList<ParcelableMsgListener> listeners, String msg) {

    if (listeners == null || listeners.isEmpty()) {
      return;
    }

    // A RemoteException from one listener is ignored, so the others are still notified.
    for (int i = 0; i < listeners.size(); i++) {
      try {
        listeners.get(i).onMsg(msg);
      } catch (RemoteException entity) {
      }
    }
  }

  @Override
  public boolean onResponseCode(int httpResponseCode, Map<String, List<String>> headers, Object ext) {
    boolean result = false;
    // Returns true for 403, 405 and 500, and onDataReceived then ignores this connection's data.
    ignoreMessages = false;
    // The flag is cleared first, so a later non-error response re-enables delivery; e.g. 500 sets
    // it, then 200 clears it.
    if (handledResponseCodes.containsKey(httpResponseCode)) {
      ignoreMessages = true;
      result = true;
    }
    return result;
  }
}
