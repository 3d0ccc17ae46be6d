/*
 * CheckedTextView whose text size follows the shared font scale, using the same scheme as the
 * other Font widgets. It registers on construction and scales its initial size by the
 * application's value. Each update rescales from the stored base, and the view unregisters on
 * detach.
 */
package me.tallaro.fontmanager.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.CheckedTextView;

import me.tallaro.fontmanager.FontAppCallback;
import me.tallaro.fontmanager.FontCallback;
import me.tallaro.fontmanager.FontManager;

/**
 * 字体大小可以自动适应缩放的FontCheckedTextView
 * 字体大小由Application实现类的fontScale属性控制
 *
 */
public class FontCheckedTextView extends CheckedTextView implements FontCallback {

    private float originTextSize;

    public FontCheckedTextView(Context context) {
        this(context, null);
    }

    public FontCheckedTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        // Throws IllegalArgumentException if FontManager.init has not run, so inflating this view
        // fails.
        FontManager.getInstance().register(this);

        // Only the application context is checked; an Activity that implements FontAppCallback has
        // no effect here.
        Context parent = context.getApplicationContext();
        originTextSize = getTextSize();
        if (parent instanceof FontAppCallback) {
            float fontScale = ((FontAppCallback) parent).getFontScaleSize();
            setTextSize(TypedValue.COMPLEX_UNIT_PX, originTextSize * fontScale);
        }
    }

    @Override
    public void fontUpdate(float scale) {
        setTextSize(TypedValue.COMPLEX_UNIT_PX, originTextSize * scale);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // A view that detached and comes back registers again; the first attach finds it there.
        FontManager.getInstance().register(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        FontManager.getInstance().unregister(this);
    }
}
