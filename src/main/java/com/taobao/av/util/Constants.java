/*
 * Shared request codes, page addresses and string keys for the video publishing and filter
 * screens.
 */
package com.taobao.av.util;

/**
 *
 * 常量
 *
 */
public class Constants {

	/** 请求code s*/
	public static final int REQUEST_CODE_FOR_VIDEO_PUB_SUCCESS= 100;
	/**
	 * Request codes run consecutively from 100, so each result can be told apart.
	 */
	public static final int REQUEST_CODE_FOR_VIDEO_PUB_PRE= 101;
	public static final int REQUEST_CODE_FOR_VIDEO_FILTER= 102;
	/** 请求code e*/
	
	/** URL S	  */
	public static final String PUBLISH_UI_URI	  = "http://video.example/av/publisher.html";
	public static final String FILTER_UI_URI	  = "http://video.example/av/filter.html";
	/** URL e	  */
	
	public static final String PUBLISH_QUERY  	= "pub_query";
	public static final String PUBLISH_TITLE_KEY= "pub_title_key";
	public static final String PUBLISH_TEMP_VIDEO_PATH= "tempVideoPath";
}
