/*
 * Turns a link into a screen launch: the part before '?' names a class, find resolves it, the
 * query pairs become string extras, and a flag decides the task. Links that name no loadable class
 * are logged and dropped.
 */
package com.lanrorel.tools;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

/**
 * 打开应用内链接。链接写成页面的类名（完整类名，或相对 com.lanrorel.views 的类名），
 * 可带查询参数，参数作为字符串 extra 传给页面，如 "main.toolbar.recharge.RechargeActivity?from=ad"。
 */
public class ActionRouter {
    private static final String TAG = "ActionRouter";
    private static final String VIEWS_PACKAGE = "com.lanrorel.views.";

    /**
     * @param newTask 从通知、广播等非页面处打开时为 true；context 不是页面时也在新任务中打开
     */
    public static void route(Context context, String actionUrl, boolean newTask) {
        // actionUrl must not be null; the query index is taken on the trimmed text, and the extras
        // step trims again so the same index applies.
        String name = actionUrl.trim();
        int query = name.indexOf('?');
        if (query >= 0) {
            name = name.substring(0, query);
        }
        Class<?> target = find(name);
        if (target == null) {
            Log.w(TAG, "no screen for " + actionUrl);
            return;
        }
        Intent intent = new Intent(context, target);
        if (query >= 0) {
            // Values are percent-decoded by getQueryParameter; with a repeated key only its first
            // value is used.
            Uri uri = new Uri.Builder().encodedQuery(actionUrl.trim().substring(query + 1)).build();
            for (String key : uri.getQueryParameterNames()) {
                intent.putExtra(key, uri.getQueryParameter(key));
            }
        }
        // Android needs NEW_TASK when starting a screen from a context that is not an Activity.
        if (newTask || !(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /**
     * Same behavior as route, under another name.
     */
    public static void open(Context context, String actionUrl, boolean newTask) {
        route(context, actionUrl, newTask);
    }

    private static Class<?> find(String name) {
        // The name is tried as written first, so a full class name wins over the prefixed form.
        for (String candidate : new String[]{name, VIEWS_PACKAGE + name}) {
            try {
                return Class.forName(candidate);
            } catch (ClassNotFoundException ignored) {
            }
        }
        return null;
    }
}
