/*
 * EditText whose text size follows the shared font scale. Construction registers it with
 * FontManager and multiplies the inflated text size by the application's FontAppCallback scale.
 * Later applyFontScale calls reach fontUpdate, which resizes from the saved base, until the view
 * detaches.
 */
package me.tallaro.fontmanager.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.EditText;

import me.tallaro.fontmanager.FontAppCallback;
import me.tallaro.fontmanager.FontCallback;
import me.tallaro.fontmanager.FontManager;

/**
 * 字体大小可以自动适应缩放的EditText
 * 字体大小由Application实现类的fontScale属性控制
 *
 */
public class FontEditText extends EditText implements FontCallback {

    private float originTextSize;

    public FontEditText(Context context) {
        this(context, null);
    }

    public FontEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        FontManager.getInstance().register(this);

        Context parent = context.getApplicationContext();
        // The base is taken before any scaling; if the application does not implement
        // FontAppCallback, the text keeps this size until the first fontUpdate.
        originTextSize = getTextSize();
        if (parent instanceof FontAppCallback) {
            float fontScale = ((FontAppCallback) parent).getFontScaleSize();
            setTextSize(TypedValue.COMPLEX_UNIT_PX, originTextSize * fontScale);
        }
    }

    @Override
    public void fontUpdate(float scale) {
        // For example, a 24px base with a scale of 0.5 gives 12px.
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
