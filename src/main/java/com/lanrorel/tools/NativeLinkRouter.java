package com.lanrorel.tools;

import android.app.Activity;
import android.content.Intent;

import com.lanrorel.views.mine.housekeepercare.HouseKeeperActivity;
import com.lanrorel.views.web.WebViewShareActivity;

/**
 * Opens a service entry of the home and find pages. A "native://" link (e.g.
 * "native://ClaimConsulting") first lets the user pick a keeper: the keeper screen reads the link
 * and the service code from its intent. A web link opens in the web view; anything else goes to
 * ActionRouter.
 */
public class NativeLinkRouter {

    /**
     * actionUrl must not be null.
     */
    public static void openNativeLink(Activity activity, String actionUrl, String code) {
        Intent intent;
        // This is checked before the http test, so native links never open in the web view.
        if (actionUrl.startsWith("native://")) {
            intent = new Intent(activity, HouseKeeperActivity.class);
            intent.putExtra("actionUrl", actionUrl);
            intent.putExtra("code", code);
        } else if (actionUrl.contains("http")) {
            intent = new Intent(activity, WebViewShareActivity.class);
            intent.putExtra("url", actionUrl);
        } else {
            // Routing ends here; this method starts no intent of its own.
            ActionRouter.route(activity, actionUrl, false);
            return;
        }
        activity.startActivity(intent);
    }
}
