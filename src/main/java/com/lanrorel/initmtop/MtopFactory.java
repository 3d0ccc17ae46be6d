/*
 * Sends Mtop API requests and file uploads asynchronously and delivers every result to a callback
 * on the main thread. Each request stores its callback in the shared MyApplication.mtopCallbackMap
 * under a fresh UUID key; the finish listener wraps the response in an MtopResult carrying that
 * key and posts it to mainHandler, which removes the callback and dispatches by message code. A
 * session-invalid response, or an upload error containing the session marker text, logs out of IM,
 * unbinds the push account, clears the saved user, posts a LogoutEvent and opens LoginActivity.
 * Uploads skip the map and carry their callback inside the message as a Pair.
 */
package com.lanrorel.initmtop;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.util.Pair;

import com.lanrorel.MyApplication;
import com.lanrorel.event.LogoutEvent;
import com.lanrorel.params.LoginParams;
import com.lanrorel.push.AccountBinder;
import com.lanrorel.tools.im.ImManager;
import com.lanrorel.tools.prefs.SharedPrefsUtils;
import com.lanrorel.views.mine.login.LoginActivity;

import java.lang.ref.WeakReference;
import java.util.UUID;

import mtopsdk.mtop.common.MtopCallback;
import mtopsdk.mtop.common.MtopFinishEvent;
import mtopsdk.mtop.domain.IMTOPDataObject;
import mtopsdk.mtop.domain.MtopResponse;
import mtopsdk.mtop.domain.ProtocolEnum;
import mtopsdk.mtop.intf.Mtop;
import mtopsdk.mtop.upload.FileUploadListener;
import mtopsdk.mtop.upload.FileUploadMgr;
import mtopsdk.mtop.upload.domain.UploadFileInfo;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

/**
 * Mtop 请求工具
 */

public class MtopFactory {

    /**
     * Codes for request results. They can share values with the upload codes because mainHandler
     * first tells the two kinds apart by the type of msg.obj, not by msg.what.
     */
    private static final int SUCCESS_WHAT = 1101, ERROR_WHAT = 1102 , SESSION_INVALID_WHAT = 1103;
    private static final int UPLOAD_SUCCESS_WHAT = 1, UPLOAD_ERROR_WHAT = 0;
    private static String TAG = "MtopFactroy";
    private static WeakReference<IMTOPDataObject> requestRef;
    private static long requestTime;

