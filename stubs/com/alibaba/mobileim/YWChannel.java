// Plain stand-in for the chat SDK com.alibaba.mobileim (not rebuilt): only the members this app calls.
package com.alibaba.mobileim;

import android.app.ActivityThread;
import android.app.Application;
import android.content.res.Resources;

public final class YWChannel {

    private YWChannel() {
    }

    /** The running application; the real SDK keeps the one it was initialised with. */
    static Application getApplication() {
        return ActivityThread.currentApplication();
    }

    public static Resources getResources() {
        return getApplication().getResources();
    }
}
