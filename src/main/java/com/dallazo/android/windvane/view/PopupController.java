/*
 * Builds a bottom-anchored PopupWindow menu from a string array. Each entry becomes a centered
 * TextView tagged with its own text and wired to one shared click listener, so the listener tells
 * items apart by getTag(). show() anchors the menu to the parent view, and dismiss() closes it.
 */
package com.dallazo.android.windvane.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

/**
 * 从底部弹出的菜单，每项以其文字为 tag 交给 listener
 */
public class PopupController {

    private final View parent;
    private final PopupWindow popup;

    public PopupController(Context context, View parent, String[] items, View.OnClickListener listener) {
        this.parent = parent;
        LinearLayout menu = new LinearLayout(context);
        menu.setOrientation(LinearLayout.VERTICAL);
        menu.setBackgroundColor(Color.WHITE);
        // Converts 16dp to pixels; on a screen with density 2.0 the padding is 32 px.
        int padding = (int) (16 * context.getResources().getDisplayMetrics().density);
        for (String item : items) {
            TextView text = new TextView(context);
            text.setText(item);
            text.setTag(item);
            text.setTextSize(16);
            text.setTextColor(Color.BLACK);
            text.setGravity(Gravity.CENTER);
            text.setPadding(padding, padding, padding, padding);
            text.setOnClickListener(listener);
            menu.addView(text, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        // The last argument makes the window focusable, so it receives key events such as Back.
        popup = new PopupWindow(menu, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        // A background drawable is set because on older Android releases outside touches dismiss a
        // PopupWindow only when it has one. Transparent lets the menu's own white show through.
        popup.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        popup.setOutsideTouchable(true);
    }

    public void show() {
        popup.showAtLocation(parent, Gravity.BOTTOM, 0, 0);
    }

    public void dismiss() {
        popup.dismiss();
    }
}
