package com.dallazo.android.windvane.module;

/**
 * 地址转换回调接口
 */
public interface WapModuleListener {
	
	/**
	 * Callback status codes. ModuleRuleManager uses 0 for success, the reverse of these.
	 */
	int FAIL = 0;
	int SUCCESS = 1;
	
	/**
     * 组件转换回调
     * 
     * @param moduleName	组件名
     * @param url			组件对应的真实地址
     * @param postData		post数据
     * @param statusCode	返回码，FAIL/SUCCESS
     * @param errorDesc		错误描述
     */
    public void callback(String moduleName, String url, byte[] postData,int statusCode, String errorDesc);
}
