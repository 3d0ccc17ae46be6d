/*
 * Contract for being told that a newer version of an app exists.
 */
package com.dallazo.android.windvane.app.update;

import com.dallazo.android.windvane.app.AppInfo;

public interface UpdateListener {

    /**
     * 当发现新版本应用时回调。
     */
    void onUpdate(AppInfo currentApp, AppInfo newApp);
}
