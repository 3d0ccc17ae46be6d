/*
 * A full-size error notice: a TextView with a fixed message asking the user to check the network
 * and retry, centered in dark gray on white.
 */
package com.dallazo.android.windvane.view;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.TextView;

/**
 * 页面加载失败时盖在网页上的提示
 */
public class WebErrorView extends TextView {

    public WebErrorView(Context context) {
        super(context);
        setText("网页加载失败，请检查网络后重试");
        setGravity(Gravity.CENTER);
        setTextColor(Color.DKGRAY);
        setBackgroundColor(Color.WHITE);
        setTextSize(16);
    }
}
