/*
 * Button whose text size follows the shared font scale, styled from its own attributes for text
 * color, gravity and background. The constructor reads and applies those attributes first and only
 * then calls init. init registers with FontManager, records the current pixel text size as the
 * base and multiplies it by the application's FontAppCallback scale. fontUpdate later rescales
 * from that base, and the view leaves the registry when detached.
 */
package me.tallaro.fontmanager.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.Button;

import me.tallaro.fontmanager.FontAppCallback;
import me.tallaro.fontmanager.FontCallback;
import me.tallaro.fontmanager.FontManager;
import me.tallaro.fontmanager.R;

/**
 * 里面的字体大小可以自动适应缩放设置的Button，默认使用{@link R.drawable#selector_btn_bg_default}为背
 * 景，默认对齐方式为居中
 * 可以通过属性设置修改对齐方式和背景
 * 属性：{@link R.styleable#FontButton_fbGravity}和属性
 * {@link R.styleable#FontButton_fbBackground}
 *
 */
public class FontButton extends Button implements FontCallback {

    private float originTextSize;

    public FontButton(Context context) {
        this(context, null);
    }

    public FontButton(Context context, AttributeSet attrs) {
        super(context, attrs);

        // With null attrs, as from the one-argument constructor, nothing comes from XML and each
        // lookup below uses its default.
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.FontButton);
        int textColor = array.getColor(R.styleable.FontButton_fbTextColor, getResources().getColor(R.color.selector_btn_text_color));

        int gravity = array.getInt(R.styleable.FontButton_fbGravity, Gravity.CENTER);
        Drawable drawable = array.getDrawable(R.styleable.FontButton_fbBackground);
        array.recycle();

        setTextColor(textColor);
        setGravity(gravity);

        if (drawable == null) {
            setBackgroundResource(R.drawable.selector_btn_bg_default);
        } else {
            setBackgroundDrawable(drawable);
        }

        init(context);
    }

    private void init(Context context) {
        FontManager.getInstance().register(this);

        context = context.getApplicationContext();
        // Read after the superclass has applied any XML textSize, in pixels; with a 30px base and
        // a scale of 1.5 the text becomes 45px.
        originTextSize = getTextSize();
        if (context instanceof FontAppCallback) {
            float fontScaleSize = ((FontAppCallback) context).getFontScaleSize();
            setTextSize(TypedValue.COMPLEX_UNIT_PX, originTextSize * fontScaleSize);
        }
    }

    @Override
    public void fontUpdate(float scale) {
        // Scales from the stored base, not the current size, so scales of 1.5 then 1.2 on a 30px
        // base give 45px then 36px rather than 54px.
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