    /**
     * 发送异步 Mtop 请求
     *
     * @param reTry       是否为重试
     *
     */
    public static void request(final IMTOPDataObject requestData,final MtopInfoCallback ma, boolean reTry) {
        // The key links the callback stored now to the result message handled later. Each call,
        // including a retry, gets its own key and so its own map entry.
        final String uid = UUID.randomUUID().toString();
        MyApplication.mtopCallbackMap.put(uid,ma);
        // Only a first attempt records the request and its start time; a retry leaves the values
        // from the attempt it repeats.
        if (!reTry) {
            requestRef = new WeakReference<>(requestData);
            requestTime = System.currentTimeMillis();
        }

        // The listener only builds an MtopResult and hands it to mainHandler, so callbacks always
        // run on the main thread whatever thread Mtop finishes on.
        doRequest(requestData,new MtopCallback.MtopFinishListener() {
            @Override
            public void onFinished(MtopFinishEvent finishEvent, Object handler) {

                 MtopResponse mtopResponse = finishEvent.getMtopResponse();
                com.orhanobut.logger.Logger.d("response", String.valueOf(mtopResponse));
                // A null response matches neither this branch nor the inner non-null check, so no
                // message is posted and its callback stays in the map without being called.
                if (mtopResponse != null && mtopResponse.isApiSuccess()) {

                    try {
                        JSONObject responseJson = mtopResponse.getDataJsonObject();
                        MtopResult result = new MtopResult();
                        result.setKey(uid);
                        result.setRequest(requestData);
                        result.setResponse(mtopResponse);
                        // Success data is normalised so that callers always receive an object
                        // string. A null JSON object or a blank toString() both become "{}";
                        // otherwise the JSON text is passed through as is.
                        if(responseJson == null){
                            result.setData("{}");
                        }else{
                            if(responseJson.toString() == null || responseJson.toString().trim().isEmpty()){
                                result.setData("{}");
                            }else{
                                result.setData(responseJson.toString());
                            }
                        }

                        Message message = new Message();
                        message.what = SUCCESS_WHAT;
                        message.obj = result;
                        mainHandler.sendMessage(message);

                        // Only a LoginParams request that succeeded stores its phone and password,
                        // so a failed login never overwrites the saved pair.
                        if(requestData instanceof LoginParams){
                            saveLoginCredentials(((LoginParams)requestData).getPhone(),((LoginParams) requestData).getPassWd());
                        }

                    } catch (Exception e) {
                        Log.e(TAG, e.getMessage(), e);
                    }

                } else {
                    if(mtopResponse != null){
                        // A session-invalid response builds the same result as a success but under
                        // SESSION_INVALID_WHAT, which makes the handler log the user out instead
                        // of calling the callback.
                        if(mtopResponse.isSessionInvalid()){
                            JSONObject responseJson = mtopResponse.getDataJsonObject();
                            MtopResult result = new MtopResult();
                            result.setKey(uid);
                            result.setRequest(requestData);
                            result.setResponse(mtopResponse);
                            if(responseJson == null){
                                result.setData("{}");
                            }else{
                                if(responseJson.toString() == null || responseJson.toString().trim().isEmpty()){
                                    result.setData("{}");
                                }else{
                                    result.setData(responseJson.toString());
                                }
                            }

                            Message message = new Message();
                            message.what = SESSION_INVALID_WHAT;
                            message.obj = result;
                            mainHandler.sendMessage(message);

                        }else{
                        sendFailure(mtopResponse);
                    }
                    }

                }
            }

            // Reached only with a non-null response, so reading retCode and retMsg cannot hit a
            // null response. Failure results carry no data string.
            private void sendFailure(MtopResponse mtopResponse) {

                Message message = new Message();
                message.what = ERROR_WHAT;
                MtopResult result = new MtopResult();
                result.setKey(uid);
                result.setResponse(mtopResponse);
                result.setRequest(requestData);

                result.setRetCode(mtopResponse.getRetCode());
                result.setRetMsg(mtopResponse.getRetMsg());

                message.obj = result;
                mainHandler.sendMessage(message);
            }



            private IMTOPDataObject loadSavedLogin(){
                IMTOPDataObject com = null;
                String user = (String) SharedPrefsUtils.get(MyApplication.context, "login_user", "");
                String pwd = (String) SharedPrefsUtils.get(MyApplication.context,"login_pwd","");
                if(!TextUtils.isEmpty(user) && !TextUtils.isEmpty(pwd)){
                    LoginParams loginParams = new LoginParams();
                    loginParams.setPhone(user);
                    loginParams.setPassWd(pwd);
                    com = loginParams;
                }else{
                    Intent intent = new Intent(MyApplication.context, LoginActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    MyApplication.context.startActivity(intent);
                }
                return com;
            }
        });

    }

    /**
     * Bound to the main looper so that every callback and logout step runs on the UI thread. An
     * MtopResult in msg.obj means a request result; any other object is treated as an upload Pair.
     */
    private static Handler mainHandler =new Handler(Looper.getMainLooper())
    {
        @Override
        public void handleMessage(Message msg) {

            super.handleMessage(msg);
            Object obj = msg.obj;

            if (obj != null && obj instanceof MtopResult) {

                String key = ((MtopResult)obj).getKey();
                // remove() means each callback runs at most once and is not kept after delivery.
                // If the key is missing, the message is ignored entirely, including the logout
                // steps of a session-invalid result.
                MtopInfoCallback r = MyApplication.mtopCallbackMap.remove(key);
                if(r != null){
                    switch (msg.what) {
                        case SUCCESS_WHAT:
                            r.success(((MtopResult)obj).getResponse(),((MtopResult)obj).getRequest(),((MtopResult)obj).getData());
                            break;
                        case ERROR_WHAT:
                            // Only the error callback is guarded, so an exception it throws is
                            // logged rather than escaping handleMessage; an exception from
                            // success() is not caught here.
                            try {
                                r.error(((MtopResult)obj).getResponse(),((MtopResult)obj).getRequest(),((MtopResult)obj).getRetCode(),((MtopResult)obj).getRetMsg());
                            } catch (Exception e) {
                                Log.e(TAG, e.getMessage(), e);
                            }
                            break;
                        // The callback has already been removed but is not called for an expired
                        // session; the caller only learns of it through the LogoutEvent and the
                        // login screen.
                        case SESSION_INVALID_WHAT:
                            //登出IM
                            ImManager.logout2();
                            AccountBinder.unbindAccount2();
                            Intent intent = new Intent(MyApplication.context, LoginActivity.class);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            SharedPrefsUtils.remove(MyApplication.context,"user_bean");
                            LogoutEvent userEvent = new LogoutEvent();
                            EventBus.getDefault().post(userEvent);
                            MyApplication.context.startActivity(intent);

                            break;
                        default:
                            break;
                    }
                }

            }else{
                // An upload's message carries its own callback with the text, so that uploads
                // running at the same time each get their own result.
                Pair<ActionCallbackListener<String>, String> upload = (Pair<ActionCallbackListener<String>, String>) obj;
                switch (msg.what) {
            case UPLOAD_ERROR_WHAT:
                String upError = upload.second;
                // On the session marker the same logout sequence as SESSION_INVALID_WHAT runs, and
                // the callback still receives failure with the error text afterwards.
                if(upError.contains("Session过期")){
                    ImManager.logout2();
                    AccountBinder.unbindAccount2();
                    Intent intent = new Intent(MyApplication.context, LoginActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    SharedPrefsUtils.remove(MyApplication.context,"user_bean");
                    LogoutEvent userEvent = new LogoutEvent();
                    EventBus.getDefault().post(userEvent);
                    MyApplication.context.startActivity(intent);
                }
                upload.first.onSuccess(false,upError,null);
                break;
            case UPLOAD_SUCCESS_WHAT:
                String httpUrl = upload.second;
                // A response without "http" in it reports nothing, so that upload's callback is
                // never called.
                if(httpUrl.contains("http")){
                    upload.first.onSuccess(true,null,httpUrl);
                }
                break;
            default:
                break;
        }
            }

        }
    };

    /**
     * Carries one request result from the listener thread to mainHandler: the key selects the
     * callback, and data or retCode/retMsg are filled depending on the outcome.
     */
    private static class MtopResult{
        private String key;
        private MtopResponse response;
        private IMTOPDataObject request;
        private String data;
        private String retCode;
        private String retMsg;

        String getKey() {
            return key;
        }

        void setKey(String key) {
            this.key = key;
        }

        MtopResponse getResponse() {
            return response;
        }

        void setResponse(MtopResponse response) {
            this.response = response;
        }

        IMTOPDataObject getRequest() {
            return request;
        }

        void setRequest(IMTOPDataObject request) {
            this.request = request;
        }

        String getData() {
            return data;
        }

        void setData(String data) {
            this.data = data;
        }

        String getRetCode() {
            return retCode;
        }

        void setRetCode(String retCode) {
            this.retCode = retCode;
        }

        String getRetMsg() {
            return retMsg;
        }

        void setRetMsg(String retMsg) {
            this.retMsg = retMsg;
        }
    }

    /**
     * 发送异步 Mtop 请求
     */
    public static void request(final IMTOPDataObject requestData,final MtopInfoCallback ma) {
        // Convenience overload that treats the call as a first attempt, so the request and its
        // time are recorded.
        request(requestData,ma, false);
    }

    /**
     * 成功登陆后保存账号密码
     */
    private static void saveLoginCredentials(String userId,String passWd){
        // Stored under "login_user" and "login_pwd", the same keys loadSavedLogin reads back.
        SharedPrefsUtils.put(MyApplication.context, "login_user", userId);
        SharedPrefsUtils.put(MyApplication.context, "login_pwd", passWd);
    }

    /**
     * Results come only from onError and the two-argument onFinish. The other listener methods are
     * empty, so progress and the single-string finish are not reported to the caller.
     */
    public static void uploadFile(String dir , final ActionCallbackListener<String> back){
        UploadFileInfo fileInfo = new UploadFileInfo();
        fileInfo.setBizCode("-1");
        fileInfo.setFilePath(dir);
        FileUploadMgr.getInstance().addTask(fileInfo, new FileUploadListener() {
            @Override
            public void onStart() {

            }

            @Override
            public void onProgress(int i) {

            }

            @Override
            public void onFinish(String s) {

            }

            @Override
            public void onError(String errorCode, String errorMessage) {
                Message message = new Message();
                message.what = UPLOAD_ERROR_WHAT;
                // The callback travels with the message instead of through the shared map, so
                // concurrent uploads each reach their own listener.
                message.obj = Pair.create(back, errorMessage);
                mainHandler.sendMessage(message);
            }

            @Override
            public void onFinish(UploadFileInfo uploadFileInfo, String response) {
                Message message = new Message();
                message.what = UPLOAD_SUCCESS_WHAT;
                message.obj = Pair.create(back, response);
                mainHandler.sendMessage(message);
            }
        });
    }

    private static void doRequest(IMTOPDataObject object,MtopCallback.MtopFinishListener listener) {
        // A value of "1" selects plain HTTP, and any other value selects HTTPSECURE. devOrOnline
        // must be non-null, because equals is called on it directly.
        if(MyApplication.devOrOnline.equals("1")){
            Mtop.instance(MyApplication.context)
                    .build(object, null).protocol(ProtocolEnum.HTTP)
                    .addListener(listener).asyncRequest();

        }else {
            Mtop.instance(MyApplication.context)
                    .build(object, null).protocol(ProtocolEnum.HTTPSECURE)
                    .addListener(listener).asyncRequest();

        }
    }
}
