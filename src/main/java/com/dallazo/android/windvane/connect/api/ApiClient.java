/*
 * Parses an API response into the whole JSON object, its data object and a success flag; the
 * object is reusable, since each parse clears the old results first.
 */
package com.dallazo.android.windvane.connect.api;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 解析接口返回：{"ret":["SUCCESS::..."],"data":{...}}。json 为整个返回，data 为其中的 data
 */
public class ApiClient {

    public boolean success;
    public JSONObject json;
    public JSONObject data;

    public ApiClient parse(String content) {
        success = false;
        json = null;
        data = null;
        if (content != null) {
            try {
                json = new JSONObject(content);
                data = json.optJSONObject(ApiConstants.DATA);
                JSONArray ret = json.optJSONArray(ApiConstants.RET);
                // Success needs the first ret entry to start with "SUCCESS"; data may still be set
                // when it does not.
                success = ret != null && ret.optString(0).startsWith("SUCCESS");
            } catch (JSONException e) {
                // On invalid JSON all three results stay empty: success false, json and data null.
                json = null;
            }
        }
        return this;
    }
}
