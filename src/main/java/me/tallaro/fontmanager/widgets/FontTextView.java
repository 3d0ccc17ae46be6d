/*
 * TextView whose text size follows the shared font scale. Every constructor ends in init, which
 * registers the view with FontManager. init also saves the inflated pixel text size as the base
 * and scales it by the application's FontAppCallback value. fontUpdate resizes from that base, and
 * detaching unregisters the view.
 */
package me.tallaro.fontmanager.widgets;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.TextView;

import me.tallaro.fontmanager.FontAppCallback;
import me.tallaro.fontmanager.FontCallback;
import me.tallaro.fontmanager.FontManager;

/**
 * 字体大小可以自动适应缩放的TextView
 * 字体大小由Application实现类的fontScale属性控制
 *
 */
public class FontTextView extends TextView implements FontCallback {

    private float originTextSize;

    public FontTextView(Context context) {
        this(context, null);
    }

    public FontTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public FontTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        // Passes 0 as defStyleRes, so only the theme attribute supplies default styling.
        this(context, attrs, defStyleAttr, 0);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public FontTextView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    private void init() {
        FontManager.getInstance().register(this);

        // Uses getContext because init takes no parameter; it is the application context that must
        // implement FontAppCallback.
        Context parent = getContext().getApplicationContext();
        originTextSize = getTextSize();
        if (parent instanceof FontAppCallback) {
            float fontScale = ((FontAppCallback) parent).getFontScaleSize();
            setTextSize(TypedValue.COMPLEX_UNIT_PX, originTextSize * fontScale);
        }
    }

    @Override
    public void fontUpdate(float scale) {
        // For example, a 36px base with a scale of 1.25 becomes 45px.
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
