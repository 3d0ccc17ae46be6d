/*
 * A lazily created singleton with two jobs: showing popup windows and layout-based dialogs, and
 * reducing Chinese text to pinyin initials for list search. createPopupWindow dims the activity
 * window while a popup is up and restores full opacity when it is dismissed. showPopupWindow, show
 * and showPopup all pass their arguments straight to createPopupWindow. convert builds its ICU
 * transliterator on first use and keeps it on the instance. isConvertible and shouldConvert both
 * return the letters-only test from isPinyin.
 */
package com.lanrorel.framework.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.icu.text.Transliterator;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;

import com.lanrorel.R;

/**
 * 弹窗、对话框，以及列表搜索用的汉字转拼音首字母
 */
public class PopupWindowHelper {
    private static PopupWindowHelper instance;
    private Transliterator hanToLatin;

    /**
     * Being synchronized, concurrent first calls share one instance.
     */
    public static synchronized PopupWindowHelper getInstance() {
        if (instance == null) {
            instance = new PopupWindowHelper();
        }
        return instance;
    }

    /**
     * 弹出 contentView，背景变暗到 alpha；fromBottom 时贴屏幕底部，否则 gravity 为 1 时显示在 anchor 下方，
     * 其他时居中；xoff、yoff 为偏移
     */
    public PopupWindow createPopupWindow(final Activity activity, View contentView, View anchor, int xoff, int yoff,
                                         int gravity, float alpha, boolean fromBottom) {
        // Full width and content height; the focusable flag lets the popup take key and touch
        // input.
        PopupWindow popupWindow = new PopupWindow(contentView, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // The non-null background together with setOutsideTouchable lets a tap outside the popup
        // dismiss it.
        popupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popupWindow.setOutsideTouchable(true);
        // The window is dimmed before the popup shows, and only the dismiss listener below resets
        // it to 1f.
        setWindowAlpha(activity, alpha);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                setWindowAlpha(activity, 1f);
            }
        });
        if (fromBottom) {
            popupWindow.showAtLocation(anchor, Gravity.BOTTOM, xoff, yoff);
        } else if (gravity == 1) {
            popupWindow.showAsDropDown(anchor, xoff, yoff);
        } else {
            popupWindow.showAtLocation(anchor, Gravity.CENTER, xoff, yoff);
        }
        return popupWindow;
    }

    public PopupWindow showPopupWindow(Activity activity, View contentView, View anchor, int xoff, int yoff,
                                       int gravity, float alpha, boolean fromBottom) {
        return createPopupWindow(activity, contentView, anchor, xoff, yoff, gravity, alpha, fromBottom);
    }

    public PopupWindow show(Activity activity, View contentView, View anchor, int xoff, int yoff,
                            int gravity, float alpha, boolean fromBottom) {
        return createPopupWindow(activity, contentView, anchor, xoff, yoff, gravity, alpha, fromBottom);
    }

    public PopupWindow showPopup(Activity activity, View contentView, View anchor, int xoff, int yoff,
                                 int gravity, float alpha, boolean fromBottom) {
        return createPopupWindow(activity, contentView, anchor, xoff, yoff, gravity, alpha, fromBottom);
    }

    /**
     * 用布局建一个对话框，调用者自己 show
     */
    public Dialog createDialog(Context context, int layoutId) {
        Dialog dialog = new Dialog(context, R.style.CustomDialog);
        dialog.setContentView(layoutId);
        return dialog;
    }

    /**
     * 汉字转成拼音首字母（大写），其他字符原样保留，如 "北京A" 得 "BJA"；mode "b" 为首字母
     */
    public String convert(String text, String mode) {
        // Built on first use rather than in the constructor, then reused by later calls.
        if (hanToLatin == null) {
            hanToLatin = Transliterator.getInstance("Han-Latin; Latin-ASCII");
        }
        StringBuilder sb = new StringBuilder();
        // Each character is transliterated alone so that it yields its own initial; for example, 北
        // gives bei, which adds B.
        for (int i = 0; i < text.length(); i++) {
            String c = text.substring(i, i + 1);
            String latin = hanToLatin.transliterate(c).trim();
            // A character whose result is empty after trimming, such as a space, is kept as it is.
            // Every other character keeps only the first letter of its result, uppercased, so
            // Latin letters also come out uppercase: "a" becomes "A".
            sb.append(latin.isEmpty() ? c : latin.substring(0, 1).toUpperCase());
        }
        return sb.toString();
    }

    /**
     * 输入是否全为字母（按拼音首字母查询），空串也算
     */
    public boolean isPinyin(String text) {
        // matches needs the whole string to fit, so "bj" passes while "bj1" and "北" fail.
        return text.matches("[a-zA-Z]*");
    }

    public boolean isConvertible(String text) {
        return isPinyin(text);
    }

    public boolean shouldConvert(String text) {
        return isPinyin(text);
    }

    private void setWindowAlpha(Activity activity, float alpha) {
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        // 1f is full opacity; lower values dim the whole activity window behind the popup.
        lp.alpha = alpha;
        activity.getWindow().setAttributes(lp);
    }
}
