// Plain stand-in for the share SDK com.umeng.socialize (not rebuilt): only the members this app calls.
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.umeng.socialize.bean.SHARE_MEDIA;

/** No share or login app is installed here: every authorisation ends in onError. */
public class UMShareAPI {

    private static final UMShareAPI INSTANCE = new UMShareAPI();

    public static UMShareAPI get(Context context) {
        return INSTANCE;
    }

    public void getPlatformInfo(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
        listener.onStart(platform);
        listener.onError(platform, UMAuthListener.ACTION_GET_PROFILE, new IllegalStateException("no " + platform + " app installed"));
    }

    /**
     * Empty here; the SDK passes results to handlers.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
