package com.im;

public class Constant {
	
	public static final String TAG_SHORT_VIDEO = "@sv";
	
	// many type to support our/other IM
	public static final int WANGXIN_TYPE = 0;

	public static final int SHOUTAO_TYPE = 1;

	public static final int OPENIM_TYPE = 2; 
}
