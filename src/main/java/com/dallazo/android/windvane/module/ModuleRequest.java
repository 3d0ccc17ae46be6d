package com.dallazo.android.windvane.module;

import java.util.HashMap;
import java.util.Map;

/**
 * 转换请求
 */
public class ModuleRequest {
	
	/** 组件地址 */
	private String url;
	
	/** 组件名 */
	private String moduleName;
	
	/** 地址参数列表 */
	private Map<String, String> params = new HashMap<String, String>();

	/**
	 * 获取组件地址
	 * @return 地址
	 */
	public String getUrl() {
		return url;
	}

	/**
	 * 设置组件地址
	 * @param url 地址
	 */
	public void setUrl(String url) {
		this.url = url;
	}

	/**
	 * 获取组件名
	 * @return 组件名
	 */
	public String getModuleName() {
		return moduleName;
	}

	/**
	 * 设置组件名
	 * @param moduleName 组件名
	 */
	public void setModuleName(String moduleName) {
		this.moduleName = moduleName;
	}

	/**
	 * 获取组件地址中的参数列表
	 * @return 参数列表
	 */
	public Map<String, String> getParams() {
		// Returns the live map, so changes made by the caller affect this request.
		return params;
	}
	
	/**
	 * 增加多个参数
	 * @param paramsMap 参数
	 */
	public void putAllParams(Map<String, String> paramsMap) {
		// A null map is ignored. Unlike putParam, entries with a null key or value are dropped.
		if (paramsMap != null) {
			for (Map.Entry<String, String> entry : paramsMap.entrySet()) {
				String key = entry.getKey();
				String value = entry.getValue();
				if (key != null && value != null) {
					params.put(key, value);
				}
			}
		}
	}

	/**
	 * 增加参数
	 * @param key 键
	 * @param value 值
	 */
	public void putParam(String key, String value) {
		params.put(key, value);
	}
	
	/**
	 * 删除一个参数
	 * @param key 键
	 */
	public void removeParam(String key) {
		params.remove(key);
	}
	
	/**
	 * 清除所有参数
	 */
	public void clearParams() {
		params.clear();
	}
	
}
