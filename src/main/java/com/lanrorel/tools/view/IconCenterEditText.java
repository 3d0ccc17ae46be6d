/*
 * Single-line search box that turns the keyboard's search action, or an Enter key press, into one
 * OnSearchClickListener call. While it is empty and unfocused it shifts its drawing so that the
 * left drawable and the hint sit centred together.
 */
package com.lanrorel.tools.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

/**
 * 搜索框：未获得焦点且为空时，左侧图标和提示文字居中显示；按键盘的搜索或回车时回调 OnSearchClickListener。
 */
public class IconCenterEditText extends EditText implements TextView.OnEditorActionListener {

    public interface OnSearchClickListener {
        void onSearchClick(View view);
    }

    private OnSearchClickListener onSearchClickListener;

    public IconCenterEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        setSingleLine();
        // Makes the keyboard show a search key; the editor-action listener registered next is this
        // view itself.
        setImeOptions(EditorInfo.IME_ACTION_SEARCH);
        setOnEditorActionListener(this);
    }

    public void setOnSearchClickListener(OnSearchClickListener listener) {
        this.onSearchClickListener = listener;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // event may be null, which the check allows. Only the ACTION_DOWN of an Enter key counts,
        // so a key press and its release do not search twice.
        boolean enter = event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER
                && event.getAction() == KeyEvent.ACTION_DOWN;
        if (actionId == EditorInfo.IME_ACTION_SEARCH || enter) {
            if (onSearchClickListener != null) {
                onSearchClickListener.onSearchClick(this);
            }
            // Returning true consumes the action so the default editor handling does not run, even
            // when no listener is set.
            return true;
        }
        return false;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Drawable left = getCompoundDrawables()[0];
        if (left != null && !isFocused() && length() == 0) {
            CharSequence hint = getHint();
            // Width of icon, gap and hint together. Example: a 40 px icon, 8 px gap and 120 px
            // hint make 168 px; a 400 px box with 16 px padding on each side leaves 400 - 32 - 168
            // = 200, so drawing moves right by 100.
            float content = left.getIntrinsicWidth() + getCompoundDrawablePadding()
                    + (hint == null ? 0 : getPaint().measureText(hint.toString()));
            float free = getWidth() - getPaddingLeft() - getPaddingRight() - content;
            // When the content does not fit, nothing shifts. Once the box is focused or holds
            // text, it draws normally from the left.
            if (free > 0) {
                canvas.translate(free / 2, 0);
            }
        }
        super.onDraw(canvas);
    }
}
