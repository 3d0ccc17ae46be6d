/*
 * Turns a JSON response into a share action: the nested "share" object's title, description, cover
 * image and URL are copied into a ShareContent and passed to ShareBusiness for the given activity
 * and business id.
 */
package com.taobao.av.logic.manage;

import android.app.Activity;

import com.ut.share.business.ShareBusiness;
import com.ut.share.business.ShareContent;

import org.json.JSONObject;

public class ShareManager {

    public static void share(Activity activity, String businessId, JSONObject jsonObj) {
        if(jsonObj == null || jsonObj.length() <= 0){
            return;
        }

        JSONObject shareObj = jsonObj.optJSONObject("share");
        // Missing or empty input means nothing is shared and no error is reported; absent keys
        // become empty strings through optString.
        if(shareObj == null || shareObj.length() <= 0){
            return;
        }

        ShareContent content = new ShareContent();
        content.businessId = businessId;
        content.title = shareObj.optString("shareTitle");
        content.description = shareObj.optString("shareDescription");
        content.imageUrl = shareObj.optString("shareCover");
        content.url = shareObj.optString("shareUrl");
        ShareBusiness.share(activity, "", content);
    }

}
