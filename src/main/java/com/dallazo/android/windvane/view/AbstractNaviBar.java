/*
 * Base view for a web container's navigation bar. Subclasses supply the loading and reset visuals
 * through two abstract methods.
 */
package com.dallazo.android.windvane.view;

import android.content.Context;
import android.widget.FrameLayout;

/**
 * 网页容器的导航栏：页面开始加载时 startLoading，结束时 resetState
 */
public abstract class AbstractNaviBar extends FrameLayout {

    public AbstractNaviBar(Context context) {
        super(context);
    }

    public abstract void startLoading();

    public abstract void resetState();
}
