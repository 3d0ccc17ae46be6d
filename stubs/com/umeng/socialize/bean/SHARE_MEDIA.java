// Plain stand-in for the share SDK com.umeng.socialize (not rebuilt): only the members this app calls.
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    SINA, QQ, WEIXIN, WEIXIN_CIRCLE
}
