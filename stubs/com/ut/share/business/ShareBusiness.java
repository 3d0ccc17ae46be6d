// Plain stand-in for the share business SDK com.ut.share.business (not rebuilt): only the members this app calls.
package com.ut.share.business;

import android.app.Activity;

/** No share panel or share app here: sharing does nothing. */
public class ShareBusiness {

    public static void share(Activity activity, String bizId, ShareContent content) {
    }
}
