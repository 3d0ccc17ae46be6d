/*
 * CheckBox whose text size follows the shared font scale. Its constructor registers with
 * FontManager, which must already be initialised or construction throws. It then scales the XML
 * text size by the application's FontAppCallback value. fontUpdate rescales from that base, and
 * detaching removes the view from the registry.
 */
package me.tallaro.fontmanager.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.CheckBox;

import me.tallaro.fontmanager.FontAppCallback;
import me.tallaro.fontmanager.FontCallback;
import me.tallaro.fontmanager.FontManager;

/**
 * 里面的字体大小可以自动适应缩放的Checkbox
 * 字体大小由Application实现类的fontScale属性控制
 *
 */
public class FontCheckBox extends CheckBox implements FontCallback {

    private float originTextSize;

    public FontCheckBox(Context context) {
        this(context, null);
    }

    public FontCheckBox(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        FontManager.getInstance().register(this);

        Context application = context.getApplicationContext();
        // Kept whether or not the application implements FontAppCallback. fontUpdate scales from
        // this value.
        originTextSize = getTextSize();
        if (application instanceof FontAppCallback) {
            float fontScale = ((FontAppCallback) application).getFontScaleSize();
            // The pixel unit matches getTextSize; the default setTextSize unit is scaled pixels,
            // which would apply density and the user's font scale on top.
            setTextSize(TypedValue.COMPLEX_UNIT_PX, originTextSize * fontScale);
        }
    }

    @Override
    public void fontUpdate(float scale) {
        // Each update multiplies the unchanged base, so repeated calls never compound.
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
