package com.dallazo.android.windvane.jsbridge;

import android.content.Context;
import android.content.Intent;

import com.dallazo.android.windvane.webview.HybridWebView;

/**
 *
 * JSBridge的Plugin的接口类。需实现{@link #execute(String, String, JsCallback)}方法
 *
 */

public abstract class JsBridgePlugin {
	
	public static final int REQUEST_CODE_1 = 4001;
	
	public static final int REQUEST_CODE_2 = 4002;
	
	public static final int REQUEST_CODE_3 = 4003;

    protected Context context;
    protected HybridWebView webView;
    protected boolean enabled = true;

    /**
     * 初始化接口插件的context和webView
     * @param context
     * @param webView
     */
    public void init(Context context, HybridWebView webView) {
        this.context = context;
        this.webView = webView;
    }


    /**
     * 接口插件执行接口
     * @param method 接口插件方法名
     * @param data 参数
     * @param jsCallBack 回调函数
     */
    public abstract boolean execute(String method, String data, final JsCallback jsCallBack);

    /**
     * 当前接口插件处于onPause状态
     */
    public void onPause() {
        this.enabled = false;
    }

    /**
     * 当前接口插件处于onStop状态
     */
    public void onStop() {
        this.enabled = false;
    }

    /**
     * 当前接口插件处于onResume状态
     */
    public void onResume() {
        this.enabled = true;
    }
    
    /**
     * 处理Activity的回调
     * 
     * @param requestCode 请求码
     * @param resultCode  结果码
     * @param data        返回的数据
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    	
    }
    
    /**
     * 处理从外部传进来的操作事件
     * 
     * @param eventCode1 事件码1
     * @param eventCode2 事件码2
     * @param eventCode3 事件码3
     * @param eventCode4 事件码4
     */
    public void onEvent(int eventCode1, int eventCode2, int eventCode3, int eventCode4) {
    	
    }
}
