/*
 * RadioButton whose text size follows the shared font scale; it registers with FontManager when
 * built, starts at the application's scale, and is resized by fontUpdate until it detaches.
 */
package me.tallaro.fontmanager.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.RadioButton;

import me.tallaro.fontmanager.FontAppCallback;
import me.tallaro.fontmanager.FontCallback;
import me.tallaro.fontmanager.FontManager;

/**
 * 字体大小可以自动适应缩放的{@link RadioButton}
 * 使用时替换成本类即可
 *
 */
public class FontRadioButton extends RadioButton implements FontCallback {

    private float originTextSize;

    public FontRadioButton(Context context) {
        this(context, null);
    }

    public FontRadioButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        FontManager.getInstance().register(this);

        Context parent = context.getApplicationContext();
        // The base is read only once here; any later change to the text size by other code is
        // overwritten on the next fontUpdate.
        originTextSize = getTextSize();
        if (parent instanceof FontAppCallback) {
            setTextSize(TypedValue.COMPLEX_UNIT_PX, originTextSize * ((FontAppCallback) parent).getFontScaleSize());
        }
    }

    @Override
    public void fontUpdate(float scale) {
        // A scale of 0 sets a zero pixel size; no range check is made here.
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
